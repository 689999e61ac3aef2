package com.solvolio.commonlogos.app

import java.util.concurrent.CompletableFuture

/**
 * Interface for classes that want to intercept back button presses.
 */
interface IBackButtonListener {
    /**
     * Callback for when the back button is pressed. If [CompletableFuture] returns true, the event
     * was handled and will be consumed.
     */
    fun onBackPressed(): CompletableFuture<Boolean>

    /**
     * Callback for when the back button is long pressed. Returns true if the event was handled
     * and should be consumed.
     */
    fun onBackLongPressed(): Boolean
}
