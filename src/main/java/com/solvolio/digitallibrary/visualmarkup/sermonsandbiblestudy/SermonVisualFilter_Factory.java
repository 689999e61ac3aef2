/*
 * Dagger factory for SermonVisualFilter: get resolves a SermonVisualFilterViewModel from its
 * provider and hands it to newInstance, which constructs a new filter on every call.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonVisualFilter_Factory implements Factory<SermonVisualFilter> {
    private Provider<SermonVisualFilterViewModel> viewModelProvider;

    @Override
    public SermonVisualFilter get() {
        return newInstance(viewModelProvider.get());
    }

    public static SermonVisualFilter newInstance(SermonVisualFilterViewModel viewModel) {
        return new SermonVisualFilter(viewModel);
    }
}
