package com.solvolio.androidlogos;

import com.solvolio.commonlogos.DocumentPanelFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.notifications.ReadingPlanNotificationsFragment;
import com.solvolio.commonlogos.readingplan.notifications.ReadingPlanNotificationsFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingFragment;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareInterop;
import com.solvolio.commonlogos.readingplan.viewsettings.view.ReadingPlansViewSettingsFragment;
import com.solvolio.commonlogos.readingplan.viewsettings.view.ReadingPlansViewSettingsFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardDialogFragment;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardDialogFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardInterop;
import com.solvolio.commonlogos.reports.ReportsFragment;
import com.solvolio.commonlogos.reports.ReportsFragment_MembersInjector;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerFragment;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerFragment_MembersInjector;
import com.solvolio.commonlogos.resourceinfo.view.MediaDownloadsFragment;
import com.solvolio.commonlogos.resourceinfo.view.MediaDownloadsFragment_MembersInjector;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment_MembersInjector;
import com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel;
import com.solvolio.commonlogos.search.presenter.SearchPresenter;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeBuilderFragment;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeBuilderFragment_MembersInjector;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment_MembersInjector;
import com.solvolio.commonlogos.search.searchkind.SearchKindFragment;
import com.solvolio.commonlogos.search.searchkind.SearchKindFragment_MembersInjector;
import com.solvolio.commonlogos.search.searchkind.SearchKindPresenter;
import com.solvolio.commonlogos.search.searchmode.SearchModeFragment;
import com.solvolio.commonlogos.search.searchmode.SearchModeFragment_MembersInjector;
import com.solvolio.commonlogos.search.view.SearchFragment;
import com.solvolio.commonlogos.search.view.SearchFragment_MembersInjector;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelFragment;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelFragment_MembersInjector;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment_MembersInjector;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.view.bottomsheet.BottomSheetOrTabletDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Fragment-level component. It keeps references to its parent singleton and activity components,
   * so each inject method can pull bindings from all three scopes.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * These factory providers are non-final and are not set in the constructor, so they must be
     * assigned before any inject method runs. Otherwise the .get() calls below throw
     * NullPointerException.
     */
    Provider<CommonInterop.Factory> factoryProvider2;

    Provider<ReadingPlanShareInterop.Factory> factoryProvider21;

    Provider<ReadingPlanWizardInterop.Factory> factoryProvider22;

    Provider<ResourceInfoViewModel.Factory> factoryProvider23;

    Provider<SearchKindPresenter.Factory> factoryProvider24;

    Provider<SearchPresenter.Factory> factoryProvider25;

    /**
     * Fills the members of a SermonManagerPanelFragment that already exists and returns the same
     * instance. Nothing is constructed for the fragment itself.
     */
    private SermonManagerPanelFragment injectSermonManagerPanelFragment2(
        SermonManagerPanelFragment instance) {
      // The ReadingPanelFragment supertype members are set before the SermonManagerPanelFragment
      // members. Any field written by both is therefore left with the subtype's value.
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      SermonManagerPanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // logosUrlSchemeInterceptor() is a method on the singleton component, not a cached provider
      // field. It runs again on every injection.
      SermonManagerPanelFragment_MembersInjector.injectLogosUrlSchemeInterceptor(instance, singletonCImpl.logosUrlSchemeInterceptor());
      SermonManagerPanelFragment_MembersInjector.injectCommonInteropFactory(instance, factoryProvider2.get());
      SermonManagerPanelFragment_MembersInjector.injectNetwork(instance, singletonCImpl.network());
      SermonManagerPanelFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      // This is a second settings model injection, separate from the ReadingPanelFragment one
      // above. Both draw from defaultSettingsModelProvider, so they get whatever that provider
      // returns on each get().
      SermonManagerPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      SermonManagerPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      SermonManagerPanelFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      SermonManagerPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      return instance;
    }

    /**
     * Injects members at three levels, in this order: ReadingPanelFragment, then
     * DocumentPanelFragment, then SermonDocumentPanelFragment. Keep this order when adding
     * members, so that subtype members are written last.
     */
    private SermonDocumentPanelFragment injectSermonDocumentPanelFragment2(
        SermonDocumentPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      // The workspace manager is injected again at this level. It is injected a third time below,
      // and each injector sets its own member from the same provider.
      DocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentPanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DocumentPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DocumentPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      // The control service reaches this fragment twice: once as ReadingPanelFragment's control
      // service and once here as the workspace control service. Both come from
      // workspaceControllerProvider.
      SermonDocumentPanelFragment_MembersInjector.injectWorkspaceControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      SermonDocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      SermonDocumentPanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      SermonDocumentPanelFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      return instance;
    }

    private ReferenceRangeBuilderFragment injectReferenceRangeBuilderFragment2(
        ReferenceRangeBuilderFragment instance) {
      // The only dependency is the data type manager, obtained by calling a singleton component
      // method on each injection.
      ReferenceRangeBuilderFragment_MembersInjector.injectDataTypeManager(instance, singletonCImpl.iDataTypeManager());
      return instance;
    }

    private ReferenceRangeFragment injectReferenceRangeFragment2(ReferenceRangeFragment instance) {
      ReferenceRangeFragment_MembersInjector.injectReferenceRangeFactory(instance, singletonCImpl.referenceRangeFactory());
      return instance;
    }

    /**
     * factoryProvider24 must be assigned before this runs.
     */
    private SearchKindFragment injectSearchKindFragment2(SearchKindFragment instance) {
      SearchKindFragment_MembersInjector.injectPresenterFactory(instance, factoryProvider24.get());
      SearchKindFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private SearchModeFragment injectSearchModeFragment2(SearchModeFragment instance) {
      SearchModeFragment_MembersInjector.injectAiCreditsRepository(instance, singletonCImpl.iAiCreditsRepository());
      SearchModeFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      return instance;
    }

    /**
     * Mixes singleton-scoped providers, singleton methods, fragment-level methods and an
     * activity-level provider. Each dependency must come from the component that owns its binding.
     */
    private SearchFragment injectSearchFragment2(SearchFragment instance) {
      SearchFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      SearchFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      SearchFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      SearchFragment_MembersInjector.injectLibrarySearchClient(instance, singletonCImpl.librarySearchApiClient());
      SearchFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      SearchFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      SearchFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      // passageListDao() and searchWebViewClient() belong to this fragment component, not to the
      // singleton one.
      SearchFragment_MembersInjector.injectPassageListDao(instance, passageListDao());
      SearchFragment_MembersInjector.injectPresenterFactory(instance, factoryProvider25.get());
      SearchFragment_MembersInjector.injectReferenceRangeFactory(instance, singletonCImpl.referenceRangeFactory());
      SearchFragment_MembersInjector.injectSearchKindSettingsFactory(instance, singletonCImpl.searchKindSettingsFactory());
      SearchFragment_MembersInjector.injectSearchWebViewClient(instance, searchWebViewClient());
      SearchFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      SearchFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      // The navigation options popup factory comes from the activity component. The popup is
      // therefore tied to the hosting activity, not to the application.
      SearchFragment_MembersInjector.injectNavigationOptionsPopupFactory(instance, activityCImpl.factoryProvider.get());
      return instance;
    }

    private MediaDownloadsFragment injectMediaDownloadsFragment2(MediaDownloadsFragment instance) {
      MediaDownloadsFragment_MembersInjector.injectM_networkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      return instance;
    }

    private ResourceInfoFragment injectResourceInfoFragment2(ResourceInfoFragment instance) {
      ResourceInfoFragment_MembersInjector.injectResourceInfoViewModelFactory(instance, factoryProvider23.get());
      ResourceInfoFragment_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      return instance;
    }

    private CollectionPickerFragment injectCollectionPickerFragment2(
        CollectionPickerFragment instance) {
      // A new DefaultDisplay is created on every injection, so no two fragments share a display
      // instance. It is set through the BottomSheetOrTabletDialogFragment supertype injector
      // first.
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      CollectionPickerFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      CollectionPickerFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * ReportsFragment receives the ReadingPanelFragment supertype members first. Of all the
     * fragments here, it takes the most dependencies.
     */
    private ReportsFragment injectReportsFragment2(ReportsFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      ReportsFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      ReportsFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      ReportsFragment_MembersInjector.injectLogosUrlSchemeInterceptor(instance, singletonCImpl.logosUrlSchemeInterceptor());
      ReportsFragment_MembersInjector.injectPassageListDao(instance, passageListDao());
      ReportsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReportsFragment_MembersInjector.injectLibraryReportsClient(instance, singletonCImpl.libraryReportsClient());
      ReportsFragment_MembersInjector.injectLibrarySearchClient(instance, singletonCImpl.librarySearchApiClient());
      ReportsFragment_MembersInjector.injectAssistantApiClient(instance, singletonCImpl.assistantApiClient());
      ReportsFragment_MembersInjector.injectReferenceRangeFactory(instance, singletonCImpl.referenceRangeFactory());
      ReportsFragment_MembersInjector.injectSearchKindSettingsFactory(instance, singletonCImpl.searchKindSettingsFactory());
      ReportsFragment_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      // Workspace manager, workspace controller and settings model are set again at the
      // ReportsFragment level, from the same providers used for the supertype members above.
      ReportsFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReportsFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      ReportsFragment_MembersInjector.injectCommonInteropFactory(instance, factoryProvider2.get());
      ReportsFragment_MembersInjector.injectRichTextSerializer(instance, singletonCImpl.resourceRichTextSerializer());
      ReportsFragment_MembersInjector.injectMobileReaderApi(instance, singletonCImpl.mobileReaderApiProvider.get());
      ReportsFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      ReportsFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      ReportsFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      ReportsFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      // Both popup factories come from the activity component: factoryProvider2 for link previews
      // and factoryProvider for navigation options.
      ReportsFragment_MembersInjector.injectLinkPreviewPopupFactory(instance, activityCImpl.factoryProvider2.get());
      ReportsFragment_MembersInjector.injectNavigationOptionsPopupFactory(instance, activityCImpl.factoryProvider.get());
      ReportsFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      ReportsFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      return instance;
    }

    private ReadingPlanWizardDialogFragment injectReadingPlanWizardDialogFragment2(
        ReadingPlanWizardDialogFragment instance) {
      // factoryProvider22 must be assigned before this runs, or get() throws NullPointerException.
      ReadingPlanWizardDialogFragment_MembersInjector.injectInteropFactory(instance, factoryProvider22.get());
      ReadingPlanWizardDialogFragment_MembersInjector.injectSyncManager(instance, singletonCImpl.provideSyncManagerProvider.get());
      ReadingPlanWizardDialogFragment_MembersInjector.injectReadingPlansRepository(instance, singletonCImpl.readingPlansRepo());
      ReadingPlanWizardDialogFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      ReadingPlanWizardDialogFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReadingPlanWizardDialogFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      ReadingPlanWizardDialogFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      ReadingPlanWizardDialogFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      return instance;
    }

    private ReadingPlansViewSettingsFragment injectReadingPlansViewSettingsFragment2(
        ReadingPlansViewSettingsFragment instance) {
      ReadingPlansViewSettingsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // The provider itself is passed, not its value, so the app command is not resolved at
      // injection time. The fragment decides when, and how often, to call get().
      ReadingPlansViewSettingsFragment_MembersInjector.injectReadingPlanManagerAppCommand(instance, singletonCImpl.readingPlanManagerAppCommandProvider);
      return instance;
    }

    private ReadingPlanShareDialogFragment injectReadingPlanShareDialogFragment2(
        ReadingPlanShareDialogFragment instance) {
      // As with CollectionPickerFragment, the supertype display is set first, followed by the
      // share-specific members.
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      // factoryProvider21 must be assigned before this runs.
      ReadingPlanShareDialogFragment_MembersInjector.injectInteropFactory(instance, factoryProvider21.get());
      ReadingPlanShareDialogFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPlanShareDialogFragment_MembersInjector.injectReadingPlanSyncTrigger(instance, singletonCImpl.readingPlanSyncTriggerProvider.get());
      return instance;
    }

    private ReadingRemindersOnboardingFragment injectReadingRemindersOnboardingFragment2(
        ReadingRemindersOnboardingFragment instance) {
      // The display is set through this fragment's own injector, and no
      // BottomSheetOrTabletDialogFragment injector runs here. A fresh DefaultDisplay is created
      // per injection.
      ReadingRemindersOnboardingFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      ReadingRemindersOnboardingFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private ReadingPlanNotificationsFragment injectReadingPlanNotificationsFragment2(
        ReadingPlanNotificationsFragment instance) {
      ReadingPlanNotificationsFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      // keyValueManager() is called on the singleton component each time this fragment is
      // injected.
      ReadingPlanNotificationsFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      ReadingPlanNotificationsFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      ReadingPlanNotificationsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }
  }
}
