/*
 * Builds star-rating facet counts. Each counted id becomes a term labelled with a localized plural
 * string for its star count. The shared SQL helper in the companion object supplies both the
 * counts and each term's resource filter.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.UserRatingFacetSql
import com.solvolio.core.utility.ApplicationUtility

class UserRatingFacetCategory : FacetCategory {
    companion object {
        private val userRatingFacetSql = UserRatingFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.USER_RATING

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> =
        userRatingFacetSql.getFacetCounts(facetContext).map { FacetTermCount(getFacetTermFromId(it.value), it.count) }

    fun getFacetTermFromId(id: String): FacetTerm {
        // An id that does not parse as an integer, such as "4.5", is treated as zero stars instead
        // of throwing.
        val numStars = id.toIntOrNull() ?: 0
        // numStars is passed twice, once to pick the plural form and once as the format argument.
        // Id "3" therefore selects the form for 3 and fills in 3, using the application context's
        // current resources.
        val description =
            ApplicationUtility.getApplicationContext().resources.getQuantityString(R.plurals.facets_stars, numStars, numStars)
        return FacetTerm(
            categoryType = facetCategoryType,
            id = id,
            label = description,
            resourceFilter = userRatingFacetSql.getResourceFilterForTermId(id)
        )
    }
}
