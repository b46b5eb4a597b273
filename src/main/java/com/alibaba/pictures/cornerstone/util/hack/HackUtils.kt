/*
 * Container of three empty nested classes with no members.
 */
package com.alibaba.pictures.cornerstone.util.hack

class HackUtils {

  class HackedConstructor

  class HackedMethod

  class HackedField<C, T>
}
