/*
 * Lists the omnibox row kinds and maps integer codes back to them.
 */
package com.solvolio.commonlogos.reading.actionbar

enum class OmniboxActionListItemType {
    HEADER,
    NORMAL,
    DRILL_DOWN;

    companion object {
        private val intToType = mapOf(
            0 to HEADER,
            1 to NORMAL,
            2 to DRILL_DOWN,
        )

        /**
         * getValue throws for any code other than 0, 1 or 2.
         */
        fun typeFromInt(itemType: Int) = intToType.getValue(itemType)
    }
}
