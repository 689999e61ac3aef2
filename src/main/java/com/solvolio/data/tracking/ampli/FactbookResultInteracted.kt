package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * A user has interacted with a Factbook result.
 */
class FactbookResultInteracted private constructor() : BaseEvent()
