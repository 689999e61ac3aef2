/*
 * Dagger factory for BibleStudyVisualFilter: get resolves a BibleStudyVisualFilterViewModel from
 * its provider and passes it to newInstance, which only calls the constructor, so each get yields
 * a new filter.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BibleStudyVisualFilter_Factory implements Factory<BibleStudyVisualFilter> {
    private Provider<BibleStudyVisualFilterViewModel> viewModelProvider;

    @Override
    public BibleStudyVisualFilter get() {
        return newInstance(viewModelProvider.get());
    }

    public static BibleStudyVisualFilter newInstance(BibleStudyVisualFilterViewModel viewModel) {
        return new BibleStudyVisualFilter(viewModel);
    }
}
