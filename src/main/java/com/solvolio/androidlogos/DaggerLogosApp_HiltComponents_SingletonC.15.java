package com.solvolio.androidlogos;
import android.app.Service;

import androidx.fragment.app.Fragment;
import com.solvolio.aiassistant.AiAssistantInterop;
import com.solvolio.aiassistant.AiAssistantWebViewClient;
import com.solvolio.biblestudybuilder.BibleStudyBuilderInterop;
import com.solvolio.biblestudybuilder.BibleStudyBuilderViewModel;
import com.solvolio.biblestudybuilder.BibleStudyBuilderWebViewClient;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.audio.LogosAudioService;
import com.solvolio.commonlogos.audio.LogosAudioService_MembersInjector;
import com.solvolio.commonlogos.dashboard.DashboardInterop;
import com.solvolio.commonlogos.dashboard.DashboardViewModel;
import com.solvolio.commonlogos.dashboard.cardproviders.AppMessageCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.CustomLayoutCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.DailyDevotionalCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.LectionaryCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.PrayerListCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.QuickStartLayoutCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.SpecificReadingPlanCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.TodayInChristianHistoryCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.VerseOfTheDayCardProvider;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.commonlogos.documents.DocumentLoader;
import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter;
import com.solvolio.commonlogos.library.groupreadings.model.DocumentSharingDao;
import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;
import com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter;
import com.solvolio.commonlogos.library.resources.view.SuggestSearchInBooksManager;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingModal;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.prayers.model.PrayersDao;
import com.solvolio.commonlogos.prayers.model.TodaysPrayerListManager;
import com.solvolio.commonlogos.prayers.module.NewPrayerModule;
import com.solvolio.commonlogos.prayers.module.PrayerListModule;
import com.solvolio.commonlogos.prayers.module.PrayerListsModule;
import com.solvolio.commonlogos.prayers.module.PrayerModule;
import com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerPresenter;
import com.solvolio.commonlogos.prayers.view.PrayerListsViewController;
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView;
import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareInterop;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardInterop;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService_MembersInjector;
import com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.commonlogos.search.model.SearchToolModel;
import com.solvolio.commonlogos.search.presenter.SearchPresenter;
import com.solvolio.commonlogos.search.searchkind.SearchKindListItemFactory;
import com.solvolio.commonlogos.search.searchkind.SearchKindPresenter;
import com.solvolio.commonlogos.search.suggestions.SavedSearches;
import com.solvolio.commonlogos.search.view.SearchWebViewClient;
import com.solvolio.contentexport.ContentExportEngineImpl;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.insights.InsightsRepo;
import com.solvolio.data.insights.keyvalue.InsightsPreferences;
import com.solvolio.data.network.mobilemediaapi.client.MobileMediaApiClient;
import com.solvolio.data.network.ordersservice.OrdersService;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.xamarin.documentsharingapi.client.DocumentSharingApi;
import com.solvolio.data.xamarin.passagelistsapi.client.PassageListsApi;
import com.solvolio.data.xamarin.prayersapi.client.PrayersApi;
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client;
import com.solvolio.digitallibrary.FavoritesTestData;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesViewModel;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerViewModel;
import com.solvolio.digitallibrary.resource.summary.SummaryViewModel;
import com.solvolio.helpcenter.HelpCenterInterop;
import com.solvolio.insights.InsightsAdapter;
import com.solvolio.insights.InsightsView;
import com.solvolio.insights.button.InsightsButton;
import com.solvolio.insights.panel.InsightsPanelDriver;
import com.solvolio.insights.popover.InsightsPopover;
import com.solvolio.main.MainDialogNavigator;
import com.solvolio.notes.viewpresenter.NoteListPresenter;
import com.solvolio.preferences.machinetranslation.TargetLanguagePickerViewModel;
import com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel;
import com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel;
import com.solvolio.store.interstitial.InterstitialViewModel;
import com.solvolio.store.subscription.SubscriptionViewModel;
import com.solvolio.workspace.IWorkspaceView;
import com.solvolio.workspace.WorksheetSectionManager;
import com.solvolio.workspace.WorkspaceFragmentModule;
import com.solvolio.workspace.WorkspacePresenter;
import com.solvolio.workspace.editor.WorkspaceEditorPresenter;
import com.solvolio.workspace.shortcuts.WorksheetShortcutPresenter;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Application-wide component. Objects reached through its provider fields are shared by every
   * service, activity and fragment component that holds a reference to it.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    /**
     * A self-reference, so code here and in nested classes can use the same singletonCImpl field
     * name.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One provider class serves many bindings by switching on id, so each binding does not need
     * its own provider class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed when the provider is created. It picks which binding get() builds, so two providers
       * with the same id build the same type.
       */
      private final int id;

      /**
       * Handles ids 100 to 113 only. Every case runs a constructor, so each call to get() makes a
       * new object. Whether a dependency is shared depends on the singletonCImpl provider field
       * that callers read, not on this method.
       */
      private T get1() {
        switch (id) {
          case 100: // com.solvolio.data.xamarin.prayersapi.client.PrayersApi 
          // PrayersApi, DocumentSharingApi, PassageListsApi and LocalReadingPlansApiV4Client all
          // take the same four arguments in the same order: factory, Moshi, crash report manager,
          // then the IO dispatcher taken from module2.
          return (T) new PrayersApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 101: // com.solvolio.commonlogos.prayers.model.PrayersDao 
          // Takes its API through prayersApiProvider.get() at construction, so the DAO keeps
          // whatever instance that provider returns at that moment.
          return (T) new PrayersDao(singletonCImpl.prayersApiProvider.get(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.newDocumentTrackerProvider.get());

          case 102: // com.solvolio.data.xamarin.documentsharingapi.client.DocumentSharingApi 
          return (T) new DocumentSharingApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 103: // com.solvolio.commonlogos.search.suggestions.SavedSearches 
          // Uses the application context, not an activity, so this object does not hold on to any
          // screen.
          return (T) new SavedSearches(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.librarySearchApiClient(), singletonCImpl.searchAppCommandFactory());

          case 104: // com.solvolio.data.xamarin.passagelistsapi.client.PassageListsApi 
          return (T) new PassageListsApi(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 105: // com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client 
          return (T) new LocalReadingPlansApiV4Client(singletonCImpl.factoryProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.crashlyticsCrashReportManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 106: // com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger 
          return (T) new ReadingPlanSyncTrigger(singletonCImpl.provideSyncManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 107: // com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingModal 
          return (T) new TabsMissingModal(singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.settingsModel());

          case 108: // com.solvolio.main.MainDialogNavigator 
          return (T) new MainDialogNavigator();

          case 109: // com.solvolio.data.network.ordersservice.OrdersService 
          return (T) new OrdersService(singletonCImpl.retrofitBuilder());

          case 110: // com.solvolio.workspace.WorksheetSectionManager 
          return (T) new WorksheetSectionManager(singletonCImpl.searchAppCommandFactory(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.defaultToolInfoMapper());

          case 111: // com.solvolio.data.insights.InsightsRepo 
          return (T) new InsightsRepo(singletonCImpl.insightsKeyValueManager(), singletonCImpl.insightsPreferencesProvider.get(), singletonCImpl.mobileApiClient(), singletonCImpl.mobileServicesClient(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.network(), singletonCImpl.appStoreRepository());

          case 112: // com.solvolio.data.insights.keyvalue.InsightsPreferences 
          return (T) new InsightsPreferences();

          case 113: // com.solvolio.contentexport.ContentExportEngineImpl 
          return (T) new ContentExportEngineImpl(singletonCImpl.settingsModel(), singletonCImpl.citationEngine(), singletonCImpl.richTextSerializer(), singletonCImpl.mobileReaderApiProvider.get());

          // The AssertionError carries the id, so a binding number missing from this block shows
          // up in the failure.
          default: throw new AssertionError(id);
        }
      }

      @Override
      public T get() {
        // Ids are split into blocks of 100, and each block has its own switch method. For example,
        // id 113 gives 113 / 100 = 1, so get1() builds ContentExportEngineImpl, while ids 0 to 99
        // go to get0(). A new id of 200 or more needs both a new getN() method and a new case
        // here, or it throws AssertionError.
        switch (id / 100) {
          case 0: return get0();
          case 1: return get1();
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component. It keeps only the parent singleton component, and both injections below
   * read their network monitor from there.
   */
  private static final class ServiceCImpl extends LogosApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectLogosAudioService(LogosAudioService logosAudioService) {
      // The public entry point hands off to a private helper that sets the fields and returns the
      // same instance.
      injectLogosAudioService2(logosAudioService);
    }

    @Override
    public void injectResourceDownloadService(ResourceDownloadService resourceDownloadService) {
      injectResourceDownloadService2(resourceDownloadService);
    }

    private LogosAudioService injectLogosAudioService2(LogosAudioService instance) {
      // Field injection runs after the service has been constructed. Until this call,
      // m_networkConnectivityMonitor keeps whatever value the service gave it.
      LogosAudioService_MembersInjector.injectM_networkConnectivityMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      return instance;
    }

    private ResourceDownloadService injectResourceDownloadService2(ResourceDownloadService instance) {
      // Uses the same singleton providesNetworkMonitorProvider as the audio service, so both
      // services get their monitor from one provider.
      ResourceDownloadService_MembersInjector.injectM_networkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the per-service component. Each builder is bound to one singleton component, and
   * service() must be called before build().
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // checkNotNull throws on a null service, so this setter never stores null.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public LogosApp_HiltComponents.ServiceC build() {
      // Fails with IllegalStateException when service() was never called, so a ServiceC is never
      // built without its Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-fragment component. It keeps its singleton, activity-retained and activity parents, so
   * fragment bindings can reach dependencies in all of them.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The number suffixes on factoryProvider fields only keep the names apart and follow no order.
     * The unsuffixed factoryProvider holds AiAssistantWebViewClient.Factory.
     */
    Provider<CommonInterop.Factory> factoryProvider2;

    Provider<AiAssistantInterop.Factory> factoryProvider3;

    Provider<BibleStudyBuilderInterop.Factory> factoryProvider4;

    Provider<DocumentLoader.Factory> factoryProvider16;

    Provider<AddPrayerPresenter> addPrayerPresenterProvider;

    Provider<PrayerPresenter> prayerPresenterProvider;

    Provider<PrayerListPresenter> prayerListPresenterProvider;

    Provider<PrayerListsPresenter> prayerListsPresenterProvider;

    Provider<PrayerListsViewController> prayerListsViewControllerProvider;

    Provider<WorkspacePresenter> workspacePresenterProvider;

    /**
     * This field holds IAddPrayerView even though its name says list view. The IPrayerListView
     * binding is bindIPrayerListViewProvider2, so go by the type, not the name.
     */
    Provider<IAddPrayerView> bindIPrayerListViewProvider;

    Provider<IPrayerView> bindIPrayerViewProvider;

    Provider<IPrayerListView> bindIPrayerListViewProvider2;

    Provider<IPrayerListsView> bindIPrayerListsViewProvider;

    Provider<IWorkspaceView> bindWorkspaceViewProvider;

    Provider<CatalogViewModel> catalogViewModelProvider;

    Provider<DashboardInterop.Factory> factoryProvider15;

    Provider<AppMessageCardProvider.Factory> factoryProvider5;

    Provider<CustomLayoutCardProvider.Factory> factoryProvider6;

    Provider<QuickStartLayoutCardProvider.Factory> factoryProvider7;

    Provider<PrayerListCardProvider.Factory> factoryProvider8;

    Provider<LectionaryCardProvider.Factory> factoryProvider9;

    Provider<VerseOfTheDayCardProvider.Factory> factoryProvider10;

    Provider<TodayInChristianHistoryCardProvider.Factory> factoryProvider11;

    Provider<DailyDevotionalCardProvider.Factory> factoryProvider12;

    Provider<DashboardReadingPlansCardProvider.Factory> factoryProvider13;

    Provider<SpecificReadingPlanCardProvider.Factory> factoryProvider14;

    Provider<ResourceCollectionListClient> provideResourceCollectionListClientProvider;

    Provider<TextComparison3Presenter.Factory> factoryProvider17;

    Provider<GroupReadingsPresenter.Factory> factoryProvider18;

    Provider<ReadingPlansPresenter.Factory> factoryProvider19;

    Provider<SuggestSearchInBooksManager.Factory<MainActivity>> factoryProvider20;

    Provider<ReadingPlanShareInterop.Factory> factoryProvider21;

    Provider<ReadingPlanWizardInterop.Factory> factoryProvider22;

    Provider<ResourceInfoViewModel.Factory> factoryProvider23;

    Provider<SearchKindPresenter.Factory> factoryProvider24;

    Provider<SearchPresenter.Factory> factoryProvider25;

    Provider<NearbyArticlesViewModel.Factory> factoryProvider26;

    Provider<AiAssistantWebViewClient.Factory> factoryProvider;

    Provider<ParallelBooksPickerViewModel.Factory> factoryProvider27;

    Provider<SummaryViewModel.Factory> factoryProvider28;

    Provider<HelpCenterInterop.Factory> factoryProvider29;

    Provider<InsightsAdapter.Factory> factoryProvider30;

    Provider<InsightsView.Factory> factoryProvider31;

    Provider<InsightsPopover.Factory> factoryProvider32;

    Provider<NoteListPresenter.Factory> factoryProvider33;

    Provider<TargetLanguagePickerViewModel.Factory> factoryProvider34;

    Provider<IsbnViewModel.Factory> factoryProvider35;

    Provider<InlineSearchPresenter.Factory> factoryProvider36;

    Provider<InsightsPanelDriver.Factory> factoryProvider37;

    Provider<InsightsButton.Factory> factoryProvider38;

    Provider<InterstitialViewModel.Factory> factoryProvider39;

    Provider<SubscriptionViewModel.Factory> factoryProvider40;

    Provider<WorkspaceEditorPresenter.Factory> factoryProvider41;

    Provider<WorksheetShortcutPresenter.Factory> factoryProvider42;

    /**
     * The prayer and workspace module instances supplied at construction are kept for the
     * fragment's lifetime and feed the presenter and view providers.
     */
    private final NewPrayerModule newPrayerModule;

    private final PrayerModule prayerModule;

    private final PrayerListModule prayerListModule;

    private final PrayerListsModule prayerListsModule;

    private final WorkspaceFragmentModule workspaceFragmentModule;

    /**
     * The fragment this component was created for, passed in through the constructor.
     */
    private final Fragment fragment;

    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, NewPrayerModule newPrayerModuleParam,
        PrayerListModule prayerListModuleParam, PrayerListsModule prayerListsModuleParam,
        PrayerModule prayerModuleParam, WorkspaceFragmentModule workspaceFragmentModuleParam,
        Fragment fragmentParam) {
      // Parent components and module instances are stored before the initialize calls, so the
      // providers those calls create can reach them through this object.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.newPrayerModule = newPrayerModuleParam;
      this.fragment = fragmentParam;
      this.prayerModule = prayerModuleParam;
      this.prayerListModule = prayerListModuleParam;
      this.prayerListsModule = prayerListsModuleParam;
      this.workspaceFragmentModule = workspaceFragmentModuleParam;
      // The three initialize steps run in order and assign the non-final provider fields. Those
      // fields are null until the constructor returns, so no provider may be read earlier. A later
      // step may read providers assigned by an earlier step, so keep the order.
      initialize(newPrayerModuleParam, prayerListModuleParam, prayerListsModuleParam, prayerModuleParam, workspaceFragmentModuleParam, fragmentParam);
      initialize2(newPrayerModuleParam, prayerListModuleParam, prayerListsModuleParam, prayerModuleParam, workspaceFragmentModuleParam, fragmentParam);
      initialize3(newPrayerModuleParam, prayerListModuleParam, prayerListsModuleParam, prayerModuleParam, workspaceFragmentModuleParam, fragmentParam);

    }

    /**
     * The methods from here down build a new instance on every call and keep nothing at fragment
     * level. For example, two calls to dashboardViewModel() return two separate view models that
     * share only the singleton dependencies.
     */
    BibleStudyBuilderWebViewClient bibleStudyBuilderWebViewClient() {
      return new BibleStudyBuilderWebViewClient(singletonCImpl.logosUrlSchemeInterceptor());
    }

    BibleStudyBuilderViewModel bibleStudyBuilderViewModel() {
      return new BibleStudyBuilderViewModel(singletonCImpl.bibleStudyBuilderRepo(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.libraryAutoCompleteApiClient(), singletonCImpl.iDataTypeManager(), singletonCImpl.keyLinkManager(), singletonCImpl.network(), singletonCImpl.newDocumentTrackerProvider.get());
    }

    DashboardViewModel dashboardViewModel() {
      return new DashboardViewModel(singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.dashboardRepo(), singletonCImpl.logosStoreRepository(), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.factoryProvider3.get());
    }

    NotificationPromptLauncher notificationPromptLauncher() {
      // Takes the activity held by activityCImpl, so the launcher is tied to the activity that
      // hosts this fragment.
      return new NotificationPromptLauncher(activityCImpl.activity, Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.defaultScreenNavigatorProvider.get());
    }

    FavoritesTestData favoritesTestData() {
      // FavoritesTestData gets the shared favorites repository from the singleton provider, not a
      // private copy.
      return new FavoritesTestData(singletonCImpl.favoritesRepoProvider.get());
    }

    MobileMediaApiClient mobileMediaApiClient() {
      return new MobileMediaApiClient(singletonCImpl.retrofitBuilder());
    }

    DocumentSharingDao documentSharingDao() {
      return new DocumentSharingDao(singletonCImpl.documentSharingApiProvider.get());
    }

    PassageListDao passageListDao() {
      return new PassageListDao(singletonCImpl.passageListsApiProvider.get(), singletonCImpl.newDocumentTrackerProvider.get());
    }

    TodaysPrayerListManager todaysPrayerListManager() {
      return new TodaysPrayerListManager(singletonCImpl.prayersDaoProvider.get());
    }

    SearchKindListItemFactory searchKindListItemFactory() {
      return new SearchKindListItemFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.searchKindSettingsFactory());
    }

    SearchToolModel searchToolModel() {
      return new SearchToolModel(singletonCImpl.searchAutoCompleter(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.referenceRangeFactory(), singletonCImpl.savedSearchesProvider.get(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.searchKindSettingsFactory(), singletonCImpl.provideWorkspaceManagerProvider.get());
    }

    SearchWebViewClient searchWebViewClient() {
      // Takes the application context, not the fragment, along with the singleton workspace
      // manager and screen navigator.
      return new SearchWebViewClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.logosUrlSchemeInterceptor(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get());
    }

  }
}
