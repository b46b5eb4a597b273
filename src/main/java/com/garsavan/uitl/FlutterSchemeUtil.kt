/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.garsavan.uitl

class FlutterSchemeUtil
