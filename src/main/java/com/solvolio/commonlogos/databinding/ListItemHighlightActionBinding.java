/*
 * Binds a highlight action list item whose whole layout is a single ImageView, so the root and
 * highlightButton are the same view. bind does no child lookups: it checks for null and casts the
 * view it is given.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class ListItemHighlightActionBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView highlightButton;

  private ListItemHighlightActionBinding(@NonNull ImageView rootView,
      @NonNull ImageView highlightButton) {
    this.rootView = rootView;
    this.highlightButton = highlightButton;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHighlightActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_highlight_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHighlightActionBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this check is the only validation. A null argument
    // throws an exception whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView highlightButton = (ImageView) rootView;

    return new ListItemHighlightActionBinding((ImageView) rootView, highlightButton);
  }
}
