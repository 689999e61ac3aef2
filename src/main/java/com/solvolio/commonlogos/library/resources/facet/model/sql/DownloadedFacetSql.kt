/*
 * Counts catalog records by whether their DownloadState is in the local set, under the other
 * active filters, and turns a selected term id into the matching where clause.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.ValueCount

class DownloadedFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): ImmutableList<ValueCount> {
        // The first column is the IN test's truth value, so there are at most two groups, ordered
        // by count with the largest first.
        return runSqlToGetCounts(
            "SELECT DownloadState IN ($LOCAL_LIST), count(*) FROM Records " +
                getOtherFilterCriteria(facetContext, WherePrefix.WHERE) +
                " GROUP BY 1 ORDER BY 2 DESC"
        )
    }

    /**
     * Term "1" selects local records, and any other id selects REMOTE.
     */
    fun getResourceFilterForTermId(id: String): SqlStatement = when (id) {
        "1" -> SqlStatement(where = "DownloadState IN ($LOCAL_LIST)")
        else -> SqlStatement(where = "DownloadState = 'REMOTE'")
    }

    companion object {
        /**
         * Each local state name is single-quoted and the names are comma-joined, once for the
         * class.
         */
        private val LOCAL_LIST =
            DownloadState.getLocalSet().joinToString(transform = { "'${it.name}'" })
    }
}
