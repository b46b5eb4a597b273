/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.garsavan.uikit.ui.widget.calendar.utils

class PioneerUIModeHelper
