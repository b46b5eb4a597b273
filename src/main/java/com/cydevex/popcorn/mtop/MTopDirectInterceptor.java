/*
 * Interceptor that hands every chain to MTopManager's static handleMockException and returns the
 * Future it gives back.
 */
package com.cydevex.popcorn.mtop;

import anetwork.channel.interceptor.Interceptor;

import java.util.concurrent.Future;

public final class MTopDirectInterceptor implements anetwork.channel.interceptor.Interceptor {

  @Override
  public final Future intercept(final Chain chain) {
    return MTopManager.handleMockException(chain);
  }
}
