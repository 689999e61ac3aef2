/*
 * Loads note facet filters off the main thread and hands them to the filter view. loadFilters
 * shows progress, queries the DAO on the IO dispatcher, then updates the view back on the main
 * scope. cancelJobs ends that scope.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetFilterDto
import com.solvolio.notes.model.DefaultNoteDao
import com.solvolio.notes.viewinterface.IFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterPresenter(val view: IFilter) {

    private val noteDao = DefaultNoteDao()
    private val scope: CoroutineScope = MainScope()

    fun loadFilters(
        search : String?,
        filterSearch : String?,
        notebookId : String?,
        trashed : Boolean,
        filtersAppliedList : List<NoteFacetFilterDto>
    ){
        view.progressBarVisible(true)
        scope.launch {
            // The DAO query runs on IO, and the coroutine resumes on the main dispatcher before it
            // touches the view.
            val facets = withContext(Dispatchers.IO) {
                noteDao.getNoteFacets(
                    search,
                    filterSearch,
                    notebookId,
                    trashed,
                    filtersAppliedList
                )
            }
            // A null result leaves the view untouched, including the progress bar.
            if (facets != null) {
                view.loadFacets(facets)
                view.resetExpandableList()
                view.progressBarVisible(false)
            }
        }
    }

    fun cancelJobs() {
        // Cancelling a MainScope is final, so coroutines launched by later loadFilters calls never
        // run.
        scope.cancel()
    }
}
