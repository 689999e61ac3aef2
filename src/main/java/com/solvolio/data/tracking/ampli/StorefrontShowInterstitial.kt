package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Carries no properties; init sets the event type on every construction.
 */
class StorefrontShowInterstitial : BaseEvent() {
    /**
     * Fires when the user has been shown the Storefront product interstitial
     * view.
     */
    init {
        eventType = "Storefront - Show Interstitial"
    }
}
