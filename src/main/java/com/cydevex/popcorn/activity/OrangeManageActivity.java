/*
 * Activity subclass of PopcornBaseActivity that adds no behaviour of its own.
 */
package com.cydevex.popcorn.activity;

public class OrangeManageActivity extends PopcornBaseActivity {
}
