package com.solvolio.workspace;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;

import dagger.MembersInjector;

/**
 * Direct field writes with no checks, so the target fields must be package-visible. Each call
 * replaces any value set earlier.
 */
public final class WorkspaceFragment_MembersInjector implements MembersInjector<WorkspaceFragment> {
  public static void injectPresenter(WorkspaceFragment instance, WorkspacePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectWorkspaceController(WorkspaceFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  /**
   * Takes the concrete SearchAppCommandFactory, whereas WorksheetFragment's injector takes the
   * ISearchAppCommandFactory interface.
   */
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
