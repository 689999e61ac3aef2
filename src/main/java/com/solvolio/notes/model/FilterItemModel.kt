/*
 * Pairs a note facet filter with its label so it can be shown as a chip and stored as JSON through
 * Moshi.
 */
package com.solvolio.notes.model

import androidx.annotation.Keep
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetFilterDto
import com.solvolio.utility.view.facetfilter.viewinterface.IChipTerm
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FilterItemModel(
    val noteFacetFilter: NoteFacetFilterDto,
    val facetTermLabel: String
) : IChipTerm {
    override val chipLabel: String = facetTermLabel
    /**
     * Starts null and only this class can set it; the JSON adapter neither reads nor writes it.
     */
    override var chipCount: String? = null
        private set
}
