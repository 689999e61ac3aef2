package com.solvolio.androidlogos;

import com.solvolio.commonlogos.LogosListFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_MembersInjector;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.insights.button.InsightsButton;
import com.solvolio.insights.panel.InsightsPanelDriver;
import com.solvolio.notes.model.DefaultNoteDao;
import com.solvolio.notes.view.MainNotesFragment;
import com.solvolio.notes.view.MainNotesFragment_MembersInjector;
import com.solvolio.notes.view.MainNotesModalFragment;
import com.solvolio.notes.view.MainNotesModalFragment_MembersInjector;
import com.solvolio.notes.view.NoteFragment;
import com.solvolio.notes.view.NoteFragment_MembersInjector;
import com.solvolio.notes.view.NoteListFragment;
import com.solvolio.notes.view.NoteListFragment_MembersInjector;
import com.solvolio.notes.view.NoteStyleFragment;
import com.solvolio.notes.view.NoteStyleFragment_MembersInjector;
import com.solvolio.notes.view.NotesCategoriesFragment;
import com.solvolio.notes.view.NotesCategoriesFragment_MembersInjector;
import com.solvolio.notes.view.SelectHighlightNotebookFragment;
import com.solvolio.notes.view.SelectHighlightNotebookFragment_MembersInjector;
import com.solvolio.notes.view.SelectNotebookFragment;
import com.solvolio.notes.view.SelectNotebookFragment_MembersInjector;
import com.solvolio.notes.view.TagsFragment;
import com.solvolio.notes.view.TagsFragment_MembersInjector;
import com.solvolio.notes.viewpresenter.NoteListPresenter;
import com.solvolio.offboarding.AppOffboardingDialog;
import com.solvolio.offboarding.AppOffboardingDialog_MembersInjector;
import com.solvolio.preferences.LogosPreferenceFragment;
import com.solvolio.preferences.LogosPreferenceFragment_MembersInjector;
import com.solvolio.preferences.ResourceListFragment;
import com.solvolio.preferences.ResourceListFragment_MembersInjector;
import com.solvolio.preferences.SettingsFragment;
import com.solvolio.preferences.SettingsFragment_MembersInjector;
import com.solvolio.preferences.bible.PreferredBibleFragment;
import com.solvolio.preferences.bible.PreferredBibleFragment_MembersInjector;
import com.solvolio.preferences.citation.CitationStylePicker;
import com.solvolio.preferences.citation.CitationStylePicker_MembersInjector;
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker;
import com.solvolio.preferences.machinetranslation.TargetLanguagePickerViewModel;
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker_MembersInjector;
import com.solvolio.printlibrary.PrintLibraryFragment;
import com.solvolio.printlibrary.PrintLibraryFragment_MembersInjector;
import com.solvolio.printlibrary.catalog.view.CatalogFragment;
import com.solvolio.printlibrary.catalog.view.CatalogFragment_MembersInjector;
import com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel;
import com.solvolio.printlibrary.isbnentry.view.IsbnFragment;
import com.solvolio.printlibrary.isbnentry.view.IsbnFragment_MembersInjector;
import com.solvolio.printlibrary.isbnentry.view.IsbnManualEntryFragment;
import com.solvolio.printlibrary.isbnentry.view.IsbnRelatedMatchesFragment;
import com.solvolio.printlibrary.isbnentry.view.IsbnRelatedMatchesFragment_MembersInjector;
import com.solvolio.printlibrary.isbnentry.view.IsbnScannerFragment;
import com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel;
import com.solvolio.referencescanner.view.ReferenceScannerResultFragment;
import com.solvolio.referencescanner.view.ReferenceScannerResultFragment_MembersInjector;
import com.solvolio.resourcedisplay.ResourcePanelDisplayFragment;
import com.solvolio.resourcedisplay.ResourcePanelDisplayFragment_MembersInjector;
import com.solvolio.resourcedisplay.ResourcePanelFragment;
import com.solvolio.resourcedisplay.ResourcePanelFragment_MembersInjector;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.utility.view.bottomsheet.BottomSheetOrTabletDialogFragment_MembersInjector;
import dagger.internal.Provider;

// Helpers that inject members into the fragments of the fragment component.
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Fragment-level component. Singleton bindings come from singletonCImpl, activity bindings from
   * activityCImpl, and the fragment's own factories from the provider fields below. Each inject
   * method fills the given instance's fields and returns that same instance.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * These provider fields are not final and have no initializer, so they start as null. They
     * must be assigned before any inject method that reads them runs, or the get() call throws a
     * NullPointerException.
     */
    Provider<CatalogViewModel> catalogViewModelProvider;

    Provider<NoteListPresenter.Factory> factoryProvider33;

    Provider<TargetLanguagePickerViewModel.Factory> factoryProvider34;

    Provider<IsbnViewModel.Factory> factoryProvider35;

    Provider<InlineSearchPresenter.Factory> factoryProvider36;

    Provider<InsightsPanelDriver.Factory> factoryProvider37;

    Provider<InsightsButton.Factory> factoryProvider38;

    /**
     * Superclass members (ReadingPanelFragment) are set first, then MainNotesFragment's own. The
     * workspace controller comes from workspaceControllerProvider twice: once as the control
     * service and once as the workspace controller.
     */
    private MainNotesFragment injectMainNotesFragment2(MainNotesFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      MainNotesFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      MainNotesFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      // A new DefaultNoteDao is built for every injection, so MainNotesFragment instances do not
      // share one through this call.
      MainNotesFragment_MembersInjector.injectNoteDao(instance, new DefaultNoteDao());
      MainNotesFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      MainNotesFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      return instance;
    }

    private MainNotesModalFragment injectMainNotesModalFragment2(MainNotesModalFragment instance) {
      MainNotesModalFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      MainNotesModalFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * The two popup factories come from the activity component, so a NoteFragment must be injected
     * within the activity that owns activityCImpl.
     */
    private NoteFragment injectNoteFragment2(NoteFragment instance) {
      NoteFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      NoteFragment_MembersInjector.injectMediaClient(instance, mobileMediaApiClient());
      NoteFragment_MembersInjector.injectRichTextSerializer(instance, singletonCImpl.richTextSerializer());
      NoteFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      NoteFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      NoteFragment_MembersInjector.injectNewDocumentTracker(instance, singletonCImpl.newDocumentTrackerProvider.get());
      // factoryProvider2 feeds the link-preview popup and factoryProvider feeds the
      // navigation-options popup. Keep this pairing if either binding moves.
      NoteFragment_MembersInjector.injectLinkPreviewPopupFactory(instance, activityCImpl.factoryProvider2.get());
      NoteFragment_MembersInjector.injectNavigationOptionsPopupFactory(instance, activityCImpl.factoryProvider.get());
      // A new DefaultDisplay is built for each injection here and in every other method below that
      // uses it.
      NoteFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      return instance;
    }

    /**
     * The presenter factory is read from factoryProvider33 at injection time. The fragment holds
     * the factory, not a presenter.
     */
    private NoteListFragment injectNoteListFragment2(NoteListFragment instance) {
      NoteListFragment_MembersInjector.injectPresenterFactory(instance, factoryProvider33.get());
      NoteListFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      NoteListFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      NoteListFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      return instance;
    }

    private NoteStyleFragment injectNoteStyleFragment2(NoteStyleFragment instance) {
      NoteStyleFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      NoteStyleFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private NotesCategoriesFragment injectNotesCategoriesFragment2(NotesCategoriesFragment instance) {
      NotesCategoriesFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      return instance;
    }

    private SelectHighlightNotebookFragment injectSelectHighlightNotebookFragment2(SelectHighlightNotebookFragment instance) {
      SelectHighlightNotebookFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private SelectNotebookFragment injectSelectNotebookFragment2(SelectNotebookFragment instance) {
      SelectNotebookFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      return instance;
    }

    private TagsFragment injectTagsFragment2(TagsFragment instance) {
      TagsFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      return instance;
    }

    /**
     * The BottomSheetOrTabletDialogFragment member (the display) is set before the dialog's own
     * members.
     */
    private AppOffboardingDialog injectAppOffboardingDialog2(AppOffboardingDialog instance) {
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      AppOffboardingDialog_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      AppOffboardingDialog_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      return instance;
    }

    /**
     * The notification prompt launcher and the key-value store come from factory methods, not
     * cached providers. The note DAO is again a fresh DefaultNoteDao.
     */
    private LogosPreferenceFragment injectLogosPreferenceFragment2(LogosPreferenceFragment instance) {
      LogosPreferenceFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      LogosPreferenceFragment_MembersInjector.injectNotificationPromptLauncher(instance, notificationPromptLauncher());
      LogosPreferenceFragment_MembersInjector.injectNoteDao(instance, new DefaultNoteDao());
      LogosPreferenceFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      LogosPreferenceFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      LogosPreferenceFragment_MembersInjector.injectHighlightNotebookManager(instance, singletonCImpl.defaultHighlightNotebookManager());
      return instance;
    }

    /**
     * Only LogosListFragment members are set first, then the network monitor. The three
     * LogosListFragment members must stay ahead of ResourceListFragment's in any reordering.
     */
    private ResourceListFragment injectResourceListFragment2(ResourceListFragment instance) {
      LogosListFragment_MembersInjector.injectM_authPortal(instance, singletonCImpl.authPortalProvider.get());
      LogosListFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      LogosListFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      ResourceListFragment_MembersInjector.injectM_networkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      SettingsFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      return instance;
    }

    /**
     * Sets the same four members as injectResourceListFragment2 in the same order, then adds a
     * screen navigator. A change to ResourceListFragment's members has to be mirrored here.
     */
    private PreferredBibleFragment injectPreferredBibleFragment2(PreferredBibleFragment instance) {
      LogosListFragment_MembersInjector.injectM_authPortal(instance, singletonCImpl.authPortalProvider.get());
      LogosListFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      LogosListFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      ResourceListFragment_MembersInjector.injectM_networkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      PreferredBibleFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * The settings model comes from singletonCImpl.settingsModel(), not
     * defaultSettingsModelProvider as in SettingsFragment. The preferences manager comes from a
     * static factory call on each injection.
     */
    private CitationStylePicker injectCitationStylePicker2(CitationStylePicker instance) {
      CitationStylePicker_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      CitationStylePicker_MembersInjector.injectPreferencesManager(instance, CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager());
      CitationStylePicker_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      CitationStylePicker_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * factoryProvider34 supplies the view-model factory, and the fragment builds its own
     * TargetLanguagePickerViewModel from it.
     */
    private TargetLanguagePicker injectTargetLanguagePicker2(TargetLanguagePicker instance) {
      TargetLanguagePicker_MembersInjector.injectTargetLanguageViewModelFactory(instance, factoryProvider34.get());
      TargetLanguagePicker_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      TargetLanguagePicker_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private PrintLibraryFragment injectPrintLibraryFragment2(PrintLibraryFragment instance) {
      PrintLibraryFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * The provider itself is stored, not a CatalogViewModel, so the fragment decides when to call
     * get() and how many times. If catalogViewModelProvider is still null at this point, the null
     * is stored and the failure comes later, at the fragment's first get().
     */
    private CatalogFragment injectCatalogFragment2(CatalogFragment instance) {
      CatalogFragment_MembersInjector.injectCatalogViewModelProvider(instance, catalogViewModelProvider);
      return instance;
    }

    private IsbnFragment injectIsbnFragment2(IsbnFragment instance) {
      IsbnFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      IsbnFragment_MembersInjector.injectIsbnViewModelFactory(instance, factoryProvider35.get());
      return instance;
    }

    /**
     * Only the IsbnFragment injector is called here. This type receives exactly the two
     * IsbnFragment members and nothing of its own.
     */
    private IsbnManualEntryFragment injectIsbnManualEntryFragment2(IsbnManualEntryFragment instance) {
      IsbnFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      IsbnFragment_MembersInjector.injectIsbnViewModelFactory(instance, factoryProvider35.get());
      return instance;
    }

    /**
     * Unlike the other Isbn screens, this one receives only a screen navigator and no
     * IsbnViewModel factory.
     */
    private IsbnRelatedMatchesFragment injectIsbnRelatedMatchesFragment2(
        IsbnRelatedMatchesFragment instance) {
      IsbnRelatedMatchesFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * Same two IsbnFragment members as injectIsbnManualEntryFragment2. factoryProvider35 is read
     * once per fragment.
     */
    private IsbnScannerFragment injectIsbnScannerFragment2(IsbnScannerFragment instance) {
      IsbnFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      IsbnFragment_MembersInjector.injectIsbnViewModelFactory(instance, factoryProvider35.get());
      return instance;
    }

    /**
     * Both the history manager and the history repository are set. They come from different
     * singleton providers.
     */
    private ReferenceScannerResultFragment injectReferenceScannerResultFragment2(
        ReferenceScannerResultFragment instance) {
      ReferenceScannerResultFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReferenceScannerResultFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      ReferenceScannerResultFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReferenceScannerResultFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReferenceScannerResultFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      ReferenceScannerResultFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      return instance;
    }

    /**
     * The gesture onboarding and the workspace snapshot manager come from the activity component,
     * alongside the two popup factories. This fragment is therefore bound to its hosting activity.
     */
    private ResourcePanelDisplayFragment injectResourcePanelDisplayFragment2(
        ResourcePanelDisplayFragment instance) {
      // The search command factory is built by a singletonCImpl method on each injection. The
      // inline search presenter factory comes from factoryProvider36.
      ResourcePanelDisplayFragment_MembersInjector.injectM_searchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      ResourcePanelDisplayFragment_MembersInjector.injectM_inlineSearchPresenterFactory(instance, factoryProvider36.get());
      ResourcePanelDisplayFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ResourcePanelDisplayFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      ResourcePanelDisplayFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ResourcePanelDisplayFragment_MembersInjector.injectM_gestureOnboard(instance, activityCImpl.gestureOnboard());
      ResourcePanelDisplayFragment_MembersInjector.injectM_insightsControl(instance, singletonCImpl.insightsControlProvider.get());
      // factoryProvider37 and factoryProvider38 must both be assigned before this method runs.
      // Either one still being null throws here.
      ResourcePanelDisplayFragment_MembersInjector.injectM_insightsPanelDriverFactory(instance, factoryProvider37.get());
      ResourcePanelDisplayFragment_MembersInjector.injectM_insightsButtonFactory(instance, factoryProvider38.get());
      ResourcePanelDisplayFragment_MembersInjector.injectM_display(instance, new DefaultDisplay());
      // The settings model comes from settingsModel(), not defaultSettingsModelProvider as in
      // ReadingPanelFragment and ReferenceScannerResultFragment.
      ResourcePanelDisplayFragment_MembersInjector.injectM_settingsModel(instance, singletonCImpl.settingsModel());
      ResourcePanelDisplayFragment_MembersInjector.injectLinkPreviewPopupFactory(instance, activityCImpl.factoryProvider2.get());
      ResourcePanelDisplayFragment_MembersInjector.injectNavigationOptionsPopupFactory(instance, activityCImpl.factoryProvider.get());
      ResourcePanelDisplayFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      ResourcePanelDisplayFragment_MembersInjector.injectVisualFilterManager(instance, singletonCImpl.visualFilterManager());
      ResourcePanelDisplayFragment_MembersInjector.injectWorkspaceSnapshotManager(instance, activityCImpl.workspaceSnapshotManagerProvider.get());
      return instance;
    }

    /**
     * ReadingPanelFragment members are set first. Several of them are set again by the
     * ResourcePanelFragment injector below.
     */
    private ResourcePanelFragment injectResourcePanelFragment2(ResourcePanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      ResourcePanelFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      // passageListDao() is a method of this component, so the DAO is obtained here rather than
      // from a singleton provider.
      ResourcePanelFragment_MembersInjector.injectPassageListDao(instance, passageListDao());
      ResourcePanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ResourcePanelFragment_MembersInjector.injectLibrarySearchClient(instance, singletonCImpl.librarySearchApiClient());
      // The workspace manager is injected a second time, this time through the
      // ResourcePanelFragment injector. Both calls draw on provideWorkspaceManagerProvider.
      ResourcePanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ResourcePanelFragment_MembersInjector.injectLibraryCatalog(instance, singletonCImpl.libraryCatalogProvider.get());
      ResourcePanelFragment_MembersInjector.injectKeyLinkManager(instance, singletonCImpl.keyLinkManager());
      ResourcePanelFragment_MembersInjector.injectReferenceRangeFactory(instance, singletonCImpl.referenceRangeFactory());
      ResourcePanelFragment_MembersInjector.injectSearchKindSettingsFactory(instance, singletonCImpl.searchKindSettingsFactory());
      ResourcePanelFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      ResourcePanelFragment_MembersInjector.injectArticleSummaryFeatureGate(instance, singletonCImpl.articleSummaryFeatureGate());
      // The control service is likewise set twice, both times from workspaceControllerProvider.
      ResourcePanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ResourcePanelFragment_MembersInjector.injectReadingPlansRepository(instance, singletonCImpl.readingPlansRepo());
      ResourcePanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      return instance;
    }
  }
}
