package com.solvolio.workspace;

import com.solvolio.main.NavBarInsetState;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.workspace.dragdrop.WorksheetDragDropManager;

import dagger.MembersInjector;

/**
 * Each method assigns exactly one WorksheetFragment field and does nothing else. A null argument
 * leaves that field null, and calling a method again overwrites the earlier value. The target
 * fields must stay non-private and inside com.solvolio.workspace for these direct writes to compile.
 */
public final class WorksheetFragment_MembersInjector implements MembersInjector<WorksheetFragment> {
  public static void injectSearchAppCommandFactory(WorksheetFragment instance,
      ISearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectWorksheetSectionManager(WorksheetFragment instance,
      IWorksheetSectionManager worksheetSectionManager) {
    instance.worksheetSectionManager = worksheetSectionManager;
  }

  public static void injectWorkspaceController(WorksheetFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectDragDropManager(WorksheetFragment instance,
      WorksheetDragDropManager dragDropManager) {
    instance.dragDropManager = dragDropManager;
  }

  public static void injectWorkspaceManager(WorksheetFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectWorkspaceSnapshotManager(WorksheetFragment instance,
      WorkspaceSnapshotManager workspaceSnapshotManager) {
    instance.workspaceSnapshotManager = workspaceSnapshotManager;
  }

  public static void injectDisplay(WorksheetFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectNavBarInsetState(WorksheetFragment instance,
      NavBarInsetState navBarInsetState) {
    instance.navBarInsetState = navBarInsetState;
  }

  public static void injectActivePanelManager(WorksheetFragment instance,
      IActivePanelManager activePanelManager) {
    instance.activePanelManager = activePanelManager;
  }
}
