package com.solvolio.commonlogos.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvolio.workspace.editor.WorkspaceEditorView;

/**
 * Holds only the root, which getRoot returns typed as WorkspaceEditorView.
 */
public final class WorkspaceEditorBinding implements ViewBinding {
  @NonNull
  private WorkspaceEditorView rootView;

  @Override
  @NonNull
  public WorkspaceEditorView getRoot() {
    return rootView;
  }
}
