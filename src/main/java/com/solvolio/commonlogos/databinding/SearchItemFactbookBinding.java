/*
 * Provides typed access to a search result row built from a divider, an image, a subtitle and a
 * title inside a ConstraintLayout. inflate creates the row from search_item_factbook, optionally
 * adds it to the parent, and hands it to bind. bind finds each child by id and builds the binding
 * only when all four are present.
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
public final class SearchItemFactbookBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private SearchItemFactbookBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView image, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchItemFactbookBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root layout parameters from that parent
        // while still returning the row itself.
        View root = inflater.inflate(R.layout.search_item_factbook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchItemFactbookBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // findChildViewById looks only below the root, so the root view itself is never
            // matched for any of these ids.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SearchItemFactbookBinding((ConstraintLayout) rootView, divider, image,
                    subtitle, title);
        }
        // Reached only through a break; id names the first view that was not found, for example
        // image when divider exists but image does not.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
