/*
 * A view that shows note facets, resets its expandable list and toggles a progress bar.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetResponseDto

interface IFilter {

    fun loadFacets(facets: List<NoteFacetResponseDto>)

    fun resetExpandableList()

    fun progressBarVisible(visible: Boolean)
}
