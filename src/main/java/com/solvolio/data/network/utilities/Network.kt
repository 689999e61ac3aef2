/*
 * Declares a single connectivity query, which DefaultNetwork answers using an Android Context.
 */
package com.solvolio.data.network.utilities

interface Network {
    fun isConnected(): Boolean
}
