/*
 * A Runnable with two behaviours chosen by selector a. Selector 1 invokes the held object as a
 * Callable and rethrows any failure unchecked. Every other value closes the held object as an
 * AutoCloseable and logs a close failure instead of propagating it.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Throwables;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    public n_2(Object obj, int i) {
      this.a = i;
      this.b = obj;
    }

    @Override
    public final void run() {
      int i = this.a;
      Object obj = this.b;
      switch (i) {
        case 1:
          try {
            ((Callable) obj).call();
            return;
          } catch (Exception e4) {
            // The exception goes to Platform.a and Throwables.a first; if neither throws, it is
            // wrapped in a RuntimeException, since run cannot declare checked exceptions.
            Platform.a(e4);
            Throwables.a(e4);
            throw new RuntimeException(e4);
          }
        default:
          AutoCloseable closeable = (AutoCloseable) obj;
          Logger logger = ClosingFuture.a;
          try {
            closeable.close();
            return;
          } catch (Exception e2) {
            Platform.a(e2);
            Logger logger2 = ClosingFuture.a;
            Level level = Level.WARNING;
            logger2.log(level, "thrown by close()", e2);
            return;
          }
      }
    }
}
