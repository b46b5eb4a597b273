/*
 * Declares an IConfig interface with no members to implement.
 */
package com.garsavan.basic.utils

interface IConfig {
}
