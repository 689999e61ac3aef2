/*
 * Amplitude BaseEvent subclass whose only constructor is private and sets nothing.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class StorefrontSubscriptionInteraction private constructor() : BaseEvent() {
}
