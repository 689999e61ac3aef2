/*
 * Ties the views of the filter_chip layout to typed fields. inflate builds the layout and hands
 * its root to bind. bind looks up the title text and the clear icon by id and constructs the
 * object only once both are found. Callers may also call bind on a view they already have. Either
 * way a returned binding has both children resolved, and a missing child ends in a
 * NullPointerException that names its resource.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FilterChipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chipTitle;

  @NonNull
  public final ImageView clearChip;

  private FilterChipBinding(@NonNull FrameLayout rootView, @NonNull TextView chipTitle,
      @NonNull ImageView clearChip) {
    this.rootView = rootView;
    this.chipTitle = chipTitle;
    this.clearChip = clearChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching
    // happens just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chip_title;
      TextView chipTitle = ViewBindings.findChildViewById(rootView, id);
      if (chipTitle == null) {
        break missingId;
      }

      id = R.id.clear_chip;
      ImageView clearChip = ViewBindings.findChildViewById(rootView, id);
      if (clearChip == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new FilterChipBinding((FrameLayout) rootView, chipTitle, clearChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
