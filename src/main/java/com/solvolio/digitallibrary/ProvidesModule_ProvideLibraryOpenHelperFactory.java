/*
 * Supplies the library catalog open helper to dependency injection by passing the context from its
 * provider to ProvidesModule.provideLibraryOpenHelper. A null result makes
 * checkNotNullFromProvides throw.
 */
package com.solvolio.digitallibrary;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProvidesModule_ProvideLibraryOpenHelperFactory implements Factory<LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper>
{
    private ProvidesModule module;

    private Provider<Context> contextProvider;

    public ProvidesModule_ProvideLibraryOpenHelperFactory(ProvidesModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper get()
    {
        // Each get fetches the context again and calls the module method again.
        return provideLibraryOpenHelper(this.module, this.contextProvider.get());
    }

    public static LibraryCatalogDatabaseHelper.LibraryCatalogOpenHelper provideLibraryOpenHelper(ProvidesModule instance, Context context)
    {
        return Preconditions.checkNotNullFromProvides(instance.provideLibraryOpenHelper(context));
    }
}
