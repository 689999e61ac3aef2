/*
 * Supplies an INetworkConnectivityMonitor by calling the module's providesNetworkMonitor with a
 * Context taken from the context provider on each get. The static method can be used without a
 * factory instance, and checkNotNullFromProvides throws when the module returns null. Nothing is
 * cached here.
 */
package com.solvolio.utility.android;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidesNetworkMonitorFactory implements Provider<INetworkConnectivityMonitor> {
    private javax.inject.Provider<Context> contextProvider;
    private NetworkModule module;

    public NetworkModule_ProvidesNetworkMonitorFactory(javax.inject.Provider<Context> contextProvider,
            NetworkModule module) {
        this.contextProvider = contextProvider;
        this.module = module;
    }

    @Override // dagger.internal.Provider, javax.inject.Provider
    public INetworkConnectivityMonitor get() {
        return providesNetworkMonitor(this.module, this.contextProvider.get());
    }

    public static INetworkConnectivityMonitor providesNetworkMonitor(NetworkModule instance, Context context) {
        return (INetworkConnectivityMonitor) Preconditions.checkNotNullFromProvides(instance.providesNetworkMonitor(context));
    }
}
