/*
 * Builds the author facet by counting records per Authors value and splitting joined multi-author
 * values into per-author counts. It also builds the LIKE filter used both for term filtering and
 * for resource-id lookup.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class AuthorFacetSql : FacetSqlBase(), IFacetSql {
    private val denormalisationCorrection = DenormalisationCorrection()

    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        val filterCriteria = getOtherFilterCriteria(
            facetContext,
            WherePrefix.WHERE
        )
        return denormalisationCorrection.splitJoinedValues(
            runSqlToGetCounts("SELECT Authors, count(*) FROM Records $filterCriteria GROUP BY 1")
        )
    }

    /**
     * This is a substring match, so id "Ann" also matches "Joanne"; the ESCAPE clause makes the
     * escaped % and _ literal.
     */
    fun getResourceFilterForTermId(id: String): SqlStatement {
        val escapedId = escapeForLike(id)
        return SqlStatement(where = "Authors LIKE '%$escapedId%' ESCAPE '\\'")
    }

    suspend fun getResourceIdsForAuthor(authorName: String): List<String> {
        return runSqlToGetStrings("SELECT ResourceId FROM Records WHERE " + getResourceFilterForTermId(authorName).where)
    }

    /**
     * Backslashes are doubled first so the escapes added next aren't doubled again; single quotes
     * are doubled for the SQL string literal.
     */
    private fun escapeForLike(value: String): String =
        value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace("'", "''")
}
