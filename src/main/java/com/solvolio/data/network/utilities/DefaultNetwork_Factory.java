/*
 * Creates DefaultNetwork instances for Dagger: each get() call asks the injected provider for a
 * Context and passes it to newInstance, which calls the DefaultNetwork constructor.
 */
package com.solvolio.data.network.utilities;

import android.content.Context;

import dagger.internal.Provider;

public final class DefaultNetwork_Factory implements Provider<DefaultNetwork> {
  private final javax.inject.Provider<Context> contextProvider;

  public DefaultNetwork_Factory(javax.inject.Provider<Context> contextProvider) {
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
