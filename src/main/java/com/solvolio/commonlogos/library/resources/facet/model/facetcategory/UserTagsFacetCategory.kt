/*
 * Maps user-tag facet counts from the shared UserTagsFacetSql helper into FacetTermCount entries.
 * Each tag id is used unchanged as both id and label.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.UserTagsFacetSql

class UserTagsFacetCategory : FacetCategory {

    companion object {
        private val userTagsFacetSql = UserTagsFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.USER_TAGS

    /**
     * Each row's value is taken as the tag id, with rows kept in the order the helper returns
     * them.
     */
    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> = userTagsFacetSql.getFacetCounts(facetContext).map {
        FacetTermCount(getFacetTermFromId(it.value), it.count)
    }

    /**
     * The category type is written out rather than read from facetCategoryType. Both are
     * USER_TAGS, so terms match this category.
     */
    fun getFacetTermFromId(id: String): FacetTerm = FacetTerm(
        categoryType = FacetCategoryType.USER_TAGS,
        id = id,
        label = id,
        resourceFilter = userTagsFacetSql.getResourceFilterForTermId(id)
    )
}
