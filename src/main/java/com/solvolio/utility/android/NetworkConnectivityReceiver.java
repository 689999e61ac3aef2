/*
 * Base broadcast receiver for connectivity-change broadcasts: onReceive reads the currently active
 * network through NetworkConnectivityUtility and passes it, possibly null, to the subclass's
 * onStateUpdated. The static helpers register a receiver for that action, returning the network
 * active at that moment, and unregister it again.
 */
package com.solvolio.utility.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.util.Log;

import com.solvolio.data.network.utilities.NetworkConnectivityUtility;

public abstract class NetworkConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkConnectivityReceiver.class.getCanonicalName();

    protected abstract void onStateUpdated(NetworkInfo networkInfo);

    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so onStateUpdated runs only for connectivity changes.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo info = NetworkConnectivityUtility.getActiveNetworkInfo(context);
            Log.i(TAG, "registerReciever isConnected=" + (info != null && info.isConnected()) + ", type=" + (info != null ? Integer.valueOf(info.getType()) : null));
            onStateUpdated(info);
        }
    }

    /**
     * Both arguments are checked before registering, and a null one throws
     * IllegalArgumentException naming it. The returned info is null when no network is active.
     */
    public static NetworkInfo registerReciever(Context context, NetworkConnectivityReceiver receiver) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        } else if (receiver == null) {
            throw new IllegalArgumentException("receiver");
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiver, filter);
            NetworkInfo info = NetworkConnectivityUtility.getActiveNetworkInfo(context);
            Log.i(TAG, "registerReciever isConnected=" + (info != null && info.isConnected()) + ", type=" + (info != null ? Integer.valueOf(info.getType()) : null));
            return info;
        }
    }

    public static void unregisterReceiver(Context context, NetworkConnectivityReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
