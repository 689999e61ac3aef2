package com.solvolio.androidlogos;

import com.solvolio.commonlogos.DocumentPanelFragment_MembersInjector;
import com.solvolio.commonlogos.LogosListFragment_MembersInjector;
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingDialog;
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingDialog_MembersInjector;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeFragment;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeFragment_MembersInjector;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingFragment;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingFragment_MembersInjector;
import com.solvolio.commonlogos.passagelists.view.PassageListFragment;
import com.solvolio.commonlogos.passagelists.view.PassageListFragment_MembersInjector;
import com.solvolio.commonlogos.passagelists.view.TranslationFragment;
import com.solvolio.commonlogos.passagelists.view.TranslationFragment_MembersInjector;
import com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerPresenter;
import com.solvolio.commonlogos.prayers.view.BaseFragment;
import com.solvolio.commonlogos.prayers.view.BaseFragment_MembersInjector;
import com.solvolio.commonlogos.prayers.view.NewPrayerDialog;
import com.solvolio.commonlogos.prayers.view.NewPrayerDialog_MembersInjector;
import com.solvolio.commonlogos.prayers.view.PrayerFragment;
import com.solvolio.commonlogos.prayers.view.PrayerFragment_MembersInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListFragment;
import com.solvolio.commonlogos.prayers.view.PrayerListFragment_MembersInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListsFragment;
import com.solvolio.commonlogos.prayers.view.PrayerListsFragment_MembersInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListsViewController;
import com.solvolio.commonlogos.prayers.view.PrayersMainFragment;
import com.solvolio.commonlogos.prayers.view.PrayersMainFragment_MembersInjector;
import com.solvolio.commonlogos.proclaim.PresentationGroupListFragment;
import com.solvolio.commonlogos.proclaim.PresentationGroupListFragment_MembersInjector;
import com.solvolio.commonlogos.proclaim.PresentationSettingsFragment;
import com.solvolio.commonlogos.proclaim.PresentationSettingsFragment_MembersInjector;
import com.solvolio.commonlogos.reading.MediaResourceOverviewPanelFragment;
import com.solvolio.commonlogos.reading.MediaResourceOverviewPanelFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingFragment;
import com.solvolio.commonlogos.reading.ReadingFragment_MembersInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment;
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsFragment;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsFragment_MembersInjector;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelFragment;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelFragment_MembersInjector;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.preferences.ResourceListFragment_MembersInjector;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.view.bottomsheet.BottomSheetOrTabletDialogFragment_MembersInjector;
import dagger.internal.Provider;

/**
 * Holds the singleton component; this file shows only its fragment-level component, which takes
 * every shared dependency from the singleton and the host activity.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Fragment-scoped component. Each inject method fills the given fragment's fields in place and
   * returns that same object, so callers may use either the argument or the result.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    /**
     * Source of all app-wide bindings used below. Every get() on its providers is made at
     * injection time, not when the fragment first uses the value.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Only the Logos4 URI parser is taken from here, so that value comes from the host activity's
     * graph rather than the app-wide one.
     */
    private final ActivityCImpl activityCImpl;

    /**
     * These prayer providers, and factoryProvider2, are read with get() in the inject methods
     * below. If one is still null when its method runs, that call throws NullPointerException
     * before the fragment is fully filled.
     */
    Provider<AddPrayerPresenter> addPrayerPresenterProvider;

    Provider<CommonInterop.Factory> factoryProvider2;

    Provider<PrayerListPresenter> prayerListPresenterProvider;

    Provider<PrayerListsPresenter> prayerListsPresenterProvider;

    Provider<PrayerListsViewController> prayerListsViewControllerProvider;

    Provider<PrayerPresenter> prayerPresenterProvider;

    /**
     * Fills the dialog's base-class display first, then its own navigator and settings model.
     */
    private GestureOnboardingDialog injectGestureOnboardingDialog2(
        GestureOnboardingDialog instance) {
      // A new DefaultDisplay is built on every injection, so no two fragments share one display
      // object.
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      GestureOnboardingDialog_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // This uses the settingsModel() binding, not defaultSettingsModelProvider. Keep the two
      // apart when editing, because other fragments here use one or the other.
      GestureOnboardingDialog_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      return instance;
    }

    /**
     * The display here goes through this fragment's own injector, not the bottom-sheet base
     * injector used by the gesture dialog.
     */
    private SubscriptionPriceChangeNoticeFragment injectSubscriptionPriceChangeNoticeFragment2(
        SubscriptionPriceChangeNoticeFragment instance) {
      SubscriptionPriceChangeNoticeFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      SubscriptionPriceChangeNoticeFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      SubscriptionPriceChangeNoticeFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * Gets a fresh display plus the key-value store, settings model and product configuration.
     */
    private TabsMissingFragment injectTabsMissingFragment2(TabsMissingFragment instance) {
      BottomSheetOrTabletDialogFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      TabsMissingFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      TabsMissingFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      TabsMissingFragment_MembersInjector.injectProductConfiguration(instance, singletonCImpl.provideSharedProductConfigurationProvider.get());
      return instance;
    }

    /**
     * Injectors run from the base panel type up to PassageListFragment. The workspace manager and
     * control service are each fetched and set more than once, once per declaring type. The copies
     * are the same object only if the provider returns the same instance on each get().
     */
    private PassageListFragment injectPassageListFragment2(PassageListFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      DocumentPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      DocumentPanelFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      DocumentPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      DocumentPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      PassageListFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      // passageListDao() belongs to this fragment component and is called once per injection.
      PassageListFragment_MembersInjector.injectPassageListDao(instance, passageListDao());
      PassageListFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      PassageListFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      // The base panel field uses defaultSettingsModelProvider, and so does this subclass field.
      PassageListFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      return instance;
    }

    /**
     * Fills list-fragment members first, then the network monitor, then the screen navigator
     * specific to this fragment.
     */
    private TranslationFragment injectTranslationFragment2(TranslationFragment instance) {
      LogosListFragment_MembersInjector.injectM_authPortal(instance, singletonCImpl.authPortalProvider.get());
      LogosListFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      LogosListFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      ResourceListFragment_MembersInjector.injectM_networkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      TranslationFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * Sets only the control service. The prayer fragments below repeat this call before setting
     * their own presenter.
     */
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
      BaseFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      return instance;
    }

    private NewPrayerDialog injectNewPrayerDialog2(NewPrayerDialog instance) {
      // The presenter comes from this component's provider, not the singleton's. Its lifetime
      // therefore follows this fragment component's binding.
      NewPrayerDialog_MembersInjector.injectPresenter(instance, addPrayerPresenterProvider.get());
      return instance;
    }

    /**
     * The base-fragment control service is set first, then the fragment's own presenter.
     */
    private PrayerFragment injectPrayerFragment2(PrayerFragment instance) {
      BaseFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      PrayerFragment_MembersInjector.injectPresenter(instance, prayerPresenterProvider.get());
      return instance;
    }

    private PrayerListFragment injectPrayerListFragment2(PrayerListFragment instance) {
      BaseFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      PrayerListFragment_MembersInjector.injectPresenter(instance, prayerListPresenterProvider.get());
      return instance;
    }

    private PrayerListsFragment injectPrayerListsFragment2(PrayerListsFragment instance) {
      BaseFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      PrayerListsFragment_MembersInjector.injectPresenter(instance, prayerListsPresenterProvider.get());
      // The view controller is fetched separately from the presenter. Any sharing between the two
      // depends on how each provider is bound.
      PrayerListsFragment_MembersInjector.injectPrayerListsViewController(instance, prayerListsViewControllerProvider.get());
      return instance;
    }

    /**
     * Gets the three reading-panel base members, then the navigator, the history repository and
     * the reading-panel history item loader manager.
     */
    private PrayersMainFragment injectPrayersMainFragment2(PrayersMainFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      PrayersMainFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      PrayersMainFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      PrayersMainFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      return instance;
    }

    /**
     * Needs only the network connectivity monitor.
     */
    private PresentationGroupListFragment injectPresentationGroupListFragment2(
        PresentationGroupListFragment instance) {
      PresentationGroupListFragment_MembersInjector.injectM_networkConnectivityMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      return instance;
    }

    /**
     * Fields use the m-prefixed injector names as declared. The settings model comes from
     * settingsModel().
     */
    private PresentationSettingsFragment injectPresentationSettingsFragment2(
        PresentationSettingsFragment instance) {
      PresentationSettingsFragment_MembersInjector.injectM_accountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      PresentationSettingsFragment_MembersInjector.injectM_screenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      PresentationSettingsFragment_MembersInjector.injectM_settingsModel(instance, singletonCImpl.settingsModel());
      return instance;
    }

    /**
     * The control service and workspace manager are set twice: once on the base panel fields and
     * once on this fragment's own fields. Both come from the same providers.
     */
    private MediaResourceOverviewPanelFragment injectMediaResourceOverviewPanelFragment2(
        MediaResourceOverviewPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      MediaResourceOverviewPanelFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      MediaResourceOverviewPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      MediaResourceOverviewPanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      MediaResourceOverviewPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      return instance;
    }

    /**
     * The display is injected directly, so this fragment also gets its own new DefaultDisplay. The
     * search command factory, AI credits, store and reading-plan repositories are built through
     * singleton methods each time, not through providers.
     */
    private ReadingFragment injectReadingFragment2(ReadingFragment instance) {
      ReadingFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReadingFragment_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      ReadingFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      ReadingFragment_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      ReadingFragment_MembersInjector.injectAiCreditsRepository(instance, singletonCImpl.iAiCreditsRepository());
      ReadingFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      ReadingFragment_MembersInjector.injectLogosStoreRepository(instance, singletonCImpl.logosStoreRepository());
      ReadingFragment_MembersInjector.injectReadingPlansRepository(instance, singletonCImpl.readingPlansRepo());
      ReadingFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      ReadingFragment_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      ReadingFragment_MembersInjector.injectWorkspaceControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      ReadingFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      return instance;
    }

    /**
     * This sets only the base panel members. Every panel subclass above repeats these three calls
     * before its own.
     */
    private ReadingPanelFragment injectReadingPanelFragment2(ReadingPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      return instance;
    }

    /**
     * This fragment gets two settings models: the base field from defaultSettingsModelProvider and
     * its own from settingsModel().
     */
    private ReadingPlanContainerFragment injectReadingPlanContainerFragment2(
        ReadingPlanContainerFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      ReadingPlanContainerFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReadingPlanContainerFragment_MembersInjector.injectReadingPlansRepository(instance, singletonCImpl.readingPlansRepo());
      ReadingPlanContainerFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      ReadingPlanContainerFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      // visualFilterManager() and keyValueManager() are singleton methods called on each
      // injection.
      ReadingPlanContainerFragment_MembersInjector.injectVisualFilterManager(instance, singletonCImpl.visualFilterManager());
      ReadingPlanContainerFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      ReadingPlanContainerFragment_MembersInjector.injectHistoryItemLoaderManager(instance, singletonCImpl.provideReadingPanelHistoryItemLoaderManagerProvider.get());
      return instance;
    }

    /**
     * Not a reading-panel subclass here, so no base panel members are set. It gets its own control
     * service and workspace manager directly.
     */
    private ReadingPlanDetailsFragment injectReadingPlanDetailsFragment2(
        ReadingPlanDetailsFragment instance) {
      ReadingPlanDetailsFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      ReadingPlanDetailsFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPlanDetailsFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPlanDetailsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReadingPlanDetailsFragment_MembersInjector.injectFavoritesRepository(instance, singletonCImpl.favoritesRepoProvider.get());
      ReadingPlanDetailsFragment_MembersInjector.injectNetwork(instance, singletonCImpl.network());
      ReadingPlanDetailsFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      // The URI parser comes from the activity component, the only dependency in this method not
      // taken from the singleton.
      ReadingPlanDetailsFragment_MembersInjector.injectLogos4UriParser(instance, activityCImpl.logos4UriParser());
      ReadingPlanDetailsFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      ReadingPlanDetailsFragment_MembersInjector.injectVisualFilterManager(instance, singletonCImpl.visualFilterManager());
      ReadingPlanDetailsFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      ReadingPlanDetailsFragment_MembersInjector.injectLocalReadingPlansApi(instance, singletonCImpl.localReadingPlansApiV4ClientProvider.get());
      return instance;
    }

    /**
     * This has the largest member set here. After the three base panel members come about sixteen
     * of its own. The same defaultSettingsModelProvider serves both the base and subclass settings
     * fields.
     */
    private ReadingPlanManagerPanelFragment injectReadingPlanManagerPanelFragment2(
        ReadingPlanManagerPanelFragment instance) {
      ReadingPanelFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      ReadingPanelFragment_MembersInjector.injectControlService(instance, singletonCImpl.workspaceControllerProvider.get());
      ReadingPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectHistoryManager(instance, singletonCImpl.provideHistoryManagerProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectHistoryRepository(instance, singletonCImpl.historyRepoProvider.get());
      // Uses this component's factoryProvider2, not a singleton provider.
      ReadingPlanManagerPanelFragment_MembersInjector.injectCommonInteropFactory(instance, factoryProvider2.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectLogosUrlSchemeInterceptor(instance, singletonCImpl.logosUrlSchemeInterceptor());
      ReadingPlanManagerPanelFragment_MembersInjector.injectDocumentSyncChangeNotifier(instance, singletonCImpl.documentSyncChangeNotifierProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectLocalReadingPlansApi(instance, singletonCImpl.localReadingPlansApiV4ClientProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectReadingPlansRepository(instance, singletonCImpl.readingPlansRepo());
      ReadingPlanManagerPanelFragment_MembersInjector.injectSyncManager(instance, singletonCImpl.provideSyncManagerProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.defaultSettingsModelProvider.get());
      // As in the details fragment, the parser is bound per activity.
      ReadingPlanManagerPanelFragment_MembersInjector.injectLogos4UriParser(instance, activityCImpl.logos4UriParser());
      ReadingPlanManagerPanelFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      ReadingPlanManagerPanelFragment_MembersInjector.injectMoshi(instance, singletonCImpl.provideMoshiProvider.get());
      ReadingPlanManagerPanelFragment_MembersInjector.injectVisualFilterManager(instance, singletonCImpl.visualFilterManager());
      return instance;
    }
  }
}
