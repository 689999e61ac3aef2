/*
 * Answers the Network connectivity check by delegating to NetworkConnectivityUtility with the held
 * Context.
 */
package com.solvolio.data.network.utilities

import android.content.Context

internal class DefaultNetwork(
    private val context: Context,
) : Network {

    override fun isConnected(): Boolean {
        return NetworkConnectivityUtility.isConnected(context)
    }
}
