package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user shares a document with other collaborators
 */
class DocumentShared private constructor() : BaseEvent()
