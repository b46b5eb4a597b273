/*
 * Empty activity, opened from IconFontActivity's title-bar button, adding nothing to
 * PopcornBaseActivity.
 */
package com.cydevex.popcorn.activity;

public class IconFontSampleActivity extends PopcornBaseActivity{
}
