/*
 * Declares an empty marker interface with no members.
 */
package com.youku.arch.v3.page

interface IStatics
