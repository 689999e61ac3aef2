package com.solvolio.commonlogos.library.resources.view

import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.LibrarySortColumnKind
import com.solvolio.commonlogos.library.resources.LibrarySortPreferences
import com.solvolio.data.network.NetworkTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The library's sort menu: the chosen order is kept and becomes the catalog query's sort clause. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetworkTestApp::class)
class LibraryViewSortTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun choosingASortIsKeptForTheResourceList() {
        val seenByListener = mutableListOf<LibrarySortColumnKind>()
        lateinit var sort: LibraryViewSort
        sort = LibraryViewSort(LibrarySortPreferences(sharedPreferences), object : SortListener {
            override fun sortChanged() { seenByListener += sort.preferences.getSortColumn() }
        })

        val actions = sort.actions
        assertEquals(context.getString(R.string.sort_by_rating), actions[1].name)
        actions[1].action()

        assertEquals(listOf(LibrarySortColumnKind.RATING), seenByListener)
        // The resource list reads the order through its own preferences object.
        assertEquals("UserRating desc", LibrarySortPreferences(sharedPreferences).getLibraryCatalogQuerySortColumn())
        // The menu marks the chosen entry by the column's index, so each entry must choose the column of its own index.
        actions.forEachIndexed { index, action ->
            action.action()
            assertEquals(index, sort.preferences.getSortColumnIndex())
        }
    }

    @Test
    fun recentIsTheDefaultAndAnUnknownStoredOrderFallsBackToIt() {
        assertEquals("+LastUse desc, SortTitle", LibrarySortPreferences(sharedPreferences).getLibraryCatalogQuerySortColumn())

        sharedPreferences.edit().putInt("SORT_COLUMN", 7).commit()
        assertEquals(LibrarySortColumnKind.RECENT, LibrarySortPreferences(sharedPreferences).getSortColumn())
        sharedPreferences.edit().putInt("SORT_COLUMN", LibrarySortColumnKind.TITLE.ordinal).commit()
        assertEquals("SortTitle", LibrarySortPreferences(sharedPreferences).getLibraryCatalogQuerySortColumn())
    }
}
