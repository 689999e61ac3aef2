/*
 * Counts records per Series value and builds the equality filter for a chosen series. Records with
 * an empty Series are left out of the counts. The other facets' filters are added with an AND
 * prefix because the query already has a WHERE.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class SeriesFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): ImmutableList<ValueCount> {
        return runSqlToGetCounts("SELECT Series, count(*) FROM Records WHERE Series != '' " +
            "${getOtherFilterCriteria(facetContext, WherePrefix.AND)} GROUP BY 1 ORDER BY 2 DESC")
    }

    fun getResourceFilterForTermId(id: String): SqlStatement {
        // Single quotes are doubled so the id stays one SQL string literal.
        val safeValue = id.replace("'", "''")
        return SqlStatement(where = "Series = '$safeValue'")
    }
}
