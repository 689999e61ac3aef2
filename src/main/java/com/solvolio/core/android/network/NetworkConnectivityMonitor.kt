/*
 * Tracks whether the active network has internet capability and whether it uses Wi-Fi, and tells
 * listeners when either flag changes. Both flags start from ConnectivityUtility, and a system
 * network callback stays registered only while at least one listener exists. Every callback event
 * runs updateState, which re-reads the active network on the main looper and notifies only on a
 * difference. With no listeners nothing refreshes the cached flags, so the getters may report
 * stale values.
 */
package com.solvolio.core.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class NetworkConnectivityMonitor(context: Context) : INetworkConnectivityMonitor {

    /**
     * Cached flags, written only inside updateState's posted block on the main thread.
     */
    private var isConnected = ConnectivityUtility.isConnected(context)
    private var isConnectedToWifi = ConnectivityUtility.isConnectionWifi(context)
    /**
     * The copy-on-write list gives forEach in updateState a snapshot, so a listener may add or
     * remove listeners while being notified.
     */
    private val listeners = CopyOnWriteArrayList<OnNetworkConnectivityChangedListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun isConnected(): Boolean = isConnected
    override fun isConnectedToWifi(): Boolean = isConnectedToWifi

    override fun addListener(listener: OnNetworkConnectivityChangedListener) {
        listeners.add(listener)
        // Registers the callback only on the zero-to-one transition, so later listeners share it.
        // The same listener added twice is stored twice, notified twice and needs two removals.
        if (listeners.size == 1) startCallback()
    }

    override fun removeListener(listener: OnNetworkConnectivityChangedListener) {
        listeners.remove(listener)
        // Removing an unknown listener when none are left does nothing more, because stopCallback
        // skips when no callback is held.
        if (listeners.isEmpty()) stopCallback()
    }

    private fun startCallback() {
        // Each event ignores which network it names and only triggers a full re-read of the active
        // network.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) = updateState()
            override fun onLost(network: android.net.Network) = updateState()
            override fun onCapabilitiesChanged(network: android.net.Network, networkCapabilities: NetworkCapabilities) = updateState()
        }

        val request = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(request, networkCallback!!)
        // Refreshes at once, because the network may have changed while no callback was
        // registered.
        updateState()
    }

    private fun stopCallback() {
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
            networkCallback = null
        }
    }

    // Re-reads the active network on the main thread and notifies listeners only when the state changed.
    private fun updateState() {
        // Posting to the main looper keeps reads, writes and notifications on one thread, whatever
        // thread the system delivers callbacks on.
        handler.post {
            val wasConnected = isConnected
            val wasWifi = isConnectedToWifi

            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

            val wifi: Boolean
            val connection: Boolean
            // Example: cellular with internet gives connected=true, wifi=false; no active network
            // or no capabilities gives both false.
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                connection = true
                wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            } else {
                connection = false
                wifi = false
            }

            // Repeated events with an unchanged outcome produce no log and no notification.
            if (connection != wasConnected || wifi != wasWifi) {
                isConnected = connection
                isConnectedToWifi = wifi

                Log.i(TAG, "Network changed: connected=${isConnected()}, wifi=${isConnectedToWifi()}")
                // Arguments are old then new connected flag, then old then new Wi-Fi flag.
                listeners.forEach { it.onNetworkConnectivityChanged(wasConnected, connection, wasWifi, wifi) }
            }
        }
    }

    /**
     * As a fun interface it accepts a Kotlin lambda; removeListener needs that same instance.
     */
    fun interface OnNetworkConnectivityChangedListener {
        fun onNetworkConnectivityChanged(wasConnected: Boolean, isConnected: Boolean, wasWifi: Boolean, isWifi: Boolean)
    }

    companion object {
        private val TAG = NetworkConnectivityMonitor::class.java.simpleName
    }
}
