package com.solvolio.commonlogos.app

import com.solvolio.core.utility.subscription.Subscription

/**
 * Interface for a class that wants to intercept back button presses.
 */
interface IBackButtonHandler {
    /**
     * Adds a listener for back button events.
     */
    fun addBackButtonListener(listener: IBackButtonListener): Subscription
}
