/*
 * Builds InsightsView objects by combining fifteen services from providers with four values only
 * the caller has: the view model, the fragment's view binding, a FragmentManager and the
 * InsightsSettings. get fetches one instance from each provider and passes everything, with the
 * caller's values last, to newInstance, which calls the InsightsView constructor in that same
 * order. InsightsView_Factory_Impl wraps this class so callers reach it through
 * InsightsView.Factory. The view receives an InsightsAdapter.Factory rather than a finished
 * adapter.
 */
package com.solvolio.insights;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.databinding.FragmentInsightsBinding;
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager;
import com.solvolio.commonlogos.share.IShareManager;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.insights.models.InsightsSettings;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.WorkspaceController;
import com.solvolio.workspace.model.IWorksheetSectionPositionChangeObserver;
import com.solvolio.workspace.model.WorkspaceManager;

import dagger.internal.Provider;

public final class InsightsView_Factory {
  private Provider<IShareManager> shareManagerProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<IReportTypoManager> reportTypoManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

  private Provider<WorkspaceController> workspaceControllerProvider;

  private Provider<WorkspaceManager> workspaceManagerProvider;

  /**
   * The same InsightsControl type is injected into InsightsViewModel, so the view and its view
   * model share one control only when this provider and the view model factory's provider return
   * the same instance.
   */
  private Provider<InsightsControl> insightsControlProvider;

  private Provider<LinkPreviewPopup.Factory> linkPreviewPopupFactoryProvider;

  private Provider<NavigationOptionsPopup.Factory> navigationOptionsPopupFactoryProvider;

  private Provider<NavBarInsetState> navBarInsetStateProvider;

  private Provider<IWorksheetSectionPositionChangeObserver> sectionChangeObserverProvider;

  /**
   * The view gets a factory here because building an InsightsAdapter needs an
   * InsightsAdapterListener, and none of these providers supplies one.
   */
  private Provider<InsightsAdapter.Factory> insightsAdapterFactoryProvider;

  /**
   * Provider values are fetched fresh on every call, and the four trailing arguments come straight
   * from the caller. This lets each call pair the same kinds of services with a different binding,
   * view model and settings.
   */
  public InsightsView get(InsightsViewModel viewModel, FragmentInsightsBinding binding,
      FragmentManager fragmentManager, InsightsSettings settings) {
    return newInstance(shareManagerProvider.get(), productConfigurationProvider.get(), keyValueStoreProvider.get(), reportTypoManagerProvider.get(), accountsRepositoryProvider.get(), screenNavigatorProvider.get(), aiAssistantAppCommandFactoryProvider.get(), workspaceControllerProvider.get(), workspaceManagerProvider.get(), insightsControlProvider.get(), linkPreviewPopupFactoryProvider.get(), navigationOptionsPopupFactoryProvider.get(), navBarInsetStateProvider.get(), sectionChangeObserverProvider.get(), insightsAdapterFactoryProvider.get(), viewModel, binding, fragmentManager, settings);
  }

  /**
   * The parameter order is the contract with the InsightsView constructor: the fifteen services
   * come first, then viewModel, binding, fragmentManager and insightsSettings. Moving any of them
   * means changing the get call and the constructor together.
   */
  public static InsightsView newInstance(IShareManager shareManager,
      ISharedProductConfiguration productConfiguration, KeyValueStore keyValueStore,
      IReportTypoManager reportTypoManager, AccountsRepository accountsRepository,
      ScreenNavigator screenNavigator, AiAssistantAppCommand.Factory aiAssistantAppCommandFactory,
      WorkspaceController workspaceController, WorkspaceManager workspaceManager,
      InsightsControl insightsControl, LinkPreviewPopup.Factory linkPreviewPopupFactory,
      NavigationOptionsPopup.Factory navigationOptionsPopupFactory, NavBarInsetState navBarInsetState,
      IWorksheetSectionPositionChangeObserver sectionChangeObserver,
      InsightsAdapter.Factory insightsAdapterFactory, InsightsViewModel viewModel,
      FragmentInsightsBinding binding, FragmentManager fragmentManager,
      InsightsSettings insightsSettings) {
    return new InsightsView(shareManager, productConfiguration, keyValueStore, reportTypoManager, accountsRepository, screenNavigator, aiAssistantAppCommandFactory, workspaceController, workspaceManager, insightsControl, linkPreviewPopupFactory, navigationOptionsPopupFactory, navBarInsetState, sectionChangeObserver, insightsAdapterFactory, viewModel, binding, fragmentManager, insightsSettings);
  }
}
