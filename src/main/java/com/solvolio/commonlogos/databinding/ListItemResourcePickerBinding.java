/*
 * Gives typed access to the resource picker row: a checkmark view, a CoverImageView and a title
 * under a ConstraintLayout root. bind looks these up in that order and returns the binding when
 * all three exist. Otherwise it throws a NullPointerException with the resource name of the first
 * one missing.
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

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class ListItemResourcePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View rather than ImageView, so code using it gets only View methods such as
   * visibility changes.
   */
  @NonNull
  public final View checkmark;

  @NonNull
  public final CoverImageView imageResource;

  @NonNull
  public final TextView title;

  private ListItemResourcePickerBinding(@NonNull ConstraintLayout rootView, @NonNull View checkmark,
      @NonNull CoverImageView imageResource, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.imageResource = imageResource;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemResourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_resource_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemResourcePickerBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    missingId: {
      id = R.id.checkmark;
      View checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.image_resource;
      // The result is assigned to the CoverImageView type from this package, so the view with this
      // ID must be that class or a subclass for the assignment to succeed.
      CoverImageView imageResource = ViewBindings.findChildViewById(rootView, id);
      if (imageResource == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemResourcePickerBinding((ConstraintLayout) rootView, checkmark,
          imageResource, title);
    }
    // Reaching this line means one of the three lookups above returned null; the message then
    // names it, for example id/image_resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
