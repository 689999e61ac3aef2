/*
 * Keeps direct references to the reading-plan resource panel: a nested toolbar binding, read
 * status, a frame for the resource content, invalid, error and loading indicators, and previous
 * and next controls. The inflate overloads create the panel from its layout resource and pass it
 * to bind. bind searches each child by ID in a fixed order. For the toolbar, bind wraps the found
 * view in its own WorkspaceToolbarBinding, so the panel's binding contains the toolbar's binding.
 * The private constructor sets each final field once.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanResourcePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a plain view. Its own fields reach the toolbar's children, and it is
   * built by WorkspaceToolbarBinding.bind on the view found under reading_plan_toolbar.
   */
  @NonNull
  public final WorkspaceToolbarBinding readingPlanToolbar;

  @NonNull
  public final TextView readStatus;

  @NonNull
  public final FrameLayout resourceFragmentContainer;

  @NonNull
  public final TextView invalidText;

  @NonNull
  public final TextView loadingError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout resourceButtonLayout;

  @NonNull
  public final TextView resourceButtonPrevious;

  @NonNull
  public final TextView resourceButtonNext;

  private ReadingPlanResourcePanelBinding(@NonNull ConstraintLayout rootView, @NonNull WorkspaceToolbarBinding readingPlanToolbar, @NonNull TextView readStatus, @NonNull FrameLayout resourceFragmentContainer, @NonNull TextView invalidText, @NonNull TextView loadingError, @NonNull ProgressBar progressBar, @NonNull ConstraintLayout resourceButtonLayout, @NonNull TextView resourceButtonPrevious, @NonNull TextView resourceButtonNext) {
    this.rootView = rootView;
    this.readingPlanToolbar = readingPlanToolbar;
    this.readStatus = readStatus;
    this.resourceFragmentContainer = resourceFragmentContainer;
    this.invalidText = invalidText;
    this.loadingError = loadingError;
    this.progressBar = progressBar;
    this.resourceButtonLayout = resourceButtonLayout;
    this.resourceButtonPrevious = resourceButtonPrevious;
    this.resourceButtonNext = resourceButtonNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. Without a parent, the inflater has no
   * parent to build layout parameters for the root.
   */
  @NonNull
  public static ReadingPlanResourcePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPlanResourcePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and the next step attaches it only on
    // request. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.reading_plan_resource_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanResourcePanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first and breaks out of this block on null. The exception after the
    // block then names exactly that ID.
    missingId: {
      id = R.id.reading_plan_toolbar;
      View readingPlanToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanToolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist. The nested bind checks the toolbar's
      // own children and can throw its own missing-view error before the panel's remaining views
      // are searched.
      WorkspaceToolbarBinding binding_readingPlanToolbar = WorkspaceToolbarBinding.bind(readingPlanToolbar);

      id = R.id.read_status;
      TextView readStatus = ViewBindings.findChildViewById(rootView, id);
      if (readStatus == null) {
        break missingId;
      }

      id = R.id.resource_fragment_container;
      FrameLayout resourceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (resourceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.invalid_text;
      TextView invalidText = ViewBindings.findChildViewById(rootView, id);
      if (invalidText == null) {
        break missingId;
      }

      id = R.id.loading_error;
      TextView loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resource_button_layout;
      ConstraintLayout resourceButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceButtonLayout == null) {
        break missingId;
      }

      id = R.id.resource_button_previous;
      TextView resourceButtonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (resourceButtonPrevious == null) {
        break missingId;
      }

      id = R.id.resource_button_next;
      TextView resourceButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (resourceButtonNext == null) {
        break missingId;
      }

      // Reached only when all nine lookups and the nested toolbar bind have succeeded. The root is
      // cast to ConstraintLayout here, so a root of another type throws ClassCastException.
      return new ReadingPlanResourcePanelBinding((ConstraintLayout) rootView, binding_readingPlanToolbar, readStatus, resourceFragmentContainer, invalidText, loadingError, progressBar, resourceButtonLayout, resourceButtonPrevious, resourceButtonNext);
    }
    // Turns the ID of the first missing view into its resource name. For example, a layout lacking
    // the next control yields a message naming resource_button_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
