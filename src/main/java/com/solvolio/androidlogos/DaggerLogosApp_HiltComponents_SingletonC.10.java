package com.solvolio.androidlogos;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.history.LegacyHistoryDatabaseMigration;
import com.solvolio.commonlogos.history.LegacyHistoryMigration;
import com.solvolio.commonlogos.platform.PlatformApi;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.commonlogos.readingplan.ReadingPlanChangeObserver;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.favorites.FavoritesRepo;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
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
import com.solvolio.data.sync.worker.BackgroundDocumentSyncWorker;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi;
import com.solvolio.data.xamarin.favoritesapi.client.FavoritesApi;
import com.solvolio.data.xamarin.platformapi.service.PlatformApiCaller;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.digitallibrary.KeyLinkManager;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.digitallibrary.visualmarkup.notes.NoteUpdateStream;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesToolVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyVisualFilterViewModel;
import com.solvolio.notestool.NotesToolAnchorUpdater;
import com.solvolio.onboarding.appmode.AppModeMigration;
import com.solvolio.sermonsbiblestudies.BibleStudiesRepo;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Outer holder for the application-level component implementation; it declares no members of its
 * own besides the nested class.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

  /**
   * Component implementation whose provider fields back the injected bindings. A memoized provider
   * here keeps its instance for as long as this component object lives.
   */
  private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
    /**
     * Self-reference passed to every SwitchingProvider so its cases build objects from this same
     * component instance, not a different one.
     */
    private final SingletonCImpl singletonCImpl = this;

    Provider<BackgroundDocumentSyncWorker.Factory> factoryProvider11;

    Provider<WorkerFactory> workerFactoryProvider;

    Provider<PlatformApi> platformApiProvider;

    Provider<PlatformApiCaller> platformApiCallerProvider;

    Provider<FavoritesRepo> favoritesRepoProvider;

    Provider<FavoritesApi> favoritesApiProvider;

    Provider<LegacyHistoryDatabaseMigration> legacyHistoryDatabaseMigrationProvider;

    Provider<IHistoryItemLoaderManager> provideReadingPanelHistoryItemLoaderManagerProvider;

    Provider<LegacyHistoryMigration> legacyHistoryMigrationProvider;

    Provider<BibleStudyBuilderApi> bibleStudyBuilderApiProvider;

    Provider<SermonsApi> sermonsApiProvider;

    Provider<NewDocumentTracker> newDocumentTrackerProvider;

    Provider<StoreTracker> storeTrackerProvider;

    Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

    Provider<AppModeMigration> appModeMigrationProvider;

    Provider<KeyLinkManager> keyLinkManagerProvider;

    Provider<DefaultSettingsModel> defaultSettingsModelProvider;

    Provider<NoteUpdateStream> noteUpdateStreamProvider;

    Provider<NotesToolVisualFilter> notesToolVisualFilterProvider;

    Provider<BibleStudiesRepo> bibleStudiesRepoProvider;

    Provider<BibleStudyVisualFilterViewModel> bibleStudyVisualFilterViewModelProvider;

    Provider<BibleStudyVisualFilter> bibleStudyVisualFilterProvider;

    Provider<BibleStudyUserVisualFilter> bibleStudyUserVisualFilterProvider;

    Provider<NotesToolAnchorUpdater> notesToolAnchorUpdaterProvider;

    Provider<ReadingPlanChangeObserver> readingPlanChangeObserverProvider;

    /**
     * Only assigns provider fields; nothing is built here, because a SwitchingProvider creates its
     * object on get(). The assignment order therefore does not fix construction order. Every field
     * must still be assigned before the first get() call that needs it, or that call sees null.
     */
    private void initialize3(final AccountsApiModule accountsApiModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final AssistantApiEnumAdapterModule assistantApiEnumAdapterModuleParam,
        final AssistantApiModule assistantApiModuleParam,
        final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModuleParam,
        final BibleComparisonApiModule bibleComparisonApiModuleParam,
        final CacheModule cacheModuleParam, final DashboardModule dashboardModuleParam,
        final DocumentSharingApiModule documentSharingApiModuleParam,
        final DocumentsModule documentsModuleParam,
        final EnumAdapterModule sermonsModelsEnumAdapterModuleParam,
        final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModuleParam,
        final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModuleParam2,
        final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModuleParam3,
        final com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModuleParam4,
        final com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModuleParam5,
        final com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModuleParam6,
        final com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModuleParam7,
        final com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModuleParam8,
        final com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModuleParam9,
        final com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModuleParam10,
        final com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModuleParam11,
        final com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModuleParam12,
        final com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModuleParam13,
        final com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModuleParam14,
        final com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModuleParam15,
        final com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModuleParam16,
        final com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModuleParam17,
        final com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModuleParam18,
        final com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModuleParam19,
        final FlvuApiModule flvuApiModuleParam,
        final LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModuleParam,
        final LibraryAutoCompleteModule libraryAutoCompleteModuleParam,
        final LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModuleParam,
        final LibraryCatalogApiModule libraryCatalogApiModuleParam,
        final LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModuleParam,
        final LibraryReportsApiModule libraryReportsApiModuleParam,
        final LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModuleParam,
        final LibraryResourcesModule libraryResourcesModuleParam,
        final LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModuleParam,
        final LibrarySearchApiModule librarySearchApiModuleParam,
        final LogosMobileApiModule logosMobileApiModuleParam,
        final LogosServicesModule logosServicesModuleParam,
        final MobileApiEnumAdapterModule mobileApiEnumAdapterModuleParam,
        final com.solvolio.data.infrastructure.injection.coroutines.Module moduleParam,
        final com.solvolio.data.network.mobileservicesapi.client.Module moduleParam2,
        final com.solvolio.documents.contracts.highlighting.Module moduleParam3,
        final NetworkModule networkModuleParam,
        final com.solvolio.commonlogos.notification.NotificationModule notificationModuleParam,
        final NotificationModule notificationModuleParam2,
        final PreferredResourceModule preferredResourceModuleParam,
        final ProvidesModule providesModuleParam,
        final ReadingPlansApiV4Module readingPlansApiV4ModuleParam,
        final ResourceCollectionsModule resourceCollectionsModuleParam,
        final StoreModule storeModuleParam, final WorkManagerModule workManagerModuleParam) {
      // SingleCheck keeps the first value it produces, but takes no lock. Two threads calling
      // get() at once may each build a Factory, and either one may end up stored. Only DoubleCheck
      // below guarantees a single instance under concurrent access.
      this.factoryProvider11 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      // Not wrapped, so nothing is cached here: every get() runs the selected case again and
      // returns whatever that case yields.
      this.workerFactoryProvider = new SwitchingProvider<>(singletonCImpl, 33);
      // DoubleCheck locks on the first get() and stores the result, so every later call, from any
      // thread, returns the same PlatformApi. The integer passed to each SwitchingProvider picks
      // the case that builds the object. It must match the case for the field's type, because
      // swapping two ids would hand out the wrong objects.
      this.platformApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
      this.platformApiCallerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
      this.favoritesRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 51));
      this.favoritesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
      // These three are assigned with ids 54 and 55 before 53. Because every provider is lazy,
      // swapping assignment lines changes nothing at run time. Only the id inside each call
      // decides what gets built.
      this.legacyHistoryDatabaseMigrationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 54));
      this.provideReadingPanelHistoryItemLoaderManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 55));
      this.legacyHistoryMigrationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 53));
      this.bibleStudyBuilderApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 57));
      this.sermonsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 58));
      this.newDocumentTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      this.storeTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 59));
      this.documentSyncChangeNotifierProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 60));
      // Unscoped: each get() yields a fresh AppModeMigration rather than a shared one.
      this.appModeMigrationProvider = new SwitchingProvider<>(singletonCImpl, 61);
      this.keyLinkManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 62));
      this.defaultSettingsModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
      this.noteUpdateStreamProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
      // Unscoped, unlike noteUpdateStreamProvider just above it, so each NotesToolVisualFilter
      // request builds a new object. Anything it draws from a DoubleCheck provider is still the
      // single shared instance.
      this.notesToolVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 64);
      this.bibleStudiesRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 69));
      this.bibleStudyVisualFilterViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 68));
      // Unscoped, like the user filter below: a new filter per get(). The view model and repo
      // providers above it are cached, so those parts are shared by every filter built.
      this.bibleStudyVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 67);
      this.bibleStudyUserVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 66);
      // Cached with DoubleCheck like most fields here. Being assigned last is safe only because no
      // get() runs inside this method.
      this.notesToolAnchorUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      this.readingPlanChangeObserverProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
    }

  }

}
