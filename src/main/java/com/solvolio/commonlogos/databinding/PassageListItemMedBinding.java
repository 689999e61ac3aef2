/*
 * Holds typed references to the views of the passage_list_item_med layout, a ConstraintLayout root
 * with two TextViews and a CheckBox. inflate creates the layout and hands its root to bind. bind
 * looks up each child by id and then either builds the immutable holder or throws, naming the
 * first id it could not find.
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

public final class PassageListItemMedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listItemMedBody;

  @NonNull
  public final CheckBox listItemMedCheckbox;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout listItemMedConstraint;

  @NonNull
  public final TextView listItemMedTitle;

  private PassageListItemMedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listItemMedBody, @NonNull CheckBox listItemMedCheckbox,
      @NonNull ConstraintLayout listItemMedConstraint, @NonNull TextView listItemMedTitle) {
    this.rootView = rootView;
    this.listItemMedBody = listItemMedBody;
    this.listItemMedCheckbox = listItemMedCheckbox;
    this.listItemMedConstraint = listItemMedConstraint;
    this.listItemMedTitle = listItemMedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassageListItemMedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, because
    // LayoutInflater.inflate returns the parent rather than the new view when it attaches. parent
    // still supplies the layout params, and addView then attaches the returned root.
    View root = inflater.inflate(R.layout.passage_list_item_med, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassageListItemMedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that failed; a full pass returns from inside the block.
    missingId: {
      id = R.id.list_item_med_body;
      TextView listItemMedBody = ViewBindings.findChildViewById(rootView, id);
      if (listItemMedBody == null) {
        break missingId;
      }

      id = R.id.list_item_med_checkbox;
      CheckBox listItemMedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (listItemMedCheckbox == null) {
        break missingId;
      }

      ConstraintLayout listItemMedConstraint = (ConstraintLayout) rootView;

      id = R.id.list_item_med_title;
      TextView listItemMedTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemMedTitle == null) {
        break missingId;
      }

      return new PassageListItemMedBinding((ConstraintLayout) rootView, listItemMedBody,
          listItemMedCheckbox, listItemMedConstraint, listItemMedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
