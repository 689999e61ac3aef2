/*
 * Holds typed references to one drill-down row of a reading-plan list: an arrow image, an icon, a
 * title and a row layout. inflate builds the row from the
 * reading_plan_reading_plans_list_drill_down layout and hands it to bind. bind looks up three
 * children by id and takes libraryInfoRow from the root itself. A missing child stops the search
 * with an exception naming the first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanReadingPlansListDrillDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drillDownArrow;

  @NonNull
  public final ImageView icon;

  /**
   * The same object as rootView, because bind assigns the root itself to this field and does not
   * look it up.
   */
  @NonNull
  public final ConstraintLayout libraryInfoRow;

  @NonNull
  public final TextView readingPlanTitle;

  private ReadingPlanReadingPlansListDrillDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drillDownArrow, @NonNull ImageView icon,
      @NonNull ConstraintLayout libraryInfoRow, @NonNull TextView readingPlanTitle) {
    this.rootView = rootView;
    this.drillDownArrow = drillDownArrow;
    this.icon = icon;
    this.libraryInfoRow = libraryInfoRow;
    this.readingPlanTitle = readingPlanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanReadingPlansListDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens through the explicit addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.reading_plan_reading_plans_list_drill_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanReadingPlansListDrillDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves this block early, and id still names the view that was missing.
    missingId: {
      id = R.id.drill_down_arrow;
      ImageView drillDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (drillDownArrow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup runs for this field and id is left unchanged; the cast throws ClassCastException
      // for a root that is not a ConstraintLayout, before reading_plan_title is checked.
      ConstraintLayout libraryInfoRow = (ConstraintLayout) rootView;

      id = R.id.reading_plan_title;
      TextView readingPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanTitle == null) {
        break missingId;
      }

      // rootView and libraryInfoRow receive the same ConstraintLayout object.
      return new ReadingPlanReadingPlansListDrillDownBinding((ConstraintLayout) rootView,
          drillDownArrow, icon, libraryInfoRow, readingPlanTitle);
    }
    // A row lacking both icon and reading_plan_title reports icon, which is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
