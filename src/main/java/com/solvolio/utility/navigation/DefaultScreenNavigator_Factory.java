/*
 * Builds a DefaultScreenNavigator from thirteen dependencies. get() resolves ten providers at
 * once. It passes the other three as providers rather than as instances: the sermon manager
 * command, the workspace manager and the reading plan manager command. Two of the resolved values
 * are factories themselves, AiAssistantAppCommand.Factory and HelpCenterAppCommand.Factory, and
 * they create commands from arguments supplied at each call. Static newInstance forwards every
 * argument unchanged, in order, to the DefaultScreenNavigator constructor.
 */
package com.solvolio.utility.navigation;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker;
import com.solvolio.commonlogos.documents.DocumentCreator;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.utility.android.display.Display;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultScreenNavigator_Factory implements Factory<DefaultScreenNavigator> {
  private Provider<AccountsRepository> accountsRepositoryProvider;

  /**
   * This is a factory rather than a command, because each AiAssistantAppCommand needs panel
   * arguments that only the caller can supply.
   */
  private Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

  private Provider<AppFeatureAvailabilityChecker> appFeatureAvailabilityCheckerProvider;

  private Provider<DocumentCreator> documentCreatorProvider;

  private Provider<HelpCenterAppCommand.Factory> helpCenterAppCommandFactoryProvider;

  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<SermonManagerAppCommand> sermonManagerAppCommandProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<Display> displayProvider;

  private Provider<CrashReportManager> crashReportManagerProvider;

  @Override
  public DefaultScreenNavigator get() {
    // Argument order must match newInstance's parameter list exactly. The three bare provider
    // fields are accepted where javax.inject.Provider is expected, so this call creates no sermon,
    // workspace or reading plan object.
    return newInstance(accountsRepositoryProvider.get(), aiAssistantAppCommandFactoryProvider.get(), appFeatureAvailabilityCheckerProvider.get(), documentCreatorProvider.get(), helpCenterAppCommandFactoryProvider.get(), searchAppCommandFactoryProvider.get(), sermonManagerAppCommandProvider, workspaceManagerProvider, syncManagerProvider.get(), readingPlanManagerAppCommandProvider, settingsModelProvider.get(), displayProvider.get(), crashReportManagerProvider.get());
  }

  public static DefaultScreenNavigator newInstance(AccountsRepository accountsRepository,
      AiAssistantAppCommand.Factory aiAssistantAppCommandFactory,
      AppFeatureAvailabilityChecker appFeatureAvailabilityChecker,
      DocumentCreator documentCreator, HelpCenterAppCommand.Factory helpCenterAppCommandFactory,
      ISearchAppCommandFactory searchAppCommandFactory,
      javax.inject.Provider<SermonManagerAppCommand> sermonManagerAppCommandProvider,
      javax.inject.Provider<IWorkspaceManager> workspaceManagerProvider,
      SyncManagerBase syncManager,
      javax.inject.Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider,
      SettingsModel settingsModel, Display display, CrashReportManager crashReportManager) {
    return new DefaultScreenNavigator(accountsRepository, aiAssistantAppCommandFactory, appFeatureAvailabilityChecker, documentCreator, helpCenterAppCommandFactory, searchAppCommandFactory, sermonManagerAppCommandProvider, workspaceManagerProvider, syncManager, readingPlanManagerAppCommandProvider, settingsModel, display, crashReportManager);
  }
}
