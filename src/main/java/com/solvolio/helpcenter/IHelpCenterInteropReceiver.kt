/*
 * Callbacks announcing that help center interop is ready and that a search for a given query has
 * completed.
 */
package com.solvolio.helpcenter

interface IHelpCenterInteropReceiver  {
    fun onInteropReady()
    fun onSearchCompleted(query: String)
}
