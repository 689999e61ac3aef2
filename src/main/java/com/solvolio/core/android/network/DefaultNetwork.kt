/*
 * Implements Network by asking ConnectivityUtility about the held context's connection.
 */
package com.solvolio.core.android.network

import android.content.Context

class DefaultNetwork(private val context: Context) : Network {

    override fun isConnected() = ConnectivityUtility.isConnected(context)
}
