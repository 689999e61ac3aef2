/*
 * Fills a WorkspaceDebugFragment's workspaceManager and screenNavigator fields. injectMembers asks
 * each provider for one value and passes it to a static setter that assigns the field directly, so
 * both fields must be visible from this package.
 */
package com.solvolio.commonlogos;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WorkspaceDebugFragment_MembersInjector implements MembersInjector<WorkspaceDebugFragment> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(WorkspaceDebugFragment instance) {
    // The workspace manager is assigned before the screen navigator, and each provider is asked
    // once per injectMembers call.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectWorkspaceManager(WorkspaceDebugFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(WorkspaceDebugFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
