/*
 * Dagger factory that creates a BibleStudyVisualFilterViewModel around a BibleStudiesRepo; get
 * resolves the repository from its provider, and newInstance only calls the constructor, so code
 * outside injection can build one the same way.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy;

import com.solvolio.sermonsbiblestudies.BibleStudiesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BibleStudyVisualFilterViewModel_Factory implements
        Factory<BibleStudyVisualFilterViewModel> {
    private Provider<BibleStudiesRepo> repoProvider;

    @Override
    public BibleStudyVisualFilterViewModel get() {
        return newInstance(repoProvider.get());
    }

    public static BibleStudyVisualFilterViewModel newInstance(BibleStudiesRepo repo) {
        return new BibleStudyVisualFilterViewModel(repo);
    }
}
