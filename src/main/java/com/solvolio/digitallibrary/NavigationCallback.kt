package com.solvolio.digitallibrary

/**
 * Declared as a fun interface so a Kotlin lambda can serve as the callback.
 */
fun interface NavigationCallback {
    /**
     * Invoked when navigation to the given URI is requested.
     */
    fun onNavigationRequested(uri: String)
}
