/*
 * Declares an empty class that has no members or behavior.
 */
package com.youku.arch.v3.event

class ModuleEvent
