/*
 * Names the places where an opened item can be shown, and maps any request to the location used
 * when opening in place: only PREFER_CURRENT survives the mapping.
 */
package com.solvolio.commonlogos

enum class OpenLocation {
    PREFER_CURRENT,
    REPLACE_CURRENT,
    REPLACE_SECTION_ONE,
    REPLACE_SECTION_TWO,
    NEW_TAB,
    NEW_COLUMN,
    LEFT_COLUMN,
    RIGHT_COLUMN,
    SPLIT_WORKSHEET,
    MODAL,
    SIMILAR,
}

/**
 * Normalizes the request as if the action originated from the current window:
 * PREFER_CURRENT is kept, every other location becomes REPLACE_CURRENT.
 */
fun OpenLocation.normalizedForNormalMode(): OpenLocation =
    when (this) {
        // The when lists every constant with no else branch, so a constant added to the enum stops
        // this from compiling until it is given a mapping here.
        OpenLocation.PREFER_CURRENT -> this
        OpenLocation.SIMILAR -> OpenLocation.REPLACE_CURRENT
        OpenLocation.REPLACE_CURRENT -> OpenLocation.REPLACE_CURRENT
        OpenLocation.REPLACE_SECTION_ONE -> OpenLocation.REPLACE_CURRENT
        OpenLocation.REPLACE_SECTION_TWO -> OpenLocation.REPLACE_CURRENT
        OpenLocation.NEW_TAB -> OpenLocation.REPLACE_CURRENT
        OpenLocation.NEW_COLUMN -> OpenLocation.REPLACE_CURRENT
        OpenLocation.LEFT_COLUMN -> OpenLocation.REPLACE_CURRENT
        OpenLocation.RIGHT_COLUMN -> OpenLocation.REPLACE_CURRENT
        OpenLocation.SPLIT_WORKSHEET -> OpenLocation.REPLACE_CURRENT
        OpenLocation.MODAL -> OpenLocation.REPLACE_CURRENT
    }
