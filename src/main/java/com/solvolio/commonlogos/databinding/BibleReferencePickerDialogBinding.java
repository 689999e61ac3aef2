/*
 * Binds a dialog layout with a ConstraintLayout root, exposing its picker container, a title text
 * view, a toolbar view and a nested LoadingProgressBarBinding for a sub-layout. inflate builds the
 * view tree from the bible_reference_picker_dialog layout and passes it to bind. bind resolves the
 * children in order and throws a NullPointerException naming the first missing ID.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

/**
 * Binding for the Bible reference picker dialog.
 */
public final class BibleReferencePickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bibleReferencePicker;

  /**
   * A nested binding rather than a view: bind finds the view with ID loading_progress_bar and
   * passes it to LoadingProgressBarBinding.bind, which gives access to that sub-layout's own
   * children.
   */
  @NonNull
  public final LoadingProgressBarBinding loadingProgressBar;

  @NonNull
  public final TextView referenceTitle;

  @NonNull
  public final ToolbarView toolbar;

  private BibleReferencePickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bibleReferencePicker,
      @NonNull LoadingProgressBarBinding loadingProgressBar, @NonNull TextView referenceTitle,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.bibleReferencePicker = bibleReferencePicker;
    this.loadingProgressBar = loadingProgressBar;
    this.referenceTitle = referenceTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent itself only when attachToParent
   * is true. In that case parent must be non-null, because addView is called on it. Returning
   * bind(root) means a layout missing any required ID fails right here.
   */
  @NonNull
  public static BibleReferencePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bible_reference_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BibleReferencePickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.bible_reference_picker;
      ConstraintLayout bibleReferencePicker = ViewBindings.findChildViewById(rootView, id);
      if (bibleReferencePicker == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding works with its contents.
      id = R.id.loading_progress_bar;
      View loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by the nested bind surfaces
      // before reference_title and toolbar are checked.
      LoadingProgressBarBinding binding_loadingProgressBar = LoadingProgressBarBinding.bind(loadingProgressBar);

      id = R.id.reference_title;
      TextView referenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (referenceTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // ToolbarView comes from the utility package. A view with this ID but a different type
      // throws ClassCastException here rather than the missing-view error.
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child has resolved. A non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new BibleReferencePickerDialogBinding((ConstraintLayout) rootView,
          bibleReferencePicker, binding_loadingProgressBar, referenceTitle, toolbar);
    }
    // id still holds the ID of the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
