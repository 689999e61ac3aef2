/*
 * Builds WorkspaceEditorPresenter instances from one call-time argument, the IWorkspaceEditorView.
 * Five more dependencies come from providers: the workspace manager, the saved layout store, the
 * section manager, the library catalog and the tool info mapper.
 * WorkspaceEditorPresenter_Factory_Impl forwards its create calls here.
 */
package com.solvolio.workspace.editor;

import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.ToolInfoMapper;
import com.solvolio.workspace.IWorksheetSectionManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore;

import dagger.internal.Provider;

public final class WorkspaceEditorPresenter_Factory {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<SavedLayoutStore> savedLayoutStoreProvider;

  private Provider<IWorksheetSectionManager> worksheetSectionManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<ToolInfoMapper> toolInfoMapperProvider;

  /**
   * The view comes from the caller, and the other five values are read from providers on every
   * call. Each call therefore returns a new presenter bound to the given view.
   */
  public WorkspaceEditorPresenter get(IWorkspaceEditorView view) {
    return newInstance(view, workspaceManagerProvider.get(), savedLayoutStoreProvider.get(), worksheetSectionManagerProvider.get(), libraryCatalogProvider.get(), toolInfoMapperProvider.get());
  }

  public static WorkspaceEditorPresenter newInstance(IWorkspaceEditorView view,
      IWorkspaceManager workspaceManager, SavedLayoutStore savedLayoutStore,
      IWorksheetSectionManager worksheetSectionManager, ILibraryCatalog libraryCatalog,
      ToolInfoMapper toolInfoMapper) {
    return new WorkspaceEditorPresenter(view, workspaceManager, savedLayoutStore, worksheetSectionManager, libraryCatalog, toolInfoMapper);
  }
}
