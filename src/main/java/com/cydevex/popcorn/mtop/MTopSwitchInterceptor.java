/*
 * Interceptor whose mode, fixed at construction, picks which handler of the given MTopManager
 * processes each chain.
 */
package com.cydevex.popcorn.mtop;

import anetwork.channel.interceptor.Interceptor;

import java.util.concurrent.Future;

public final class MTopSwitchInterceptor implements anetwork.channel.interceptor.Interceptor {

  public final int mode;

  public final MTopManager manager;

  public MTopSwitchInterceptor(MTopManager mtopManager, int mode) {
    this.mode = mode;
    this.manager = mtopManager;
  }

  // 0 走 interceptRequest，其他值走 interceptMockResponse
  @Override
  public final Future intercept(final Chain chain) {
    // Only 0 reaches handleRequest; every other value, including negative ones, goes to
    // handleMockResponse.
    switch (mode) {
      case 0:
        return manager.handleRequest(chain);
      default:
        return manager.handleMockResponse(chain);
    }
  }
}
