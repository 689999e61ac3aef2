/*
 * Fills a HistoryFragment's workspaceManager and screenNavigator fields, each taken from its own
 * Provider. injectMembers asks each provider for a value once per call and passes it to a static
 * setter that writes the field directly.
 */
package com.solvolio.workspace.history;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Every injection calls get() again, so the provider alone decides whether fragments share one
    // workspace manager or navigator.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  // The static setters check nothing, so whatever value is passed, null included, is stored as is.
  public static void injectWorkspaceManager(HistoryFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(HistoryFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
