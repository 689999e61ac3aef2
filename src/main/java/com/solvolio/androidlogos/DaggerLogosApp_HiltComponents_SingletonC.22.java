package com.solvolio.androidlogos;
import com.solvolio.commonlogos.DocumentPanelFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_MembersInjector;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment_MembersInjector;
import com.solvolio.commonlogos.sermons.view.SermonPresenterFragment;
import com.solvolio.commonlogos.sermons.view.SermonPresenterFragment_MembersInjector;
import com.solvolio.commonlogos.study.StudyFragment;
import com.solvolio.commonlogos.study.StudyFragment_MembersInjector;
import com.solvolio.commonlogos.tools.ToolsFragment;
import com.solvolio.commonlogos.tools.ToolsFragment_MembersInjector;
import com.solvolio.commonlogos.ui.compose.components.SelectorDialog;
import com.solvolio.commonlogos.ui.compose.showcase.ComposeShowcaseFragment;
import com.solvolio.commonlogos.ui.compose.showcase.ComposeShowcaseFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerDialogFragment;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerDialogFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerFragment;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.ResourceFavoritesFragment;
import com.solvolio.commonlogos.versepicker.view.ResourceFavoritesFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsReferenceFragment;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsReferenceFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.TableOfContentsFragment;
import com.solvolio.commonlogos.versepicker.view.TableOfContentsFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.VerseMapFragment;
import com.solvolio.commonlogos.versepicker.view.VerseMapFragment_MembersInjector;
import com.solvolio.commonlogos.versepicker.view.VersePickerFragment;
import com.solvolio.commonlogos.versepicker.view.VersePickerFragment_MembersInjector;
import com.solvolio.commonlogos.visualcopy.view.MainVisualCopyModalFragment;
import com.solvolio.commonlogos.visualcopy.view.MainVisualCopyModalFragment_MembersInjector;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesDialog;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesDialog_MembersInjector;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesViewModel;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerDialog;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerDialog_MembersInjector;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerFragment;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerFragment_MembersInjector;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerViewModel;
import com.solvolio.digitallibrary.resource.summary.SummaryDialog;
import com.solvolio.digitallibrary.resource.summary.SummaryDialog_MembersInjector;
import com.solvolio.digitallibrary.resource.summary.SummaryViewModel;
import com.solvolio.helpcenter.HelpCenterFragment;
import com.solvolio.helpcenter.HelpCenterFragment_MembersInjector;
import com.solvolio.helpcenter.HelpCenterInterop;
import com.solvolio.insights.InsightsFragment;
import com.solvolio.insights.InsightsFragment_MembersInjector;
import com.solvolio.insights.InsightsView;
import com.solvolio.insights.machinetranslation.TranslationModalFragment;
import com.solvolio.insights.machinetranslation.TranslationModalFragment_MembersInjector;
import com.solvolio.insights.popover.InsightsPopover;
import com.solvolio.main.MainFragment;
import com.solvolio.main.MainFragment_MembersInjector;
import com.solvolio.notes.view.HighlightStyleFragment;
import com.solvolio.notes.view.HighlightStyleFragment_MembersInjector;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import com.solvolio.utility.view.bottomsheet.BottomSheetOrTabletDialogFragment_MembersInjector;
import dagger.internal.Provider;

/**
 * Component that fills injected fields on fragments and dialogs. It reads bindings from both the
 * singleton and activity scopes, which it holds in singletonCImpl and activityCImpl. Each inject
 * method writes into the instance it is given and returns that same instance, so a caller can
 * chain on the result.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  // Fragment-level injection: fills in fields on UI fragments and dialogs from the singleton and activity scopes.
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    /**
     * Fragment-scope CommonInterop factory. This is a separate field from
     * activityCImpl.factoryProvider2, which injectSermonPresenterFragment2 reads. The two only
     * share a name, so renaming or retyping one leaves the other unchanged.
     */
    Provider<CommonInterop.Factory> factoryProvider2;

    /**
     * The factoryProvider fields are not final and are read with get() inside the inject methods.
     * They must be assigned before any inject method runs, or that call throws a
     * NullPointerException.
     */
    Provider<NearbyArticlesViewModel.Factory> factoryProvider26;

    Provider<ParallelBooksPickerViewModel.Factory> factoryProvider27;

    Provider<SummaryViewModel.Factory> factoryProvider28;

    Provider<HelpCenterInterop.Factory> factoryProvider29;

    Provider<InsightsView.Factory> factoryProvider31;

    Provider<InsightsPopover.Factory> factoryProvider32;

    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * The same instance is passed to the ReadingPanelFragment and DocumentPanelFragment injectors,
     * so it must be assignable to both. Supertype fields are filled first and subtype fields last.
     * The workspace manager is set three times, once for the field declared at each level, and all
     * three come from provideWorkspaceManagerProvider.
     */
    private SermonEditorPanelFragment injectSermonEditorPanelFragment2(
        SermonEditorPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      DocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentPanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DocumentPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DocumentPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      SermonEditorPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      SermonEditorPanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      SermonEditorPanelFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      SermonEditorPanelFragment_MembersInjector.injectAiCreditsRepository(instance, singletonCImpl.iAiCreditsRepository());
      // This calls the module's static provision method directly, once per injection. Whether
      // every fragment gets one shared manager is decided by that method, not here.
      SermonEditorPanelFragment_MembersInjector.injectPreferencesManager(instance, CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager());
      SermonEditorPanelFragment_MembersInjector.injectDataTypeManager(instance, singletonCImpl.iDataTypeManager());
      SermonEditorPanelFragment_MembersInjector.injectLogosUrlSchemeInterceptor(instance, singletonCImpl.logosUrlSchemeInterceptor());
      // This reads this component's factoryProvider2, not the activity-level one used for link
      // previews.
      SermonEditorPanelFragment_MembersInjector.injectCommonInteropFactory(instance, factoryProvider2.get());
      SermonEditorPanelFragment_MembersInjector.injectNetwork(instance, singletonCImpl.network());
      SermonEditorPanelFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      SermonEditorPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      return instance;
    }

    private SermonPresenterFragment injectSermonPresenterFragment2(
        SermonPresenterFragment instance) {
      SermonPresenterFragment_MembersInjector.injectSermonsClient(instance, singletonCImpl.sermonsApiProvider.get());
      // The link preview popup factory comes from the activity component. Its lifetime follows the
      // hosting activity, not the fragment.
      SermonPresenterFragment_MembersInjector.injectLinkPreviewPopupFactory(instance, activityCImpl.factoryProvider2.get());
      SermonPresenterFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private ComposeShowcaseFragment injectComposeShowcaseFragment2(
        ComposeShowcaseFragment instance) {
      ComposeShowcaseFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private TableOfContentsFragment injectTableOfContentsFragment2(
        TableOfContentsFragment instance) {
      TableOfContentsFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      TableOfContentsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private VersePickerFragment injectVersePickerFragment2(VersePickerFragment instance) {
      VersePickerFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private BibleReferencePickerFragment injectBibleReferencePickerFragment2(
        BibleReferencePickerFragment instance) {
      BibleReferencePickerFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private SavedPositionsReferenceFragment injectSavedPositionsReferenceFragment2(
        SavedPositionsReferenceFragment instance) {
      SavedPositionsReferenceFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      return instance;
    }

    private BibleReferencePickerDialogFragment injectBibleReferencePickerDialogFragment2(
        BibleReferencePickerDialogFragment instance) {
      BibleReferencePickerDialogFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * ToolsFragment gets its settings model through settingsModel(), while
     * SermonEditorPanelFragment, HelpCenterFragment and SummaryDialog get theirs through
     * defaultSettingsModelProvider. Changing one route does not change the other.
     */
    private ToolsFragment injectToolsFragment2(ToolsFragment instance) {
      ToolsFragment_MembersInjector.injectHelpCenterAppCommandFactory(instance, singletonCImpl.factoryProvider4.get());
      ToolsFragment_MembersInjector.injectAiAssistantAppCommandFactory(instance, singletonCImpl.factoryProvider3.get());
      ToolsFragment_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      // The provider itself is injected, not an instance. ToolsFragment therefore obtains the
      // sermon manager command when it calls get(), not when it is injected.
      ToolsFragment_MembersInjector.injectSermonManagerAppCommand(instance, singletonCImpl.sermonManagerAppCommandProvider);
      ToolsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ToolsFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      ToolsFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      ToolsFragment_MembersInjector.injectDocumentCreator(instance, singletonCImpl.documentCreator());
      ToolsFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      ToolsFragment_MembersInjector.injectStoreConfiguration(instance, singletonCImpl.storeConfiguration());
      return instance;
    }

    /**
     * Every injection builds a new DefaultDisplay, so no two fragments share a display object.
     */
    private StudyFragment injectStudyFragment2(StudyFragment instance) {
      StudyFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      StudyFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      StudyFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      StudyFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      StudyFragment_MembersInjector.injectWorkspaceControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      StudyFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      return instance;
    }

    /**
     * MainFragment uses settingsModel(), the same route as ToolsFragment, rather than
     * defaultSettingsModelProvider. Its DefaultDisplay is also created fresh on each injection.
     */
    private MainFragment injectMainFragment2(MainFragment instance) {
      MainFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      MainFragment_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      MainFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      MainFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      MainFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      MainFragment_MembersInjector.injectInsightsControl(instance, singletonCImpl.insightsControlProvider.get());
      MainFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      MainFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      // The insights popover factory comes from this component's factoryProvider32. That field
      // must already be set when the fragment is injected.
      MainFragment_MembersInjector.injectInsightsPopoverFactory(instance, factoryProvider32.get());
      MainFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      MainFragment_MembersInjector.injectNotificationPromptLauncher(instance, notificationPromptLauncher());
      MainFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      MainFragment_MembersInjector.injectStoreConfiguration(instance, singletonCImpl.storeConfiguration());
      MainFragment_MembersInjector.injectAiAssistantAppCommandFactory(instance, singletonCImpl.factoryProvider3.get());
      MainFragment_MembersInjector.injectNavBarInsetState(instance, singletonCImpl.navBarInsetStateProvider.get());
      MainFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      MainFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      MainFragment_MembersInjector.injectTabsMissingModal(instance, singletonCImpl.bindTabsMissingModalProvider.get());
      MainFragment_MembersInjector.injectTabNavigator(instance, singletonCImpl.mainTabNavigatorProvider.get());
      MainFragment_MembersInjector.injectDialogNavigator(instance, singletonCImpl.mainDialogNavigatorProvider.get());
      return instance;
    }

    /**
     * workspaceControllerProvider.get() is called twice, once for controlService and once for
     * workspaceController. Both fields receive whatever that provider returns on each call.
     */
    private HelpCenterFragment injectHelpCenterFragment2(HelpCenterFragment instance) {
      HelpCenterFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      HelpCenterFragment_MembersInjector.injectHelpCenterWebViewClient(instance, helpCenterWebViewClient());
      HelpCenterFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      HelpCenterFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      HelpCenterFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      HelpCenterFragment_MembersInjector.injectInteropFactory(instance, factoryProvider29.get());
      HelpCenterFragment_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      HelpCenterFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      HelpCenterFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      HelpCenterFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      HelpCenterFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      return instance;
    }

    /**
     * SelectorDialog receives only the display field declared on
     * BottomSheetOrTabletDialogFragment. It has no fields of its own to fill here.
     */
    private SelectorDialog injectSelectorDialog2(SelectorDialog instance) {
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      return instance;
    }

    private InsightsFragment injectInsightsFragment2(InsightsFragment instance) {
      InsightsFragment_MembersInjector.injectInsightsPanelViewFactory(instance, factoryProvider31.get());
      return instance;
    }

    /**
     * The bottom sheet base field is set before the dialog's own fields. The same order is used
     * for NearbyArticlesDialog and ParallelBooksPickerFragment.
     */
    private SummaryDialog injectSummaryDialog2(SummaryDialog instance) {
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      // The summary view model factory is taken from factoryProvider28 at injection time. The
      // dialog then holds the factory, not a view model.
      SummaryDialog_MembersInjector.injectViewModelFactory(instance, factoryProvider28.get());
      SummaryDialog_MembersInjector.injectAiCreditsRepository(instance, singletonCImpl.iAiCreditsRepository());
      SummaryDialog_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      SummaryDialog_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      return instance;
    }

    private TranslationModalFragment injectTranslationModalFragment2(
        TranslationModalFragment instance) {
      // The key-value store comes from keyValueManager() on the singleton component. MainFragment
      // and VerseMapFragment use the same source.
      TranslationModalFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      return instance;
    }

    private VerseMapFragment injectVerseMapFragment2(VerseMapFragment instance) {
      VerseMapFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      VerseMapFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private HighlightStyleFragment injectHighlightStyleFragment2(HighlightStyleFragment instance) {
      HighlightStyleFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      HighlightStyleFragment_MembersInjector.injectHighlightNotebookManager(instance, singletonCImpl.defaultHighlightNotebookManager());
      HighlightStyleFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private ResourceFavoritesFragment injectResourceFavoritesFragment2(
        ResourceFavoritesFragment instance) {
      ResourceFavoritesFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      ResourceFavoritesFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      return instance;
    }

    private MainVisualCopyModalFragment injectMainVisualCopyModalFragment2(
        MainVisualCopyModalFragment instance) {
      MainVisualCopyModalFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * This follows the same order as SummaryDialog: the display is set first, then the view model
     * factory from factoryProvider26, then the screen navigator.
     */
    private NearbyArticlesDialog injectNearbyArticlesDialog2(NearbyArticlesDialog instance) {
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      NearbyArticlesDialog_MembersInjector.injectViewModelFactory(instance, factoryProvider26.get());
      NearbyArticlesDialog_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private BiblePickerDialog injectBiblePickerDialog2(BiblePickerDialog instance) {
      BiblePickerDialog_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      BiblePickerDialog_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    /**
     * ParallelBooksPickerFragment is passed to the bottom sheet injector, so it must be assignable
     * to BottomSheetOrTabletDialogFragment. The display is set before the picker's own fields.
     */
    private ParallelBooksPickerFragment injectParallelBooksPickerFragment2(
        ParallelBooksPickerFragment instance) {
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      ParallelBooksPickerFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider27.get());
      ParallelBooksPickerFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }
  }
}
