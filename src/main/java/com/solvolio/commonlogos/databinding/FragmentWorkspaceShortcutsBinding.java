/*
 * Binds the workspace shortcuts layout, exposing a single ExpandableListView under a
 * ConstraintLayout root. bind looks it up by id and returns the binding, or throws naming the id
 * when it is absent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentWorkspaceShortcutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView listShortcuts;

  private FragmentWorkspaceShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView listShortcuts) {
    this.rootView = rootView;
    this.listShortcuts = listShortcuts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceShortcutsBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way to reach the throw below is a missing list_shortcuts view.
    missingId: {
      id = R.id.list_shortcuts;
      ExpandableListView listShortcuts = ViewBindings.findChildViewById(rootView, id);
      if (listShortcuts == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new FragmentWorkspaceShortcutsBinding((ConstraintLayout) rootView, listShortcuts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
