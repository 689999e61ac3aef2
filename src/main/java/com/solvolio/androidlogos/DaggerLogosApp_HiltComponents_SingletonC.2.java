package com.solvolio.androidlogos;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.solvolio.account.promotion.slidedeck.SlideDeckViewModel;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.LogosServicesModule_ProvideDataTypeUtilityFactory;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.favorites.FavoritesViewModel;
import com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel;
import com.solvolio.commonlogos.moremenu.MoreMenuViewModel;
import com.solvolio.commonlogos.notifications.NotificationCenterViewModel;
import com.solvolio.commonlogos.onboarding.OnboardingViewModel;
import com.solvolio.commonlogos.passagelists.model.PassageListDao;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel;
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule_ProvideResourceCollectionsFactory;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel;
import com.solvolio.commonlogos.search.SearchPanelTracker;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationView;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelViewModel;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel;
import com.solvolio.commonlogos.study.StudyViewModel;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkDataFactory;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherDefaultFactory;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel;
import com.solvolio.documents.contracts.highlighting.Module_ProvideHighlightingManagerFactory;
import com.solvolio.insights.InsightsViewModel;
import com.solvolio.insights.button.InsightsButtonViewModel;
import com.solvolio.insights.highlight.DefaultHighlightPalette;
import com.solvolio.main.ContentInsetsViewModel;
import com.solvolio.main.MainViewModel;
import com.solvolio.notes.model.DefaultNoteDao;
import com.solvolio.preferences.citation.CitationStylePickerViewModel;
import com.solvolio.referencescanner.ReferenceScannerAppCommand;
import com.solvolio.referencescanner.model.ReferenceScannerClient;
import com.solvolio.referencescanner.presenter.ReferenceScannerPresenter;
import com.solvolio.referencescanner.view.ReferenceScannerResultView;
import com.solvolio.referencescanner.view.ReferenceScannerView;
import com.solvolio.store.feed.StoreFeedViewModel;
import com.solvolio.store.product.ProductDetailViewModel;
import com.solvolio.store.search.StoreSearchViewModel;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvideNotesToolMilestoneCacheFactory;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.workspace.history.HistoryViewModel;
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * View-model-level component. All of its dependencies come from the singleton component it
   * holds.
   */
  private static final class ViewModelCImpl extends LogosApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Builds view models on demand, choosing the class by id. Dependencies ending in .get() come
     * from the singleton component's providers. The others come from its factory methods or are
     * constructed inline for each call.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Picks the branch in get(); it must match one of the cases below.
       */
      private final int id;

      @Override
      public T get() {
        // Each id builds exactly one class and returns a new instance on every call, so nothing
        // here is cached between view models. The cast to T is unchecked and erased at run time:
        // an id that does not match the requested type fails only where the caller uses the
        // result.
        switch(id) {
          case 0: // com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel 
          // Like most cases here, this uses the input-output dispatcher from module2. Cases 7 and
          // 28 follow the same pattern.
          return (T) new BiblePickerViewModel(singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.libraryCatalogClient(), singletonCImpl.settingsModel(), singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 1: // com.solvolio.preferences.citation.CitationStylePickerViewModel 
          return (T) new CitationStylePickerViewModel(singletonCImpl.citationEngine());

          case 2: // com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel 
          return (T) new CollectionPickerViewModel(singletonCImpl.libraryCatalogProvider.get(), ResourceCollectionsModule_ProvideResourceCollectionsFactory.provideResourceCollections(singletonCImpl.resourceCollectionsModule));

          case 3: // com.solvolio.main.ContentInsetsViewModel 
          // Takes no dependencies, so this branch never touches the singleton component.
          return (T) new ContentInsetsViewModel();

          case 4: // com.solvolio.commonlogos.favorites.FavoritesViewModel 
          return (T) new FavoritesViewModel(singletonCImpl.favoritesRepoProvider.get());

          case 5: // com.solvolio.workspace.history.HistoryViewModel 
          // The application context is passed, not an activity context, so the view model holds no
          // reference to a single screen.
          return (T) new HistoryViewModel(singletonCImpl.historyRepoProvider.get(), singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get(), singletonCImpl.libraryCatalogProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.solvolio.insights.button.InsightsButtonViewModel 
          // The section position observer is created here, so each view model gets its own
          // instance rather than a shared one.
          return (T) new InsightsButtonViewModel(singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.insightsControlProvider.get(), singletonCImpl.workspaceControllerProvider.get(), singletonCImpl.worksheetPanelSize(), singletonCImpl.licenseManagerProvider.get(), new WorksheetSectionPositionChangeObserver(), singletonCImpl.settingsModel(), singletonCImpl.provideSharedProductConfigurationProvider.get());

          // The largest graph in this switch. Any dependency added to InsightsViewModel's
          // constructor must be added here in the same position.
          case 7: // com.solvolio.insights.InsightsViewModel 
          // Arguments bind to the constructor by position only. The default and input-output
          // dispatchers both come from module2, so swapping them could still compile if their
          // types match. The same holds for any repeated type in this list.
          return (T) new InsightsViewModel(singletonCImpl.keyValueManager(), Module_ProvideHighlightingManagerFactory.provideHighlightingManager(singletonCImpl.module3), singletonCImpl.provideWorkspaceManagerProvider.get(), Module_DispatcherDefaultFactory.dispatcherDefault(singletonCImpl.module2), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.iDataTypeManager(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.machineTranslationApiClient(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.resourceRichTextSerializer(), new DefaultHighlightPalette(), singletonCImpl.libraryCatalogProvider.get(), CommonLogosServiceModule_ProvideNotesToolMilestoneCacheFactory.provideNotesToolMilestoneCache(), new KeyLinkDataFactory(), singletonCImpl.wordDataFactory(), new DefaultNoteDao(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.articleSummaryFeatureGate(), singletonCImpl.insightsControlProvider.get(), singletonCImpl.worksheetPanelSize(), singletonCImpl.network(), LogosServicesModule_ProvideDataTypeUtilityFactory.provideDataTypeUtility(singletonCImpl.logosServicesModule), singletonCImpl.noteUpdateStreamProvider.get(), singletonCImpl.workspaceControllerProvider.get(), singletonCImpl.insightsRepoProvider.get(), singletonCImpl.contentExportEngine(), singletonCImpl.keyLinkManager(), singletonCImpl.factbookDataFactory(), singletonCImpl.logosStoreRepository(), singletonCImpl.defaultListFormatter(), singletonCImpl.iOpenResourceHelper(), singletonCImpl.sermonsRepoProvider.get(), singletonCImpl.bibleStudiesRepoProvider.get(), singletonCImpl.sermonsApiProvider.get(), singletonCImpl.bibleStudyBuilderApiProvider.get(), singletonCImpl.provideMoshiProvider.get(), singletonCImpl.favoritesRepoProvider.get(), singletonCImpl.defaultHighlightNotebookManager(), singletonCImpl.defaultScreenNavigatorProvider.get());

          case 8: // com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel 
          return (T) new LibraryStoreBannerViewModel(singletonCImpl.logosStoreRepository());

          case 9: // com.solvolio.main.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.settingsModel(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.defaultToolInfoMapper(), new DefaultDisplay(), singletonCImpl.mainTabNavigatorProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 10: // com.solvolio.commonlogos.moremenu.MoreMenuViewModel 
          return (T) new MoreMenuViewModel(singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.iAiCreditsRepository(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.provideSyncManagerProvider.get(), singletonCImpl.userManager(), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.sharedPreferences(), singletonCImpl.developmentTools(), singletonCImpl.defaultAppVersionProvider(), singletonCImpl.defaultHighlightNotebookManager(), singletonCImpl.keyLinkManager(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.keyValueManager(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), singletonCImpl.citationEngine(), singletonCImpl.logosStoreRepository(), singletonCImpl.defaultMoreMenuStringRenderer(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.productConfiguration2());

          case 11: // com.solvolio.commonlogos.notifications.NotificationCenterViewModel 
          return (T) new NotificationCenterViewModel(singletonCImpl.bindNotificationRepositoryProvider.get());

          case 12: // com.solvolio.commonlogos.onboarding.OnboardingViewModel 
          return (T) new OnboardingViewModel(singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.defaultOnboardingStrings(), singletonCImpl.mobileApiClient());

          case 13: // com.solvolio.store.product.ProductDetailViewModel 
          return (T) new ProductDetailViewModel(singletonCImpl.logosStoreRepository(), singletonCImpl.purchaseAuthority(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.ordersServiceProvider.get());

          case 14: // com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel 
          return (T) new ReadingPlanDetailsViewModel(singletonCImpl.readingPlansRepo(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.localReadingPlansApiV4ClientProvider.get(), singletonCImpl.provideSyncManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.provideDocumentManagerProvider.get(), singletonCImpl.defaultSettingsModelProvider.get(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.providesNetworkMonitorProvider.get(), singletonCImpl.readingPlanSyncTriggerProvider.get());

          case 15: // com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel 
          return (T) new ReadingPlanShareViewModel(singletonCImpl.readingPlansRepo(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.provideSyncManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 16: // com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel 
          return (T) new ReadingPlanWizardViewModel(singletonCImpl.libraryCatalogProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 17: // com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel 
          return (T) new ReadingPlansViewSettingsViewModel(singletonCImpl.visualFilterManager(), singletonCImpl.readingPlansRepo(), singletonCImpl.keyLinkManager(), singletonCImpl.keyValueManager(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager());

          case 18: // com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel 
          // The provider itself is passed here, not its value, so the command is only resolved
          // when the view model calls get(), and then on each call.
          return (T) new ReadingRemindersOnboardingViewModel(singletonCImpl.readingPlansRepo(), singletonCImpl.readingPlanManagerAppCommandProvider, Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 19: // com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel 
          return (T) new SavedLayoutsViewModel(singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.workspaceLayoutsManager(), singletonCImpl.bindWorksheetSectionManagerProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 20: // com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel 
          return (T) new SavedPositionsViewModel(singletonCImpl.historyRepoProvider.get(), singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get(), singletonCImpl.iDataTypeManager(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));

          case 21: // com.solvolio.commonlogos.search.SearchPanelTracker 
          return (T) new SearchPanelTracker(singletonCImpl.provideWorkspaceManagerProvider.get());

          case 22: // com.solvolio.commonlogos.sermons.view.SermonDocumentPanelViewModel 
          return (T) new SermonDocumentPanelViewModel(singletonCImpl.sermonsApiProvider.get());

          case 23: // com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel 
          return (T) new SermonEditorPanelViewModel(singletonCImpl.sermonsApiProvider.get(), singletonCImpl.mediaServicesApiClient(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.keyLinkManager(), singletonCImpl.popularQuotesApi(), singletonCImpl.libraryCatalogClient(), singletonCImpl.libraryAutoCompleteApiClient(), singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.proclaimSyncApi(), singletonCImpl.iDataTypeManager(), singletonCImpl.network(), singletonCImpl.mobileReaderApiProvider.get(), singletonCImpl.newDocumentTrackerProvider.get(), singletonCImpl.userManager());

          case 24: // com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel 
          return (T) new SermonManagerPanelViewModel(singletonCImpl.sermonsApiProvider.get(), singletonCImpl.keyLinkManager(), singletonCImpl.libraryAutoCompleteApiClient(), singletonCImpl.settingsModel(), singletonCImpl.accountsRepoProvider.get(), CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager(), singletonCImpl.newDocumentTrackerProvider.get(), singletonCImpl.userManager());

          case 25: // com.solvolio.account.promotion.slidedeck.SlideDeckViewModel 
          return (T) new SlideDeckViewModel(singletonCImpl.provideSharedProductConfigurationProvider.get(), singletonCImpl.authenticationAuthorityProvider.get());

          case 26: // com.solvolio.store.feed.StoreFeedViewModel 
          return (T) new StoreFeedViewModel(singletonCImpl.logosStoreRepository(), singletonCImpl.appStoreRepository(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.purchaseAuthority(), singletonCImpl.accountsRepoProvider.get(), singletonCImpl.ordersServiceProvider.get());

          case 27: // com.solvolio.store.search.StoreSearchViewModel 
          return (T) new StoreSearchViewModel(singletonCImpl.logosStoreRepository(), singletonCImpl.purchaseAuthority(), singletonCImpl.ordersServiceProvider.get());

          case 28: // com.solvolio.commonlogos.study.StudyViewModel 
          return (T) new StudyViewModel(singletonCImpl.historyRepoProvider.get(), singletonCImpl.keyLinkManager(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.productConfiguration2(), singletonCImpl.appFeatureAvailabilityCheckerProvider.get(), singletonCImpl.licenseManagerProvider.get(), singletonCImpl.authenticationAuthorityProvider.get(), singletonCImpl.settingsModel(), singletonCImpl.providesNetworkMonitorProvider.get(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.provideDocumentManagerProvider.get(), singletonCImpl.documentSyncChangeNotifierProvider.get());

          // An id outside 0 to 28 is a wiring error, so it throws rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the two required inputs for one view-model component. Both must be set before
   * build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected here with a NullPointerException rather than later in build().
      // Calling the setter again replaces the previous value.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same null rule as savedStateHandle: rejected at once, and the last value set wins.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public LogosApp_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException if either setter was never called. Order between the two
      // setters does not matter.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() call creates a new component. The builder keeps its values, so a second
      // build() gets the same handle and lifecycle.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View-level component. It holds the singleton, retained and activity components it was created
   * under, and reaches their bindings through them.
   */
  private static final class ViewCImpl extends LogosApp_HiltComponents.ViewC {
    Provider<ReferenceScannerAppCommand.Factory> factoryProvider;

    Provider<ReferenceScannerPresenter.Factory> factoryProvider2;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() passes it to the providers below. Moving that call ahead of this field, or
     * into a field initializer above it, would hand them null.
     */
    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


      // Must run last in the constructor, after the three parent components are stored, because
      // the providers it creates capture them.
      initialize(viewParam);

    }

    /**
     * Builds a new DAO on each call from the singleton's passage-list API and document tracker.
     * Callers that need one instance must keep it.
     */
    @SuppressWarnings("unchecked")
    PassageListDao passageListDao() {
      return new PassageListDao(singletonCImpl.passageListsApiProvider.get(), singletonCImpl.newDocumentTrackerProvider.get());
    }

    /**
     * Like passageListDao(), this returns a new client on each call, built from singleton-held
     * dependencies.
     */
    @SuppressWarnings("unchecked")
    ReferenceScannerClient referenceScannerClient() {
      return new ReferenceScannerClient(singletonCImpl.mobileReaderClient(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.keyLinkManager());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final View viewParam) {
      // SingleCheck keeps the first factory it builds, so each ViewCImpl reuses one factory per
      // field. It takes no lock, so two threads making the first call at once could each build
      // one.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, viewCImpl, 0));
      // Id 0 gives the reference-scanner command factory and id 1 the presenter factory, as the
      // field types require. These ids do not share a numbering with the view-model switch.
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, viewCImpl, 1));
    }

    /**
     * Each public inject method only forwards to its injectXxx2 counterpart. Changes to what a
     * view receives belong there, not here.
     */
    @Override
    public void injectCoverImageView(CoverImageView coverImageView) {
      injectCoverImageView2(coverImageView);
    }

    @Override
    public void injectResourceView(ResourceView resourceView) {
      injectResourceView2(resourceView);
    }

    @Override
    public void injectInlineSearchNotificationView(
        InlineSearchNotificationView inlineSearchNotificationView) {
      injectInlineSearchNotificationView2(inlineSearchNotificationView);
    }

    @Override
    public void injectLogosRichTextView(LogosRichTextView logosRichTextView) {
      injectLogosRichTextView2(logosRichTextView);
    }

    @Override
    public void injectReferenceScannerResultView(
        ReferenceScannerResultView referenceScannerResultView) {
      injectReferenceScannerResultView2(referenceScannerResultView);
    }

    @Override
    public void injectReferenceScannerView(ReferenceScannerView referenceScannerView) {
      injectReferenceScannerView2(referenceScannerView);
    }
  }
}
