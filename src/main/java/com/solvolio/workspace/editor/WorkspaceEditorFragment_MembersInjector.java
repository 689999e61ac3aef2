/*
 * Populates eight fields of a WorkspaceEditorFragment: a presenter factory rather than a
 * presenter, plus navigation, the workspace and active panel managers, accounts, settings,
 * snapshots and display. injectMembers takes one value from each provider in declaration order and
 * passes it to the matching static setter, which only assigns the field.
 */
package com.solvolio.workspace.editor;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IActivePanelManager;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceSnapshotManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WorkspaceEditorFragment_MembersInjector implements MembersInjector<WorkspaceEditorFragment> {
  /**
   * The injected factory's create method takes an IWorkspaceEditorView, so a presenter is produced
   * only once a view is passed in. WorkspaceEditorPresenter_Factory_Impl implements this
   * interface.
   */
  private Provider<WorkspaceEditorPresenter.Factory> presenterFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IActivePanelManager> activePanelManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

  private Provider<Display> displayProvider;

  /**
   * A provider that throws stops injection at that point. The fields before it are already
   * assigned, and those after it keep their prior values.
   */
  @Override
  public void injectMembers(WorkspaceEditorFragment instance) {
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectActivePanelManager(instance, activePanelManagerProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectWorkspaceSnapshotManager(instance, workspaceSnapshotManagerProvider.get());
    injectDisplay(instance, displayProvider.get());
  }

  /**
   * Replaces any factory already stored. Which view a presenter is bound to depends only on the
   * argument later passed to create.
   */
  public static void injectPresenterFactory(WorkspaceEditorFragment instance,
      WorkspaceEditorPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectScreenNavigator(WorkspaceEditorFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceManager(WorkspaceEditorFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectActivePanelManager(WorkspaceEditorFragment instance,
      IActivePanelManager activePanelManager) {
    instance.activePanelManager = activePanelManager;
  }

  public static void injectAccountsRepository(WorkspaceEditorFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectSettingsModel(WorkspaceEditorFragment instance,
      SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectWorkspaceSnapshotManager(WorkspaceEditorFragment instance,
      WorkspaceSnapshotManager workspaceSnapshotManager) {
    instance.workspaceSnapshotManager = workspaceSnapshotManager;
  }

  public static void injectDisplay(WorkspaceEditorFragment instance, Display display) {
    instance.display = display;
  }
}
