package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

/**
 * A facet whose terms form a tree: counts are taken for the children of one parent term.
 */
interface IHeirarchyFacetSql {
    suspend fun getFacetCounts(facetContext: FacetContext, parent: String): List<ValueCount>

    fun getResourceFilterForTermId(termId: String): SqlStatement
}
