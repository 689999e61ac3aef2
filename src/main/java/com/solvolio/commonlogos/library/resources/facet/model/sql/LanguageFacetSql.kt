/*
 * Counts records per Languages value, skipping empty values and applying the other active filters.
 * DenormalisationCorrection then splits rows whose value joins several languages into per-language
 * counts. A selected language id becomes a LIKE clause.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class LanguageFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        val sql = "SELECT Languages, count(*) FROM Records WHERE Languages != '' " +
            getOtherFilterCriteria(facetContext, WherePrefix.AND) +
            " GROUP BY 1 "

        val result = runSqlToGetCounts(sql)

        // NB. Must denormalise
        return denormalisationCorrection.splitJoinedValues(result)
    }

    /**
     * Quotes in the id are doubled to keep it inside the literal. The match is a substring match
     * on the stored text.
     */
    fun getResourceFilterForTermId(id: String) = SqlStatement(
        where = "Languages LIKE '%${id.replace("'", "''")}%'",
    )

    private val denormalisationCorrection = DenormalisationCorrection()
}
