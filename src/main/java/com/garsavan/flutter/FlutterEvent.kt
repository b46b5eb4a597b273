/*
 * Empty class with no members or behavior of its own.
 */
package com.garsavan.flutter

class FlutterEvent
