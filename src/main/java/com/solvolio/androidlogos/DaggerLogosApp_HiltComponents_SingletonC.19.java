package com.solvolio.androidlogos;

import com.solvolio.commonlogos.LogosListFragment_MembersInjector;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptFragment;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptFragment_MembersInjector;
import com.solvolio.commonlogos.developer.DevelopmentToolsFragment;
import com.solvolio.commonlogos.developer.DevelopmentToolsFragment_MembersInjector;
import com.solvolio.commonlogos.developer.ImageUploadTestFragment;
import com.solvolio.commonlogos.developer.ImageUploadTestFragment_MembersInjector;
import com.solvolio.commonlogos.developer.ReadingPlanNotificationTestDialogFragment;
import com.solvolio.commonlogos.developer.ReadingPlanNotificationTestDialogFragment_MembersInjector;
import com.solvolio.commonlogos.documents.DocumentListFragment;
import com.solvolio.commonlogos.documents.DocumentListFragment_MembersInjector;
import com.solvolio.commonlogos.documents.DocumentLoader;
import com.solvolio.commonlogos.documents.DocumentSelectorFragment;
import com.solvolio.commonlogos.documents.DocumentSelectorFragment_MembersInjector;
import com.solvolio.commonlogos.favorites.FavoritesFragment;
import com.solvolio.commonlogos.favorites.FavoritesFragment_MembersInjector;
import com.solvolio.commonlogos.guides.GuidePanelFragment;
import com.solvolio.commonlogos.guides.GuidePanelFragment_MembersInjector;
import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter;
import com.solvolio.commonlogos.guides.textcomparison3.view.TextComparison3Fragment;
import com.solvolio.commonlogos.guides.textcomparison3.view.TextComparison3Fragment_MembersInjector;
import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;
import com.solvolio.commonlogos.library.groupreadings.view.GroupReadingsFragment;
import com.solvolio.commonlogos.library.groupreadings.view.GroupReadingsFragment_MembersInjector;
import com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter;
import com.solvolio.commonlogos.library.reading.view.readingtab.ReadingPlansFragment;
import com.solvolio.commonlogos.library.reading.view.readingtab.ReadingPlansFragment_MembersInjector;
import com.solvolio.commonlogos.library.readlater.ReadLaterFragment;
import com.solvolio.commonlogos.library.resources.view.AudioLibraryFragment;
import com.solvolio.commonlogos.library.resources.view.CoursesFragment;
import com.solvolio.commonlogos.library.resources.view.LibraryFragment;
import com.solvolio.commonlogos.library.resources.view.LibraryFragmentBase;
import com.solvolio.commonlogos.library.resources.view.LibraryFragmentBase_MembersInjector;
import com.solvolio.commonlogos.library.resources.view.LibraryFragment_MembersInjector;
import com.solvolio.commonlogos.library.resources.view.LibraryResourceListFragment;
import com.solvolio.commonlogos.library.resources.view.LibraryResourceListFragment_MembersInjector;
import com.solvolio.commonlogos.library.resources.view.SuggestSearchInBooksManager;
import com.solvolio.commonlogos.library.view.LibraryMainFragment;
import com.solvolio.commonlogos.library.view.LibraryMainFragment_MembersInjector;
import com.solvolio.commonlogos.moremenu.MoreMenuFragment;
import com.solvolio.commonlogos.moremenu.MoreMenuFragment_MembersInjector;
import com.solvolio.commonlogos.notifications.NotificationCenterFragment;
import com.solvolio.commonlogos.notifications.NotificationCenterFragment_MembersInjector;
import com.solvolio.commonlogos.onboarding.OnboardingFragment;
import com.solvolio.commonlogos.onboarding.OnboardingFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_MembersInjector;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosServiceModule_ProvidePreferencesManagerFactory;
import dagger.internal.Provider;

/**
 * Holds the member-injection steps for fragments, drawing dependencies from the singleton and
 * activity components.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Fragment-level member injection helpers, which push dependencies from the
   * singleton and activity components into individual fragments.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    /**
     * These provider fields belong to this fragment component, not the singleton, and each
     * injection calls get() on them again. Whether repeated calls return one shared object depends
     * on how the provider was built.
     */
    Provider<DocumentLoader.Factory> factoryProvider16;
    Provider<TextComparison3Presenter.Factory> factoryProvider17;
    Provider<GroupReadingsPresenter.Factory> factoryProvider18;
    Provider<ReadingPlansPresenter.Factory> factoryProvider19;
    Provider<SuggestSearchInBooksManager.Factory<MainActivity>> factoryProvider20;
    Provider<ResourceCollectionListClient> provideResourceCollectionListClientProvider;
    private final SingletonCImpl singletonCImpl;
    /**
     * The activity component is needed only for dependencies bound at activity level. Here that is
     * the test prayers creator.
     */
    private final ActivityCImpl activityCImpl;

    /**
     * Every inject method fills the fields of the instance it is given and returns that same
     * instance. It never replaces it.
     */
    private NotificationPromptFragment injectNotificationPromptFragment2(
        NotificationPromptFragment instance) {
      // A new DefaultDisplay is built for each injection, so no two fragments share one through
      // this path.
      NotificationPromptFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      NotificationPromptFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      NotificationPromptFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private DevelopmentToolsFragment injectDevelopmentToolsFragment2(
        DevelopmentToolsFragment instance) {
      DevelopmentToolsFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      DevelopmentToolsFragment_MembersInjector.injectMobileReaderApiClient(instance, singletonCImpl.mobileReaderClient());
      DevelopmentToolsFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      // This is the only dependency here taken from the activity component. Moving this fragment
      // to a host without that activity component would leave it unresolvable.
      DevelopmentToolsFragment_MembersInjector.injectTestPrayersCreator(instance, activityCImpl.testPrayersCreatorProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      // The preferences manager comes from a direct call to the module's static provide method on
      // every injection, not through a stored provider.
      DevelopmentToolsFragment_MembersInjector.injectPreferencesManager(instance, CommonLogosServiceModule_ProvidePreferencesManagerFactory.providePreferencesManager());
      DevelopmentToolsFragment_MembersInjector.injectNotificationRepository(instance, singletonCImpl.bindNotificationRepositoryProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectNotesApi(instance, singletonCImpl.mobileNotesApi());
      // favoritesTestData() is a method of this fragment component, not of the singleton, so its
      // result is built at fragment level.
      DevelopmentToolsFragment_MembersInjector.injectFavoritesTestData(instance, favoritesTestData());
      DevelopmentToolsFragment_MembersInjector.injectHistoryApi(instance, singletonCImpl.historyApiProvider.get());
      DevelopmentToolsFragment_MembersInjector.injectAppStoreRepository(instance, singletonCImpl.appStoreRepository());
      DevelopmentToolsFragment_MembersInjector.injectPurchaseAuthority(instance, singletonCImpl.purchaseAuthority());
      DevelopmentToolsFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      // The settings model here comes from settingsModel(), while the reading panels below use
      // defaultSettingsModelProvider. The two routes are not interchangeable without checking that
      // they bind the same object.
      DevelopmentToolsFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      DevelopmentToolsFragment_MembersInjector.injectSharedPreferences(instance, singletonCImpl.sharedPreferences());
      DevelopmentToolsFragment_MembersInjector.injectActivePanelManager(instance, singletonCImpl.bindActivePanelManagerProvider.get());
      return instance;
    }

    private ImageUploadTestFragment injectImageUploadTestFragment2(
        ImageUploadTestFragment instance) {
      // mobileMediaApiClient() is resolved on this fragment component, not on the singleton.
      ImageUploadTestFragment_MembersInjector.injectMobileMediaApiClient(instance, mobileMediaApiClient());
      return instance;
    }

    private ReadingPlanNotificationTestDialogFragment injectReadingPlanNotificationTestDialogFragment2(
        ReadingPlanNotificationTestDialogFragment instance) {
      ReadingPlanNotificationTestDialogFragment_MembersInjector.injectReadingPlanNotificationScheduler(instance, singletonCImpl.readingPlanNotificationSchedulerProvider.get());
      return instance;
    }

    /**
     * Members of the LogosListFragment base go in first, then those declared by
     * DocumentListFragment, following the class hierarchy from base to subclass. New members
     * should keep that order.
     */
    private DocumentListFragment injectDocumentListFragment2(DocumentListFragment instance) {
      LogosListFragment_MembersInjector.injectM_authPortal(instance, singletonCImpl.authPortalProvider.get());
      LogosListFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      LogosListFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      DocumentListFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentListFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // accountsRepoProvider.get() is called a second time here, for the subclass's own field. The
      // base and subclass fields hold the same object only if that provider returns a shared
      // instance.
      DocumentListFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      DocumentListFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      // A loader factory is injected rather than a loader. The fragment builds its loaders on
      // demand.
      DocumentListFragment_MembersInjector.injectDocumentLoaderFactory(instance, factoryProvider16.get());
      DocumentListFragment_MembersInjector.injectDocumentCreator(instance, singletonCImpl.documentCreator());
      DocumentListFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      return instance;
    }

    private DocumentSelectorFragment injectDocumentSelectorFragment2(
        DocumentSelectorFragment instance) {
      DocumentSelectorFragment_MembersInjector.injectDocumentCreator(instance, singletonCImpl.documentCreator());
      return instance;
    }

    private FavoritesFragment injectFavoritesFragment2(FavoritesFragment instance) {
      FavoritesFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      FavoritesFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * The ReadingPanelFragment members come first, then the GuidePanelFragment members. The
     * workspace manager is fetched twice, once for each class's field.
     */
    private GuidePanelFragment injectGuidePanelFragment2(GuidePanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      GuidePanelFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      GuidePanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      GuidePanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      GuidePanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      GuidePanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      return instance;
    }

    /**
     * This follows the same three levels as GuidePanelFragment, with the TextComparison3Fragment
     * members last. A member added to ReadingPanelFragment or GuidePanelFragment must be added
     * here as well as in the guide panel method.
     */
    private TextComparison3Fragment injectTextComparison3Fragment2(
        TextComparison3Fragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      GuidePanelFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      GuidePanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      GuidePanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      GuidePanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      GuidePanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      TextComparison3Fragment_MembersInjector.injectDataTypeManager(instance, singletonCImpl.iDataTypeManager());
      // A presenter factory is supplied, so the fragment creates its presenter itself.
      TextComparison3Fragment_MembersInjector.injectPresenterFactory(instance, factoryProvider17.get());
      // The collections client comes from a provider held by this fragment component, not the
      // singleton.
      TextComparison3Fragment_MembersInjector.injectCollectionsClient(instance, provideResourceCollectionListClientProvider.get());
      return instance;
    }

    private GroupReadingsFragment injectGroupReadingsFragment2(GroupReadingsFragment instance) {
      // Like the text comparison fragment, this fragment gets a presenter factory rather than a
      // presenter.
      GroupReadingsFragment_MembersInjector.injectPresenterFactory(instance, factoryProvider18.get());
      GroupReadingsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private ReadingPlansFragment injectReadingPlansFragment2(ReadingPlansFragment instance) {
      ReadingPlansFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPlansFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReadingPlansFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      ReadingPlansFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      // This is a presenter factory, the same pattern as the group readings fragment.
      ReadingPlansFragment_MembersInjector.injectPresenterFactory(instance, factoryProvider19.get());
      ReadingPlansFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      // visualFilterManager() is called once per injection, so each fragment gets whatever that
      // method returns at this moment.
      ReadingPlansFragment_MembersInjector.injectVisualFilterManager(instance, singletonCImpl.visualFilterManager());
      ReadingPlansFragment_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    /**
     * ReadLaterFragment declares no members of its own here, so only the LibraryFragmentBase
     * members are injected. The same five steps repeat for the audio, courses, base and library
     * fragments. A member added to LibraryFragmentBase must be added to each of them.
     */
    private ReadLaterFragment injectReadLaterFragment2(ReadLaterFragment instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      // The suggest-search factory is typed to MainActivity, which ties these library fragments to
      // that activity.
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      return instance;
    }

    private AudioLibraryFragment injectAudioLibraryFragment2(AudioLibraryFragment instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      return instance;
    }

    private CoursesFragment injectCoursesFragment2(CoursesFragment instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      return instance;
    }

    /**
     * This covers a LibraryFragmentBase instance injected directly rather than through one of its
     * subclasses.
     */
    private LibraryFragmentBase injectLibraryFragmentBase2(LibraryFragmentBase instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      return instance;
    }

    private LibraryFragment injectLibraryFragment2(LibraryFragment instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      // LibraryFragment adds only the license manager, after the shared base members.
      LibraryFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      return instance;
    }

    private LibraryResourceListFragment injectLibraryResourceListFragment2(
        LibraryResourceListFragment instance) {
      // This fragment is injected without the LibraryFragmentBase members, so it gets no workspace
      // manager or network monitor through this path.
      LibraryResourceListFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryResourceListFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      return instance;
    }

    private LibraryMainFragment injectLibraryMainFragment2(LibraryMainFragment instance) {
      LibraryMainFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // Product configuration is taken from productConfiguration2() here and in the more menu. The
      // developer tools and onboarding fragments use provideSharedProductConfigurationProvider
      // instead, so the two routes need to stay in step.
      LibraryMainFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.productConfiguration2());
      return instance;
    }

    private MoreMenuFragment injectMoreMenuFragment2(MoreMenuFragment instance) {
      MoreMenuFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // The prompt launcher is resolved on this fragment component on each injection.
      MoreMenuFragment_MembersInjector.injectNotificationPromptLauncher(instance, notificationPromptLauncher());
      MoreMenuFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.productConfiguration2());
      MoreMenuFragment_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    private NotificationCenterFragment injectNotificationCenterFragment2(
        NotificationCenterFragment instance) {
      NotificationCenterFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private OnboardingFragment injectOnboardingFragment2(OnboardingFragment instance) {
      // As with the notification prompt, a fresh DefaultDisplay is created for every onboarding
      // fragment injected.
      OnboardingFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      OnboardingFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      OnboardingFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      OnboardingFragment_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      OnboardingFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      return instance;
    }
  }
}
