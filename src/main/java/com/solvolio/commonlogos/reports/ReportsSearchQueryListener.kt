/*
 * Sends submitted searches to the fragment's first-suggestion navigation and marks them handled.
 * Text changes return false, so the SearchView keeps its default handling.
 */
package com.solvolio.commonlogos.reports

import androidx.appcompat.widget.SearchView

class ReportsSearchQueryListener(private val fragment: ReportsFragment) :
    SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.navigateToFirstSuggestion(query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        return false
    }
}
