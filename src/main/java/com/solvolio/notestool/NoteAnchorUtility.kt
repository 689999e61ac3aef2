package com.solvolio.notestool

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto

object NoteAnchorUtility {
    /**
     * A null or empty list counts as supported. Otherwise, at least one anchor must survive the
     * filter.
     */
    fun containsSupported(anchors: List<NoteAnchorDto>?): Boolean =
        anchors.isNullOrEmpty() || !filterOutUnsupportedAnchors(anchors).isNullOrEmpty()

    // Anchors carrying workflow, wikipedia or extra data are not supported
    fun filterOutUnsupportedAnchors(anchors: List<NoteAnchorDto>?): List<NoteAnchorDto>? =
        anchors?.filter { it.workflow == null && it.wikipedia == null && it.extra == null }
}
