/*
 * Contract for a connectivity monitor: current connected and Wi-Fi flags, plus adding and removing
 * change listeners.
 */
package com.solvolio.core.android.network

interface INetworkConnectivityMonitor {

    fun isConnected(): Boolean
    fun isConnectedToWifi(): Boolean
    fun addListener(listener: NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener)
    fun removeListener(listener: NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener)
}
