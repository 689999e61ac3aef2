/*
 * Keeps references to a reference-range list row: a checkmark image, a title, details text and the
 * row itself. inflate builds the row from its layout and calls bind. bind requires the three
 * children in order and reuses the root for the row field.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReferenceRangeListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView rangeDetails;

  @NonNull
  public final TextView rangeTitle;

  /**
   * Bound to the root view itself rather than to a child, so it matches getRoot.
   */
  @NonNull
  public final ConstraintLayout referenceRangeItem;

  private ReferenceRangeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull TextView rangeDetails, @NonNull TextView rangeTitle,
      @NonNull ConstraintLayout referenceRangeItem) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.rangeDetails = rangeDetails;
    this.rangeTitle = rangeTitle;
    this.referenceRangeItem = referenceRangeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceRangeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater. The next check attaches it, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reference_range_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceRangeListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it names the first missing view.
    int id;
    // A failed lookup breaks to the exception below. For example, a row with a checkmark but no
    // range_details stops there, and range_title is never searched.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.range_details;
      TextView rangeDetails = ViewBindings.findChildViewById(rootView, id);
      if (rangeDetails == null) {
        break missingId;
      }

      id = R.id.range_title;
      TextView rangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeTitle == null) {
        break missingId;
      }

      // Comes from the root by cast, so it needs no lookup or null check.
      ConstraintLayout referenceRangeItem = (ConstraintLayout) rootView;

      return new ReferenceRangeListItemBinding((ConstraintLayout) rootView, checkmark, rangeDetails,
          rangeTitle, referenceRangeItem);
    }
    // Builds the error from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
