/*
 * Sample saved position for previews; isPinned defaults to false.
 */
package com.solvolio.commonlogos.versepicker.view

internal data class PreviewSavedPosition(
    val key: String,
    val title: String,
    val isPinned: Boolean = false
)
