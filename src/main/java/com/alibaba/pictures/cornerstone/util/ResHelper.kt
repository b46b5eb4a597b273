/*
 * Empty class with no members or behaviour.
 */
package com.alibaba.pictures.cornerstone.util

class ResHelper {
}
