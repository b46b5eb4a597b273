/*
 * An InputFilter that accepts an insertion only when every character in source range [i, i2) is a
 * digit.
 */
package com.garsavan.account.widget;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitsOnlyInputFilter
    implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3,
        int i4) {
      int i5 = LoginEditTextView.DEFAULT_INT;
      while (i < i2) {
        if (!Character.isDigit(charSequence.charAt(i))) {
          // One non-digit rejects the whole edit, so pasting 12a inserts nothing; returning null
          // keeps the input as typed.
          return "";
        }
        i++;
      }
      return null;
    }
}
