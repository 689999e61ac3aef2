/*
 * Binds the homepage layout: a ConstraintLayout root holding an included loading progress bar, a
 * RecyclerView of sections and a FrameLayout toolbar container. bind first finds the included view
 * and wraps it in a nested LoadingProgressBarBinding, then checks the list and the container. Both
 * inflate methods build the tree from R.layout.homepage and send it through the same bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class HomepageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homePage;

  /**
   * Holds a nested binding around the included view, not the included view itself.
   */
  @NonNull
  public final LoadingProgressBarBinding loadingProgressInclude;

  @NonNull
  public final RecyclerView sectionList;

  @NonNull
  public final FrameLayout toolbarContainer;

  private HomepageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout homePage,
      @NonNull LoadingProgressBarBinding loadingProgressInclude,
      @NonNull RecyclerView sectionList, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.homePage = homePage;
    this.loadingProgressInclude = loadingProgressInclude;
    this.sectionList = sectionList;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated ConstraintLayout rather than the parent.
    // When a parent is given it still supplies layout params, and addView below handles
    // attachment.
    View root = inflater.inflate(R.layout.homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    ConstraintLayout homePage = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.loading_progress_include;
      // The lookup is typed as a plain View because the view is handed to
      // LoadingProgressBarBinding.bind. Any exception from that call propagates out before
      // section_list or toolbar_container is examined.
      View loadingProgressInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressInclude == null) {
        break missingId;
      }
      LoadingProgressBarBinding binding_loadingProgressInclude = LoadingProgressBarBinding.bind(loadingProgressInclude);

      id = R.id.section_list;
      RecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // homePage and rootView are the same ConstraintLayout.
      return new HomepageBinding((ConstraintLayout) rootView, homePage,
          binding_loadingProgressInclude, sectionList, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
