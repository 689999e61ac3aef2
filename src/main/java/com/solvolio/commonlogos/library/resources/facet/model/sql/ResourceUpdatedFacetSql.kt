/*
 * Counts records updated within four windows that end now, and turns a chosen window id back into
 * its filter. Each window runs its own count query and selects its term id as a literal. The value
 * in each result is therefore the id that getResourceFilterForTermId later receives.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount
import java.util.concurrent.TimeUnit

class ResourceUpdatedFacetSql : FacetSqlBase(), IFacetSql {
    /**
     * Cutoffs are computed once when the instance is built, so they stay fixed to that moment
     * however long the instance lives. "today" means the last 24 hours, not since midnight.
     */
    private val whereUpdatedToday = "LastUpdatedUtc >= ${getTimeSince1970UpToDaysAgo(1)}"
    private val whereUpdatedLast7Days = "LastUpdatedUtc >= ${getTimeSince1970UpToDaysAgo(7)}"
    private val whereUpdatedLast14Days = "LastUpdatedUtc >= ${getTimeSince1970UpToDaysAgo(14)}"
    private val whereUpdatedLast30Days = "LastUpdatedUtc >= ${getTimeSince1970UpToDaysAgo(30)}"
    private val timeMap = mapOf(
        "today" to whereUpdatedToday,
        "7days" to whereUpdatedLast7Days,
        "14days" to whereUpdatedLast14Days,
        "30days" to whereUpdatedLast30Days)

    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        // mapOf keeps insertion order, so results come out as today, 7, 14 and 30 days.
        val sqlResults = timeMap.map { (termId, timeClause) ->
            val sqlForTimePeriod = "SELECT '$termId', count(*) from Records where " +
                "$timeClause ${getOtherFilterCriteria(facetContext, WherePrefix.AND)}"
            runSqlToGetCounts(sqlForTimePeriod)
        }.flatten()

        // Windows with no matching records are dropped, so they are not offered as terms.
        return sqlResults.filter { it.count > 0 }
    }

    fun getResourceFilterForTermId(id: String): SqlStatement {
        // ValueCount returned by getFacetCounts provides term id in the value
        // so we can use the value directly in a case statement
        val sql = when (id) {
            "today" -> whereUpdatedToday
            "7days" -> whereUpdatedLast7Days
            "14days" -> whereUpdatedLast14Days
            else -> whereUpdatedLast30Days
        }
        return SqlStatement(where = sql)
    }

    private fun getTimeSince1970UpToDaysAgo(days: Int): Int {
        val currentTimeSince1970 = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val secondsInDays = TimeUnit.DAYS.toSeconds(days.toLong())
        // Current seconds since 1970 minus days times 86400; for 7 days this subtracts 604800.
        return (currentTimeSince1970 - secondsInDays).toInt()
    }

    companion object
}
