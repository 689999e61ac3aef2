/*
 * Counts licensed and in-print-library records under the other facets' criteria, and maps a chosen
 * term back to its flag condition.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class AvailabilityFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        // The constant third column exists only for ORDER BY, after the label and count columns.
        val sqlStatement = "select 'License', count(*), 0 from Records where License = 1  " +
            getOtherFilterCriteria(facetContext, WherePrefix.AND) +
            " UNION select 'InPrintLibrary', count(*), 1 from Records where InPrintLibrary = 1  " +
            getOtherFilterCriteria(facetContext, WherePrefix.AND) +
            " ORDER BY 3" // Order by to ensure that License appears before InPrintLibrary
        // Zero-count rows are removed, so a library with neither flag set yields no entries.
        return runSqlToGetCounts(sqlStatement).filter { it.count > 0 }
    }

    fun getResourceFilterForTermId(id: String): SqlStatement {
        // Any id other than "License", including unknown ones, filters on InPrintLibrary.
        return if (id == "License")
            SqlStatement(where = "License = 1 ")
        else
            SqlStatement(where = "InPrintLibrary = 1 ")
    }

    companion object
}
