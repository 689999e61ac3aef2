/*
 * Supplies DefaultNetwork objects for dependency injection: each get() call asks the held provider
 * for a Context and passes it to newInstance, which builds a new DefaultNetwork, so no instance is
 * cached here.
 */
package com.solvolio.core.android.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultNetwork_Factory implements Factory<DefaultNetwork> {
  private Provider<Context> contextProvider;

  public DefaultNetwork_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultNetwork get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultNetwork newInstance(Context context) {
    return new DefaultNetwork(context);
  }
}
