/*
 * A suspending AllSearch shortcut that returns the library card data from searchForLibraryCardData
 * unchanged.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.search.model.searcher.LibraryCardSearchData

internal suspend inline fun AllSearch.libraryCardResponseAsync(): LibraryCardSearchData = searchForLibraryCardData()
