/*
 * Holds only a private tag taken from its class name.
 */
package com.alibaba.pictures.cornerstone.util

object DisplayHepler {
  private val TAG = DisplayHepler::class.java.simpleName
}
