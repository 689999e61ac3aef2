/*
 * Counts records per Publishers value, skipping empty values and applying the other active
 * filters. DenormalisationCorrection then splits joined multi-publisher values into separate
 * counts. A selected publisher id becomes a LIKE clause.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

class PublisherFacetSql : FacetSqlBase(), IFacetSql {
    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        val sql = "SELECT Publishers, count(*) FROM Records WHERE Publishers != '' " +
            getOtherFilterCriteria(facetContext, WherePrefix.AND) +
            " GROUP BY 1"

        val result = runSqlToGetCounts(sql)

        // NB. Must denormalise
        return denormalisationCorrection.splitJoinedValues(result)
    }

    /**
     * Quotes in the id are doubled so the literal stays intact. The clause then matches the id
     * anywhere in Publishers.
     */
    fun getResourceFilterForTermId(id: String) = SqlStatement(
        where = "Publishers LIKE '%${id.replace("'", "''")}%'",
    )

    private val denormalisationCorrection = DenormalisationCorrection()
}
