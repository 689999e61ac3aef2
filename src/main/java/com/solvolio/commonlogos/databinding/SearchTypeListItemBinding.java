/*
 * Wraps a search-type row whose ConstraintLayout root holds a checkmark image, a description and a
 * search type label. inflate loads search_type_list_item without attaching, adds it to the parent
 * only on request, and then calls bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

@SuppressWarnings("unused")
public final class SearchTypeListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkmark;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView searchType;

    private SearchTypeListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView checkmark, @NonNull TextView description,
            @NonNull TextView searchType) {
        this.rootView = rootView;
        this.checkmark = checkmark;
        this.description = description;
        this.searchType = searchType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Attaching is kept apart from inflation so the returned row root, not the parent, is what
        // gets bound.
        View root = inflater.inflate(R.layout.search_type_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchTypeListItemBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so the exception after the block can report which view
        // was absent; with checkmark missing, the later lookups never run.
        int id;
        missingId:
        {
            id = R.id.checkmark;
            ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
            if (checkmark == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.search_type;
            TextView searchType = ViewBindings.findChildViewById(rootView, id);
            if (searchType == null) {
                break missingId;
            }

            // The root cast is the last step, reached only when checkmark, description and
            // search_type were all found.
            return new SearchTypeListItemBinding((ConstraintLayout) rootView, checkmark,
                    description, searchType);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
