/*
 * Performs Dagger member injection for ReferenceScannerResultFragment. The constructor stores six
 * providers. injectMembers asks each provider for a value and hands it to a matching static
 * setter, which writes one field of the fragment. The fields are written in a fixed order,
 * workspace controller first and history repository last, so if one provider's get throws, the
 * earlier fields are already set and the later ones stay untouched.
 */
package com.solvolio.referencescanner.view;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Silences unchecked and raw-type warnings plus two Kotlin-internal lint checks for the whole
 * class; it changes no behaviour.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceScannerResultFragment_MembersInjector implements MembersInjector<ReferenceScannerResultFragment> {
  // Feeds the fragment's controlService field; despite that name, the value it supplies is a
  // WorkspaceController.
  private Provider<WorkspaceController> controlServiceProvider;

  private Provider<DefaultSettingsModel> settingsModelProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IHistoryManager> historyManagerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  @Override
  public void injectMembers(ReferenceScannerResultFragment instance) {
    injectControlService(instance, controlServiceProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectHistoryManager(instance, historyManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public ReferenceScannerResultFragment_MembersInjector(Provider<WorkspaceController> controlServiceProvider,
      Provider<DefaultSettingsModel> settingsModelProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IHistoryManager> historyManagerProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.controlServiceProvider = controlServiceProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  // Writes the field directly, so controlService must stay visible to this package; there is no
  // null check, so a null argument leaves the field null.
  public static void injectControlService(ReferenceScannerResultFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  public static void injectSettingsModel(ReferenceScannerResultFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectScreenNavigator(ReferenceScannerResultFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceManager(ReferenceScannerResultFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectHistoryManager(ReferenceScannerResultFragment instance,
      IHistoryManager historyManager) {
    instance.historyManager = historyManager;
  }

  public static void injectHistoryRepository(ReferenceScannerResultFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
