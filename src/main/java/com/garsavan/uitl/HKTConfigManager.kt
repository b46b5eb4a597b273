/*
 * Declares a class whose body is empty, with no members.
 */
package com.garsavan.uitl

class HKTConfigManager {

}
