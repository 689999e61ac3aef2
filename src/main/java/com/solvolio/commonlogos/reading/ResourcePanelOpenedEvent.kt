/*
 * Payload emitted by ReadingFragmentFlow; either ID may be null.
 */
package com.solvolio.commonlogos.reading

data class ResourcePanelOpenedEvent(
    val resourceId: String?,
    val sectionId: String?
)
