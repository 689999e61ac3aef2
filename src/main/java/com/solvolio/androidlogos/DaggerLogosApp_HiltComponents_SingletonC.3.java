package com.solvolio.androidlogos;

import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.RegistrationManager;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeProvider;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingModal;
import com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationNavigator;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotifier;
import com.solvolio.commonlogos.readingplan.ReadingPlanSyncTrigger;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.search.suggestions.SavedSearches;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
import com.solvolio.data.infrastructure.workmanager.WorkManagerOperations;
import com.solvolio.data.infrastructure.workmanager.WorkerFactory;
import com.solvolio.data.network.accountsapi.client.AccountsApiModule;
import com.solvolio.data.network.assistantapi.adapters.AssistantApiEnumAdapterModule;
import com.solvolio.data.network.assistantapi.client.AssistantApiModule;
import com.solvolio.data.network.biblecomparisonapi.adapters.BibleComparisonApiEnumAdapterModule;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiModule;
import com.solvolio.data.network.documentsharingapi.client.DocumentSharingApiModule;
import com.solvolio.data.network.flvuapi.client.FlvuApiModule;
import com.solvolio.data.network.libraryautocompleteapi.adapters.LibraryAutoCompleteApiEnumAdapterModule;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteModule;
import com.solvolio.data.network.librarycatalogapi.adapters.LibraryCatalogApiEnumAdapterModule;
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiModule;
import com.solvolio.data.network.libraryreportsapi.adapters.LibraryReportsApiEnumAdapterModule;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiModule;
import com.solvolio.data.network.libraryresourcesapi.adapters.LibraryResourcesApiEnumAdapterModule;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesModule;
import com.solvolio.data.network.librarysearchapi.adapters.LibrarySearchApiEnumAdapterModule;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiModule;
import com.solvolio.data.network.mobileapi.adapters.MobileApiEnumAdapterModule;
import com.solvolio.data.network.mobileapi.client.LogosMobileApiModule;
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Module;
import com.solvolio.data.notifications.NotificationModule;
import com.solvolio.data.store.StoreModule;
import com.solvolio.data.store.StoreTracker;
import com.solvolio.data.tracking.ReaderSuiteAppTracker;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilterViewModel;
import com.solvolio.sermonsbiblestudies.SermonsRepo;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand;
import com.solvolio.utility.navigation.SermonManagerAppCommand;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorksheetSectionManager;
import com.solvolio.workspace.WorkspaceController;
import com.solvolio.workspace.model.WorkspaceManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Provider;

/**
 * Wires up the application's singleton dependency graph.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Singleton-scoped implementation of the application component. It keeps one instance of each
   * module whose providers need state, plus one Provider field per application-wide binding, so
   * each binding resolves through this object for the process lifetime.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {

    /**
     * Hilt's module that supplies the application Context to any binding that asks for it.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Always the same object as this. Code that is handed the component refers to this field, so
     * every path reaches this single instance and never a second graph.
     */
    private final SingletonCImpl singletonCImpl = this;

    private final AssistantApiEnumAdapterModule assistantApiEnumAdapterModule;

    private final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModule;

    private final EnumAdapterModule enumAdapterModule;

    /**
     * Several modules share the simple name EnumAdapterModule in different packages. The fields
     * are therefore numbered and typed by fully qualified name. Reordering or renumbering them
     * silently changes which package's module a field holds.
     */
    private final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModule2;

    private final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModule3;

    private final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModule4;

    private final com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModule5;

    private final com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModule6;

    private final com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModule7;

    private final com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModule8;

    private final com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModule9;

    private final com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModule10;

    private final com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModule11;

    private final com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModule12;

    private final com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModule13;

    private final com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModule14;

    private final com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModule15;

    private final com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModule16;

    private final com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModule17;

    private final com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModule18;

    private final com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModule19;

    private final com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModule20;

    private final LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModule;

    private final LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModule;

    private final LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModule;

    private final LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModule;

    private final LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModule;

    private final MobileApiEnumAdapterModule mobileApiEnumAdapterModule;

    private final DashboardModule dashboardModule;

    /**
     * Three modules named Module exist in different packages. The numeric suffix only tells them
     * apart; the type on each line is what identifies the module.
     */
    private final com.solvolio.data.network.mobileservicesapi.client.Module module;

    private final com.solvolio.data.infrastructure.injection.coroutines.Module module2;

    private final ProvidesModule providesModule;

    private final LogosServicesModule logosServicesModule;

    private final NetworkModule networkModule;

    private final StoreModule storeModule;

    private final LogosMobileApiModule logosMobileApiModule;

    private final CacheModule cacheModule;

    private final NotificationModule notificationModule;

    /**
     * Two NotificationModule classes exist, one in the data layer and one in commonlogos. The
     * suffix separates them, and they are not interchangeable.
     */
    private final com.solvolio.commonlogos.notification.NotificationModule notificationModule2;

    private final LibraryCatalogApiModule libraryCatalogApiModule;

    private final LibraryReportsApiModule libraryReportsApiModule;

    private final LibraryResourcesModule libraryResourcesModule;

    private final DocumentsModule documentsModule;

    private final WorkManagerModule workManagerModule;

    private final AssistantApiModule assistantApiModule;

    private final LibraryAutoCompleteModule libraryAutoCompleteModule;

    private final ReadingPlansApiV4Module readingPlansApiV4Module;

    private final BibleComparisonApiModule bibleComparisonApiModule;

    private final LibrarySearchApiModule librarySearchApiModule;

    private final AccountsApiModule accountsApiModule;

    private final DocumentSharingApiModule documentSharingApiModule;

    private final FlvuApiModule flvuApiModule;

    private final PreferredResourceModule preferredResourceModule;

    private final ResourceCollectionsModule resourceCollectionsModule;

    private final com.solvolio.documents.contracts.highlighting.Module module3;

    /**
     * The Provider fields are neither final nor private. They can be assigned after construction,
     * and other classes in this package can read them. Bindings that depend on each other can then
     * be set up one after another, so each field must hold a value before its first use. They use
     * dagger.internal.Provider, not javax.inject.Provider.
     */
    Provider<ReaderSuiteAppTracker> readerSuiteAppTrackerProvider;

    Provider<WorkspaceManager> workspaceManagerProvider;

    Provider<WorkspaceController> workspaceControllerProvider;

    Provider<WorksheetSectionManager> worksheetSectionManagerProvider;

    /**
     * The IWorkspaceManager binding has its own provider, separate from the one for
     * WorkspaceManager. A caller that asks for the interface goes through this field, not
     * workspaceManagerProvider.
     */
    Provider<IWorkspaceManager> provideWorkspaceManagerProvider;

    Provider<SavedSearches> savedSearchesProvider;

    Provider<SermonManagerAppCommand> sermonManagerAppCommandProvider;

    Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider;

    Provider<ReadingPlanChangeObserver> readingPlanChangeObserverProvider;

    Provider<ReadingPlanNotifier> readingPlanNotifierProvider;

    Provider<ReadingPlanNotificationNavigator> readingPlanNotificationNavigatorProvider;

    Provider<ReadingPlanSyncTrigger> readingPlanSyncTriggerProvider;

    Provider<ReadingPlanNotificationScheduler> readingPlanNotificationSchedulerProvider;

    Provider<RegistrationManager> registrationManagerProvider;

    Provider<StorefrontTelemetry> storefrontTelemetryProvider;

    /**
     * The type name already ends in Provider, so the field has no extra Provider suffix. It still
     * holds a Provider that wraps the binding, not the binding itself.
     */
    Provider<SubscriptionPriceChangeNoticeProvider> subscriptionPriceChangeNoticeProvider;

    Provider<TabsMissingModal> tabsMissingModalProvider;

    Provider<ReadingPlansApi> readingPlansApiProvider;

    Provider<StoreTracker> storeTrackerProvider;

    Provider<WorkManagerOperations> workManagerOperationsProvider;

    /**
     * Connectivity monitoring is reached only through the INetworkConnectivityMonitor interface.
     * Callers never depend on the concrete type behind it.
     */
    Provider<INetworkConnectivityMonitor> providesNetworkMonitorProvider;

    /**
     * A WorkerFactory is kept next to workManagerOperationsProvider, so both come from the same
     * graph and see the same singletons.
     */
    Provider<WorkerFactory> workerFactoryProvider;

    Provider<ReadingPlanUserVisualFilter> readingPlanUserVisualFilterProvider;

    Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider;

    Provider<SermonVisualFilter> sermonVisualFilterProvider;

    Provider<SermonVisualFilterViewModel> sermonVisualFilterViewModelProvider;

    Provider<SermonsApi> sermonsApiProvider;

    Provider<SermonsRepo> sermonsRepoProvider;
  }
}
