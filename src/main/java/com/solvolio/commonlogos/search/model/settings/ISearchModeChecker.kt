/*
 * Declares a suspending resolution of one non-null SearchMode from an optional kind, resource list
 * type and mode.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.resourcelistprovider.ResourceListType

interface ISearchModeChecker {
    suspend fun determineSearchMode(searchKind: SearchKind?, resourceListType: ResourceListType?, searchMode: SearchMode?): SearchMode
}
