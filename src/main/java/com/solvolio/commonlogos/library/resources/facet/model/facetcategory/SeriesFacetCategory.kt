/*
 * Turns series facet counts from the shared SeriesFacetSql helper into FacetTermCount entries.
 * Each series id is used unchanged as both the term id and its label. The helper sits in the
 * companion object, so every instance queries through the same object.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.SeriesFacetSql

class SeriesFacetCategory : FacetCategory {

    companion object {
        private val seriesFacetSql = SeriesFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.SERIES

    /**
     * Each row's value becomes the term id and its count is carried over, with rows kept in the
     * order the helper returns them.
     */
    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> = seriesFacetSql.getFacetCounts(facetContext).map { FacetTermCount(getFacetTermFromId(it.value), it.count) }

    fun getFacetTermFromId(id: String): FacetTerm = FacetTerm(
        categoryType = facetCategoryType,
        id = id,
        label = id,
        resourceFilter = seriesFacetSql.getResourceFilterForTermId(id)
    )
}
