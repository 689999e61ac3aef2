/*
 * Counts records per Type value and builds the filter for one chosen type. The query has no WHERE
 * of its own, so the other active facets' filters are added with a WHERE prefix, and the counts
 * are ordered largest first.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class ResourceTypeFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): ImmutableList<ValueCount> {
        return runSqlToGetCounts("SELECT Type, count(*) FROM Records " +
            "${getOtherFilterCriteria(facetContext, WherePrefix.WHERE)} GROUP BY 1 ORDER BY 2 DESC")
    }

    fun getResourceFilterForTermId(id: String): SqlStatement {
        // Doubling each single quote keeps the id inside one SQL string literal, so O'Brien
        // becomes 'O''Brien'.
        val safeValue = id.replace("'", "''")
        return SqlStatement(where = "Type = '$safeValue'")
    }
}
