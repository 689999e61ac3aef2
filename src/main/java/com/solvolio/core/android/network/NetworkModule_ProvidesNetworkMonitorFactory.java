/*
 * Supplies an INetworkConnectivityMonitor for injection: each get() call takes a Context from its
 * provider and passes it, with the module, to providesNetworkMonitor, which calls the module's
 * method of the same name.
 */
package com.solvolio.core.android.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesNetworkMonitorFactory implements Factory<INetworkConnectivityMonitor> {
  private Provider<Context> contextProvider;

  private NetworkModule module;

  @Override
  public INetworkConnectivityMonitor get() {
    return providesNetworkMonitor(module, contextProvider.get());
  }

  public static INetworkConnectivityMonitor providesNetworkMonitor(NetworkModule module,
      Context context) {
    // checkNotNullFromProvides throws when the module's method returns null, so a null monitor
    // never reaches the code that asked for one.
    return Preconditions.checkNotNullFromProvides(module.providesNetworkMonitor(context));
  }
}
