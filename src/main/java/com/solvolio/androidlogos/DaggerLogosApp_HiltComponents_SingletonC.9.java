package com.solvolio.androidlogos;

import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.licensing.FreeLicenseUnlockWorker;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotifier;
import com.solvolio.commonlogos.readingplan.ReadingPlanScheduleRefreshWorker;
import com.solvolio.commonlogos.readingplan.ReadingPlanShowNotificationWorker;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.cache.DeleteExpiredCacheWorker;
import com.solvolio.data.history.HistoryRepo;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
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
import com.solvolio.data.notifications.NotificationRepo;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.notifications.PushNotificationWorker;
import com.solvolio.data.store.LogosStoreRepo;
import com.solvolio.data.store.PurchaseRetryWorker;
import com.solvolio.data.store.StoreModule;
import com.solvolio.data.xamarin.notificationapi.client.NotificationApi;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.DefaultScreenNavigator;
import com.solvolio.utility.navigation.HelpCenterAppCommand;
import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand;
import com.solvolio.utility.navigation.SermonManagerAppCommand;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.model.WorkspaceManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Entry point holding the application-wide component; the shown part is SingletonCImpl, which
 * wires every singleton-scoped binding to its provider.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

    /**
     * One instance lives for the application's lifetime, so DoubleCheck-wrapped providers here
     * hand out one object per process.
     */
    private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
        Provider<AppFeatureAvailabilityChecker> appFeatureAvailabilityCheckerProvider;
        Provider<NotificationRepository> bindNotificationRepositoryProvider;
        Provider<DefaultScreenNavigator> defaultScreenNavigatorProvider;
        Provider<ReadingPlanShowNotificationWorker.Factory> factoryProvider10;
        Provider<AiAssistantAppCommand.Factory> factoryProvider3;
        Provider<HelpCenterAppCommand.Factory> factoryProvider4;
        Provider<DeleteExpiredCacheWorker.Factory> factoryProvider5;
        Provider<PushNotificationWorker.Factory> factoryProvider6;
        Provider<PurchaseRetryWorker.Factory> factoryProvider7;
        Provider<FreeLicenseUnlockWorker.Factory> factoryProvider8;
        Provider<ReadingPlanScheduleRefreshWorker.Factory> factoryProvider9;
        Provider<HistoryRepo> historyRepoProvider;
        Provider<LogosStoreRepo> logosStoreRepoProvider;
        Provider<NotificationApi> notificationApiProvider;
        Provider<NotificationRepo> notificationRepoProvider;
        Provider<DocumentManagerBase> provideDocumentManagerProvider;
        Provider<IWorkspaceManager> provideWorkspaceManagerProvider;
        Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider;
        Provider<ReadingPlanNotificationScheduler> readingPlanNotificationSchedulerProvider;
        Provider<ReadingPlanNotifier> readingPlanNotifierProvider;
        Provider<ReadingPlansApi> readingPlansApiProvider;
        Provider<SermonManagerAppCommand> sermonManagerAppCommandProvider;
        Provider<WorkspaceManager> workspaceManagerProvider;

        /**
         * Passed to every SwitchingProvider so each can reach the fields of this component when
         * its get() runs.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Fills the provider fields in dependency order. Every field must be assigned before any
         * get() call can reach it; a SwitchingProvider that reads a field still null here would
         * fail when it builds its object.
         */
        private void initialize2(final AccountsApiModule accountsApiModule, final ApplicationContextModule applicationContextModule, final AssistantApiEnumAdapterModule assistantApiEnumAdapterModule, final AssistantApiModule assistantApiModule, final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModule, final BibleComparisonApiModule bibleComparisonApiModule, final CacheModule cacheModule, final DashboardModule dashboardModule, final DocumentSharingApiModule documentSharingApiModule, final DocumentsModule documentsModule, final EnumAdapterModule enumAdapterModule, final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModule2, final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModule3, final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModule4, final com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModule5, final com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModule6, final com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModule7, final com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModule8, final com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModule9, final com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModule10, final com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModule11, final com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModule12, final com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModule13, final com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModule14, final com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModule15, final com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModule16, final com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModule17, final com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModule18, final com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModule19, final com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModule20, final FlvuApiModule flvuApiModule, final LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModule, final LibraryAutoCompleteModule libraryAutoCompleteModule, final LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModule, final LibraryCatalogApiModule libraryCatalogApiModule, final LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModule, final LibraryReportsApiModule libraryReportsApiModule, final LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModule, final LibraryResourcesModule libraryResourcesModule, final LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModule, final LibrarySearchApiModule librarySearchApiModule, final LogosMobileApiModule logosMobileApiModule, final LogosServicesModule logosServicesModule, final MobileApiEnumAdapterModule mobileApiEnumAdapterModule, final com.solvolio.data.infrastructure.injection.coroutines.Module module, final com.solvolio.data.network.mobileservicesapi.client.Module module2, final com.solvolio.documents.contracts.highlighting.Module module3, final NetworkModule networkModule, final com.solvolio.commonlogos.notification.NotificationModule notificationModule, final NotificationModule notificationModule2, final PreferredResourceModule preferredResourceModule, final ProvidesModule providesModule, final ReadingPlansApiV4Module readingPlansApiV4Module, final ResourceCollectionsModule resourceCollectionsModule, final StoreModule storeModule, final WorkManagerModule workManagerModule) {
            // DoubleCheck memoizes behind a lock: the first get() builds the object, and every
            // later call on any thread returns that same instance.
            this.historyRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 22));
            this.logosStoreRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 25));
            // Placeholders whose delegates are set below, once the providers depending on them exist.
            this.provideWorkspaceManagerProvider = new DelegateFactory<>();
            this.defaultScreenNavigatorProvider = new DelegateFactory<>();
            // SingleCheck memoizes without locking. Two threads racing on the first get() may each
            // build a factory, though after that one cached value is returned.
            this.factoryProvider3 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 27));
            // Left unwrapped, so each get() builds a new object rather than reusing one.
            this.provideDocumentManagerProvider = new SwitchingProvider<>(this.singletonCImpl, 29);
            this.appFeatureAvailabilityCheckerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 28));
            this.factoryProvider4 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 30));
            // Unscoped like the document manager: a fresh command object on every get().
            this.sermonManagerAppCommandProvider = new SwitchingProvider<>(this.singletonCImpl, 31);
            this.readingPlanManagerAppCommandProvider = new SwitchingProvider<>(this.singletonCImpl, 32);
            // The navigator's delegate is set only after the providers above it exist, because
            // those may reach back through the placeholder. A get() on a DelegateFactory before
            // setDelegate throws, and calling setDelegate a second time also throws.
            DelegateFactory.setDelegate(this.defaultScreenNavigatorProvider, DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 26)));
            // Assigned before the workspace-manager delegate below so that delegate can find this
            // field already set.
            this.workspaceManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 20));
            // Closes the second placeholder. Anything that grabbed provideWorkspaceManagerProvider
            // earlier now resolves through this unscoped provider.
            DelegateFactory.setDelegate(this.provideWorkspaceManagerProvider, new SwitchingProvider<>(this.singletonCImpl, 19));
            this.factoryProvider5 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 34));
            // The notification API is set first, then the repo that may use it, then the
            // repository binding. This keeps each field assigned before the provider that may read
            // it.
            this.notificationApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 38));
            this.notificationRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 37));
            // Unwrapped, so every get() yields a new NotificationRepository instance, unlike the
            // DoubleCheck-cached repo above it.
            Provider<NotificationRepository> provider = new SwitchingProvider<>(this.singletonCImpl, 36);
            this.bindNotificationRepositoryProvider = provider;
            this.factoryProvider6 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 35));
            this.factoryProvider7 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 39));
            this.factoryProvider8 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 40));
            // The reading-plans API comes before the scheduler, and the scheduler before the
            // refresh-worker factory. The ids therefore run 43, 42, 41 in dependency order rather
            // than numeric order.
            this.readingPlansApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 43));
            this.readingPlanNotificationSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 42));
            // This worker factory and the show-notification factory below are SingleCheck-cached,
            // so each is built once in normal use.
            this.factoryProvider9 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 41));
            this.readingPlanNotifierProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 45));
            this.factoryProvider10 = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 44));
        }
    }
}
