/*
 * Tracks whether the device has a connected network and whether that network is wifi, and reports
 * changes to one listener. startMonitoring registers a NetworkConnectivityReceiver and seeds the
 * stored flags from the network active at registration. Each later broadcast is handed to the
 * main-thread handler, which compares the new state with the stored one and calls the listener
 * only when either flag changed. stopMonitoring unregisters the receiver; isConnected and
 * isConnectedToWifi keep returning the last stored values after that.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class NetworkConnectivityMonitor implements INetworkConnectivityMonitor {
    private static final String TAG = NetworkConnectivityMonitor.class.getCanonicalName();
    private final Context m_context;
    private boolean m_connected;
    /**
     * Bound to the main looper so state updates and listener calls run on the main thread,
     * whatever thread delivers the broadcast.
     */
    private final Handler m_handler;
    /**
     * Non-null exactly while monitoring; isMonitoring relies on this.
     */
    private NetworkConnectivityReceiver m_networkReceiver;
    private boolean m_wifi;

    public interface OnNetworkConnectivityChangedListener {
        void onNetworkConnectivityChanged(boolean wasConnected, boolean isConnected, boolean wasWifi, boolean isWifi);
    }

    public NetworkConnectivityMonitor(Context context) {
        this.m_context = context;
        this.m_handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void startMonitoring(final OnNetworkConnectivityChangedListener listener) {
        // A second call while already monitoring is ignored, so its listener is never used.
        if (!isMonitoring()) {
            this.m_networkReceiver = new NetworkConnectivityReceiver() {
                @Override
                protected void onStateUpdated(final NetworkInfo networkInfo) {
                    NetworkConnectivityMonitor.this.m_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean isWifi;
                            boolean isConnected = networkInfo != null && networkInfo.isConnected();
                            boolean wasConnected = NetworkConnectivityMonitor.this.m_connected;
                            // Wifi counts only when the network is connected and its type is 1; a
                            // disconnected network of that type reads as not wifi.
                            if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() != 1) {
                                isWifi = false;
                            } else {
                                isWifi = true;
                            }
                            boolean wasWifi = NetworkConnectivityMonitor.this.m_wifi;
                            // Rechecking isMonitoring drops updates that were posted before
                            // stopMonitoring ran but execute after it.
                            if (NetworkConnectivityMonitor.this.isMonitoring() && (isConnected != wasConnected || isWifi != wasWifi)) {
                                NetworkConnectivityMonitor.this.m_connected = isConnected;
                                NetworkConnectivityMonitor.this.m_wifi = isWifi;
                                Log.i(NetworkConnectivityMonitor.TAG, "Network changed: connected=" + NetworkConnectivityMonitor.this.m_connected + ", wifi=" + NetworkConnectivityMonitor.this.m_wifi);
                                if (listener != null) {
                                    listener.onNetworkConnectivityChanged(wasConnected, isConnected, wasWifi, isWifi);
                                }
                            }
                        }
                    });
                }
            };
            // The receiver is registered before the current network is read, so a change right
            // after this read still arrives as a broadcast.
            NetworkInfo activeNetworkInfo = NetworkConnectivityReceiver.registerReciever(this.m_context, this.m_networkReceiver);
            boolean isWifi = true;
            this.m_connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getType() != 1) {
                isWifi = false;
            }
            this.m_wifi = isWifi;
            Log.i(TAG, "Started monitoring, connected=" + this.m_connected + ", wifi=" + this.m_wifi);
        }
    }

    @Override
    public void stopMonitoring() {
        if (isMonitoring()) {
            NetworkConnectivityReceiver.unregisterReceiver(this.m_context, this.m_networkReceiver);
            this.m_networkReceiver = null;
        }
    }

    private boolean isMonitoring() {
        return this.m_networkReceiver != null;
    }

    @Override
    public boolean isConnected() {
        return this.m_connected;
    }

    public boolean isConnectedToWifi() {
        return this.m_wifi;
    }
}
