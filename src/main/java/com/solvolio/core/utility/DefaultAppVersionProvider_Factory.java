/*
 * Dagger factory that builds a DefaultAppVersionProvider from a Context, either through get()
 * using the stored provider or directly through newInstance.
 */
package com.solvolio.core.utility;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultAppVersionProvider_Factory implements Factory<DefaultAppVersionProvider> {
  private Provider<Context> contextProvider;

  @Override
  public DefaultAppVersionProvider get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultAppVersionProvider newInstance(Context context) {
    return new DefaultAppVersionProvider(context);
  }
}
