/*
 * Binds a toolbar view tree whose ConstraintLayout root holds a divider, a multi_select_options
 * image and a number_selected text. The root itself doubles as selectionOptions, so that field and
 * getRoot return the same object. PassageListDocumentBinding calls this bind on its
 * selection_options child, so a missing id here also stops the binding of that enclosing layout.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class PassageListBottomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView multiSelectOptions;

  @NonNull
  public final TextView numberSelected;

  /**
   * Same object as rootView: bind assigns the cast root to both, so no separate lookup is made for
   * this field.
   */
  @NonNull
  public final ConstraintLayout selectionOptions;

  private PassageListBottomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView multiSelectOptions,
      @NonNull TextView numberSelected, @NonNull ConstraintLayout selectionOptions) {
    this.rootView = rootView;
    this.divider = divider;
    this.multiSelectOptions = multiSelectOptions;
    this.numberSelected = numberSelected;
    this.selectionOptions = selectionOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassageListBottomToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.multi_select_options;
      ImageView multiSelectOptions = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectOptions == null) {
        break missingId;
      }

      id = R.id.number_selected;
      TextView numberSelected = ViewBindings.findChildViewById(rootView, id);
      if (numberSelected == null) {
        break missingId;
      }

      // Uses the root view itself, so this step cannot fail and leaves id unchanged from the
      // previous lookup.
      ConstraintLayout selectionOptions = (ConstraintLayout) rootView;

      return new PassageListBottomToolbarBinding((ConstraintLayout) rootView, divider,
          multiSelectOptions, numberSelected, selectionOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
