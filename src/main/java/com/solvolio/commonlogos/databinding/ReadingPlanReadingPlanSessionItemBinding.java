/*
 * Holds typed references to one reading-session row: a checkbox, description and due-date texts, a
 * due icon and an arrow image. The one-argument inflate delegates with no parent. The
 * three-argument inflate builds the row from the reading_plan_reading_plan_session_item layout and
 * passes it to bind. bind finds the five children in a fixed order and passes them to the private
 * constructor. A missing child stops the search with an exception naming it.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanReadingPlanSessionItemBinding implements ViewBinding {
  /**
   * Top element of the row, returned by getRoot; bind's cast requires the layout root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView dueIcon;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final ImageView rightArrow;

  private ReadingPlanReadingPlanSessionItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox itemCheckbox, @NonNull TextView description, @NonNull ImageView dueIcon, @NonNull TextView dueDate, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.itemCheckbox = itemCheckbox;
    this.description = description;
    this.dueIcon = dueIcon;
    this.dueDate = dueDate;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanReadingPlanSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no layout parameters come from a container and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPlanReadingPlanSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is left to the explicit addView so
    // that bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.reading_plan_reading_plan_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanReadingPlanSessionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup exits this block early; id then holds the id of the view that was not found.
    missingId: {
      id = R.id.item_checkbox;
      CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.due_icon;
      ImageView dueIcon = ViewBindings.findChildViewById(rootView, id);
      if (dueIcon == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // All five children exist at this point; a root other than a ConstraintLayout fails here
      // with ClassCastException.
      return new ReadingPlanReadingPlanSessionItemBinding((ConstraintLayout) rootView, itemCheckbox, description, dueIcon, dueDate, rightArrow);
    }
    // Lookups stop at the first miss, so a row missing due_icon and right_arrow reports only
    // due_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
