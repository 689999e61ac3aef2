/*
 * Wraps a small layout whose ConstraintLayout root holds one required ImageButton,
 * addWorksheetButton. inflate creates the view from R.layout.workspace_editor_add_worksheet and
 * calls bind. bind looks up that single id and throws at once if it is absent, so it needs no
 * labeled block.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class WorkspaceEditorAddWorksheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addWorksheetButton;

  private WorkspaceEditorAddWorksheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addWorksheetButton) {
    this.rootView = rootView;
    this.addWorksheetButton = addWorksheetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceEditorAddWorksheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view manually keeps the returned view as the layout root;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.workspace_editor_add_worksheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceEditorAddWorksheetBinding bind(@NonNull View rootView) {
    int id = R.id.addWorksheetButton;
    ImageButton addWorksheetButton = ViewBindings.findChildViewById(rootView, id);
    if (addWorksheetButton == null) {
      // The message carries the package:type/entry name of addWorksheetButton.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new WorkspaceEditorAddWorksheetBinding((ConstraintLayout) rootView, addWorksheetButton);
  }
}
