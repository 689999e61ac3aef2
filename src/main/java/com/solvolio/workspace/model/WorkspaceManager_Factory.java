/*
 * Assembles a WorkspaceManager from sixteen collaborators: the worksheet settings mapper, library
 * catalog, display, product configuration, Moshi, insights, panel size, section validator, crash
 * reporting, error handler, history and store repositories, key link manager, settings model,
 * screen navigator and active panel manager. Each collaborator has its own Provider field. get()
 * reads every provider once, in the constructor's parameter order, and passes the values to
 * newInstance, which calls the constructor. WorksheetSettingsMapper, WorksheetPanelSize and
 * WorkspaceErrorHandler also have factory classes in this package tree.
 */
package com.solvolio.workspace.model;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.insights.InsightsControl;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IActivePanelManager;
import com.solvolio.workspace.model.panel.WorksheetPanelSize;
import com.solvolio.workspace.model.validator.WorksheetSectionValidator;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorkspaceManager_Factory implements Factory<WorkspaceManager> {
  // WorksheetSettingsMapper_Factory builds this type around an ISearchAppCommandFactory.
  private Provider<WorksheetSettingsMapper> worksheetSettingsMapperProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<Display> displayProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<InsightsControl> insightsControlProvider;

  // WorksheetPanelSize_Factory builds this type from a Display, the same type that displayProvider
  // supplies directly.
  private Provider<WorksheetPanelSize> worksheetPanelSizeProvider;

  private Provider<WorksheetSectionValidator> worksheetSectionValidatorProvider;

  // Crash reporting enters twice: directly through this provider and inside the
  // WorkspaceErrorHandler, whose factory also takes a CrashReportManager.
  private Provider<CrashReportManager> crashReportManagerProvider;

  private Provider<WorkspaceErrorHandler> workspaceErrorHandlerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<LogosStoreRepository> storeRepositoryProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IActivePanelManager> activePanelManagerProvider;

  @Override
  public WorkspaceManager get() {
    // Every provider is queried on each call, so one WorkspaceManager costs sixteen provider
    // lookups. If any provider throws, construction stops before the constructor runs.
    return newInstance(worksheetSettingsMapperProvider.get(), libraryCatalogProvider.get(), displayProvider.get(), productConfigurationProvider.get(), moshiProvider.get(), insightsControlProvider.get(), worksheetPanelSizeProvider.get(), worksheetSectionValidatorProvider.get(), crashReportManagerProvider.get(), workspaceErrorHandlerProvider.get(), historyRepositoryProvider.get(), storeRepositoryProvider.get(), keyLinkManagerProvider.get(), settingsModelProvider.get(), screenNavigatorProvider.get(), activePanelManagerProvider.get());
  }

  // Parameters follow the WorkspaceManager constructor's order, so adding a dependency means
  // changing the field list, get() and this signature together.
  public static WorkspaceManager newInstance(WorksheetSettingsMapper worksheetSettingsMapper,
      ILibraryCatalog libraryCatalog, Display display,
      ISharedProductConfiguration productConfiguration, Moshi moshi,
      InsightsControl insightsControl, WorksheetPanelSize worksheetPanelSize,
      WorksheetSectionValidator worksheetSectionValidator, CrashReportManager crashReportManager,
      WorkspaceErrorHandler workspaceErrorHandler, HistoryRepository historyRepository,
      LogosStoreRepository storeRepository, IKeyLinkManager keyLinkManager,
      SettingsModel settingsModel, ScreenNavigator screenNavigator,
      IActivePanelManager activePanelManager) {
    return new WorkspaceManager(worksheetSettingsMapper, libraryCatalog, display, productConfiguration, moshi, insightsControl, worksheetPanelSize, worksheetSectionValidator, crashReportManager, workspaceErrorHandler, historyRepository, storeRepository, keyLinkManager, settingsModel, screenNavigator, activePanelManager);
  }
}
