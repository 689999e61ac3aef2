/*
 * Builds the availability facet, which offers two fixed terms, digital-library license and print
 * library, each with a localized label and a resource filter from AvailabilityFacetSql. canShow
 * first hides the whole facet unless the license manager reports the print library catalog
 * unlocked, and only then defers to the inherited FacetCategory check. getTermCounts turns each
 * counted value into a term through getFacetTermFromId, which hands out the shared prebuilt terms.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.AvailabilityFacetSql
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors

class AvailabilityFacetCategory : FacetCategory {
    companion object {
        private val availabilityFacetSql = AvailabilityFacetSql()
        /**
         * Both terms are built once, when the companion is first loaded, so their labels and
         * filters are resolved at that time and not on each call.
         */
        private val LICENSED_FACET_TERM = FacetTerm(
            FacetCategoryType.AVAILABILITY,
            "License",
            getString(R.string.library_facet_availability_digital_library),
            availabilityFacetSql.getResourceFilterForTermId("License")
        )
        private val PRINT_LIBRARY_FACET_TERM = FacetTerm(
            FacetCategoryType.AVAILABILITY,
            "InPrintLibrary",
            getString(R.string.library_facet_availability_print_library),
            availabilityFacetSql.getResourceFilterForTermId("InPrintLibrary")
        )
    }

    override val facetCategoryType = FacetCategoryType.AVAILABILITY

    override suspend fun canShow(facetContext: FacetContext): Boolean {
        // The license manager is fetched from the application-level Hilt entry point on every call
        // rather than kept in a field.
        val context = ApplicationUtility.getApplicationContext()
        val licenseManager = EntryPointAccessors.fromApplication(
            context,
            ResourceDisplayServices::class.java
        ).licenseManager()

        if (!licenseManager.isPrintLibraryCatalogUnlocked()) {
            // Hidden unless the print library catalog is unlocked
            return false
        }

        // This is reached only when the catalog is unlocked, and the inherited check can still
        // hide the facet.
        return super.canShow(facetContext)
    }

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        val availabilityCounts = availabilityFacetSql.getFacetCounts(facetContext)

        return availabilityCounts.map { facetTermCountSql ->
            FacetTermCount(
                getFacetTermFromId(facetTermCountSql.value),
                facetTermCountSql.count
            )
        }
    }

    fun getFacetTermFromId(id: String): FacetTerm {
        // Any id other than "License" maps to the print library term, so an unexpected value from
        // the count query is shown as print library. A matched id returns the same shared instance
        // every time.
        return when (id) {
            "License" -> LICENSED_FACET_TERM
            else -> PRINT_LIBRARY_FACET_TERM
        }
    }
}
