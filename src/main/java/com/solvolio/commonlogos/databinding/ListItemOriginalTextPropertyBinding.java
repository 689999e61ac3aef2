/*
 * Gives typed access to the six required children of the original-text property row: a barrier,
 * two images and three text views under a ConstraintLayout root. bind finds them one at a time in
 * the order of its lookups and stops at the first that is absent, throwing a NullPointerException
 * with that view's resource name. inflate reuses bind after building the view tree.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemOriginalTextPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a View, so it is found and held the same way as the visible
   * children.
   */
  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView longestTitle;

  @NonNull
  public final TextView title;

  private ListItemOriginalTextPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitle, @NonNull ImageView caret, @NonNull ImageView icon,
      @NonNull TextView info, @NonNull TextView longestTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrierTitle = barrierTitle;
    this.caret = caret;
    this.icon = icon;
    this.info = info;
    this.longestTitle = longestTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOriginalTextPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_original_text_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOriginalTextPropertyBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    // The lookups run in this order: barrier_title, caret, icon, info, longest_title, title. If
    // caret and info are both missing, only caret is reported, because the first break ends the
    // block before info is searched.
    missingId: {
      id = R.id.barrier_title;
      Barrier barrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitle == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.longest_title;
      TextView longestTitle = ViewBindings.findChildViewById(rootView, id);
      if (longestTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every field of the new binding is
      // set.
      return new ListItemOriginalTextPropertyBinding((ConstraintLayout) rootView, barrierTitle,
          caret, icon, info, longestTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
