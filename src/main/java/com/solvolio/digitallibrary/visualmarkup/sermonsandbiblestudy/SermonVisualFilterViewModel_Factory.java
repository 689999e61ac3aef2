/*
 * Dagger factory that wraps a SermonsRepo in a new SermonVisualFilterViewModel; get resolves the
 * repository from its provider, and newInstance calls the constructor directly.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy;

import com.solvolio.sermonsbiblestudies.SermonsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonVisualFilterViewModel_Factory implements
        Factory<SermonVisualFilterViewModel> {
    private Provider<SermonsRepo> repoProvider;

    @Override
    public SermonVisualFilterViewModel get() {
        return newInstance(repoProvider.get());
    }

    public static SermonVisualFilterViewModel newInstance(SermonsRepo repo) {
        return new SermonVisualFilterViewModel(repo);
    }
}
