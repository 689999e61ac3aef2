/*
 * Fills a MainNotesModalFragment's workspace controller and screen navigator. The two stored
 * providers are read in that order by injectMembers, and each value goes through a static setter
 * that assigns the fragment field directly.
 */
package com.solvolio.notes.view;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainNotesModalFragment_MembersInjector implements MembersInjector<MainNotesModalFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public MainNotesModalFragment_MembersInjector(
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  /**
   * A provider that throws on the first call leaves both fields unset. Repeated calls overwrite
   * both fields.
   */
  @Override
  public void injectMembers(MainNotesModalFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectWorkspaceController(MainNotesModalFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectScreenNavigator(MainNotesModalFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
