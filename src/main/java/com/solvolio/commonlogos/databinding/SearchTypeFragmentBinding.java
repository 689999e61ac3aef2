/*
 * Binds the search-type screen layout: a RecyclerView and an included toolbar inside a
 * ConstraintLayout. bind finds the recycler, then the toolbar view, and wraps the toolbar in its
 * own WorkspaceToolbarBinding. This binding is constructed only when both exist; otherwise a
 * NullPointerException naming the missing id is thrown.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class SearchTypeFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView searchTypeRecycler;

    /**
     * The nested binding for the child found under search_type_toolbar, created during bind from
     * that child view.
     */
    @NonNull
    public final WorkspaceToolbarBinding searchTypeToolbar;

    private SearchTypeFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView searchTypeRecycler,
            @NonNull WorkspaceToolbarBinding searchTypeToolbar) {
        this.rootView = rootView;
        this.searchTypeRecycler = searchTypeRecycler;
        this.searchTypeToolbar = searchTypeToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; attaching happens through addView only when
        // attachToParent is true, and binding follows either way.
        View root = inflater.inflate(R.layout.search_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchTypeFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_type_recycler;
            RecyclerView searchTypeRecycler = ViewBindings.findChildViewById(rootView, id);
            if (searchTypeRecycler == null) {
                break missingId;
            }

            id = R.id.search_type_toolbar;
            View viewsearch_type_toolbar = ViewBindings.findChildViewById(rootView, id);
            if (viewsearch_type_toolbar == null) {
                break missingId;
            }
            // The nested bind runs at once on the found toolbar view, before this binding is
            // constructed, so anything it throws propagates out of this bind.
            WorkspaceToolbarBinding searchTypeToolbar = WorkspaceToolbarBinding.bind(
                    viewsearch_type_toolbar);

            return new SearchTypeFragmentBinding((ConstraintLayout) rootView, searchTypeRecycler,
                    searchTypeToolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
