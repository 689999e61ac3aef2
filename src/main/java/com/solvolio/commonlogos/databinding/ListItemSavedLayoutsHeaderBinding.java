/*
 * Binds the saved-layouts header row, whose whole layout is a single TextView that serves as both
 * the root and the title.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvolio.commonlogos.R;

public final class ListItemSavedLayoutsHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ListItemSavedLayoutsHeaderBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSavedLayoutsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_saved_layouts_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSavedLayoutsHeaderBinding bind(@NonNull View rootView) {
    // An explicit null check despite the @NonNull annotation, since the annotation is not enforced
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the title, so both fields refer to the same view; a root that is not a
    // TextView throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new ListItemSavedLayoutsHeaderBinding((TextView) rootView, title);
  }
}
