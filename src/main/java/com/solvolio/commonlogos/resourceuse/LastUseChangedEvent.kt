package com.solvolio.commonlogos.resourceuse

/**
 * Event that the last use date for a resource has changed.
 */
data class LastUseChangedEvent(val resourceId: String, val lastUseDateString: String)
