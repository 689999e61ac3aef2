/*
 * Sets the workspace manager and screen navigator fields of a ReadingPlanMainFragment.
 * injectMembers takes one value from each provider and passes it to the matching static method,
 * which assigns the field directly. A caller can also use the static methods alone to set a single
 * field with a value it already holds.
 */
package com.solvolio.commonlogos.readingplan.view;

import com.solvolio.utility.navigation.IScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReadingPlanMainFragment_MembersInjector implements MembersInjector<ReadingPlanMainFragment> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<IScreenNavigator> screenNavigatorProvider;

  public ReadingPlanMainFragment_MembersInjector(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IScreenNavigator> screenNavigatorProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  public static MembersInjector<ReadingPlanMainFragment> create(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IScreenNavigator> screenNavigatorProvider) {
    return new ReadingPlanMainFragment_MembersInjector(workspaceManagerProvider, screenNavigatorProvider);
  }

  @Override
  public void injectMembers(ReadingPlanMainFragment instance) {
    // get() is called on every injection, so whether instances are shared depends on how each
    // provider is bound.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectWorkspaceManager(ReadingPlanMainFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(ReadingPlanMainFragment instance,
      IScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
