package com.solvolio.commonlogos.library.resources.facet.model

import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.FacetCategoryType
import com.solvolio.data.library.models.CommonResourceType

/**
 * Holds the context by which currently applied facets filter resource results
 * @param resourceFilter where clause for resource types
 */
data class FacetContext(
    val resourceFilter: String,
    val resourceTypes: List<CommonResourceType>,
    val audioOnly: Boolean,
    val facetLabelFilter: String,
    val facetsAppliedList: List<FacetTerm>
) {
    /**
     * Computed once at construction, in the same order as facetsAppliedList.
     */
    val appliedFacetCategoryTypes: List<FacetCategoryType> = facetsAppliedList.map { it.categoryType }
    /**
     * Returns the first applied term of that category, or null if none; later terms of the same
     * category are ignored.
     */
    fun getApplied(facetCategoryType: FacetCategoryType): FacetTerm? {
        return facetsAppliedList.firstOrNull { it.categoryType == facetCategoryType }
    }
}
