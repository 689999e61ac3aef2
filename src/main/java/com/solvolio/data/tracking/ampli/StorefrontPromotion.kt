/*
 * Amplitude event type whose private constructor blocks creation outside this class.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class StorefrontPromotion private constructor() : BaseEvent()
