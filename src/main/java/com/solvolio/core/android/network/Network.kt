/*
 * Minimal abstraction answering whether the device currently has a connection.
 */
package com.solvolio.core.android.network

interface Network {

    fun isConnected(): Boolean
}
