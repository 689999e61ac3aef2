/*
 * Dagger module supplying one singleton-scoped connectivity monitor built from the injected
 * Context, and exposing an injected DefaultNetwork as Network.
 */
package com.solvolio.core.android.network

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun providesNetworkMonitor(context: Context): INetworkConnectivityMonitor = NetworkConnectivityMonitor(context)

    @Provides
    @Singleton
    fun bindNetwork(network: DefaultNetwork): Network = network
}
