/*
 * Fills a NoteStyleFragment's workspace controller and screen navigator from two stored providers.
 * injectMembers reads them in that order, and the static setters assign the fragment fields
 * directly.
 */
package com.solvolio.notes.view;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NoteStyleFragment_MembersInjector implements MembersInjector<NoteStyleFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public NoteStyleFragment_MembersInjector(
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  /**
   * If the workspace controller provider throws, the navigator is never requested or set.
   */
  @Override
  public void injectMembers(NoteStyleFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectWorkspaceController(NoteStyleFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectScreenNavigator(NoteStyleFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
