/*
 * Binds the search_kind_header_item layout, whose only required child is the prompt text view,
 * under a ConstraintLayout root. inflate creates the layout and calls bind. With a single lookup,
 * bind needs no labelled block to track which id failed.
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

public final class SearchKindHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView prompt;

  private SearchKindHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView prompt) {
    this.rootView = rootView;
    this.prompt = prompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchKindHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_kind_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKindHeaderItemBinding bind(@NonNull View rootView) {
    // If prompt is absent, its id is turned into a resource name for the error, and nothing is
    // built.
    int id = R.id.prompt;
    TextView prompt = ViewBindings.findChildViewById(rootView, id);
    if (prompt == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new SearchKindHeaderItemBinding((ConstraintLayout) rootView, prompt);
  }
}
