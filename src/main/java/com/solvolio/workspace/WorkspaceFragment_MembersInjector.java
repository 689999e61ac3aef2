/*
 * Populates nine fields of a WorkspaceFragment: its presenter and workspace controller, then
 * search commands, the workspace manager, navigation, settings, inset state, the tabs-missing
 * modal and the active panel manager. injectMembers draws one value from each provider and passes
 * it to the matching static setter. Each setter only assigns its field, so a null value leaves the
 * field null and a repeated call overwrites the previous value.
 */
package com.solvolio.workspace;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WorkspaceFragment_MembersInjector implements MembersInjector<WorkspaceFragment> {
  private Provider<WorkspacePresenter> presenterProvider;

  private Provider<WorkspaceController> workspaceControllerProvider;

  /**
   * This provider is typed as the concrete SearchAppCommandFactory, not the
   * ISearchAppCommandFactory interface that WorksheetFragment_MembersInjector uses. The fragment
   * field must therefore be declared with a type assignable from the concrete class.
   */
  private Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<NavBarInsetState> navBarInsetStateProvider;

  private Provider<ITabsMissingModal> tabsMissingModalProvider;

  private Provider<IActivePanelManager> activePanelManagerProvider;

  /**
   * Providers are read in field declaration order, presenter first. A get() that throws stops
   * injection there, and the fields after it are left untouched.
   */
  @Override
  public void injectMembers(WorkspaceFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectNavBarInsetState(instance, navBarInsetStateProvider.get());
    injectTabsMissingModal(instance, tabsMissingModalProvider.get());
    injectActivePanelManager(instance, activePanelManagerProvider.get());
  }

  /**
   * Replaces any presenter already stored. The fragment holds a reference to the object passed in,
   * not a copy.
   */
  public static void injectPresenter(WorkspaceFragment instance, WorkspacePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectWorkspaceController(WorkspaceFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectSearchAppCommandFactory(WorkspaceFragment instance,
      SearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectWorkspaceManager(WorkspaceFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(WorkspaceFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(WorkspaceFragment instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectNavBarInsetState(WorkspaceFragment instance,
      NavBarInsetState navBarInsetState) {
    instance.navBarInsetState = navBarInsetState;
  }

  public static void injectTabsMissingModal(WorkspaceFragment instance,
      ITabsMissingModal tabsMissingModal) {
    instance.tabsMissingModal = tabsMissingModal;
  }

  public static void injectActivePanelManager(WorkspaceFragment instance,
      IActivePanelManager activePanelManager) {
    instance.activePanelManager = activePanelManager;
  }
}
