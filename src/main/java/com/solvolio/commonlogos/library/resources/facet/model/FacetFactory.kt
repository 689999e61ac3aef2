/*
 * Builds the facet categories and their terms for a given filter context. A fixed list of
 * categories is first narrowed by each category's canShow check against the FacetContext. The
 * remaining categories then load their terms concurrently inside one coroutineScope. awaitAll
 * returns results in the order of the deferreds, so the output keeps the list order, minus the
 * categories that were filtered out.
 */
package com.solvolio.commonlogos.library.resources.facet.model

import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.AudioFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.AuthorFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.AvailabilityFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.DownloadedFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.FacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.LanguageFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.LicenseFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.PublisherFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.ResourceAddedFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.ResourceTypeFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.ResourceUpdatedFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.SeriesFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.SubjectFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.UserRatingFacetCategory
import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.UserTagsFacetCategory

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FacetFactory {
    /**
     * The instances are created once per factory and reused for every call. Their order here is
     * the order of the returned categories.
     */
    private val facetList = listOf<FacetCategory>(DownloadedFacetCategory(), AudioFacetCategory(),
        AvailabilityFacetCategory(), SubjectFacetCategory(), ResourceTypeFacetCategory(),
        UserTagsFacetCategory(), UserRatingFacetCategory(), LanguageFacetCategory(), AuthorFacetCategory(),
        SeriesFacetCategory(), PublisherFacetCategory(),
        LicenseFacetCategory(),ResourceUpdatedFacetCategory(), ResourceAddedFacetCategory())

    /**
     * @return facets allowed for the specified context for facetsAppliedList
     * facet terms matching results and counts
     */
    suspend fun getResourceFacets(facetContext: FacetContext): List<FacetCategoryTerms> = coroutineScope {
        // coroutineScope waits for every child before returning. If one getFacetCategoryTerms call
        // throws, the other calls are cancelled and the exception propagates out of
        // getResourceFacets.
        facetList.filter { facet -> facet.canShow(facetContext) }.map { facet ->
        async {
            // async gets no context argument, so each load runs on the caller's dispatcher. They
            // run in parallel only if that dispatcher and the category code allow it.
            facet.getFacetCategoryTerms(facetContext)
        }
    }.awaitAll() }
}
