/*
 * Pairs icon resources for the unfocused and focused states.
 */
package com.solvolio.commonlogos.reading.actionbar

data class OmniboxIcons(
    val unfocusedIcon: Int?,
    val focusedIcon: Int?,
) {
    /**
     * Uses the same icon for both states.
     */
    constructor(iconRes: Int?) : this(iconRes, iconRes)
}
