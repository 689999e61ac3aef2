/*
 * Splits records into 'permanent' and 'temporary' groups by whether their resourceId is among the
 * license manager's expiring resource ids. The ids are read and escaped once in init, so both
 * clauses reflect the list at construction time. getFacetCounts unions the two group counts under
 * the other active filters, and getResourceFilterForTermId returns the clause for a chosen group.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import android.database.DatabaseUtils
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.ValueCount
import com.solvolio.utility.ResourceDisplayServices
import dagger.hilt.android.EntryPointAccessors

class LicenseFacetSql : FacetSqlBase(), IFacetSql {
    private val temporaryResourceIds: List<String>
    private val temporaryResourcesJoined: String
    private val temporaryResourcesClause: String
    private val permanentResourcesClause: String

    override suspend fun getFacetCounts(facetContext: FacetContext): List<ValueCount> {
        val whereClause = WherePrefix.AND
        // Both selects append the same AND-prefixed criteria after their membership clause, which
        // ends in a space for separation.
        val sql = "select 'permanent', count(*) from Records where " +
            permanentResourcesClause +
            getOtherFilterCriteria(facetContext, whereClause) +
                " UNION " +
                "select 'temporary', count(*) from Records where " +
                temporaryResourcesClause +
                " " +
                getOtherFilterCriteria(facetContext, whereClause)

        // Empty groups are dropped, so zero, one or two rows come back.
        return runSqlToGetCounts(sql).filter { it.count > 0 }
    }

    /**
     * Any id other than "permanent" gets the temporary clause.
     */
    fun getResourceFilterForTermId(id: String) =
        when (id) {
            "permanent" -> SqlStatement(where = permanentResourcesClause)
            else -> SqlStatement(where = temporaryResourcesClause)
        }

    init {
        val resourceDisplayServices = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            ResourceDisplayServices::class.java
        )

        temporaryResourceIds = resourceDisplayServices.licenseManager().expiringResourceIds

        temporaryResourcesJoined =
            temporaryResourceIds.joinToString(transform = { DatabaseUtils.sqlEscapeString(it) })

        temporaryResourcesClause = "resourceId in ($temporaryResourcesJoined) "

        permanentResourcesClause = "resourceId not in ($temporaryResourcesJoined) "
    }

    companion object
}
