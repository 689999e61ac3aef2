/*
 * Hilt module in the ViewModel component that supplies a LibraryCatalogOpenHelper built from the
 * application context, so it does not hold onto an activity.
 */
package com.solvolio.digitallibrary

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ViewModelComponent::class)
class ProvidesModule {
    /**
     * Unscoped, so Dagger builds a new open helper for every injection point that requests one.
     */
    @Provides
    fun provideLibraryOpenHelper(@ApplicationContext context: Context)
    : LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper
            = LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper(context)
}
