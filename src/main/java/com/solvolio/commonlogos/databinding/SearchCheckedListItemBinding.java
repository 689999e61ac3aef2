/*
 * Holds typed references to a search list row with a checkmark, a name, a selector label and a
 * right arrow, rooted in a RelativeLayout. Callers either inflate the row, which inflates,
 * optionally attaches and then binds, or bind an existing view. bind looks up the four children in
 * declaration order and stops at the first absent one with a NullPointerException that carries its
 * resource name.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

@SuppressWarnings("unused")
public final class SearchCheckedListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView checkmark;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView selectorRightArrow;

    @NonNull
    public final TextView selectorText;

    private SearchCheckedListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView checkmark, @NonNull TextView name,
            @NonNull ImageView selectorRightArrow, @NonNull TextView selectorText) {
        this.rootView = rootView;
        this.checkmark = checkmark;
        this.name = name;
        this.selectorRightArrow = selectorRightArrow;
        this.selectorText = selectorText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchCheckedListItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attach is false, so the root's layout parameters come
        // from it; addView happens here only on request, and bind runs after that.
        View root = inflater.inflate(R.layout.search_checked_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchCheckedListItemBinding bind(@NonNull View rootView) {
        // A break leaves id set to the lookup that failed; for example, if checkmark and name
        // exist but selector_right_arrow does not, the message names selector_right_arrow.
        int id;
        missingId:
        {
            id = R.id.checkmark;
            ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
            if (checkmark == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.selector_right_arrow;
            ImageView selectorRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (selectorRightArrow == null) {
                break missingId;
            }

            id = R.id.selector_text;
            TextView selectorText = ViewBindings.findChildViewById(rootView, id);
            if (selectorText == null) {
                break missingId;
            }

            // The RelativeLayout cast happens last, after every child lookup has passed.
            return new SearchCheckedListItemBinding((RelativeLayout) rootView, checkmark, name,
                    selectorRightArrow, selectorText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
