/*
 * Lists the placements a link can open in, grouped as row, column, tab and current, and maps each
 * one to an OpenLocation.
 */
package com.solvolio.utility.view.popup.navigationoptions

import com.solvolio.commonlogos.OpenLocation

sealed interface NavigationOption {
    sealed interface Row : NavigationOption {
        data object New : Row
        data object NewRight : Row
        data object Top : Row
        data object Bottom : Row
        data object Left : Row
        data object Right : Row
    }

    sealed interface Column : NavigationOption {
        data object New : Column
        data object Left : Column
        data object Right : Column
    }

    data object Tab : NavigationOption
    data object Current : NavigationOption

    /**
     * The when has no else branch, so adding a subtype breaks compilation until it is mapped here.
     */
    fun toOpenLocation(): OpenLocation {
        return when (this) {
            Column.Left -> OpenLocation.LEFT_COLUMN
            Column.New -> OpenLocation.NEW_COLUMN
            Column.Right -> OpenLocation.RIGHT_COLUMN
            Current -> OpenLocation.REPLACE_CURRENT
            // Several options share a target: Row.Top and Row.Left both give REPLACE_SECTION_ONE,
            // Row.Bottom and Row.Right give REPLACE_SECTION_TWO, and Row.New and Row.NewRight give
            // SPLIT_WORKSHEET.
            Row.Bottom -> OpenLocation.REPLACE_SECTION_TWO
            Row.Left -> OpenLocation.REPLACE_SECTION_ONE
            Row.New -> OpenLocation.SPLIT_WORKSHEET
            Row.Right -> OpenLocation.REPLACE_SECTION_TWO
            Row.Top -> OpenLocation.REPLACE_SECTION_ONE
            Row.NewRight -> OpenLocation.SPLIT_WORKSHEET
            Tab -> OpenLocation.NEW_TAB
        }
    }
}
