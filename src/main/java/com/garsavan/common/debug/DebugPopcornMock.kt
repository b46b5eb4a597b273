/*
 * Declares an empty class with no members, state or behavior.
 */
package com.garsavan.common.debug

class DebugPopcornMock
