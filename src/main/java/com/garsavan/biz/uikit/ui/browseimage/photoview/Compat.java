/*
 * Declares an empty package-private class with no members.
 */
package com.garsavan.biz.uikit.ui.browseimage.photoview;

class Compat {
}
