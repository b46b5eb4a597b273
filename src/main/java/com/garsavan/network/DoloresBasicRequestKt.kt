/*
 * Declares an empty class with no members beyond its default constructor.
 */
package com.garsavan.network

class DoloresBasicRequestKt
