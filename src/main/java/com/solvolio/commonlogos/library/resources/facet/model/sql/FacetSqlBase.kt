/*
 * Shared base for the facet SQL classes. It runs raw SQL through the library catalog to get value
 * counts or strings. It also builds the trailing criteria text that narrows a facet query by the
 * current search filter, resource types, audio setting and the other selected terms. Subclasses
 * append getOtherFilterCriteria after their own clause, picking WHERE or AND depending on whether
 * their SQL already has a WHERE.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalogDatabaseHelper
import com.solvolio.digitallibrary.LibraryCatalogSqlHelper
import com.solvolio.digitallibrary.ValueCount

open class FacetSqlBase {
    /**
     * The catalog is taken from CommonLogosServices once, when each instance is constructed.
     */
    protected val libraryCatalog: LibraryCatalog = CommonLogosServices.getLibraryCatalog()

    suspend fun runSqlToGetCounts(sql: String): ImmutableList<ValueCount> =
        libraryCatalog.getValueCounts(sql)

    suspend fun runSqlToGetStrings(sql: String): List<String> =
        libraryCatalog.getStringValues(sql)

    fun getOtherFilterCriteria(facetContext: FacetContext, prefix: WherePrefix): String {
        // The fourth context component is not used here.
        val (filter, types, audio, _, allTerms) = facetContext

        val filterToUse = createResourceFilterClause(filter)

        val typeToUse = LibraryCatalogSqlHelper.getTypeClause(types)

        val audioToUse = LibraryCatalogSqlHelper.getAudioClause(audio)

        // The where clauses of all selected terms are first combined into one clause, which then
        // joins the filter, type and audio clauses under the given prefix.
        return combineClauses(
            arrayOf(
                filterToUse,
                typeToUse,
                audioToUse,
                combineClauses(allTerms.map { it.resourceFilter.where }),
            ),
            prefix,
        )
    }

    private fun createResourceFilterClause(resourceFilter: String): String {
        // An empty search filter contributes no clause.
        if (resourceFilter.isEmpty()) {
            return ""
        }

        val attribute = LibraryCatalogSqlHelper.getSearchAttrFromFilter(resourceFilter)
        val searchText = LibraryCatalogSqlHelper.removeFilterPrefix(resourceFilter, attribute)

        // The search text has its filter prefix removed and is escaped for LIKE. It is then
        // wrapped in % on both sides, so it matches anywhere in the chosen attribute.
        return " $attribute like \"%${LibraryCatalogDatabaseHelper.getEscapedForLike(searchText)}%\" "
    }
}
