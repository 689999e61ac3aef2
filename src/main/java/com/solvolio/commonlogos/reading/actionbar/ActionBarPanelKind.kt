/*
 * Maps a reading panel kind onto one of three action-bar kinds. Each kind records whether the
 * panel uses the omnibox and whether it is a resource.
 */
package com.solvolio.commonlogos.reading.actionbar

import com.solvolio.commonlogos.reading.ReadingPanelKind

/**
 * Kinds of panels shown with a reading action bar.
 */
enum class ActionBarPanelKind(
    val usesOmnibox: Boolean,
    val isResource: Boolean
) {
    RESOURCE(usesOmnibox = true, isResource = true),
    FACTBOOK(usesOmnibox = true, isResource = false),
    OTHER(usesOmnibox = false, isResource = false);

    companion object {
        @JvmStatic
        fun from(readingPanelKind: ReadingPanelKind?): ActionBarPanelKind {
            // A null or unmatched panel kind falls back to OTHER, which turns both flags off.
            return when (readingPanelKind) {
                ReadingPanelKind.RESOURCE -> RESOURCE
                ReadingPanelKind.FACTBOOK -> FACTBOOK
                else -> OTHER
            }
        }
    }
}
