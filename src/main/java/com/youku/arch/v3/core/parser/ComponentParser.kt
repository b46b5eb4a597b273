/*
 * Declares an abstract component parser base that adds nothing to IParser.
 */
package com.youku.arch.v3.core.parser

abstract class ComponentParser<RAW, ELEMENT> : IParser<RAW, ELEMENT>
