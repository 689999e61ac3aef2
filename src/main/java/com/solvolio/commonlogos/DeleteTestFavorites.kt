/*
 * Removes test favorites by fetching the favorites repository through a Hilt entry point on the
 * application context and passing it to the favorites test data helper.
 */
package com.solvolio.commonlogos

import com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory.FavoritesFactory
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.FavoritesTestData
import dagger.hilt.android.EntryPointAccessors

object DeleteTestFavorites : () -> Unit {
    override fun invoke(): Unit {
        // A Kotlin object cannot receive Hilt injection, so the repository comes from the
        // application-level entry point declared in FavoritesFactory.
        val favoritesRepository = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            FavoritesFactory.FavoritesEntryPoint::class.java,
        ).favoritesRepository()
        FavoritesTestData(favoritesRepository).deleteTestFavorites()
    }
}
