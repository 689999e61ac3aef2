/*
 * Produces subject facet counts narrowed by whichever subject term is already applied in the
 * context. Each counted id becomes a term whose label is the last path segment with tabs turned
 * into spaces, so "A--B\tC" is labelled "B C". One SQL helper in the companion object is shared by
 * every instance.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.SubjectFacetSql

class SubjectFacetCategory : FacetCategory {

    companion object {
        private val subjectFacetSql = SubjectFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.SUBJECT

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        // When no subject is applied, an empty string is passed instead of null, so getFacetCounts
        // always gets a non-null value.
        val appliedFacet = facetContext.getApplied(FacetCategoryType.SUBJECT)?.id ?: ""
        return subjectFacetSql.getFacetCounts(facetContext, appliedFacet)
            .map { FacetTermCount(getFacetTermFromId(it.value), it.count) }
    }

    // Subject ids are "--"-separated paths; the description shows only the last segment
    fun getFacetTermFromId(id: String): FacetTerm = FacetTerm(
        categoryType = facetCategoryType,
        id = id,
        label = id.substringAfterLast("--").replace('\t', ' '),
        resourceFilter = subjectFacetSql.getResourceFilterForTermId(id),
    )

    /**
     * Reports this category as showable for any context.
     */
    override suspend fun canShow(facetContext: FacetContext) = true
}
