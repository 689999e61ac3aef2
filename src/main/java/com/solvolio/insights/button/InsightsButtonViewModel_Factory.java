/*
 * Builds InsightsButtonViewModel instances for Dagger by reading eight dependencies from providers
 * and passing them to the view model's constructor. get() is the entry point Dagger's Factory
 * contract uses. It calls get() on every provider once per call, so each request yields a new view
 * model holding whatever instances those providers return at that moment. newInstance holds only
 * the constructor call, so code that already has the dependencies can build a view model without
 * providers.
 */
package com.solvolio.insights.button;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.insights.InsightsControl;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;
import com.solvolio.workspace.model.IWorksheetSectionPositionChangeObserver;
import com.solvolio.workspace.model.panel.WorksheetPanelSize;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InsightsButtonViewModel_Factory implements Factory<InsightsButtonViewModel> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<InsightsControl> insightsControlProvider;

  private Provider<WorkspaceControlService> workspaceControllerProvider;

  private Provider<WorksheetPanelSize> worksheetPanelSizeProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<IWorksheetSectionPositionChangeObserver> sectionChangeObserverProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  @Override
  public InsightsButtonViewModel get() {
    // Provider values are fetched in the same order as newInstance's parameters, with no null
    // checks, so a provider that returns null passes null straight to the constructor.
    return newInstance(workspaceManagerProvider.get(), insightsControlProvider.get(), workspaceControllerProvider.get(), worksheetPanelSizeProvider.get(), licenseManagerProvider.get(), sectionChangeObserverProvider.get(), settingsModelProvider.get(), productConfigurationProvider.get());
  }

  public static InsightsButtonViewModel newInstance(IWorkspaceManager workspaceManager,
      InsightsControl insightsControl, WorkspaceControlService workspaceController,
      WorksheetPanelSize worksheetPanelSize, ILicenseManager licenseManager,
      IWorksheetSectionPositionChangeObserver sectionChangeObserver,
      SettingsModel settingsModel, ISharedProductConfiguration productConfiguration) {
    // Arguments go through by position, so adding or reordering a constructor parameter needs
    // matching changes here and in get().
    return new InsightsButtonViewModel(workspaceManager, insightsControl, workspaceController, worksheetPanelSize, licenseManager, sectionChangeObserver, settingsModel, productConfiguration);
  }
}
