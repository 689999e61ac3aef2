/*
 * Supplies the downloads facet: it asks DownloadedFacetSql for per-value counts under the given
 * FacetContext and maps each count to one of two shared FacetTerm objects. Both terms are built
 * once, when the companion object first initializes, with labels from string resources and
 * resource filters for ids "1" and "0".
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.DownloadedFacetSql

class DownloadedFacetCategory : FacetCategory {
    companion object {
        private val downloadedFacetSql = DownloadedFacetSql()
        private val DOWNLOADED_FACET_TERM = FacetTerm(FacetCategoryType.DOWNLOADS, "1",
                getString(R.string.library_facet_downloads_downloaded), downloadedFacetSql.getResourceFilterForTermId("1"))
        private val NOT_DOWNLOADED_FACET_TERM = FacetTerm(FacetCategoryType.DOWNLOADS, "0",
                getString(R.string.library_facet_downloads_not_downloaded), downloadedFacetSql.getResourceFilterForTermId("0"))
    }

    override val facetCategoryType: FacetCategoryType
        get() = FacetCategoryType.DOWNLOADS

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        val downloadFacetCounts = downloadedFacetSql.getFacetCounts(facetContext)
        // Keeps the order and length of the SQL result; each count's value is used as the term id.
        return downloadFacetCounts.map { downloadFacetCount -> FacetTermCount(getFacetTermFromId(downloadFacetCount.value), downloadFacetCount.count) }
    }

    /**
     * Only the exact id "1" means downloaded, so "0" and any unexpected value both yield the
     * not-downloaded term.
     */
    fun getFacetTermFromId(id: String): FacetTerm =
            when (id) {
                "1" -> DOWNLOADED_FACET_TERM
                else -> NOT_DOWNLOADED_FACET_TERM
            }
}
