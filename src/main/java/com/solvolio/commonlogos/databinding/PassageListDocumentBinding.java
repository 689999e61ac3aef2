/*
 * Binds the passage_list_document layout, combining direct view references with two nested
 * bindings. bind resolves invalid_text, passage_list_recycler and progress_bar directly. For
 * passage_list_toolbar and selection_options, it finds the child view and hands it to
 * WorkspaceToolbarBinding.bind or PassageListBottomToolbarBinding.bind. The root is stored twice,
 * as rootView and as passageListContainer. A missing id in this layout ends binding with an
 * exception, and PassageListBottomToolbarBinding.bind does the same for a missing id inside the
 * selection_options tree.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class PassageListDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView invalidText;

  @NonNull
  public final ConstraintLayout passageListContainer;

  @NonNull
  public final ExpandableListView passageListRecycler;

  /**
   * Holds the binding built from the passage_list_toolbar child view rather than the view itself.
   */
  @NonNull
  public final WorkspaceToolbarBinding passageListToolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Built by PassageListBottomToolbarBinding.bind from the selection_options child, which becomes
   * that binding's root.
   */
  @NonNull
  public final PassageListBottomToolbarBinding selectionOptions;

  private PassageListDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView invalidText, @NonNull ConstraintLayout passageListContainer,
      @NonNull ExpandableListView passageListRecycler,
      @NonNull WorkspaceToolbarBinding passageListToolbar, @NonNull ProgressBar progressBar,
      @NonNull PassageListBottomToolbarBinding selectionOptions) {
    this.rootView = rootView;
    this.invalidText = invalidText;
    this.passageListContainer = passageListContainer;
    this.passageListRecycler = passageListRecycler;
    this.passageListToolbar = passageListToolbar;
    this.progressBar = progressBar;
    this.selectionOptions = selectionOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Follows the same pattern as the other inflate methods: parent supplies layout params but is
   * attached only when attachToParent is true, and in that case it must be non-null.
   */
  @NonNull
  public static PassageListDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passage_list_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassageListDocumentBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.invalid_text;
      TextView invalidText = ViewBindings.findChildViewById(rootView, id);
      if (invalidText == null) {
        break missingId;
      }

      // The root is cast again, so passageListContainer is the same object getRoot returns. This
      // step cannot fail and does not update id.
      ConstraintLayout passageListContainer = (ConstraintLayout) rootView;

      id = R.id.passage_list_recycler;
      ExpandableListView passageListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (passageListRecycler == null) {
        break missingId;
      }

      id = R.id.passage_list_toolbar;
      View passageListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (passageListToolbar == null) {
        break missingId;
      }
      // The nested bind runs before progress_bar is looked up, so any exception it raises
      // propagates from here before progress_bar is checked.
      WorkspaceToolbarBinding binding_passageListToolbar = WorkspaceToolbarBinding.bind(passageListToolbar);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selection_options;
      View selectionOptions = ViewBindings.findChildViewById(rootView, id);
      if (selectionOptions == null) {
        break missingId;
      }
      // A missing view inside the bottom toolbar makes PassageListBottomToolbarBinding.bind throw
      // with that inner id's name. The message can therefore name a view that this method never
      // looks up.
      PassageListBottomToolbarBinding binding_selectionOptions = PassageListBottomToolbarBinding.bind(selectionOptions);

      return new PassageListDocumentBinding((ConstraintLayout) rootView, invalidText,
          passageListContainer, passageListRecycler, binding_passageListToolbar, progressBar,
          binding_selectionOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
