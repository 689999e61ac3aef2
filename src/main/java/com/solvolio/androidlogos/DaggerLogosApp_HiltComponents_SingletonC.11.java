package com.solvolio.androidlogos;
import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.account.authportal.AuthTabSupport;
import com.solvolio.citation.CitationEngineImpl;
import com.solvolio.commonlogos.DefaultUserManager;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.RegistrationManager;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationNavigator;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.data.accounts.auth.PendingOAuthTransactionManager;
import com.solvolio.data.ai.usage.AiCreditsRepository;
import com.solvolio.data.cache.CacheModule;
import com.solvolio.data.infrastructure.workmanager.WorkManagerModule;
import com.solvolio.data.infrastructure.workmanager.WorkManagerOperations;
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
import com.solvolio.data.xamarin.proclaimapi.service.ProclaimApiCaller;
import com.solvolio.digitallibrary.PaddingUserVisualFilter;
import com.solvolio.digitallibrary.PaddingVisualFilter;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanMarkupRenderer;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonVisualFilterViewModel;
import com.solvolio.main.NavBarInsetState;
import com.solvolio.sermonsbiblestudies.SermonsRepo;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.workspace.WorkspaceController;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Outer holder for the application-wide component. All of the provider wiring lives in the nested
 * SingletonCImpl.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {

    /**
     * Each field below holds a Provider of one of two kinds. One kind caches a single instance for
     * the life of this object (DoubleCheck or SingleCheck wrapped). The other kind builds a new
     * instance on every get() (a bare SwitchingProvider). The declared field type does not show
     * which kind a field holds; only the assignment in initialize4 decides it.
     */
    private static final class SingletonCImpl extends LogosApp_HiltComponents.SingletonC {
        /**
         * This field is declared apart from the others but is assigned in initialize4 along with
         * them. Where it is declared has no effect on when its instance is created.
         */
        Provider<PendingOAuthTransactionManager> pendingOAuthTransactionManagerProvider;

        /**
         * This reference is passed to every SwitchingProvider so that get() can read sibling
         * provider fields of this same instance. A lookup that reaches a field which is still null
         * at that moment cannot be resolved.
         */
        private final SingletonCImpl singletonCImpl = this;

        Provider<DefaultUserManager> defaultUserManagerProvider;

        Provider<ProclaimApiCaller> proclaimApiCallerProvider;

        Provider<CitationEngineImpl> citationEngineImplProvider;

        Provider<RegistrationManager> registrationManagerProvider;

        Provider<IDotNetDocumentKindProvider> provideDocumentKindProvider;

        Provider<NavBarInsetState> navBarInsetStateProvider;

        Provider<AuthTabSupport> authTabSupportProvider;

        Provider<AuthPortal> authPortalProvider;

        Provider<StorefrontTelemetry> storefrontTelemetryProvider;

        Provider<AiCreditsRepository> aiCreditsRepositoryProvider;

        Provider<SermonsRepo> sermonsRepoProvider;

        Provider<SermonVisualFilterViewModel> sermonVisualFilterViewModelProvider;

        Provider<SermonVisualFilter> sermonVisualFilterProvider;

        Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider;

        Provider<NotesUserVisualFilter> notesUserVisualFilterProvider;

        Provider<PaddingVisualFilter> paddingVisualFilterProvider;

        Provider<PaddingUserVisualFilter> paddingUserVisualFilterProvider;

        /**
         * This provider is cached with SingleCheck rather than DoubleCheck. The value is kept
         * after the first get(), but two threads racing on that first call may each build one. The
         * factory must therefore tolerate being created more than once.
         */
        Provider<ReadingPlanMarkupRenderer.Factory> factoryProvider12;

        Provider<ClientOwnedObjectManager> clientOwnedObjectManagerProvider;

        Provider<ReadingPlanVisualFilter.Factory> factoryProvider13;

        Provider<ReadingPlanUserVisualFilter> readingPlanUserVisualFilterProvider;

        Provider<ReadingPlanNotificationNavigator> readingPlanNotificationNavigatorProvider;

        Provider<WorkspaceController> workspaceControllerProvider;

        Provider<WorkManagerOperations> workManagerOperationsProvider;

        /**
         * This method only assigns provider fields; it builds no instances. DoubleCheck.provider
         * and SingleCheck.provider just wrap and defer work to the first get(). Every field has to
         * be set before any get() runs, because a lookup can reach any of these fields.
         */
        private void initialize4(final AccountsApiModule accountsApiModuleParam,
                final ApplicationContextModule applicationContextModuleParam,
                final AssistantApiEnumAdapterModule assistantApiEnumAdapterModuleParam,
                final AssistantApiModule assistantApiModuleParam,
                final BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModuleParam,
                final BibleComparisonApiModule bibleComparisonApiModuleParam,
                final CacheModule cacheModuleParam, final DashboardModule dashboardModuleParam,
                final DocumentSharingApiModule documentSharingApiModuleParam,
                final DocumentsModule documentsModuleParam,
                final EnumAdapterModule enumAdapterModuleParam,
                final com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModule2Param,
                final com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModule3Param,
                final com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModule4Param,
                final com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModule5Param,
                final com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModule6Param,
                final com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModule7Param,
                final com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModule8Param,
                final com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModule9Param,
                final com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModule10Param,
                final com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModule11Param,
                final com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModule12Param,
                final com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModule13Param,
                final com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModule14Param,
                final com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModule15Param,
                final com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModule16Param,
                final com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModule17Param,
                final com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModule18Param,
                final com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModule19Param,
                final com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModule20Param,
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
                final com.solvolio.data.network.mobileservicesapi.client.Module module2Param,
                final com.solvolio.documents.contracts.highlighting.Module moduleParam2,
                final NetworkModule networkModuleParam,
                final com.solvolio.commonlogos.notification.NotificationModule notificationModuleParam,
                final NotificationModule notificationModule2Param,
                final PreferredResourceModule preferredResourceModuleParam,
                final ProvidesModule providesModuleParam,
                final ReadingPlansApiV4Module readingPlansApiV4ModuleParam,
                final ResourceCollectionsModule resourceCollectionsModuleParam,
                final StoreModule storeModuleParam,
                final WorkManagerModule workManagerModuleParam) {
            // The integer passed to SwitchingProvider selects which binding it builds. Each id
            // must stay unique within this component and keep mapping to the same type. Changing a
            // number changes what the field produces, not just a label.
            this.sermonsRepoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 73));
            this.sermonVisualFilterViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
            // These filter providers have no caching wrapper, so each get() yields a fresh
            // instance. The DoubleCheck-wrapped repository and view model above are shared
            // instead.
            this.sermonVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 71);
            this.sermonUserVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 70);
            this.notesUserVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 74);
            this.paddingVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 76);
            this.paddingUserVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 75);
            this.factoryProvider12 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 79));
            this.clientOwnedObjectManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 80));
            this.factoryProvider13 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
            // This one is also unwrapped, so every request gets a new ReadingPlanUserVisualFilter.
            // The two factory providers just above are kept once created.
            this.readingPlanUserVisualFilterProvider = new SwitchingProvider<>(singletonCImpl, 77);
            // From here on every provider is DoubleCheck-wrapped. That gives one instance per
            // SingletonCImpl, created under a lock on the first get() and returned unchanged
            // afterwards. If creation throws, nothing is cached, and the next get() tries again.
            this.defaultUserManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
            this.proclaimApiCallerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 82));
            this.citationEngineImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 83));
            this.registrationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 84));
            this.provideDocumentKindProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 85));
            this.navBarInsetStateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 86));
            // Ids 88 and 89 are assigned before id 87, the AuthPortal entry. The ids are lookup
            // keys, not a sequence, so the assignment order and the numbers need not match.
            this.authTabSupportProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 88));
            this.pendingOAuthTransactionManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 89));
            this.authPortalProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 87));
            this.storefrontTelemetryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 90));
            this.aiCreditsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 91));
            this.readingPlanNotificationNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 92));
            this.workspaceControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 93));
            // This is the last field set in this method. No get() may run on any provider here
            // until this method has returned.
            this.workManagerOperationsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 94));
        }
    }
}
