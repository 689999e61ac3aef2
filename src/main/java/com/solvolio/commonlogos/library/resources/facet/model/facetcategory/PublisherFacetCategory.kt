/*
 * Turns publisher counts into facet terms: getTermCounts gets value/count pairs for a FacetContext
 * from the shared SQL helper and wraps each value through getFacetTermFromId, keeping its count.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.PublisherFacetSql

class PublisherFacetCategory : FacetCategory {
    companion object {
        private val publisherFacetSql = PublisherFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.PUBLISHER

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> = publisherFacetSql.getFacetCounts(facetContext)
            .map { FacetTermCount(getFacetTermFromId(it.value), it.count) }

    /**
     * Publisher values are not localized, so the raw value is both id and label, and its filter
     * comes from the same SQL helper.
     */
    fun getFacetTermFromId(id: String) = FacetTerm(
            FacetCategoryType.PUBLISHER,
            id = id,
            label = id,
            resourceFilter = publisherFacetSql.getResourceFilterForTermId(id)
    )
}
