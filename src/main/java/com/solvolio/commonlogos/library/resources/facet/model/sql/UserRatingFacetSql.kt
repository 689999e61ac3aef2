/*
 * Counts records per UserRating, highest rating first, leaving out unrated records, and builds the
 * filter for one rating.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class UserRatingFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): ImmutableList<ValueCount> {
        return runSqlToGetCounts("SELECT UserRating, count(*) FROM Records WHERE UserRating IS NOT NULL " +
            "${getOtherFilterCriteria(facetContext, WherePrefix.AND)} GROUP BY 1 ORDER BY 1 DESC")
    }

    fun getResourceFilterForTermId(id: String): SqlStatement {
        // ValueCount returned by getFacetCounts provides term id in the value
        val value = if (numberPattern.matches(id)) id else "'" + id.replace("'", "''") + "'"
        return SqlStatement(where = "UserRating = $value")
    }

    /**
     * Although declared after the methods, this is initialized at construction, before any call
     * can use it.
     */
    private val numberPattern = Regex("-?\\d+(\\.\\d+)?")
}
