package com.solvolio.core.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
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
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo();
    }
}
