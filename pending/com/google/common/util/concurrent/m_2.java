/*
 * A Guava Function that maps a Constructor to a Boolean, true when any declared parameter type is
 * String.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;
import com.google.common.collect.Ordering;

import java.lang.reflect.Constructor;
import java.util.Arrays;

public final class m_2 implements Function {

    @Override
    public final Object apply(Object obj) {
      Constructor constructor = (Constructor) obj;
      Ordering ordering = FuturesGetChecked.a;
      // Class equality is exact, so Object or CharSequence parameters don't count; the boolean is
      // autoboxed for the Object return.
      return Arrays.asList(constructor.getParameterTypes()).contains(String.class);
    }
}
