package com.solvolio.androidlogos;

import com.solvolio.account.promotion.lockedfeatures.LockedFeatureDialogFragment;
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureDialogFragment_MembersInjector;
import com.solvolio.account.promotion.slidedeck.SlideDeckFragment;
import com.solvolio.account.promotion.slidedeck.SlideDeckFragment_MembersInjector;
import com.solvolio.aiassistant.AiAssistantFragment;
import com.solvolio.aiassistant.AiAssistantFragment_MembersInjector;
import com.solvolio.aiassistant.AiAssistantInterop;
import com.solvolio.aiassistant.AiAssistantWebViewClient;
import com.solvolio.aicredits.AiCreditsDebugFragment;
import com.solvolio.aicredits.AiCreditsDebugFragment_MembersInjector;
import com.solvolio.biblestudybuilder.BibleStudyBuilderFragment;
import com.solvolio.biblestudybuilder.BibleStudyBuilderFragment_MembersInjector;
import com.solvolio.biblestudybuilder.BibleStudyBuilderInterop;
import com.solvolio.commonlogos.DocumentPanelFragment;
import com.solvolio.commonlogos.DocumentPanelFragment_MembersInjector;
import com.solvolio.commonlogos.LogosListFragment;
import com.solvolio.commonlogos.LogosListFragment_MembersInjector;
import com.solvolio.commonlogos.ViewMediaFragment;
import com.solvolio.commonlogos.ViewMediaFragment_MembersInjector;
import com.solvolio.commonlogos.WorkspaceDebugFragment;
import com.solvolio.commonlogos.WorkspaceDebugFragment_MembersInjector;
import com.solvolio.commonlogos.ask.AskFragment;
import com.solvolio.commonlogos.ask.AskFragment_MembersInjector;
import com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment;
import com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment_MembersInjector;
import com.solvolio.commonlogos.dashboard.DashboardFragment;
import com.solvolio.commonlogos.dashboard.DashboardFragment_MembersInjector;
import com.solvolio.commonlogos.dashboard.DashboardInterop;
import com.solvolio.commonlogos.dashboard.VerseOfTheDayOpenDialog;
import com.solvolio.commonlogos.dashboard.VerseOfTheDayOpenDialog_MembersInjector;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptDebugFragment;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptDebugFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_MembersInjector;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.printlibrary.isbnentry.view.IsbnManualEntryFragment;
import com.solvolio.printlibrary.isbnentry.view.IsbnRelatedMatchesFragment;
import com.solvolio.printlibrary.isbnentry.view.IsbnScannerFragment;
import com.solvolio.referencescanner.view.ReferenceScannerResultFragment;
import com.solvolio.resourcedisplay.ResourcePanelDisplayFragment;
import com.solvolio.resourcedisplay.ResourcePanelFragment;
import com.solvolio.store.StoreFragment;
import com.solvolio.store.feed.StoreFeedFragment;
import com.solvolio.store.feed.promotions.StorePromotionFragment;
import com.solvolio.store.interstitial.InterstitialFragment;
import com.solvolio.store.product.ProductDetailFragment;
import com.solvolio.store.product.ProductSeeInsideFragment;
import com.solvolio.store.search.StoreSearchFragment;
import com.solvolio.store.search.StoreSearchResultsFragment;
import com.solvolio.store.subscription.SubscriptionFragment;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.view.bottomsheet.BottomSheetOrTabletDialogFragment_MembersInjector;
import com.solvolio.workspace.EmptyWorksheetFragment;
import com.solvolio.workspace.WorksheetFragment;
import com.solvolio.workspace.WorkspaceFragment;
import com.solvolio.workspace.editor.WorkspaceEditorFragment;
import com.solvolio.workspace.history.HistoryFragment;
import com.solvolio.workspace.picker.WorksheetPickerFragment;
import com.solvolio.workspace.savedlayouts.SavedLayoutsFragment;
import com.solvolio.workspace.shortcuts.WorksheetShortcutsFragment;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLogosApp_HiltComponents_SingletonC {
  // Fragment-level component. Its inject methods fill a fragment's fields from the singleton
  // component and from the provider fields below. Each call to `get()` asks the binding again;
  // whether that returns a shared or a new object depends on how that binding is scoped in the
  // singleton component.
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to child component builders so a view created under this fragment can reach this
     * component's bindings as well as the activity and singleton ones.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Every inject method that reads one of these provider fields dereferences it, so each field
     * must be assigned before the first injection that needs it. Otherwise `get()` throws a
     * NullPointerException.
     */
    Provider<AiAssistantWebViewClient.Factory> factoryProvider;

    Provider<DashboardInterop.Factory> factoryProvider15;

    Provider<CommonInterop.Factory> factoryProvider2;

    Provider<AiAssistantInterop.Factory> factoryProvider3;

    /**
     * This field has the same name as `singletonCImpl.factoryProvider4` but a different type.
     * `injectBibleStudyBuilderFragment2` reads this one for the interop factory, and
     * `injectAiAssistantFragment2` reads the singleton's field for the help-center command
     * factory. Check the owner before renaming or reusing either one.
     */
    Provider<BibleStudyBuilderInterop.Factory> factoryProvider4;

    /**
     * Each public override hands the fragment to a private `...2` method that does the field
     * writes and returns the same instance. The override itself adds no logic.
     */
    @Override
    public void injectIsbnManualEntryFragment(IsbnManualEntryFragment arg0) {
      injectIsbnManualEntryFragment2(arg0);
    }

    @Override
    public void injectIsbnRelatedMatchesFragment(IsbnRelatedMatchesFragment arg0) {
      injectIsbnRelatedMatchesFragment2(arg0);
    }

    @Override
    public void injectIsbnScannerFragment(IsbnScannerFragment arg0) {
      injectIsbnScannerFragment2(arg0);
    }

    @Override
    public void injectReferenceScannerResultFragment(ReferenceScannerResultFragment arg0) {
      injectReferenceScannerResultFragment2(arg0);
    }

    @Override
    public void injectResourcePanelDisplayFragment(ResourcePanelDisplayFragment arg0) {
      injectResourcePanelDisplayFragment2(arg0);
    }

    @Override
    public void injectResourcePanelFragment(ResourcePanelFragment arg0) {
      injectResourcePanelFragment2(arg0);
    }

    @Override
    public void injectStoreFragment(StoreFragment arg0) {
      injectStoreFragment2(arg0);
    }

    @Override
    public void injectStoreFeedFragment(StoreFeedFragment arg0) {
      injectStoreFeedFragment2(arg0);
    }

    @Override
    public void injectStorePromotionFragment(StorePromotionFragment arg0) {
      injectStorePromotionFragment2(arg0);
    }

    @Override
    public void injectInterstitialFragment(InterstitialFragment arg0) {
      injectInterstitialFragment2(arg0);
    }

    @Override
    public void injectProductDetailFragment(ProductDetailFragment arg0) {
      injectProductDetailFragment2(arg0);
    }

    @Override
    public void injectProductSeeInsideFragment(ProductSeeInsideFragment arg0) {
      injectProductSeeInsideFragment2(arg0);
    }

    @Override
    public void injectStoreSearchFragment(StoreSearchFragment arg0) {
      injectStoreSearchFragment2(arg0);
    }

    @Override
    public void injectStoreSearchResultsFragment(StoreSearchResultsFragment arg0) {
      injectStoreSearchResultsFragment2(arg0);
    }

    @Override
    public void injectSubscriptionFragment(SubscriptionFragment arg0) {
      injectSubscriptionFragment2(arg0);
    }

    @Override
    public void injectEmptyWorksheetFragment(EmptyWorksheetFragment arg0) {
      injectEmptyWorksheetFragment2(arg0);
    }

    @Override
    public void injectWorksheetFragment(WorksheetFragment arg0) {
      injectWorksheetFragment2(arg0);
    }

    @Override
    public void injectWorkspaceFragment(WorkspaceFragment arg0) {
      injectWorkspaceFragment2(arg0);
    }

    @Override
    public void injectWorkspaceEditorFragment(WorkspaceEditorFragment arg0) {
      injectWorkspaceEditorFragment2(arg0);
    }

    @Override
    public void injectHistoryFragment(HistoryFragment arg0) {
      injectHistoryFragment2(arg0);
    }

    @Override
    public void injectWorksheetPickerFragment(WorksheetPickerFragment arg0) {
      injectWorksheetPickerFragment2(arg0);
    }

    @Override
    public void injectSavedLayoutsFragment(SavedLayoutsFragment arg0) {
      injectSavedLayoutsFragment2(arg0);
    }

    @Override
    public void injectWorksheetShortcutsFragment(WorksheetShortcutsFragment arg0) {
      injectWorksheetShortcutsFragment2(arg0);
    }

    /**
     * Fragments do not keep a view model factory source of their own. They use the one from the
     * enclosing activity component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call builds a new child builder that holds all four parent components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Fields are written in the order listed. A dependency is resolved only when its line runs, so
     * a failing provider leaves the earlier fields set and the later ones unset.
     */
    private LockedFeatureDialogFragment injectLockedFeatureDialogFragment2(
        LockedFeatureDialogFragment instance) {
      LockedFeatureDialogFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LockedFeatureDialogFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      LockedFeatureDialogFragment_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    private SlideDeckFragment injectSlideDeckFragment2(SlideDeckFragment instance) {
      // A new `DefaultDisplay` is created for every injection instead of being shared. This line
      // fills the `BottomSheetOrTabletDialogFragment` field, and supertype fields are written
      // before `SlideDeckFragment`'s own fields.
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      SlideDeckFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      SlideDeckFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      SlideDeckFragment_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    private AiAssistantFragment injectAiAssistantFragment2(AiAssistantFragment instance) {
      // `factoryProvider` and `factoryProvider3` are fragment-level providers. Every other
      // dependency here comes from the singleton component.
      AiAssistantFragment_MembersInjector.injectAiAssistantWebViewClientFactory(instance, factoryProvider.get());
      AiAssistantFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      AiAssistantFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      AiAssistantFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      AiAssistantFragment_MembersInjector.injectInteropFactory(instance, factoryProvider3.get());
      AiAssistantFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // `workspaceControllerProvider` also supplies the control service two lines below. One
      // binding satisfies both fields, so replacing it changes both.
      AiAssistantFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      AiAssistantFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      AiAssistantFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      AiAssistantFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      AiAssistantFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      AiAssistantFragment_MembersInjector.injectHelpCenterAppCommandFactory(instance, singletonCImpl.factoryProvider4.get());
      // `logosStoreRepository()` is a method call rather than a provider field, and it runs once
      // per injection.
      AiAssistantFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      AiAssistantFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      AiAssistantFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      AiAssistantFragment_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    /**
     * A small injector: two fields, with the repository taken from a method on the singleton
     * component.
     */
    private AiCreditsDebugFragment injectAiCreditsDebugFragment2(
        AiCreditsDebugFragment instance) {
      AiCreditsDebugFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      AiCreditsDebugFragment_MembersInjector.injectAiCreditsRepository(instance, singletonCImpl.iAiCreditsRepository());
      return instance;
    }

    /**
     * Injection runs from the top of the class hierarchy down: first the `ReadingPanelFragment`
     * fields, then the `DocumentPanelFragment` fields, then this class's own. Each members
     * injector writes the field declared in its own class. That is why the workspace manager and
     * settings model appear more than once: each write fills a different field. Keep this order if
     * the hierarchy changes.
     */
    private BibleStudyBuilderFragment injectBibleStudyBuilderFragment2(
        BibleStudyBuilderFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      DocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentPanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DocumentPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DocumentPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      BibleStudyBuilderFragment_MembersInjector.injectInteropFactory(instance, factoryProvider4.get());
      // The web view client and view model come from helper methods on this component, not from
      // provider fields.
      BibleStudyBuilderFragment_MembersInjector.injectWebViewClient(instance, bibleStudyBuilderWebViewClient());
      BibleStudyBuilderFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      BibleStudyBuilderFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      BibleStudyBuilderFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      BibleStudyBuilderFragment_MembersInjector.injectViewModel(instance, bibleStudyBuilderViewModel());
      return instance;
    }

    /**
     * The same supertype-first sequence as in `injectBibleStudyBuilderFragment2`, stopping at
     * `DocumentPanelFragment`'s own fields. Keep the two in step when a supertype gains or loses a
     * field.
     */
    private DocumentPanelFragment injectDocumentPanelFragment2(DocumentPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      DocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentPanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DocumentPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DocumentPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      return instance;
    }

    private LogosListFragment injectLogosListFragment2(LogosListFragment instance) {
      // The member injected here is named `m_authPortal`, unlike the `injectAuthPortal` used by
      // the other fragments.
      LogosListFragment_MembersInjector.injectM_authPortal(instance, singletonCImpl.authPortalProvider.get());
      LogosListFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      LogosListFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      return instance;
    }

    private ViewMediaFragment injectViewMediaFragment2(ViewMediaFragment instance) {
      ViewMediaFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private WorkspaceDebugFragment injectWorkspaceDebugFragment2(WorkspaceDebugFragment instance) {
      WorkspaceDebugFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      WorkspaceDebugFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private AskFragment injectAskFragment2(AskFragment instance) {
      AskFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * The supertype fields come first, exactly as for `DocumentPanelFragment`. The last four lines
     * then set this subclass's own fields. The control service and workspace manager bindings are
     * therefore each written three times, once per class, and all three writes resolve the same
     * provider.
     */
    private ClippingsDocumentPanelFragment injectClippingsDocumentPanelFragment2(
        ClippingsDocumentPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      DocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentPanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DocumentPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DocumentPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      // Like the supertype control service fields, this field is filled from
      // `workspaceControllerProvider`.
      ClippingsDocumentPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ClippingsDocumentPanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ClippingsDocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ClippingsDocumentPanelFragment_MembersInjector.injectRichTextSerializer(instance, singletonCImpl.resourceRichTextSerializer());
      return instance;
    }

    /**
     * The longest fragment injector. It mixes singleton providers, fragment-level factories
     * (`factoryProvider15`, `factoryProvider2`) and helper methods.
     */
    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      DashboardFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      DashboardFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      // `dashboardViewModel()` and `notificationPromptLauncher()` are called on this component, so
      // they run once each time a dashboard is injected.
      DashboardFragment_MembersInjector.injectViewModel(instance, dashboardViewModel());
      DashboardFragment_MembersInjector.injectInteropFactory(instance, factoryProvider15.get());
      DashboardFragment_MembersInjector.injectLogosUrlSchemeInterceptor(instance, singletonCImpl.logosUrlSchemeInterceptor());
      DashboardFragment_MembersInjector.injectCommonInteropFactory(instance, factoryProvider2.get());
      DashboardFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DashboardFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      DashboardFragment_MembersInjector.injectNotificationPromptLauncher(instance, notificationPromptLauncher());
      DashboardFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      DashboardFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      DashboardFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      // The settings model here comes from `singletonCImpl.settingsModel()`, not from the
      // `defaultSettingsModelProvider` used by the other fragments. Changing one binding does not
      // change the other.
      DashboardFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      return instance;
    }

    private VerseOfTheDayOpenDialog injectVerseOfTheDayOpenDialog2(
        VerseOfTheDayOpenDialog instance) {
      VerseOfTheDayOpenDialog_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      VerseOfTheDayOpenDialog_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      // `iDataTypeManager()` is called on the singleton component for each injection, not read
      // from a provider field.
      VerseOfTheDayOpenDialog_MembersInjector.injectDataTypeManager(instance, singletonCImpl.iDataTypeManager());
      return instance;
    }

    private NotificationPromptDebugFragment injectNotificationPromptDebugFragment2(
        NotificationPromptDebugFragment instance) {
      // The key-value store comes from the same `keyValueManager()` method that
      // `DashboardFragment` uses.
      NotificationPromptDebugFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      NotificationPromptDebugFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      NotificationPromptDebugFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      return instance;
    }
  }
}
