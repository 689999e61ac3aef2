/*
 * Dagger factory that builds a BibleStudyUserVisualFilter from a library catalog and a provider of
 * BibleStudyVisualFilter, either through get or by calling newInstance directly.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy;

import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BibleStudyUserVisualFilter_Factory implements
        Factory<BibleStudyUserVisualFilter> {
    private Provider<ILibraryCatalog> libraryCatalogProvider;

    private Provider<BibleStudyVisualFilter> bibleStudyVisualFilterProvider;

    @Override
    public BibleStudyUserVisualFilter get() {
        // The catalog is resolved right away, but the filter provider is passed on unresolved, so
        // BibleStudyUserVisualFilter decides when, and whether, to obtain a
        // BibleStudyVisualFilter.
        return newInstance(libraryCatalogProvider.get(), bibleStudyVisualFilterProvider);
    }

    public static BibleStudyUserVisualFilter newInstance(ILibraryCatalog libraryCatalog,
                                                         javax.inject.Provider<BibleStudyVisualFilter> bibleStudyVisualFilterProvider) {
        return new BibleStudyUserVisualFilter(libraryCatalog, bibleStudyVisualFilterProvider);
    }
}
