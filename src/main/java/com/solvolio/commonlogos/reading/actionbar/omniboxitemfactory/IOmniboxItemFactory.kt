/*
 * Contract for producing omnibox rows from the user's typed text.
 */
package com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory

import com.solvolio.commonlogos.reading.actionbar.OmniboxListItem

interface IOmniboxItemFactory {
    suspend fun getItems(inputText: String): List<OmniboxListItem>
}
