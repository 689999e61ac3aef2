package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * A user has navigated inside the Factbook.
 */
class FactbookNavigated private constructor() : BaseEvent()
