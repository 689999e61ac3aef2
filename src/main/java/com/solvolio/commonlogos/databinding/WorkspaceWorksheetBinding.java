/*
 * Wraps a ConstraintLayout-rooted worksheet layout in typed references to its children: a barrier,
 * six corner images, a MotionLayout container, six drop targets, three row splitters and six
 * WorksheetCardView sections. inflate inflates the layout, optionally adds it to parent and passes
 * the root to bind. bind looks up every child by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so every field of a returned binding
 * is non-null. worksheetLayout is not looked up; it is the root itself, cast to ConstraintLayout.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SplitterView;
import com.solvolio.workspace.WorksheetCardView;

public final class WorkspaceWorksheetBinding implements ViewBinding {
  /**
   * Same view object as worksheetLayout; both come from casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barrierBottom;

  /**
   * Corner images come in pairs, left and right, for each of three columns, and all six are
   * required.
   */
  @NonNull
  public final ImageView column1BottomLeftCorner;

  @NonNull
  public final ImageView column1BottomRightCorner;

  @NonNull
  public final ImageView column2BottomLeftCorner;

  @NonNull
  public final ImageView column2BottomRightCorner;

  @NonNull
  public final ImageView column3BottomLeftCorner;

  @NonNull
  public final ImageView column3BottomRightCorner;

  /**
   * Required here, unlike some views in the editor worksheet binding, so bind fails if the
   * container is absent.
   */
  @NonNull
  public final MotionLayout containerWorksheet;

  /**
   * Drop targets 1 to 6 are plain Views looked up by ID; none may be missing.
   */
  @NonNull
  public final View dropTarget1;

  @NonNull
  public final View dropTarget2;

  @NonNull
  public final View dropTarget3;

  @NonNull
  public final View dropTarget4;

  @NonNull
  public final View dropTarget5;

  @NonNull
  public final View dropTarget6;

  /**
   * Three SplitterView instances, each required by bind.
   */
  @NonNull
  public final SplitterView rowSplitter1;

  @NonNull
  public final SplitterView rowSplitter2;

  @NonNull
  public final SplitterView rowSplitter3;

  /**
   * Sections here are WorksheetCardView instances found directly, not nested bindings, and all six
   * must be present.
   */
  @NonNull
  public final WorksheetCardView section1;

  @NonNull
  public final WorksheetCardView section2;

  @NonNull
  public final WorksheetCardView section3;

  @NonNull
  public final WorksheetCardView section4;

  @NonNull
  public final WorksheetCardView section5;

  @NonNull
  public final WorksheetCardView section6;

  /**
   * The root view under a second name; findChildViewById searches only below the root, so the root
   * cannot be found by ID and is cast instead.
   */
  @NonNull
  public final ConstraintLayout worksheetLayout;

  /**
   * Private, so instances come only from bind, which has null-checked every child argument.
   */
  private WorkspaceWorksheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View barrierBottom, @NonNull ImageView column1BottomLeftCorner,
      @NonNull ImageView column1BottomRightCorner, @NonNull ImageView column2BottomLeftCorner,
      @NonNull ImageView column2BottomRightCorner, @NonNull ImageView column3BottomLeftCorner,
      @NonNull ImageView column3BottomRightCorner, @NonNull MotionLayout containerWorksheet,
      @NonNull View dropTarget1, @NonNull View dropTarget2, @NonNull View dropTarget3,
      @NonNull View dropTarget4, @NonNull View dropTarget5, @NonNull View dropTarget6,
      @NonNull SplitterView rowSplitter1, @NonNull SplitterView rowSplitter2,
      @NonNull SplitterView rowSplitter3, @NonNull WorksheetCardView section1,
      @NonNull WorksheetCardView section2, @NonNull WorksheetCardView section3,
      @NonNull WorksheetCardView section4, @NonNull WorksheetCardView section5,
      @NonNull WorksheetCardView section6, @NonNull ConstraintLayout worksheetLayout) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.column1BottomLeftCorner = column1BottomLeftCorner;
    this.column1BottomRightCorner = column1BottomRightCorner;
    this.column2BottomLeftCorner = column2BottomLeftCorner;
    this.column2BottomRightCorner = column2BottomRightCorner;
    this.column3BottomLeftCorner = column3BottomLeftCorner;
    this.column3BottomRightCorner = column3BottomRightCorner;
    this.containerWorksheet = containerWorksheet;
    this.dropTarget1 = dropTarget1;
    this.dropTarget2 = dropTarget2;
    this.dropTarget3 = dropTarget3;
    this.dropTarget4 = dropTarget4;
    this.dropTarget5 = dropTarget5;
    this.dropTarget6 = dropTarget6;
    this.rowSplitter1 = rowSplitter1;
    this.rowSplitter2 = rowSplitter2;
    this.rowSplitter3 = rowSplitter3;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.section5 = section5;
    this.section6 = section6;
    this.worksheetLayout = worksheetLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceWorksheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the call returns the layout's own root, which bind casts to
    // ConstraintLayout; passing parent still supplies layout params.
    View root = inflater.inflate(R.layout.workspace_worksheet, parent, false);
    // Attaching is done after inflation, so the root is already in parent when bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceWorksheetBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up and is reported when that view is missing.
    int id;
    // The first null lookup breaks out of this block with id still set to that view's ID, skipping
    // the constructor.
    missingId: {
      // Lookups run in this order, and it decides which ID is reported: if both barrier_bottom and
      // drop_target_3 are missing, only barrier_bottom is named.
      id = R.id.barrier_bottom;
      View barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      // Each required child follows the same pattern: set id, look the view up, and break on null.
      id = R.id.column_1_bottom_left_corner;
      ImageView column1BottomLeftCorner = ViewBindings.findChildViewById(rootView, id);
      if (column1BottomLeftCorner == null) {
        break missingId;
      }

      id = R.id.column_1_bottom_right_corner;
      ImageView column1BottomRightCorner = ViewBindings.findChildViewById(rootView, id);
      if (column1BottomRightCorner == null) {
        break missingId;
      }

      id = R.id.column_2_bottom_left_corner;
      ImageView column2BottomLeftCorner = ViewBindings.findChildViewById(rootView, id);
      if (column2BottomLeftCorner == null) {
        break missingId;
      }

      id = R.id.column_2_bottom_right_corner;
      ImageView column2BottomRightCorner = ViewBindings.findChildViewById(rootView, id);
      if (column2BottomRightCorner == null) {
        break missingId;
      }

      id = R.id.column_3_bottom_left_corner;
      ImageView column3BottomLeftCorner = ViewBindings.findChildViewById(rootView, id);
      if (column3BottomLeftCorner == null) {
        break missingId;
      }

      id = R.id.column_3_bottom_right_corner;
      ImageView column3BottomRightCorner = ViewBindings.findChildViewById(rootView, id);
      if (column3BottomRightCorner == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so the container may sit at any depth
      // below the root.
      id = R.id.containerWorksheet;
      MotionLayout containerWorksheet = ViewBindings.findChildViewById(rootView, id);
      if (containerWorksheet == null) {
        break missingId;
      }

      id = R.id.drop_target_1;
      View dropTarget1 = ViewBindings.findChildViewById(rootView, id);
      if (dropTarget1 == null) {
        break missingId;
      }

      id = R.id.drop_target_2;
      View dropTarget2 = ViewBindings.findChildViewById(rootView, id);
      if (dropTarget2 == null) {
        break missingId;
      }

      id = R.id.drop_target_3;
      View dropTarget3 = ViewBindings.findChildViewById(rootView, id);
      if (dropTarget3 == null) {
        break missingId;
      }

      id = R.id.drop_target_4;
      View dropTarget4 = ViewBindings.findChildViewById(rootView, id);
      if (dropTarget4 == null) {
        break missingId;
      }

      id = R.id.drop_target_5;
      View dropTarget5 = ViewBindings.findChildViewById(rootView, id);
      if (dropTarget5 == null) {
        break missingId;
      }

      id = R.id.drop_target_6;
      View dropTarget6 = ViewBindings.findChildViewById(rootView, id);
      if (dropTarget6 == null) {
        break missingId;
      }

      id = R.id.row_splitter_1;
      SplitterView rowSplitter1 = ViewBindings.findChildViewById(rootView, id);
      if (rowSplitter1 == null) {
        break missingId;
      }

      id = R.id.row_splitter_2;
      SplitterView rowSplitter2 = ViewBindings.findChildViewById(rootView, id);
      if (rowSplitter2 == null) {
        break missingId;
      }

      id = R.id.row_splitter_3;
      SplitterView rowSplitter3 = ViewBindings.findChildViewById(rootView, id);
      if (rowSplitter3 == null) {
        break missingId;
      }

      // A view with this ID that is not a WorksheetCardView is not caught by the null check and
      // fails when assigned.
      id = R.id.section_1;
      WorksheetCardView section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = R.id.section_2;
      WorksheetCardView section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = R.id.section_3;
      WorksheetCardView section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = R.id.section_4;
      WorksheetCardView section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      id = R.id.section_5;
      WorksheetCardView section5 = ViewBindings.findChildViewById(rootView, id);
      if (section5 == null) {
        break missingId;
      }

      id = R.id.section_6;
      WorksheetCardView section6 = ViewBindings.findChildViewById(rootView, id);
      if (section6 == null) {
        break missingId;
      }

      // Taken from the root and never null, so it needs no check.
      ConstraintLayout worksheetLayout = (ConstraintLayout) rootView;

      // The second cast repeats the first; a root that is not a ConstraintLayout has already
      // failed at the line above.
      return new WorkspaceWorksheetBinding((ConstraintLayout) rootView, barrierBottom,
          column1BottomLeftCorner, column1BottomRightCorner, column2BottomLeftCorner,
          column2BottomRightCorner, column3BottomLeftCorner, column3BottomRightCorner,
          containerWorksheet, dropTarget1, dropTarget2, dropTarget3, dropTarget4, dropTarget5,
          dropTarget6, rowSplitter1, rowSplitter2, rowSplitter3, section1, section2, section3,
          section4, section5, section6, worksheetLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
