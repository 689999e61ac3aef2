/*
 * Offers fixed "resources updated" date ranges as facet terms. Four terms are built once in the
 * companion, each with an id, a localized label and a filter from ResourceUpdatedFacetSql.
 * getTermCounts takes the helper's value/count rows for a FacetContext and attaches each count to
 * the matching shared term.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.ResourceUpdatedFacetSql

class ResourceUpdatedFacetCategory : FacetCategory {
    override val facetCategoryType = FacetCategoryType.RESOURCES_UPDATED

    companion object {
        /**
         * Must come before the term constants below, since companion properties initialize top to
         * bottom and every constant calls this helper for its filter.
         */
        private val updatedFacetSql = ResourceUpdatedFacetSql()

        /**
         * Ids here must match the ids that getFacetTermFromId switches on, or that lookup would
         * resolve them to the 30-day term.
         */
        private val UPDATED_TODAY = FacetTerm(
                FacetCategoryType.RESOURCES_UPDATED,
                "today",
                getString(R.string.library_facet_resources_today),
                updatedFacetSql.getResourceFilterForTermId("today")
        )

        private val UPDATED_LAST_7_DAYS = FacetTerm(
                FacetCategoryType.RESOURCES_UPDATED,
                "7days",
                getString(R.string.library_facet_resources_last_7_days),
                updatedFacetSql.getResourceFilterForTermId("7days")
        )

        private val UPDATED_LAST_14_DAYS = FacetTerm(
                FacetCategoryType.RESOURCES_UPDATED,
                "14days",
                getString(R.string.library_facet_resources_last_14_days),
                updatedFacetSql.getResourceFilterForTermId("14days")
        )

        private val UPDATED_LAST_30_DAYS = FacetTerm(
                FacetCategoryType.RESOURCES_UPDATED,
                "30days",
                getString(R.string.library_facet_resources_last_30_days),
                updatedFacetSql.getResourceFilterForTermId("30days")
        )
    }

    /**
     * Because unknown values map to the 30-day term, an unexpected row value is counted there, not
     * dropped.
     */
    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> = updatedFacetSql.getFacetCounts(facetContext)
            .map { FacetTermCount(getFacetTermFromId(it.value), it.count) }

    // Unknown ids fall back to the 30-day term
    fun getFacetTermFromId(id: String) = when (id) {
        "today" -> UPDATED_TODAY
        "7days" -> UPDATED_LAST_7_DAYS
        "14days" -> UPDATED_LAST_14_DAYS
        else -> UPDATED_LAST_30_DAYS
    }
}
