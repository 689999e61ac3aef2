package com.solvolio.utility.android;

/**
 * Notifies the caller when network connectivity changes.
 */
public interface INetworkConnectivityMonitor {
    /**
     * Starts monitoring network connectivity, if not already monitoring.
     * @param listener Callback listener to be notified.
     */
    void startMonitoring(NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener listener);

    /**
     * Stops monitoring network connectivity.
     */
    void stopMonitoring();

    /**
     * Gets a value indicating whether this instance is connected to a network.
     */
    boolean isConnected();
}
