/*
 * Injects TableOfContentsFragment's two @Inject fields from Providers held since construction.
 * injectMembers fetches the workspace manager first, then the screen navigator, one get() on each
 * per injection, and passes each value to its static setter. The setters assign the fields
 * directly, so the fields cannot be private; the fragment uses workspaceManager for a section's
 * link set and screenNavigator to return an audio position.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TableOfContentsFragment_MembersInjector implements MembersInjector<TableOfContentsFragment> {
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public TableOfContentsFragment_MembersInjector(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(TableOfContentsFragment instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectWorkspaceManager(TableOfContentsFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(TableOfContentsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
