/*
 * Counts records per user tag for the facet list and builds the filter that selects records by one
 * tag. getFacetCounts groups records by the raw UserTags text, limited by the other active facet
 * filters, then passes the grouped counts with ';' to splitJoinedValues, because one record can
 * hold several tags joined in that column.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.LibraryCatalogDatabaseHelper
import com.solvolio.digitallibrary.ValueCount

class UserTagsFacetSql : FacetSqlBase(), IFacetSql {
    private val denormalisationCorrection = DenormalisationCorrection()

    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        // Rows with an empty UserTags are skipped. GROUP BY 1 groups on the first selected column,
        // so each distinct joined tag string gets one count. The extra criteria follow an existing
        // WHERE, so they start with AND.
        val sql =
            """SELECT UserTags, count(*)
                FROM Records
                WHERE UserTags != ''
                ${getOtherFilterCriteria(facetContext, WherePrefix.AND)}
                GROUP BY 1"""
        return denormalisationCorrection.splitJoinedValues(runSqlToGetCounts(sql), ';')
    }

    fun getResourceFilterForTermId(id: String): SqlStatement {
        val escapedTermId = LibraryCatalogDatabaseHelper.getEscapedForLike(id)
        // The pattern matches the escaped id anywhere inside the joined UserTags text.
        return SqlStatement(where = "UserTags LIKE '%$escapedTermId%'")
    }
}
