package com.solvolio.commonlogos.library.resources.facet.model

import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.FacetCategoryType

/**
 * One facet category with the term counts offered under it.
 */
data class FacetCategoryTerms(
    val categoryType: FacetCategoryType,
    val terms: List<FacetTermCount>
)
