/*
 * Declares an empty class with no fields, methods or companion members.
 */
package com.alibaba.pictures.cornerstone.impl.nav

class NavConst
