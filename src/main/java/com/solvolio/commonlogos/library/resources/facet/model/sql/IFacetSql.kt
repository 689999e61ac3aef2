package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.digitallibrary.ValueCount

/**
 * Counts the resources per term of one facet, under the other filters of the context.
 */
interface IFacetSql {
    suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount>
}
