/*
 * Loads facet categories off the main thread, shows them in the view, and narrows their terms by a
 * label search. loadFilters fetches every category through FacetFactory and caches it in
 * allFacetCategoryTerms. filterFacets reuses that cache without querying again, so it only has
 * data once a load has finished. Fetching and filtering run on the IO dispatcher, and view calls
 * run back in the MainScope. After cancelJobs cancels that scope, later launches never run their
 * bodies.
 */
package com.solvolio.commonlogos.library.resources.facet.presenter

import com.solvolio.commonlogos.library.resources.facet.model.FacetCategoryTerms
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.FacetFactory
import com.solvolio.commonlogos.library.resources.facet.viewinterface.ILibraryFacetFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryFacetFilterPresenter(val view: ILibraryFacetFilter) {

    private val scope = MainScope()

    private val resourceDao = FacetFactory()
    private var allFacetCategoryTerms = listOf<FacetCategoryTerms>()

    fun cancelJobs() {
        scope.cancel()
    }

    fun loadFilters(context: FacetContext) {
        view.progressBarVisible( true)

        scope.launch {
            val  filteredFacets = withContext(Dispatchers.IO) {
                // The cache is written here on an IO thread, and filterFacets later reads it.
                allFacetCategoryTerms = resourceDao.getResourceFacets(context)
                filterFacetCategoryTerms(context.facetLabelFilter)
            }
            view.loadFacets(filteredFacets)
            // The expandable list is reset after each new list is loaded, both here and in
            // filterFacets.
            view.resetExpandableList()
            view.progressBarVisible( false)
        }
    }

    fun filterFacets(filterSearch: String) {
        scope.launch {
            val filteredFacets = withContext(Dispatchers.IO) {
                filterFacetCategoryTerms(filterSearch)
            }
            view.loadFacets(filteredFacets)
            view.resetExpandableList()
        }
    }

    /**
     * Every category is kept, even one with no matching terms, so categories can show up empty. An
     * empty search keeps all terms. Otherwise a term stays if its label contains the search text,
     * ignoring case; for example, "gre" keeps "Greek".
     */
    private fun filterFacetCategoryTerms(filterSearch: String) = allFacetCategoryTerms.map { categoryTerm ->
        FacetCategoryTerms(
            categoryTerm.categoryType,
            categoryTerm.terms.filter { term ->
                when {
                    filterSearch.isEmpty() -> true
                    else -> term.facetTerm.label.contains(filterSearch, ignoreCase = true)
                }
            }
        )
    }

}
