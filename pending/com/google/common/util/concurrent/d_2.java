/*
 * A Predicate that casts each tested object to Long and returns AtomicLongMap.d's verdict; a
 * non-Long argument throws ClassCastException.
 */
package com.google.common.util.concurrent;

import java.util.function.Predicate;

public final class d_2
    implements Predicate {

    @Override
    public final boolean test(Object obj) {
      return AtomicLongMap.d((Long) obj);
    }
}
