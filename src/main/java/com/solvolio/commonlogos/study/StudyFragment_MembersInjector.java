/*
 * Fills six dependency fields of a StudyFragment from Dagger providers. injectMembers asks each
 * provider for one value in a fixed order and passes it to a matching public static setter, which
 * writes straight into the fragment's field. Because the setters are static and public, other code
 * can also set a single field on its own with any value, without the providers.
 */
package com.solvolio.commonlogos.study;

import com.solvolio.data.history.HistoryRepository;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StudyFragment_MembersInjector implements MembersInjector<StudyFragment> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  private Provider<Display> displayProvider;

  private Provider<WorkspaceControlService> workspaceControlServiceProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  /**
   * Calls get on each provider exactly once per call, workspace manager first and history
   * repository last. A provider that creates new objects therefore gives every injected fragment
   * its own instance, and calling this twice on one fragment replaces all six fields.
   */
  @Override
  public void injectMembers(StudyFragment instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
    injectDisplay(instance, displayProvider.get());
    injectWorkspaceControlService(instance, workspaceControlServiceProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument leaves the fragment's field null; the other
   * five setters below behave the same way.
   */
  public static void injectWorkspaceManager(StudyFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(StudyFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectStorefrontTelemetry(StudyFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }

  public static void injectDisplay(StudyFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectWorkspaceControlService(StudyFragment instance,
      WorkspaceControlService workspaceControlService) {
    instance.workspaceControlService = workspaceControlService;
  }

  public static void injectHistoryRepository(StudyFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
