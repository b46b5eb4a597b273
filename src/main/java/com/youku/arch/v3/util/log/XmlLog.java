/*
 * Declares an empty public class with no fields or methods.
 */
package com.youku.arch.v3.util.log;

public class XmlLog {
}
