/*
 * Dagger factory for DefaultHeaderProvider, which has no dependencies; get() and newInstance()
 * both build a new instance on every call.
 */
package com.solvolio.data.network;

import dagger.internal.Factory;

public final class DefaultHeaderProvider_Factory implements Factory<DefaultHeaderProvider> {
  @Override
  public DefaultHeaderProvider get() {
    return newInstance();
  }

  public static DefaultHeaderProvider newInstance() {
    return new DefaultHeaderProvider();
  }
}
