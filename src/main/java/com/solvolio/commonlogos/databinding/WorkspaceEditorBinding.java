/*
 * Wraps a layout whose root is itself a WorkspaceEditorView and which exposes no child views, so
 * bind only casts and stores the given view, and a root of any other type throws
 * ClassCastException.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.workspace.editor.WorkspaceEditorView;

public final class WorkspaceEditorBinding implements ViewBinding {
  @NonNull
  private WorkspaceEditorView rootView;

  private WorkspaceEditorBinding(@NonNull WorkspaceEditorView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WorkspaceEditorView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceEditorBinding bind(@NonNull View rootView) {
    return new WorkspaceEditorBinding((WorkspaceEditorView) rootView);
  }
}
