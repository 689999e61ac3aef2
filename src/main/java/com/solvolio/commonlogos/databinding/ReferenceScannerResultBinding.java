/*
 * Keeps direct references to the children of a reference-scanner result view: an image, list
 * controls, passage count and text, a progress bar, rescan and save buttons, a results list, a
 * divider and a nested toolbar binding. The class has no inflate method, so callers must already
 * hold a view and pass it to bind. bind looks up each of the thirteen children by ID in order,
 * wraps the toolbar in its own WorkspaceToolbarBinding, and throws on the first one missing. The
 * root is typed as ReferenceScannerResultView rather than a layout class, and getRoot returns it
 * with that type.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.referencescanner.view.ReferenceScannerResultView;

public final class ReferenceScannerResultBinding implements ViewBinding {
  /**
   * Typed as ReferenceScannerResultView, so bind casts the given view to that class. Any other
   * root throws ClassCastException.
   */
  @NonNull
  private final ReferenceScannerResultView rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * The background views in this binding are plain Views. bind checks only that each ID is
   * present, not what class the view is.
   */
  @NonNull
  public final View listControlBackground;

  @NonNull
  public final ImageView modeButton;

  @NonNull
  public final TextView passagesCount;

  @NonNull
  public final TextView passagesText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button rescanButton;

  @NonNull
  public final View resultsBackground;

  @NonNull
  public final Button saveButton;

  /**
   * An ExpandableListView, so the results list uses group and child rows rather than a flat list.
   */
  @NonNull
  public final ExpandableListView searchResultsList;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final View workspaceDivider;

  /**
   * A nested binding built from the view found under workspaceToolbar. It gives typed access to
   * the toolbar's own children.
   */
  @NonNull
  public final WorkspaceToolbarBinding workspaceToolbar;

  private ReferenceScannerResultBinding(@NonNull ReferenceScannerResultView rootView,
      @NonNull ImageView imageView, @NonNull View listControlBackground,
      @NonNull ImageView modeButton, @NonNull TextView passagesCount, @NonNull TextView passagesText,
      @NonNull ProgressBar progressBar, @NonNull Button rescanButton,
      @NonNull View resultsBackground, @NonNull Button saveButton,
      @NonNull ExpandableListView searchResultsList, @NonNull ImageView sortButton,
      @NonNull View workspaceDivider, @NonNull WorkspaceToolbarBinding workspaceToolbar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listControlBackground = listControlBackground;
    this.modeButton = modeButton;
    this.passagesCount = passagesCount;
    this.passagesText = passagesText;
    this.progressBar = progressBar;
    this.rescanButton = rescanButton;
    this.resultsBackground = resultsBackground;
    this.saveButton = saveButton;
    this.searchResultsList = searchResultsList;
    this.sortButton = sortButton;
    this.workspaceDivider = workspaceDivider;
    this.workspaceToolbar = workspaceToolbar;
  }

  @Override
  @NonNull
  public ReferenceScannerResultView getRoot() {
    return rootView;
  }

  /**
   * The only factory, since there is no inflate. The caller supplies an already built view, whose
   * children must include all thirteen IDs below.
   */
  @NonNull
  public static ReferenceScannerResultBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it names the view that was not found.
    int id;
    // Each null result breaks to the exception after this block. Returning means every child was
    // present.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.listControlBackground;
      View listControlBackground = ViewBindings.findChildViewById(rootView, id);
      if (listControlBackground == null) {
        break missingId;
      }

      id = R.id.modeButton;
      ImageView modeButton = ViewBindings.findChildViewById(rootView, id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.passagesCount;
      TextView passagesCount = ViewBindings.findChildViewById(rootView, id);
      if (passagesCount == null) {
        break missingId;
      }

      id = R.id.passagesText;
      TextView passagesText = ViewBindings.findChildViewById(rootView, id);
      if (passagesText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rescanButton;
      Button rescanButton = ViewBindings.findChildViewById(rootView, id);
      if (rescanButton == null) {
        break missingId;
      }

      id = R.id.resultsBackground;
      View resultsBackground = ViewBindings.findChildViewById(rootView, id);
      if (resultsBackground == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.searchResultsList;
      ExpandableListView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.sortButton;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.workspaceDivider;
      View workspaceDivider = ViewBindings.findChildViewById(rootView, id);
      if (workspaceDivider == null) {
        break missingId;
      }

      id = R.id.workspaceToolbar;
      View workspaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (workspaceToolbar == null) {
        break missingId;
      }
      // Runs last, after twelve plain lookups. The nested bind checks the toolbar's own children
      // and throws its own missing-view error if one of them is absent.
      WorkspaceToolbarBinding binding_workspaceToolbar = WorkspaceToolbarBinding.bind(workspaceToolbar);

      // The root is cast to ReferenceScannerResultView only here. A missing child is therefore
      // reported before a wrong root type.
      return new ReferenceScannerResultBinding((ReferenceScannerResultView) rootView, imageView,
          listControlBackground, modeButton, passagesCount, passagesText, progressBar, rescanButton,
          resultsBackground, saveButton, searchResultsList, sortButton, workspaceDivider,
          binding_workspaceToolbar);
    }
    // getResourceName turns the ID left in id into its resource name. For example, a tree lacking
    // saveButton produces a message naming saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
