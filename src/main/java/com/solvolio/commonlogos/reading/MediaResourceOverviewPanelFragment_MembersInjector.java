/*
 * Sets the four dependency fields of a MediaResourceOverviewPanelFragment using Dagger providers.
 * The constructor stores one Provider per dependency. injectMembers asks each provider for a value
 * with get() and passes it to the matching static inject method, which assigns the fragment's
 * field. The static methods can also be called on their own to set a single field.
 */
package com.solvolio.commonlogos.reading;

import com.solvolio.data.history.HistoryRepository;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaResourceOverviewPanelFragment_MembersInjector implements MembersInjector<MediaResourceOverviewPanelFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  public MediaResourceOverviewPanelFragment_MembersInjector(
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public void injectMembers(MediaResourceOverviewPanelFragment instance) {
    // get() is called once per field on every injectMembers call; whether the same object comes
    // back each time depends on how the provider is bound.
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectWorkspaceController(MediaResourceOverviewPanelFragment instance,
      WorkspaceController workspaceController) {
    // Assigns straight to the field with no null check, so a null from the provider is stored as
    // is and the field must be visible from this package.
    instance.workspaceController = workspaceController;
  }

  public static void injectWorkspaceManager(MediaResourceOverviewPanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(MediaResourceOverviewPanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectHistoryRepository(MediaResourceOverviewPanelFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
