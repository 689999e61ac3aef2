/*
 * Supplies the license facet: LicenseFacetSql counts resources per license value under the
 * FacetContext, and each value becomes a FacetTerm keyed by that value, with its filter from the
 * same SQL helper.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.LicenseFacetSql

class LicenseFacetCategory : FacetCategory {
    companion object {
        private val licenseFacetSql = LicenseFacetSql()
    }

    override val facetCategoryType: FacetCategoryType
        get() = FacetCategoryType.LICENSE

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        val licenseFacetCounts = licenseFacetSql.getFacetCounts(facetContext)
        return licenseFacetCounts.map { licenseFacetCount -> FacetTermCount(getFacetTermFromId(licenseFacetCount.value), licenseFacetCount.count) }
    }

    /**
     * Builds a new term on every call, so the label is looked up through getString each time.
     */
    fun getFacetTermFromId(id: String) =
            FacetTerm(FacetCategoryType.LICENSE, id, getLabel(id), licenseFacetSql.getResourceFilterForTermId(id))

    /**
     * Only the exact id "permanent" gets the permanent label; every other value, whatever it is,
     * is labeled temporary.
     */
    private fun getLabel(id: String): String {
        return if (id == "permanent") {
            getString(R.string.library_facet_license_permanent)
        } else getString(R.string.library_facet_license_temporary)
    }
}
