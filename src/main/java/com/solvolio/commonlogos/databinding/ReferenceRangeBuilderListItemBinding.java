/*
 * Keeps references to a reference-range builder list row: its range text and the row itself.
 * inflate creates the row from its layout and passes it to bind. bind requires the range child and
 * reuses the root as the row field.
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

public final class ReferenceRangeBuilderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView range;

  /**
   * Refers to the root view itself, the same object returned by getRoot, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout referenceRangeItem;

  private ReferenceRangeBuilderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView range, @NonNull ConstraintLayout referenceRangeItem) {
    this.rootView = rootView;
    this.range = range;
    this.referenceRangeItem = referenceRangeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceRangeBuilderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in the following step, only on request. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reference_range_builder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceRangeBuilderListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being searched for, for use by the error path.
    int id;
    missingId: {
      id = R.id.range;
      TextView range = ViewBindings.findChildViewById(rootView, id);
      if (range == null) {
        break missingId;
      }

      // Assigned by casting the root, so this row field can never be missing. A wrong root type
      // throws ClassCastException instead.
      ConstraintLayout referenceRangeItem = (ConstraintLayout) rootView;

      return new ReferenceRangeBuilderListItemBinding((ConstraintLayout) rootView, range,
          referenceRangeItem);
    }
    // Only a missing range child leads here, and the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
