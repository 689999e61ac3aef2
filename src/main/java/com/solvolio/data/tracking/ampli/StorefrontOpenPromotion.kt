package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent any time the user views a product detail page with a sales promotion.
 */
class StorefrontOpenPromotion private constructor() : BaseEvent() {
}
