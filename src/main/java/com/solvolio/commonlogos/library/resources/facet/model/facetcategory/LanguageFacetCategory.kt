/*
 * Supplies the language facet: LanguageFacetSql counts resources per language value under the
 * FacetContext, and each value becomes a FacetTerm labeled with that language's name in the
 * default locale. Unlike the downloads facet, a new term is built on every call.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.LanguageFacetSql
import java.util.Locale

class LanguageFacetCategory : FacetCategory {
    companion object {
        private val languageFacetSql = LanguageFacetSql()
    }

    override val facetCategoryType: FacetCategoryType
        get() = FacetCategoryType.LANGUAGE

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> {
        val languageFacetCounts = languageFacetSql.getFacetCounts(facetContext)
        return languageFacetCounts.map { languageFacetCount -> FacetTermCount(getFacetTermFromId(languageFacetCount.value), languageFacetCount.count) }
    }

    fun getFacetTermFromId(id: String): FacetTerm {
        val displayLanguage: String
        // An id such as "en-US" is split into language "en" and country "US", but
        // getDisplayLanguage ignores the country, so "en-US" and "en" get the same label; parts
        // after a second hyphen are dropped.
        if (id.contains('-')) {
            val splitLanguage = id.split('-')
            displayLanguage = Locale(splitLanguage[0], splitLanguage[1]).getDisplayLanguage(Locale.getDefault())
        } else {
            displayLanguage = Locale(id).getDisplayLanguage(Locale.getDefault())
        }
        return FacetTerm(FacetCategoryType.LANGUAGE, id,
                displayLanguage, languageFacetSql.getResourceFilterForTermId(id))
    }
}
