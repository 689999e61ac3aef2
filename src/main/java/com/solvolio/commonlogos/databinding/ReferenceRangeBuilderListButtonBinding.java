/*
 * Keeps references to a button-style row in the reference-range builder list: its text view and
 * the row itself. inflate creates the row from its layout and calls bind. bind requires only the
 * button child and reuses the root for the row field.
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

public final class ReferenceRangeBuilderListButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  /**
   * Not a separate child: bind stores the root here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout referenceRangeItem;

  private ReferenceRangeBuilderListButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button, @NonNull ConstraintLayout referenceRangeItem) {
    this.rootView = rootView;
    this.button = button;
    this.referenceRangeItem = referenceRangeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceRangeBuilderListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The next check does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.reference_range_builder_list_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceRangeBuilderListButtonBinding bind(@NonNull View rootView) {
    // Holds the button ID so the error can name it when the lookup fails.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so no null check applies to it.
      ConstraintLayout referenceRangeItem = (ConstraintLayout) rootView;

      return new ReferenceRangeBuilderListButtonBinding((ConstraintLayout) rootView, button,
          referenceRangeItem);
    }
    // Reached only when the button child is missing. The message names that ID by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
