/*
 * Creates note-list presenters by combining a view supplied by the caller with a workspace manager
 * taken from the provider.
 */
package com.solvolio.notes.viewpresenter;

import com.solvolio.notes.viewinterface.INoteListView;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

public final class NoteListPresenter_Factory {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  public NoteListPresenter get(INoteListView view) {
    // The view arrives with each call, so only the workspace manager comes from the provider.
    return newInstance(view, workspaceManagerProvider.get());
  }

  public static NoteListPresenter newInstance(INoteListView view,
      IWorkspaceManager workspaceManager) {
    return new NoteListPresenter(view, workspaceManager);
  }
}
