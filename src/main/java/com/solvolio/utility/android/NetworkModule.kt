/*
 * Provides a network connectivity monitor, creating a new one per call.
 */
package com.solvolio.utility.android

import android.content.Context

class NetworkModule {

    fun providesNetworkMonitor(context: Context): INetworkConnectivityMonitor  {
        return NetworkConnectivityMonitor(context)
    }

}
