/*
 * Declares a package-private class that has no members.
 */
package com.taobao.monitor.terminator.impl;

class StageModelFactory {
}
