/*
 * Offers fixed "resources added" date ranges as facet terms. The companion builds four terms once.
 * Each pairs an id with a localized label and a filter from ResourceAddedFacetSql. getTermCounts
 * maps each value/count row that the helper returns for a FacetContext onto one of these shared
 * terms.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.ResourceAddedFacetSql

class ResourceAddedFacetCategory : FacetCategory {
    override val facetCategoryType = FacetCategoryType.RESOURCES_ADDED

    companion object {
        /**
         * Declared before the term constants because companion properties initialize in order, and
         * each constant needs this helper for its filter.
         */
        private val addedFacetSql = ResourceAddedFacetSql()

        /**
         * Labels are read once, when the companion is first initialized, so these terms keep
         * whatever strings were current at that moment.
         */
        private val ADDED_TODAY = FacetTerm(
                FacetCategoryType.RESOURCES_ADDED,
                "today",
                getString(R.string.library_facet_resources_today),
                addedFacetSql.getResourceFilterForTermId("today")
        )

        private val ADDED_LAST_7_DAYS = FacetTerm(
                FacetCategoryType.RESOURCES_ADDED,
                "7days",
                getString(R.string.library_facet_resources_last_7_days),
                addedFacetSql.getResourceFilterForTermId("7days")
        )

        private val ADDED_LAST_14_DAYS = FacetTerm(
                FacetCategoryType.RESOURCES_ADDED,
                "14days",
                getString(R.string.library_facet_resources_last_14_days),
                addedFacetSql.getResourceFilterForTermId("14days")
        )

        private val ADDED_LAST_30_DAYS = FacetTerm(
                FacetCategoryType.RESOURCES_ADDED,
                "30days",
                getString(R.string.library_facet_resources_last_30_days),
                addedFacetSql.getResourceFilterForTermId("30days")
        )
    }

    /**
     * The lookup never fails, so a row with an unexpected value is still counted, but it is
     * reported under the 30-day term.
     */
    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> = addedFacetSql.getFacetCounts(facetContext)
            .map { FacetTermCount(getFacetTermFromId(it.value), it.count) }

    // Unknown ids fall back to the 30-day term
    fun getFacetTermFromId(id: String) = when (id) {
        "today" -> ADDED_TODAY
        "7days" -> ADDED_LAST_7_DAYS
        "14days" -> ADDED_LAST_14_DAYS
        else -> ADDED_LAST_30_DAYS
    }
}
