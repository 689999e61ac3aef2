/*
 * Wraps a worksheet-editor layout whose root is a CardView, holding typed references to its child
 * views and to six nested section bindings. inflate inflates the layout, adds it to parent if
 * asked, and hands the root to bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first required view it cannot find; otherwise it builds the
 * binding. The barrier, container and sections 1 and 2 are required, while the other views and
 * sections 3 to 6 may be null.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class WorkspaceEditorWorksheetBinding implements ViewBinding {
  /**
   * The layout's root card; getRoot returns it, and bind obtains it by casting the view passed in.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View barrierBottom;

  /**
   * Null whenever bind finds no descendant with this ID; the same holds for layoutButton and
   * textTileCount, so callers must check them before use.
   */
  @Nullable
  public final ImageButton buttonRemoveWorksheet;

  @NonNull
  public final MotionLayout containerWorksheet;

  @Nullable
  public final ImageButton layoutButton;

  /**
   * Required nested binding: bind fails if the section_1 view is absent, and otherwise wraps that
   * view with WorkspaceEditorSectionBinding.bind.
   */
  @NonNull
  public final WorkspaceEditorSectionBinding section1;

  @NonNull
  public final WorkspaceEditorSectionBinding section2;

  /**
   * Optional nested bindings for sections 3 to 6 are null when the matching view is absent, rather
   * than bindings over nothing.
   */
  @Nullable
  public final WorkspaceEditorSectionBinding section3;

  @Nullable
  public final WorkspaceEditorSectionBinding section4;

  @Nullable
  public final WorkspaceEditorSectionBinding section5;

  @Nullable
  public final WorkspaceEditorSectionBinding section6;

  @Nullable
  public final TextView textTileCount;

  private WorkspaceEditorWorksheetBinding(@NonNull CardView rootView,
      @NonNull View barrierBottom, @Nullable ImageButton buttonRemoveWorksheet,
      @NonNull MotionLayout containerWorksheet, @Nullable ImageButton layoutButton,
      @NonNull WorkspaceEditorSectionBinding section1, @NonNull WorkspaceEditorSectionBinding section2,
      @Nullable WorkspaceEditorSectionBinding section3, @Nullable WorkspaceEditorSectionBinding section4,
      @Nullable WorkspaceEditorSectionBinding section5, @Nullable WorkspaceEditorSectionBinding section6,
      @Nullable TextView textTileCount) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.buttonRemoveWorksheet = buttonRemoveWorksheet;
    this.containerWorksheet = containerWorksheet;
    this.layoutButton = layoutButton;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.section5 = section5;
    this.section6 = section6;
    this.textTileCount = textTileCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceEditorWorksheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets parent supply layout params, but it
    // returns the layout's own root, which bind needs for the CardView cast; attaching, if asked,
    // is done separately.
    View root = inflater.inflate(R.layout.workspace_editor_worksheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceEditorWorksheetBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up and is reported when that view is missing.
    int id;
    // Each required lookup that comes back null breaks out of this block, skipping the constructor
    // and falling through to the throw with id still naming that view.
    missingId: {
      id = R.id.barrier_bottom;
      View barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      // Optional lookups leave id untouched, so a later failure never reports an optional view's
      // ID.
      ImageButton buttonRemoveWorksheet = ViewBindings.findChildViewById(rootView, R.id.button_remove_worksheet);

      id = R.id.containerWorksheet;
      MotionLayout containerWorksheet = ViewBindings.findChildViewById(rootView, id);
      if (containerWorksheet == null) {
        break missingId;
      }

      ImageButton layoutButton = ViewBindings.findChildViewById(rootView, R.id.layout_button);

      id = R.id.section_1;
      View section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }
      // The section binding is built from the found section view, so its own lookups search under
      // that view.
      WorkspaceEditorSectionBinding section1Binding = WorkspaceEditorSectionBinding.bind(section1);

      id = R.id.section_2;
      View section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }
      WorkspaceEditorSectionBinding section2Binding = WorkspaceEditorSectionBinding.bind(section2);

      // For example, if section_4 is missing, section4Binding becomes null and binding carries on
      // with section_5.
      View section3 = ViewBindings.findChildViewById(rootView, R.id.section_3);
      WorkspaceEditorSectionBinding section3Binding;
      if (section3 != null) {
        section3Binding = WorkspaceEditorSectionBinding.bind(section3);
      } else {
        section3Binding = null;
      }

      View section4 = ViewBindings.findChildViewById(rootView, R.id.section_4);
      WorkspaceEditorSectionBinding section4Binding;
      if (section4 != null) {
        section4Binding = WorkspaceEditorSectionBinding.bind(section4);
      } else {
        section4Binding = null;
      }

      View section5 = ViewBindings.findChildViewById(rootView, R.id.section_5);
      WorkspaceEditorSectionBinding section5Binding;
      if (section5 != null) {
        section5Binding = WorkspaceEditorSectionBinding.bind(section5);
      } else {
        section5Binding = null;
      }

      View section6 = ViewBindings.findChildViewById(rootView, R.id.section_6);
      WorkspaceEditorSectionBinding section6Binding;
      if (section6 != null) {
        section6Binding = WorkspaceEditorSectionBinding.bind(section6);
      } else {
        section6Binding = null;
      }

      TextView textTileCount = ViewBindings.findChildViewById(rootView, R.id.text_tile_count);

      return new WorkspaceEditorWorksheetBinding((CardView) rootView, barrierBottom,
          buttonRemoveWorksheet, containerWorksheet, layoutButton, section1Binding, section2Binding,
          section3Binding, section4Binding, section5Binding, section6Binding, textTileCount);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
