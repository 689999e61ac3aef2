package com.solvolio.data.network.utilities;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * Reads the device's active network.
 */
public final class NetworkConnectivityUtility {

    private NetworkConnectivityUtility() {
    }

    /**
     * Null when there is no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return com.solvolio.core.android.network.NetworkConnectivityUtility.getActiveNetworkInfo(context);
    }

    public static boolean isConnected(Context context) {
        return ConnectivityUtility.isConnected(context);
    }
}
