/*
 * Populates nine dependency fields of a WorksheetFragment: search commands, section management,
 * the workspace controller, drag and drop, the workspace manager, snapshots, display, navigation
 * bar insets and the active panel manager. injectMembers asks each provider for one value per call
 * and passes it to the static setter for that field. The setters keep no state of their own, so
 * any one field can be set or replaced by calling its setter alone.
 */
package com.solvolio.workspace;

import com.solvolio.main.NavBarInsetState;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.workspace.dragdrop.WorksheetDragDropManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Each method assigns exactly one WorksheetFragment field and does nothing else. A null argument
 * leaves that field null, and calling a method again overwrites the earlier value. The target
 * fields must stay non-private and inside com.solvolio.workspace for these direct writes to compile.
 */
public final class WorksheetFragment_MembersInjector implements MembersInjector<WorksheetFragment> {
  /**
   * There is one provider per injected field, declared in the same order in which injectMembers
   * applies them.
   */
  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<IWorksheetSectionManager> worksheetSectionManagerProvider;

  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<WorksheetDragDropManager> dragDropManagerProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

  private Provider<Display> displayProvider;

  private Provider<NavBarInsetState> navBarInsetStateProvider;

  private Provider<IActivePanelManager> activePanelManagerProvider;

  /**
   * One call performs all nine assignments in field declaration order. Calling it again fetches
   * fresh values from every provider and overwrites each field.
   */
  @Override
  public void injectMembers(WorksheetFragment instance) {
    // Each get() runs just before its setter. If a provider throws, the fields above keep their
    // new values and the fields below keep whatever they held before.
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    injectWorksheetSectionManager(instance, worksheetSectionManagerProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectDragDropManager(instance, dragDropManagerProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectWorkspaceSnapshotManager(instance, workspaceSnapshotManagerProvider.get());
    injectDisplay(instance, displayProvider.get());
    injectNavBarInsetState(instance, navBarInsetStateProvider.get());
    injectActivePanelManager(instance, activePanelManagerProvider.get());
  }

  /**
   * The field is typed as the ISearchAppCommandFactory interface, so any implementation passed
   * here is accepted.
   */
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
