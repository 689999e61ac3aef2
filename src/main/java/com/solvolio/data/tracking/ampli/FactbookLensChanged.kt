package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * A user changed the active lens in the Factbook.
 */
class FactbookLensChanged private constructor() : BaseEvent()
