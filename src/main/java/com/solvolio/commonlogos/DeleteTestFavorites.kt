package com.solvolio.commonlogos

import com.solvolio.digitallibrary.FavoritesTestData

object DeleteTestFavorites : () -> Unit {
    override fun invoke(): Unit {
        // Builds a new FavoritesTestData for each call rather than keeping one.
        FavoritesTestData().deleteTestFavorites()
    }
}
