package com.solvolio.androidlogos;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import com.solvolio.aiassistant.AiAssistantInterop;
import com.solvolio.aiassistant.AiAssistantWebViewClient;
import com.solvolio.aiassistant.IAiAssistantInteropReceiver;
import com.solvolio.biblestudybuilder.BibleStudyBuilderInterop;
import com.solvolio.biblestudybuilder.BibleStudyInteropHandler;
import com.solvolio.biblestudybuilder.BibleStudyInteropListener;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.dashboard.DashboardInterop;
import com.solvolio.commonlogos.dashboard.DashboardInteropHandler;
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
import com.solvolio.commonlogos.databinding.FragmentInsightsBinding;
import com.solvolio.commonlogos.databinding.ResourcePanelBinding;
import com.solvolio.commonlogos.documents.DocumentLoader;
import com.solvolio.commonlogos.documents.IDocumentLoaderListener;
import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3ResourceCollectionListClientModule_ProvideResourceCollectionListClientFactory;
import com.solvolio.commonlogos.guides.textcomparison3.presenter.DataItemConverter;
import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter;
import com.solvolio.commonlogos.guides.textcomparison3.viewinterface.ITextComparison3View;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;
import com.solvolio.commonlogos.library.groupreadings.viewinterface.IGroupReadingsView;
import com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter;
import com.solvolio.commonlogos.library.reading.viewinterface.IReadingPlansView;
import com.solvolio.commonlogos.library.resources.view.SuggestSearchInBooksManager;
import com.solvolio.commonlogos.prayers.module.NewPrayerModule;
import com.solvolio.commonlogos.prayers.module.NewPrayerModule_BindIPrayerListViewFactory;
import com.solvolio.commonlogos.prayers.module.PrayerListModule;
import com.solvolio.commonlogos.prayers.module.PrayerListModule_BindIPrayerListViewFactory;
import com.solvolio.commonlogos.prayers.module.PrayerListsModule;
import com.solvolio.commonlogos.prayers.module.PrayerListsModule_BindIPrayerListsViewFactory;
import com.solvolio.commonlogos.prayers.module.PrayerModule;
import com.solvolio.commonlogos.prayers.module.PrayerModule_BindIPrayerViewFactory;
import com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerPresenter;
import com.solvolio.commonlogos.prayers.view.PrayerListsViewController;
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareInterop;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareInteropListener;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardInterop;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardInteropListener;
import com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel;
import com.solvolio.commonlogos.search.inline.IInlineSearchView;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.commonlogos.search.presenter.SearchPresenter;
import com.solvolio.commonlogos.search.searchkind.ISearchKindView;
import com.solvolio.commonlogos.search.searchkind.SearchKindPresenter;
import com.solvolio.commonlogos.search.view.ISearchView;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherDefaultFactory;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.data.store.models.MarketingInfo;
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesViewModel;
import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticlesArguments;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksArguments;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerViewModel;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule_BindPreferredResourceListManagerFactory;
import com.solvolio.digitallibrary.resource.summary.SummaryViewModel;
import com.solvolio.digitallibrary.resource.summary.models.SummaryArguments;
import com.solvolio.digitallibrary.resource.type.DefaultResourceTypeLocalizer;
import com.solvolio.helpcenter.HelpCenterInterop;
import com.solvolio.helpcenter.IHelpCenterInteropReceiver;
import com.solvolio.insights.InsightsAdapter;
import com.solvolio.insights.InsightsAdapterListener;
import com.solvolio.insights.InsightsView;
import com.solvolio.insights.InsightsViewModel;
import com.solvolio.insights.button.InsightsButton;
import com.solvolio.insights.models.InsightsSettings;
import com.solvolio.insights.panel.InsightsPanelDriver;
import com.solvolio.insights.popover.InsightsPopover;
import com.solvolio.notes.viewinterface.INoteListView;
import com.solvolio.notes.viewpresenter.NoteListPresenter;
import com.solvolio.preferences.machinetranslation.TargetLanguagePickerViewModel;
import com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel;
import com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel;
import com.solvolio.store.interstitial.InterstitialViewModel;
import com.solvolio.store.subscription.SubscriptionViewModel;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosActivityServiceModule_ProvideShareManagerFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.workspace.IWorkspaceView;
import com.solvolio.workspace.WorkspaceFragmentModule;
import com.solvolio.workspace.WorkspaceFragmentModule_BindWorkspaceViewFactory;
import com.solvolio.workspace.WorkspacePresenter;
import com.solvolio.workspace.editor.IWorkspaceEditorView;
import com.solvolio.workspace.editor.WorkspaceEditorPresenter;
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;
import com.solvolio.workspace.shortcuts.IWorksheetShortcutView;
import com.solvolio.workspace.shortcuts.WorksheetShortcutPresenter;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds Hilt's singleton component. Only the nested fragment component is shown; it reaches the
 * singleton and activity components through the references it stores.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Component for one fragment. It holds that fragment, the module instances whose bind methods
   * need it, and its parent components. Bindings that depend on the fragment live here; everything
   * else is read from singletonCImpl or activityCImpl.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    /**
     * Module instances are kept per fragment component. Cases 22, 24, 26, 28 and 52 pass them
     * together with the fragment to their bind methods, so each view binding comes from this
     * component's own fragment.
     */
    private final NewPrayerModule newPrayerModule;

    /**
     * The fragment this component serves. Every view binding and the PrayerListsViewController in
     * case 29 are built from it.
     */
    private final Fragment fragment;

    private final PrayerModule prayerModule;

    private final PrayerListModule prayerListModule;

    private final PrayerListsModule prayerListsModule;

    private final WorkspaceFragmentModule workspaceFragmentModule;

    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference, so this component can be passed to SwitchingProvider in the same way as the
     * singleton and activity components.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * These Provider fields are not final and start out null. A case below that reads one before
     * it has been assigned throws NullPointerException. Despite its name, this field is typed
     * IAddPrayerView and feeds AddPrayerPresenter in case 21. The IPrayerListView binding is
     * bindIPrayerListViewProvider2, read by case 25.
     */
    Provider<IAddPrayerView> bindIPrayerListViewProvider;

    Provider<IPrayerListView> bindIPrayerListViewProvider2;

    Provider<IPrayerListsView> bindIPrayerListsViewProvider;

    Provider<IPrayerView> bindIPrayerViewProvider;

    Provider<IWorkspaceView> bindWorkspaceViewProvider;

    Provider<AiAssistantWebViewClient.Factory> factoryProvider;

    /**
     * The factoryProvider suffixes are not contiguous (2, 3, 5 to 14, 30), so a suffix alone does
     * not say which factory a field holds. Go by the declared type.
     */
    Provider<VerseOfTheDayCardProvider.Factory> factoryProvider10;

    Provider<TodayInChristianHistoryCardProvider.Factory> factoryProvider11;

    Provider<DailyDevotionalCardProvider.Factory> factoryProvider12;

    Provider<DashboardReadingPlansCardProvider.Factory> factoryProvider13;

    Provider<SpecificReadingPlanCardProvider.Factory> factoryProvider14;

    Provider<CommonInterop.Factory> factoryProvider2;

    Provider<AiAssistantInterop.Factory> factoryProvider3;

    Provider<InsightsAdapter.Factory> factoryProvider30;

    Provider<AppMessageCardProvider.Factory> factoryProvider5;

    Provider<CustomLayoutCardProvider.Factory> factoryProvider6;

    Provider<QuickStartLayoutCardProvider.Factory> factoryProvider7;

    Provider<PrayerListCardProvider.Factory> factoryProvider8;

    Provider<LectionaryCardProvider.Factory> factoryProvider9;

    Provider<PrayerListsPresenter> prayerListsPresenterProvider;

    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      /**
       * Must be one of the case labels 0 to 54. Any other value reaches the default branch and
       * throws.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl,
          FragmentCImpl fragmentCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }

      // Builds the binding selected by id.
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id decides which object is built. The cast to T is unchecked and erased, so pairing
        // an id with the wrong Provider type does not fail here. It fails with ClassCastException
        // where the caller uses the result. Renumbering a case means renumbering every
        // SwitchingProvider created with that id.
        switch (id) {
          case 0: // com.solvolio.aiassistant.AiAssistantWebViewClient.Factory 
          // Every case that returns a Factory builds a fresh anonymous factory on each get(). Its
          // dependencies are not fetched at get() time. They are fetched inside create(), so each
          // create() reads the providers and helper methods again at that moment.
          return (T) new AiAssistantWebViewClient.Factory() {
            @Override
            public AiAssistantWebViewClient create(String worksheetSectionId) {
              // This case reads the activity component's factoryProvider2. Cases 1, 3, 4, 30, 31,
              // 34 and 38 read this fragment's factoryProvider2, which is typed
              // CommonInterop.Factory. The two fields are separate, so swapping one for the other
              // changes what is injected.
              return new AiAssistantWebViewClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.logosUrlSchemeInterceptor(), activityCImpl.factoryProvider2.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), worksheetSectionId);
            }
          };

          case 1: // com.solvolio.aiassistant.AiAssistantInterop.Factory 
          return (T) new AiAssistantInterop.Factory() {
            @Override
            public AiAssistantInterop create(IAiAssistantInteropReceiver interopReceiver) {
              // The runtime argument interopReceiver comes first, followed by the injected
              // dependencies in constructor order. settingsModel(), assistantApiClient() and the
              // other helper calls run again on every create().
              return new AiAssistantInterop(interopReceiver, singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.providesNetworkMonitorProvider.get(), singletonCImpl.settingsModel(), fragmentCImpl.factoryProvider2.get(), singletonCImpl.assistantApiClient(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.logosStoreRepository(), singletonCImpl.resourceListProviderFactory(), singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.iOpenResourceHelper(), singletonCImpl.libraryResourcesApiClient(), singletonCImpl.resourceRichTextSerializer(), singletonCImpl.storefrontTelemetryProvider.get());
            }
          };

          case 2: // com.solvolio.data.webcomponent.logosinterop.CommonInterop.Factory 
          return (T) new CommonInterop.Factory() {
            @Override
            public CommonInterop create(LogosInterop logosInterop) {
              // The caller's LogosInterop is passed in as the last argument. The tracker and Moshi
              // instance come from the singleton component on each create().
              return new CommonInterop(singletonCImpl.readerSuiteAppTrackerProvider.get(), singletonCImpl.provideMoshiProvider.get(), logosInterop);
            }
          };

          case 3: // com.solvolio.biblestudybuilder.BibleStudyBuilderInterop.Factory 
          return (T) new BibleStudyBuilderInterop.Factory() {
            @Override
            public BibleStudyBuilderInterop create(WebView webView,
                BibleStudyInteropListener currentTranslationGetter,
                BibleStudyInteropHandler bibleStudyInteropHandler) {
              return new BibleStudyBuilderInterop(webView, currentTranslationGetter, bibleStudyInteropHandler, fragmentCImpl.factoryProvider2.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.keyLinkManager(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.network(), singletonCImpl.providesNetworkMonitorProvider.get());
            }
          };

          case 4: // com.solvolio.commonlogos.dashboard.DashboardInterop.Factory 
          return (T) new DashboardInterop.Factory() {
            @Override
            public DashboardInterop create(WebView webView, DashboardInteropHandler handler,
                CoroutineScope mainCoroutineScope, FragmentManager parentFragmentManager,
                SavedLayoutsViewModel savedLayoutsViewModel) {
              // Reads the card provider factories in factoryProvider5 through factoryProvider14,
              // so all of them must be assigned before a DashboardInterop is created. Each
              // position has its own Factory type, so a reordering here or in the constructor
              // fails to compile rather than mixing up cards.
              return new DashboardInterop(webView, handler, mainCoroutineScope, parentFragmentManager, savedLayoutsViewModel, fragmentCImpl.factoryProvider2.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.licenseManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.network(), singletonCImpl.iDashboardPreferences(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), singletonCImpl.accountsRepoProvider.get(), fragmentCImpl.factoryProvider5.get(), fragmentCImpl.factoryProvider6.get(), fragmentCImpl.factoryProvider7.get(), fragmentCImpl.factoryProvider8.get(), fragmentCImpl.factoryProvider9.get(), fragmentCImpl.factoryProvider10.get(), fragmentCImpl.factoryProvider11.get(), fragmentCImpl.factoryProvider12.get(), fragmentCImpl.factoryProvider13.get(), fragmentCImpl.factoryProvider14.get(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.logosStoreRepository());
            }
          };

          case 5: // com.solvolio.commonlogos.dashboard.cardproviders.AppMessageCardProvider.Factory 
          return (T) new AppMessageCardProvider.Factory() {
            @Override
            public AppMessageCardProvider create(CoroutineScope coroutineScope) {
              // notificationPromptLauncher() comes from the fragment component, so each card
              // provider created here is tied to this fragment rather than shared across screens.
              return new AppMessageCardProvider(coroutineScope, singletonCImpl.dashboardRepo(), singletonCImpl.iDashboardPreferences(), fragmentCImpl.notificationPromptLauncher(), singletonCImpl.defaultScreenNavigatorProvider.get());
            }
          };

          case 6: // com.solvolio.commonlogos.dashboard.cardproviders.CustomLayoutCardProvider.Factory 
          return (T) new CustomLayoutCardProvider.Factory() {
            @Override
            public CustomLayoutCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope, SavedLayoutsViewModel savedLayoutsViewModel) {
              return new CustomLayoutCardProvider(logosInterop, coroutineScope, savedLayoutsViewModel, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.workspaceLayoutsManager(), singletonCImpl.iDashboardPreferences(), singletonCImpl.libraryCatalogProvider.get(), activityCImpl.defaultSaveLayoutDialog());
            }
          };

          case 7: // com.solvolio.commonlogos.dashboard.cardproviders.QuickStartLayoutCardProvider.Factory 
          return (T) new QuickStartLayoutCardProvider.Factory() {
            @Override
            public QuickStartLayoutCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope, SavedLayoutsViewModel savedLayoutsViewModel) {
              // A new DefaultDisplay is created for each card provider and is not shared with any
              // other binding.
              return new QuickStartLayoutCardProvider(logosInterop, coroutineScope, savedLayoutsViewModel, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), activityCImpl.defaultSaveLayoutDialog(), singletonCImpl.keyLinkManager(), singletonCImpl.iDataTypeManager(), singletonCImpl.libraryCatalogClient(), singletonCImpl.network(), new DefaultDisplay());
            }
          };

          case 8: // com.solvolio.commonlogos.dashboard.cardproviders.PrayerListCardProvider.Factory 
          return (T) new PrayerListCardProvider.Factory() {
            @Override
            public PrayerListCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope) {
              return new PrayerListCardProvider(logosInterop, coroutineScope, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.prayersApiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.defaultScreenNavigatorProvider.get());
            }
          };

          case 9: // com.solvolio.commonlogos.dashboard.cardproviders.LectionaryCardProvider.Factory 
          return (T) new LectionaryCardProvider.Factory() {
            @Override
            public LectionaryCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope) {
              // This case and case 12 use workspaceManagerProvider, while most other cases use
              // provideWorkspaceManagerProvider. These are two separate singleton fields, so keep
              // whichever one each constructor receives.
              return new LectionaryCardProvider(logosInterop, coroutineScope, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.workspaceManagerProvider.get(), singletonCImpl.iDataTypeManager(), singletonCImpl.network());
            }
          };

          case 10: // com.solvolio.commonlogos.dashboard.cardproviders.VerseOfTheDayCardProvider.Factory 
          return (T) new VerseOfTheDayCardProvider.Factory() {
            @Override
            public VerseOfTheDayCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope, FragmentManager parentFragmentManager) {
              return new VerseOfTheDayCardProvider(logosInterop, coroutineScope, parentFragmentManager, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.network());
            }
          };

          case 11: // com.solvolio.commonlogos.dashboard.cardproviders.TodayInChristianHistoryCardProvider.Factory 
          return (T) new TodayInChristianHistoryCardProvider.Factory() {
            @Override
            public TodayInChristianHistoryCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope) {
              return new TodayInChristianHistoryCardProvider(logosInterop, coroutineScope, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get());
            }
          };

          case 12: // com.solvolio.commonlogos.dashboard.cardproviders.DailyDevotionalCardProvider.Factory 
          return (T) new DailyDevotionalCardProvider.Factory() {
            @Override
            public DailyDevotionalCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope) {
              return new DailyDevotionalCardProvider(logosInterop, coroutineScope, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.iDataTypeManager(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.network(), singletonCImpl.workspaceManagerProvider.get());
            }
          };

          case 13: // com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider.Factory 
          return (T) new DashboardReadingPlansCardProvider.Factory() {
            @Override
            public DashboardReadingPlansCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope, FragmentManager parentFragmentManager) {
              return new DashboardReadingPlansCardProvider(logosInterop, coroutineScope, parentFragmentManager, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.readingPlansApiProvider.get(), singletonCImpl.readingPlansApiClient(), singletonCImpl.readingPlansRepo(), singletonCImpl.iDashboardPreferences(), singletonCImpl.provideSyncManagerProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.visualFilterManager());
            }
          };

          case 14: // com.solvolio.commonlogos.dashboard.cardproviders.SpecificReadingPlanCardProvider.Factory 
          return (T) new SpecificReadingPlanCardProvider.Factory() {
            @Override
            public SpecificReadingPlanCardProvider create(LogosInterop logosInterop,
                CoroutineScope coroutineScope) {
              return new SpecificReadingPlanCardProvider(logosInterop, coroutineScope, singletonCImpl.provideMoshiProvider.get(), singletonCImpl.iDashboardPreferences(), singletonCImpl.readingPlansRepo(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.visualFilterManager());
            }
          };

          case 15: // com.solvolio.commonlogos.documents.DocumentLoader.Factory 
          return (T) new DocumentLoader.Factory() {
            @Override
            public DocumentLoader create(IDocumentLoaderListener listener) {
              return new DocumentLoader(listener, singletonCImpl.licenseManagerProvider.get(), singletonCImpl.provideDocumentManagerProvider.get(), singletonCImpl.provideDocumentKindProvider.get());
            }
          };

          case 16: // com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter.Factory 
          return (T) new TextComparison3Presenter.Factory() {
            @Override
            public TextComparison3Presenter create(ITextComparison3View view) {
              return new TextComparison3Presenter(view, singletonCImpl.bibleComparisonApiClient(), new DataItemConverter(), singletonCImpl.iDataTypeManager(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.resourceListProviderFactory(), singletonCImpl.accountsRepoProvider.get());
            }
          };

          case 17:
          // No factory wrapper is involved. Each get() calls the module method again with the
          // application context and returns its result directly.
          return (T) TextComparison3ResourceCollectionListClientModule_ProvideResourceCollectionListClientFactory.provideResourceCollectionListClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter.Factory 
          return (T) new GroupReadingsPresenter.Factory() {
            @Override
            public GroupReadingsPresenter create(IGroupReadingsView groupReadingsView) {
              return new GroupReadingsPresenter(groupReadingsView, fragmentCImpl.documentSharingDao(), singletonCImpl.readingPlansRepo(), singletonCImpl.provideSyncManagerProvider.get(), singletonCImpl.libraryCatalogProvider.get());
            }
          };

          case 19: // com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter.Factory 
          return (T) new ReadingPlansPresenter.Factory() {
            @Override
            public ReadingPlansPresenter create(IReadingPlansView readingPlansView) {
              return new ReadingPlansPresenter(readingPlansView, singletonCImpl.readingPlansRepo(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.provideDocumentManagerProvider.get(), singletonCImpl.settingsModel());
            }
          };

          case 20: // com.solvolio.commonlogos.library.resources.view.SuggestSearchInBooksManager.Factory 
          return (T) new SuggestSearchInBooksManager.Factory<MainActivity>() {
            @Override
            public SuggestSearchInBooksManager<MainActivity> create(MainActivity host) {
              // The factory is fixed to MainActivity as its type argument, so a manager can only
              // be created with a MainActivity host.
              return new SuggestSearchInBooksManager<MainActivity>(host, singletonCImpl.savedSearchesProvider.get(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get());
            }
          };

          case 21: // com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter 
          // The view comes from bindIPrayerListViewProvider, typed IAddPrayerView. The prayers DAO
          // and the history and workspace managers are read from the singleton component on each
          // get().
          return (T) new AddPrayerPresenter(fragmentCImpl.bindIPrayerListViewProvider.get(), singletonCImpl.prayersDaoProvider.get(), singletonCImpl.provideHistoryManagerProvider.get(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get());

          case 22: // com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView 
          // The view is produced from this component's fragment through NewPrayerModule, so it
          // belongs to the fragment this component was built for.
          return (T) NewPrayerModule_BindIPrayerListViewFactory.bindIPrayerListView(fragmentCImpl.newPrayerModule, fragmentCImpl.fragment);

          case 23: // com.solvolio.commonlogos.prayers.presenter.PrayerPresenter 
          return (T) new PrayerPresenter(fragmentCImpl.bindIPrayerViewProvider.get(), singletonCImpl.prayersDaoProvider.get(), singletonCImpl.provideHistoryManagerProvider.get(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get());

          case 24: // com.solvolio.commonlogos.prayers.viewinterface.IPrayerView 
          return (T) PrayerModule_BindIPrayerViewFactory.bindIPrayerView(fragmentCImpl.prayerModule, fragmentCImpl.fragment);

          case 25: // com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter 
          // todaysPrayerListManager() is a fragment component method called on each get(). This
          // presenter and PrayerListsPresenter in case 27 each receive whatever it returns at that
          // moment.
          return (T) new PrayerListPresenter(fragmentCImpl.bindIPrayerListViewProvider2.get(), singletonCImpl.prayersDaoProvider.get(), fragmentCImpl.todaysPrayerListManager(), singletonCImpl.provideHistoryManagerProvider.get(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get());

          case 26: // com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView 
          return (T) PrayerListModule_BindIPrayerListViewFactory.bindIPrayerListView(fragmentCImpl.prayerListModule, fragmentCImpl.fragment);

          case 27: // com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter 
          return (T) new PrayerListsPresenter(fragmentCImpl.bindIPrayerListsViewProvider.get(), singletonCImpl.prayersDaoProvider.get(), fragmentCImpl.todaysPrayerListManager(), singletonCImpl.provideHistoryManagerProvider.get(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get());

          case 28: // com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView 
          return (T) PrayerListsModule_BindIPrayerListsViewFactory.bindIPrayerListsView(fragmentCImpl.prayerListsModule, fragmentCImpl.fragment);

          case 29: // com.solvolio.commonlogos.prayers.view.PrayerListsViewController 
          // The presenter is taken through prayerListsPresenterProvider instead of being
          // constructed here, so the controller gets whatever that field's provider supplies.
          return (T) new PrayerListsViewController(fragmentCImpl.fragment, fragmentCImpl.prayerListsPresenterProvider.get());

          case 30: // com.solvolio.commonlogos.readingplan.share.ReadingPlanShareInterop.Factory 
          return (T) new ReadingPlanShareInterop.Factory() {
            @Override
            public ReadingPlanShareInterop create(WebView webView,
                ReadingPlanShareInteropListener listener) {
              return new ReadingPlanShareInterop(webView, listener, fragmentCImpl.factoryProvider2.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.accountsApiClient(), singletonCImpl.documentSharingApiClient(), singletonCImpl.readingPlansApiClient(), singletonCImpl.flvuApiClient());
            }
          };

          case 31: // com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardInterop.Factory 
          return (T) new ReadingPlanWizardInterop.Factory() {
            @Override
            public ReadingPlanWizardInterop create(WebView webView,
                ReadingPlanWizardInteropListener listener) {
              return new ReadingPlanWizardInterop(webView, listener, fragmentCImpl.factoryProvider2.get(), singletonCImpl.readingPlansApiClient(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.logosStoreRepository(), singletonCImpl.localReadingPlansApiV4ClientProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.provideWorkspaceManagerProvider.get());
            }
          };

          case 32: // com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel.Factory 
          return (T) new ResourceInfoViewModel.Factory() {
            @Override
            public ResourceInfoViewModel create() {
              // create() takes no runtime arguments. Each call yields a new ResourceInfoViewModel
              // and fetches the preferences manager again through the static provide method.
              return new ResourceInfoViewModel(singletonCImpl.libraryCatalogProvider.get(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.licenseManagerProvider.get());
            }
          };

          case 33: // com.solvolio.commonlogos.search.searchkind.SearchKindPresenter.Factory 
          return (T) new SearchKindPresenter.Factory() {
            @Override
            public SearchKindPresenter create(ISearchKindView view) {
              // searchKindListItemFactory() is a fragment component method, so the list item
              // factory is resolved against this component.
              return new SearchKindPresenter(view, fragmentCImpl.searchKindListItemFactory());
            }
          };

          case 34: // com.solvolio.commonlogos.search.presenter.SearchPresenter.Factory 
          return (T) new SearchPresenter.Factory() {
            @Override
            public SearchPresenter create(ISearchView searchView, Context androidContext) {
              // singletonCImpl.factoryProvider3 belongs to the singleton component and is distinct
              // from this fragment's factoryProvider3, which is typed AiAssistantInterop.Factory.
              // searchToolModel() and factoryProvider2 are read from this fragment component.
              return new SearchPresenter(searchView, androidContext, singletonCImpl.accountsRepoProvider.get(), singletonCImpl.factoryProvider3.get(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.authenticationAuthorityProvider.get(), fragmentCImpl.factoryProvider2.get(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.librarySearchApiClient(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.logosStoreRepository(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.provideMoshiProvider.get(), fragmentCImpl.searchToolModel(), singletonCImpl.providesNetworkMonitorProvider.get(), singletonCImpl.resourceRichTextSerializer(), singletonCImpl.authPortalProvider.get(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.searchKindSettingsFactory(), singletonCImpl.settingsModel(), singletonCImpl.provideWorkspaceManagerProvider.get());
            }
          };

          case 35: // com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesViewModel.Factory 
          return (T) new NearbyArticlesViewModel.Factory() {
            @Override
            public NearbyArticlesViewModel create(NearbyArticlesArguments arguments) {
              // The arguments object goes first, and the repository and network are read again on
              // each create().
              return new NearbyArticlesViewModel(arguments, singletonCImpl.libraryRepo(), singletonCImpl.network());
            }
          };

          case 36: // com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerViewModel.Factory 
          return (T) new ParallelBooksPickerViewModel.Factory() {
            @Override
            public ParallelBooksPickerViewModel create(ParallelBooksArguments arguments) {
              // Passes the Default dispatcher from module2. Cases 3, 4 and 54 take the
              // input/output dispatcher from the same module.
              return new ParallelBooksPickerViewModel(arguments, singletonCImpl.libraryRepo(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), new DefaultResourceTypeLocalizer(), singletonCImpl.iDataTypeManager(), singletonCImpl.network(), PreferredResourceModule_BindPreferredResourceListManagerFactory.bindPreferredResourceListManager(singletonCImpl.preferredResourceModule), Module_DispatcherDefaultFactory.dispatcherDefault(singletonCImpl.module2));
            }
          };

          case 37: // com.solvolio.digitallibrary.resource.summary.SummaryViewModel.Factory 
          return (T) new SummaryViewModel.Factory() {
            @Override
            public SummaryViewModel create(SummaryArguments summaryArguments) {
              // Shares machineTranslationApiClient() and iAiCreditsRepository() access with case
              // 43 and others, but each create() calls those methods anew.
              return new SummaryViewModel(summaryArguments, singletonCImpl.machineTranslationApiClient(), singletonCImpl.iAiCreditsRepository());
            }
          };

          case 38: // com.solvolio.helpcenter.HelpCenterInterop.Factory 
          return (T) new HelpCenterInterop.Factory() {
            @Override
            public HelpCenterInterop create(IHelpCenterInteropReceiver providerInteropReceiver) {
              // The receiver is the only runtime argument. The application context is obtained
              // through Hilt's ApplicationContextModule provide method.
              return new HelpCenterInterop(providerInteropReceiver, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.librarySearchApiClient(), singletonCImpl.providesNetworkMonitorProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.settingsModel(), fragmentCImpl.factoryProvider2.get());
            }
          };

          case 39: // com.solvolio.insights.InsightsView.Factory 
          return (T) new InsightsView.Factory() {
            @Override
            public InsightsView create(InsightsViewModel viewModel, FragmentInsightsBinding binding,
                FragmentManager parentFragmentManager, InsightsSettings settings) {
              // Here the runtime arguments (viewModel, binding, parentFragmentManager, settings)
              // come last, unlike most factories in this switch, which put them first.
              // factoryProvider30 supplies the InsightsAdapter.Factory typed field. A new
              // WorksheetSectionPositionChangeObserver is created for each InsightsView.
              return new InsightsView(CommonLogosActivityServiceModule_ProvideShareManagerFactory.provideShareManager(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.keyValueManager(), activityCImpl.iReportTypoManager(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.factoryProvider3.get(), singletonCImpl.workspaceControllerProvider.get(), singletonCImpl.workspaceManagerProvider.get(), singletonCImpl.insightsControlProvider.get(), activityCImpl.factoryProvider2.get(), activityCImpl.factoryProvider.get(), singletonCImpl.navBarInsetStateProvider.get(), new WorksheetSectionPositionChangeObserver(), fragmentCImpl.factoryProvider30.get(), viewModel, binding, parentFragmentManager, settings);
            }
          };

          case 40: // com.solvolio.insights.InsightsAdapter.Factory 
          return (T) new InsightsAdapter.Factory() {
            @Override
            public InsightsAdapter create(InsightsAdapterListener listener) {
              // A new DefaultResourceTypeLocalizer is created for each adapter, and the listener
              // is the last argument.
              return new InsightsAdapter(new DefaultResourceTypeLocalizer(), singletonCImpl.workspaceControllerProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), listener);
            }
          };

          case 41: // com.solvolio.insights.popover.InsightsPopover.Factory 
          return (T) new InsightsPopover.Factory() {
            @Override
            public InsightsPopover create(ViewGroup parentView, FragmentManager childFragmentManager) {
              // Both runtime arguments come first. Insights control, workspace controller and nav
              // bar inset state are read from singleton providers on each create().
              return new InsightsPopover(parentView, childFragmentManager, singletonCImpl.insightsControlProvider.get(), singletonCImpl.workspaceControllerProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.navBarInsetStateProvider.get());
            }
          };

          case 42: // com.solvolio.notes.viewpresenter.NoteListPresenter.Factory 
          return (T) new NoteListPresenter.Factory() {
            @Override
            public NoteListPresenter create(INoteListView noteListView) {
              return new NoteListPresenter(noteListView, singletonCImpl.provideWorkspaceManagerProvider.get());
            }
          };

          case 43: // com.solvolio.preferences.machinetranslation.TargetLanguagePickerViewModel.Factory 
          return (T) new TargetLanguagePickerViewModel.Factory() {
            @Override
            public TargetLanguagePickerViewModel create(Locale currentLocale) {
              return new TargetLanguagePickerViewModel(currentLocale, singletonCImpl.machineTranslationApiClient());
            }
          };

          case 44: // com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel 
          // Built directly rather than through a Factory, so each get() returns a new
          // CatalogViewModel.
          return (T) new CatalogViewModel(singletonCImpl.libraryCatalogClient(), singletonCImpl.libraryCatalogProvider.get());

          case 45: // com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel.Factory 
          return (T) new IsbnViewModel.Factory() {
            @Override
            public IsbnViewModel create() {
              // create() takes no runtime arguments. Each call makes new service and catalog
              // clients through the singleton helper methods.
              return new IsbnViewModel(singletonCImpl.mobileServicesClient(), singletonCImpl.libraryCatalogClient(), singletonCImpl.libraryCatalogProvider.get());
            }
          };

          case 46: // com.solvolio.commonlogos.search.inline.InlineSearchPresenter.Factory 
          return (T) new InlineSearchPresenter.Factory() {
            @Override
            public InlineSearchPresenter create(IInlineSearchView inlineSearchView,
                ReadingPanelBackHistoryManager inlineSearchEntryHistoryManager,
                String worksheetSectionId) {
              // The three runtime arguments come first in the order the factory receives them,
              // followed by the injected services.
              return new InlineSearchPresenter(inlineSearchView, inlineSearchEntryHistoryManager, worksheetSectionId, singletonCImpl.accountsRepoProvider.get(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.librarySearchApiClient(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.referenceRangeFactory(), singletonCImpl.inlineSearchRepo(), singletonCImpl.libraryCatalogProvider.get());
            }
          };

          case 47: // com.solvolio.insights.panel.InsightsPanelDriver.Factory 
          return (T) new InsightsPanelDriver.Factory() {
            @Override
            public InsightsPanelDriver create(ResourcePanelBinding binding,
                FragmentManager childFragmentManager, String worksheetSectionId) {
              // worksheetPanelSize() and the workspace manager come first, and the runtime
              // binding, fragment manager and section id come last.
              return new InsightsPanelDriver(singletonCImpl.worksheetPanelSize(), singletonCImpl.provideWorkspaceManagerProvider.get(), binding, childFragmentManager, worksheetSectionId);
            }
          };

          case 48: // com.solvolio.insights.button.InsightsButton.Factory 
          return (T) new InsightsButton.Factory() {
            @Override
            public InsightsButton create(ViewModelProvider viewModelProvider,
                ResourcePanelBinding binding, String worksheetSectionId,
                LifecycleOwner viewLifecycleOwner) {
              // The injected managers come first, then the caller's ViewModelProvider, binding,
              // section id and view lifecycle owner, in that order.
              return new InsightsButton(singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.navBarInsetStateProvider.get(), viewModelProvider, binding, worksheetSectionId, viewLifecycleOwner);
            }
          };

          case 49: // com.solvolio.store.interstitial.InterstitialViewModel.Factory 
          return (T) new InterstitialViewModel.Factory() {
            @Override
            public InterstitialViewModel create(String interstitialId) {
              // interstitialId is the first constructor argument. The purchase authority and
              // repositories are fetched on each create().
              return new InterstitialViewModel(interstitialId, singletonCImpl.logosStoreRepository(), singletonCImpl.purchaseAuthority(), singletonCImpl.libraryCatalogProvider.get());
            }
          };

          case 50: // com.solvolio.store.subscription.SubscriptionViewModel.Factory 
          return (T) new SubscriptionViewModel.Factory() {
            @Override
            public SubscriptionViewModel create(List<MarketingInfo> marketingInfos,
                StorefrontShowSubscription.Source source) {
              return new SubscriptionViewModel(marketingInfos, source, singletonCImpl.purchaseAuthority(), singletonCImpl.appStoreRepository(), singletonCImpl.logosStoreRepository());
            }
          };

          case 51: // com.solvolio.workspace.WorkspacePresenter 
          // The view comes from bindWorkspaceViewProvider, typed IWorkspaceView. The remaining
          // dependencies are singleton providers read on each get().
          return (T) new WorkspacePresenter(fragmentCImpl.bindWorkspaceViewProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.workspaceControllerProvider.get());

          case 52: // com.solvolio.workspace.IWorkspaceView 
          // The workspace view is derived from this component's fragment through
          // WorkspaceFragmentModule.
          return (T) WorkspaceFragmentModule_BindWorkspaceViewFactory.bindWorkspaceView(fragmentCImpl.workspaceFragmentModule, fragmentCImpl.fragment);

          case 53: // com.solvolio.workspace.editor.WorkspaceEditorPresenter.Factory 
          return (T) new WorkspaceEditorPresenter.Factory() {
            @Override
            public WorkspaceEditorPresenter create(IWorkspaceEditorView view) {
              return new WorkspaceEditorPresenter(view, singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.workspaceLayoutsManager(), singletonCImpl.bindWorksheetSectionManagerProvider.get(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.defaultToolInfoMapper());
            }
          };

          case 54: // com.solvolio.workspace.shortcuts.WorksheetShortcutPresenter.Factory 
          return (T) new WorksheetShortcutPresenter.Factory() {
            @Override
            public WorksheetShortcutPresenter create(IWorksheetShortcutView view,
                String readLaterTag) {
              // readLaterTag follows the view as the second argument. The input/output dispatcher
              // is taken from module2, as in cases 3 and 4.
              return new WorksheetShortcutPresenter(view, readLaterTag, singletonCImpl.keyLinkManager(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.bindWorksheetSectionManagerProvider.get(), singletonCImpl.historyRepoProvider.get(), singletonCImpl.readingPlansRepo(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.defaultToolInfoMapper());
            }
          };

          // An unknown id fails at once with an AssertionError carrying that id, rather than
          // returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
