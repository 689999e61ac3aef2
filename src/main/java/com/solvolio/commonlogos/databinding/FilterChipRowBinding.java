/*
 * Maps the filter_chip_row layout onto five typed child views plus its ConstraintLayout root.
 * inflate creates the view tree and delegates to bind. bind resolves apply_to_all, chip_bubble,
 * chip_count, chip_title and remove_tag in that order. It builds the binding only after all five
 * are found; otherwise it throws a NullPointerException carrying the resource name of the first id
 * that failed.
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

public final class FilterChipRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyToAll;

  @NonNull
  public final ConstraintLayout chipBubble;

  @NonNull
  public final TextView chipCount;

  @NonNull
  public final TextView chipTitle;

  @NonNull
  public final ImageView removeTag;

  private FilterChipRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView applyToAll,
      @NonNull ConstraintLayout chipBubble, @NonNull TextView chipCount,
      @NonNull TextView chipTitle, @NonNull ImageView removeTag) {
    this.rootView = rootView;
    this.applyToAll = applyToAll;
    this.chipBubble = chipBubble;
    this.chipCount = chipCount;
    this.chipTitle = chipTitle;
    this.removeTag = removeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterChipRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_chip_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChipRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so the exception names the earliest missing view in
    // this sequence. For example, if chip_count and remove_tag are both absent, the message cites
    // chip_count.
    missingId: {
      id = R.id.apply_to_all;
      TextView applyToAll = ViewBindings.findChildViewById(rootView, id);
      if (applyToAll == null) {
        break missingId;
      }

      id = R.id.chip_bubble;
      ConstraintLayout chipBubble = ViewBindings.findChildViewById(rootView, id);
      if (chipBubble == null) {
        break missingId;
      }

      id = R.id.chip_count;
      TextView chipCount = ViewBindings.findChildViewById(rootView, id);
      if (chipCount == null) {
        break missingId;
      }

      id = R.id.chip_title;
      TextView chipTitle = ViewBindings.findChildViewById(rootView, id);
      if (chipTitle == null) {
        break missingId;
      }

      id = R.id.remove_tag;
      ImageView removeTag = ViewBindings.findChildViewById(rootView, id);
      if (removeTag == null) {
        break missingId;
      }

      // chipBubble is a ConstraintLayout found beneath the root, while the root itself is cast; a
      // root of any other type throws ClassCastException.
      return new FilterChipRowBinding((ConstraintLayout) rootView, applyToAll, chipBubble,
          chipCount, chipTitle, removeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
