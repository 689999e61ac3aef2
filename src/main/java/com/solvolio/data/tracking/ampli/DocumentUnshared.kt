package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user currently sharing a document has removed one or more other collaborators
 */
class DocumentUnshared private constructor() : BaseEvent()
