/*
 * Wraps a FilterChildItemView as a ViewBinding root; getRoot hands back the rootView field, typed
 * as the item view so callers need no cast.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.utility.view.facetfilter.view.FilterChildItemView;

/**
 * View binding whose root is a {@link FilterChildItemView}.
 */
public final class FilterListChildBinding implements ViewBinding {
    @NonNull
    private FilterChildItemView rootView;

    @Override
    @NonNull
    public FilterChildItemView getRoot() {
        return rootView;
    }
}
