/*
 * Binds the passage_list_item_compact layout: a ConstraintLayout holding a checkbox and a title
 * TextView. inflate builds the layout, and bind resolves the two children.
 * listItemCompactConstraint is the root again, so it and getRoot return one object. A missing
 * checkbox or title makes bind throw with that id's resource name.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class PassageListItemCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox listItemCompactCheckbox;

  /**
   * Same object as rootView, exposed under a second field name.
   */
  @NonNull
  public final ConstraintLayout listItemCompactConstraint;

  @NonNull
  public final TextView listItemCompactTitle;

  private PassageListItemCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox listItemCompactCheckbox,
      @NonNull ConstraintLayout listItemCompactConstraint,
      @NonNull TextView listItemCompactTitle) {
    this.rootView = rootView;
    this.listItemCompactCheckbox = listItemCompactCheckbox;
    this.listItemCompactConstraint = listItemCompactConstraint;
    this.listItemCompactTitle = listItemCompactTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The attachToParent flag is applied after inflation through addView, so when it is true the
   * parent must be non-null.
   */
  @NonNull
  public static PassageListItemCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passage_list_item_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassageListItemCompactBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    // Checks list_item_compact_checkbox before list_item_compact_title. If both are missing, only
    // the checkbox id appears in the exception.
    missingId: {
      id = R.id.list_item_compact_checkbox;
      CheckBox listItemCompactCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (listItemCompactCheckbox == null) {
        break missingId;
      }

      // Assigned between the two lookups without touching id, because taking the root cannot fail.
      ConstraintLayout listItemCompactConstraint = (ConstraintLayout) rootView;

      id = R.id.list_item_compact_title;
      TextView listItemCompactTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemCompactTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new PassageListItemCompactBinding((ConstraintLayout) rootView,
          listItemCompactCheckbox, listItemCompactConstraint, listItemCompactTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
