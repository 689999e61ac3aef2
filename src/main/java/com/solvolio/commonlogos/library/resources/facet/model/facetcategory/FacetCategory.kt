package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetCategoryTerms
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount

/**
 * FacetCategory is an interface responsible for returning FacetTermCounts for a specific facet category (defined in FacetCategoryType).
 * The getTermCounts function returns the actual FacetTermCounts.  The getFacetCategoryTerms function is responsible for returning the
 * facetCategoryType and associated term counts as FacetCategoryTerms
 */
interface FacetCategory {
    val facetCategoryType: FacetCategoryType

    /**
     * A category is hidden once one of its facets is applied, so the same category is not offered
     * again.
     */
    suspend fun canShow(facetContext: FacetContext): Boolean {
        return !facetContext.appliedFacetCategoryTypes.contains(facetCategoryType)
    }

    /**
     * Pairs this category's type with its term counts.
     */
    suspend fun getFacetCategoryTerms(facetContext: FacetContext): FacetCategoryTerms {
        return FacetCategoryTerms(facetCategoryType, getTermCounts(facetContext))
    }

    suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount>
}
