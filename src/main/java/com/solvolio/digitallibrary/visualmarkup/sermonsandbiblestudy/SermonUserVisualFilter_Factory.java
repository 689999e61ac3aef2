/*
 * Dagger factory that builds a SermonUserVisualFilter from a library catalog and a provider of
 * SermonVisualFilter, through get or through newInstance directly.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy;

import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonUserVisualFilter_Factory implements Factory<SermonUserVisualFilter> {
    private Provider<ILibraryCatalog> libraryCatalogProvider;

    private Provider<SermonVisualFilter> sermonVisualFilterProvider;

    @Override
    public SermonUserVisualFilter get() {
        // Only the catalog is resolved here; the SermonVisualFilter provider goes through
        // unresolved, leaving SermonUserVisualFilter to decide when to obtain a filter.
        return newInstance(libraryCatalogProvider.get(), sermonVisualFilterProvider);
    }

    public static SermonUserVisualFilter newInstance(ILibraryCatalog libraryCatalog,
                                                     javax.inject.Provider<SermonVisualFilter> sermonVisualFilterProvider) {
        return new SermonUserVisualFilter(libraryCatalog, sermonVisualFilterProvider);
    }
}
