/*
 * Counts records added within the last 1, 7, 14 and 30 days, running one query per window, and
 * maps a selected window id to its AddedUtc cutoff clause. The cutoffs are computed once when the
 * instance is built, so they stay fixed for its lifetime. The windows overlap, so a record added
 * today is counted in all four.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount
import java.util.concurrent.TimeUnit

class ResourceAddedFacetSql : FacetSqlBase(), IFacetSql {
    private val whereAddedToday = "AddedUtc >= ${getTimeSince1970UpToDaysAgo(1)}"

    private val whereAddedLast7Days = "AddedUtc >= ${getTimeSince1970UpToDaysAgo(7)}"

    private val whereAddedLast14Days = "AddedUtc >= ${getTimeSince1970UpToDaysAgo(14)}"

    private val whereAddedLast30Days = "AddedUtc >= ${getTimeSince1970UpToDaysAgo(30)}"

    /**
     * Each key doubles as the term id returned in the first column of its query.
     */
    private val timeMap = mapOf(
        "today" to whereAddedToday,
        "7days" to whereAddedLast7Days,
        "14days" to whereAddedLast14Days,
        "30days" to whereAddedLast30Days
    )

    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        // Each query yields one count row. flatten joins them in the map's insertion order, and
        // windows with zero records are then removed.
        val values = timeMap.map {
            val sql = "SELECT '${it.key}', count(*) from Records where ${it.value} " +
                getOtherFilterCriteria(facetContext, WherePrefix.AND)

            runSqlToGetCounts(sql)
        }.flatten()
        return values.filter { it.count > 0 }
    }

    /**
     * Any id that is not recognized falls back to the 30-day window.
     */
    fun getResourceFilterForTermId(id: String) = when (id) {
        "today" -> SqlStatement(where = whereAddedToday)
        "7days" -> SqlStatement(where = whereAddedLast7Days)
        "14days" -> SqlStatement(where = whereAddedLast14Days)
        else -> SqlStatement(where = whereAddedLast30Days)
    }

    /**
     * Now in epoch seconds minus days × 86400. For example, days = 7 subtracts 604800, which is
     * narrowed to Int.
     */
    private fun getTimeSince1970UpToDaysAgo(days: Int): Int =
        (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) -
            TimeUnit.DAYS.toSeconds(days.toLong()))
            .toInt()

    companion object
}
