/*
 * Builds the author facet. Each author value counted by AuthorFacetSql for a FacetContext becomes
 * a FacetTerm paired with its count. The term's filter comes from the same shared helper, so
 * counting and filtering go through one query object.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.AuthorFacetSql
import com.solvolio.digitallibrary.ValueCount

class AuthorFacetCategory : FacetCategory {
    companion object {
        private val authorFacetSql = AuthorFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.AUTHOR

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        val authorCounts: List<ValueCount> = authorFacetSql.getFacetCounts(facetContext)

        return authorCounts.map { facetTermCountSql ->
            FacetTermCount(
                getFacetTermFromId(facetTermCountSql.value),
                facetTermCountSql.count
            )
        }
    }

    fun getFacetTermFromId(id: String): FacetTerm {
        // The id is passed as both id and label, so an author value is shown exactly as the count
        // query returns it, with no lookup or localization.
        return FacetTerm(
            FacetCategoryType.AUTHOR,
            id,
            id,
            authorFacetSql.getResourceFilterForTermId(id)
        )
    }
}
