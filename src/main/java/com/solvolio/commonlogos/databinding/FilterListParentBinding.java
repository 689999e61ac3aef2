/*
 * Wraps a FilterParentItemView as a ViewBinding root; getRoot hands back the rootView field, typed
 * as the item view so callers need no cast.
 */
package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.utility.view.facetfilter.view.FilterParentItemView;

/**
 * View binding whose root is a {@link FilterParentItemView}.
 */
public final class FilterListParentBinding implements ViewBinding {
    @NonNull
    private FilterParentItemView rootView;

    @Override
    @NonNull
    public FilterParentItemView getRoot() {
        return rootView;
    }
}
