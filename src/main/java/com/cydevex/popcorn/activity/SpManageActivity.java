/*
 * Activity that adds nothing to PopcornBaseActivity, so all of its behaviour comes from the base
 * class.
 */
package com.cydevex.popcorn.activity;

public class SpManageActivity extends PopcornBaseActivity {
}
