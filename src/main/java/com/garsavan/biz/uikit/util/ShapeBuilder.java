/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.garsavan.biz.uikit.util;

public class ShapeBuilder {
}
