/*
 * Declares a handler contract that takes a string key and a parameter map and returns a boolean.
 */
package com.youku.arch.v3.event

interface EventHandler {
    fun onMessage(key:String,params:Map<String,Any?>):Boolean
}
