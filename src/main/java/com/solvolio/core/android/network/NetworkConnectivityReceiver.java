package com.solvolio.core.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Provides events on network availability.
 * Callbacks are triggered any time the network changes state (e.g. the Internet becomes
 * reachable or becomes unreachable).
 */
public abstract class NetworkConnectivityReceiver extends BroadcastReceiver {
  private static final String TAG = NetworkConnectivityReceiver.class.getName();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Broadcasts with other actions are ignored.
    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      // This is null when there is no active network, and onStateUpdated then receives null.
      NetworkInfo networkInfo = NetworkConnectivityUtility.getActiveNetworkInfo(context);

      Log.i(TAG, "registerReciever isConnected=" + (networkInfo != null && networkInfo.isConnected()) +
              ", type=" + (networkInfo != null ? networkInfo.getType() : null));

      onStateUpdated(networkInfo);
    }
  }

  /**
   * Register network change receiver
   * @param context Context to register the receiver with
   * @param networkReceiver Broadcast receiver
   * @return the active NetworkInfo at the time of registration
   */
  public static NetworkInfo registerReciever(Context context, NetworkConnectivityReceiver networkReceiver) {
    // Both arguments are checked before registration so that nothing is registered when an
    // argument is missing.
    if (context == null)
      throw new IllegalArgumentException("context");
    if (networkReceiver == null)
      throw new IllegalArgumentException("receiver");

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(networkReceiver, intentFilter);

    NetworkInfo networkInfo = NetworkConnectivityUtility.getActiveNetworkInfo(context);
    Log.i(TAG, "registerReciever isConnected=" + (networkInfo != null && networkInfo.isConnected()) +
            ", type=" + (networkInfo != null ? networkInfo.getType() : null));

    return networkInfo;
  }

  /**
   * This must use the same Context the receiver was registered with. Android throws
   * IllegalArgumentException for a receiver that is not registered.
   */
  public static void unregisterReceiver(Context context, NetworkConnectivityReceiver networkReceiver) {
    context.unregisterReceiver(networkReceiver);
  }

  /**
   * activeNetwork may be null when no network is active.
   */
  protected abstract void onStateUpdated(NetworkInfo activeNetwork);
}
