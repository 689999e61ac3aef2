/*
 * Builds facet terms for resource types with readable labels. getTermCounts gets value/count pairs
 * for a FacetContext from ResourceTypeFacetSql and passes each value to getFacetTermFromId. That
 * method asks an injected localizer for a string resource, falling back to the raw id.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.solvolio.commonlogos.library.resources.facet.model.FacetTermCount
import com.solvolio.commonlogos.library.resources.facet.model.sql.ResourceTypeFacetSql
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

class ResourceTypeFacetCategory : FacetCategory {
    companion object {
        private val resourceTypeFacetSql = ResourceTypeFacetSql()
    }

    override val facetCategoryType = FacetCategoryType.TYPE

    override suspend fun getTermCounts(facetContext: FacetContext): List<FacetTermCount> = resourceTypeFacetSql.getFacetCounts(facetContext)
            .map { FacetTermCount(getFacetTermFromId(it.value), it.count) }

    fun getFacetTermFromId(id: String): FacetTerm {
        // A null string resource from the localizer makes the raw type id itself the label, so
        // unmapped types still appear.
        val localizedType = resourceTypeLocalizer.getLocalizedStringRes(id)
                ?.let { defaultResourceTypeName -> ApplicationUtility.getApplicationContext().getString(defaultResourceTypeName) }
                ?: id

        return FacetTerm(
                FacetCategoryType.TYPE,
                id = id,
                label = localizedType,
                resourceFilter = resourceTypeFacetSql.getResourceFilterForTermId(id)
        )
    }

    /**
     * Per instance, unlike the shared SQL helper: fetched through the Hilt entry point at
     * construction, so the application context must exist when a category is created.
     */
    private val resourceTypeLocalizer = EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(),
        CommonLogosServices::class.java
    ).resourceTypeLocalizer()
}
