/*
 * Binds a ConstraintLayout root that holds a ProgressBar, a RecyclerView and an included toolbar,
 * which is exposed as a nested WorkspaceToolbarBinding. inflate creates the
 * user_collection_fragment layout and passes its root to bind. bind resolves progress_bar,
 * recycler and standardToolbar in that order and binds the toolbar view through
 * WorkspaceToolbarBinding.bind. It builds the binding only if all of these succeed.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class UserCollectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds the toolbar's nested binding rather than its view, so the toolbar's children are reached
   * through this object.
   */
  @NonNull
  public final WorkspaceToolbarBinding standardToolbar;

  private UserCollectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler,
      @NonNull WorkspaceToolbarBinding standardToolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.standardToolbar = standardToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   * The layout is inflated detached so that the layout root, not parent, reaches bind.
   */
  @NonNull
  public static UserCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_collection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectionFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // This id is spelled standardToolbar in R.id, unlike the snake_case ids above.
      id = R.id.standardToolbar;
      View standardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (standardToolbar == null) {
        break missingId;
      }
      // The toolbar's own binding runs only after progress_bar and recycler are verified. Any
      // exception it throws leaves this bind uncaught, so the message below is not used for it.
      WorkspaceToolbarBinding binding_standardToolbar = WorkspaceToolbarBinding.bind(standardToolbar);

      // The nested binding is stored instead of the toolbar view, and the root cast happens only
      // now.
      return new UserCollectionFragmentBinding((ConstraintLayout) rootView, progressBar, recycler,
          binding_standardToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
