/*
 * Declares an empty class with no members or behavior.
 */
package com.garsavan.common.nav.init

class RouterUtils
