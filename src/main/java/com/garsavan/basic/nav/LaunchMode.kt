/*
 * Launch modes for navigation flags; only a flag of 1 means single-top.
 */
package com.garsavan.basic.nav

enum class LaunchMode(val mode: Int) {
    NORMAL(0), SINGLE_TOP(1);

    companion object
}
