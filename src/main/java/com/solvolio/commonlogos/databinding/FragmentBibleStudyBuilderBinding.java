/*
 * Binds the fragment_bible_study_builder layout: a plain anchor view, a progress bar, a
 * HorizontalScrollWebView and a toolbar wrapped in its own WorkspaceToolbarBinding. inflate
 * creates the tree and calls bind. bind resolves the four ids in order and nests the toolbar
 * binding. It throws a NullPointerException naming the first missing id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.web.HorizontalScrollWebView;

public final class FragmentBibleStudyBuilderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View menuAnchor;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HorizontalScrollWebView webview;

  /**
   * Holds a nested binding rather than a view, so the toolbar's children are reached through this
   * object. Its root is the view found under workspace_toolbar.
   */
  @NonNull
  public final WorkspaceToolbarBinding workspaceToolbar;

  private FragmentBibleStudyBuilderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View menuAnchor, @NonNull ProgressBar progressBar,
      @NonNull HorizontalScrollWebView webview, @NonNull WorkspaceToolbarBinding workspaceToolbar) {
    this.rootView = rootView;
    this.menuAnchor = menuAnchor;
    this.progressBar = progressBar;
    this.webview = webview;
    this.workspaceToolbar = workspaceToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. Pass false to get an unattached tree; a null parent
   * is acceptable only in that case.
   */
  @NonNull
  public static FragmentBibleStudyBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bible_study_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBibleStudyBuilderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menu_anchor;
      View menuAnchor = ViewBindings.findChildViewById(rootView, id);
      if (menuAnchor == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      HorizontalScrollWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.workspace_toolbar;
      View workspaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (workspaceToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view.
      // Anything that call throws propagates out of this method unchanged.
      WorkspaceToolbarBinding binding_workspaceToolbar = WorkspaceToolbarBinding.bind(workspaceToolbar);

      return new FragmentBibleStudyBuilderBinding((ConstraintLayout) rootView, menuAnchor,
          progressBar, webview, binding_workspaceToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
