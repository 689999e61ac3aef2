package com.solvolio.androidlogos;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import com.solvolio.commonlogos.LogosServicesModule;
import com.solvolio.commonlogos.dashboard.DashboardModule;
import com.solvolio.commonlogos.documents.DocumentsModule;
import com.solvolio.commonlogos.prayers.TestPrayersCreator;
import com.solvolio.commonlogos.prayers.module.NewPrayerModule;
import com.solvolio.commonlogos.prayers.module.PrayerListModule;
import com.solvolio.commonlogos.prayers.module.PrayerListsModule;
import com.solvolio.commonlogos.prayers.module.PrayerModule;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsModule;
import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;
import com.solvolio.commonlogos.sermons.models.EnumAdapterModule;
import com.solvolio.core.android.network.NetworkModule;
import com.solvolio.data.cache.CacheModule;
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
import com.solvolio.data.store.StoreModule;
import com.solvolio.digitallibrary.ProvidesModule;
import com.solvolio.digitallibrary.resource.preferred.PreferredResourceModule;
import com.solvolio.store.product.ProductPurchaseView;
import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.WorkspaceFragmentModule;
import com.solvolio.workspace.WorkspaceSnapshotManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The unchecked (T) casts in SwitchingProvider.get() and the raw provider types would otherwise
 * warn throughout this file.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerLogosApp_HiltComponents_SingletonC {

  // Entry point for the app-wide component. Only the application context must be supplied; every
  // other module is defaulted in build().
  public static final class Builder {
    private AccountsApiModule accountsApiModule;

    private ApplicationContextModule applicationContextModule;

    private AssistantApiEnumAdapterModule assistantApiEnumAdapterModule;

    private AssistantApiModule assistantApiModule;

    private BibleComparisonApiEnumAdapterModule bibleComparisonApiEnumAdapterModule;

    private BibleComparisonApiModule bibleComparisonApiModule;

    private CacheModule cacheModule;

    private DashboardModule dashboardModule;

    private DocumentSharingApiModule documentSharingApiModule;

    private DocumentsModule documentsModule;

    private EnumAdapterModule enumAdapterModule;

    /**
     * The numbered enumAdapterModule fields are distinct classes that share the simple name
     * EnumAdapterModule, so all but one are fully qualified. The suffix only keeps field names
     * apart and says nothing about order or priority.
     */
    private com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule enumAdapterModule2;

    private com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule enumAdapterModule3;

    private com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule enumAdapterModule4;

    private com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule enumAdapterModule5;

    private com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule enumAdapterModule6;

    private com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule enumAdapterModule7;

    private com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule enumAdapterModule8;

    private com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule enumAdapterModule9;

    private com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule enumAdapterModule10;

    private com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule enumAdapterModule11;

    private com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule enumAdapterModule12;

    private com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule enumAdapterModule13;

    private com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule enumAdapterModule14;

    private com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule enumAdapterModule15;

    private com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule enumAdapterModule16;

    private com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule enumAdapterModule17;

    private com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule enumAdapterModule18;

    private com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule enumAdapterModule19;

    private com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule enumAdapterModule20;

    private FlvuApiModule flvuApiModule;

    private LibraryAutoCompleteApiEnumAdapterModule libraryAutoCompleteApiEnumAdapterModule;

    private LibraryAutoCompleteModule libraryAutoCompleteModule;

    private LibraryCatalogApiEnumAdapterModule libraryCatalogApiEnumAdapterModule;

    private LibraryCatalogApiModule libraryCatalogApiModule;

    private LibraryReportsApiEnumAdapterModule libraryReportsApiEnumAdapterModule;

    private LibraryReportsApiModule libraryReportsApiModule;

    private LibraryResourcesApiEnumAdapterModule libraryResourcesApiEnumAdapterModule;

    private LibraryResourcesModule libraryResourcesModule;

    private LibrarySearchApiEnumAdapterModule librarySearchApiEnumAdapterModule;

    private LibrarySearchApiModule librarySearchApiModule;

    private LogosMobileApiModule logosMobileApiModule;

    private LogosServicesModule logosServicesModule;

    private MobileApiEnumAdapterModule mobileApiEnumAdapterModule;

    /**
     * The three Module fields are likewise unrelated classes sharing the simple name Module.
     */
    private com.solvolio.data.infrastructure.injection.coroutines.Module module;

    private com.solvolio.data.network.mobileservicesapi.client.Module module2;

    private com.solvolio.documents.contracts.highlighting.Module module3;

    private NetworkModule networkModule;

    /**
     * Two different NotificationModule classes are bound; this one is fully qualified, and the
     * imported one is notificationModule2.
     */
    private com.solvolio.commonlogos.notification.NotificationModule notificationModule;

    private NotificationModule notificationModule2;

    private PreferredResourceModule preferredResourceModule;

    private ProvidesModule providesModule;

    private ReadingPlansApiV4Module readingPlansApiV4Module;

    private ResourceCollectionsModule resourceCollectionsModule;

    private StoreModule storeModule;

    private WorkManagerModule workManagerModule;

    /**
     * Private constructor, so builders are obtained only from within this class.
     */
    private Builder() {
    }

    /**
     * Rejects null at once with NullPointerException, so a missing context surfaces here rather
     * than later in build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public LogosApp_HiltComponents.SingletonC build() {
      // Every other module falls back to a fresh no-arg instance when unset. With no setter for
      // them in this builder, they are always fresh per build() call.
      if (accountsApiModule == null) {
        this.accountsApiModule = new AccountsApiModule();
      }
      // applicationContextModule is the one module with no default. If
      // applicationContextModule(...) was never called, build() throws IllegalStateException
      // naming ApplicationContextModule. No component is created in that case.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (assistantApiEnumAdapterModule == null) {
        this.assistantApiEnumAdapterModule = new AssistantApiEnumAdapterModule();
      }
      if (assistantApiModule == null) {
        this.assistantApiModule = new AssistantApiModule();
      }
      if (bibleComparisonApiEnumAdapterModule == null) {
        this.bibleComparisonApiEnumAdapterModule = new BibleComparisonApiEnumAdapterModule();
      }
      if (bibleComparisonApiModule == null) {
        this.bibleComparisonApiModule = new BibleComparisonApiModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (dashboardModule == null) {
        this.dashboardModule = new DashboardModule();
      }
      if (documentSharingApiModule == null) {
        this.documentSharingApiModule = new DocumentSharingApiModule();
      }
      if (documentsModule == null) {
        this.documentsModule = new DocumentsModule();
      }
      if (enumAdapterModule == null) {
        this.enumAdapterModule = new EnumAdapterModule();
      }
      if (enumAdapterModule2 == null) {
        this.enumAdapterModule2 = new com.solvolio.data.network.accountsapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule3 == null) {
        this.enumAdapterModule3 = new com.solvolio.data.network.machinetranslationapi.v1.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule4 == null) {
        this.enumAdapterModule4 = new com.solvolio.data.network.mobileservicesapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule5 == null) {
        this.enumAdapterModule5 = new com.solvolio.data.network.readingplansapiv4.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule6 == null) {
        this.enumAdapterModule6 = new com.solvolio.data.webcomponent.aiassistantpanel.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule7 == null) {
        this.enumAdapterModule7 = new com.solvolio.data.webcomponent.biblestudybuilder.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule8 == null) {
        this.enumAdapterModule8 = new com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule9 == null) {
        this.enumAdapterModule9 = new com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule10 == null) {
        this.enumAdapterModule10 = new com.solvolio.data.webcomponent.biblestudysearchpanel.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule11 == null) {
        this.enumAdapterModule11 = new com.solvolio.data.webcomponent.homepage.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule12 == null) {
        this.enumAdapterModule12 = new com.solvolio.data.webcomponent.readingplansharehostapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule13 == null) {
        this.enumAdapterModule13 = new com.solvolio.data.xamarin.documentsharingapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule14 == null) {
        this.enumAdapterModule14 = new com.solvolio.data.xamarin.historyapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule15 == null) {
        this.enumAdapterModule15 = new com.solvolio.data.xamarin.mobilenotesapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule16 == null) {
        this.enumAdapterModule16 = new com.solvolio.data.xamarin.mobilereaderapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule17 == null) {
        this.enumAdapterModule17 = new com.solvolio.data.xamarin.passagelistsapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule18 == null) {
        this.enumAdapterModule18 = new com.solvolio.data.xamarin.prayersapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule19 == null) {
        this.enumAdapterModule19 = new com.solvolio.data.xamarin.readingplansapi.adapters.EnumAdapterModule();
      }
      if (enumAdapterModule20 == null) {
        this.enumAdapterModule20 = new com.solvolio.data.xamarin.sermonsapi.adapters.EnumAdapterModule();
      }
      if (flvuApiModule == null) {
        this.flvuApiModule = new FlvuApiModule();
      }
      if (libraryAutoCompleteApiEnumAdapterModule == null) {
        this.libraryAutoCompleteApiEnumAdapterModule = new LibraryAutoCompleteApiEnumAdapterModule();
      }
      if (libraryAutoCompleteModule == null) {
        this.libraryAutoCompleteModule = new LibraryAutoCompleteModule();
      }
      if (libraryCatalogApiEnumAdapterModule == null) {
        this.libraryCatalogApiEnumAdapterModule = new LibraryCatalogApiEnumAdapterModule();
      }
      if (libraryCatalogApiModule == null) {
        this.libraryCatalogApiModule = new LibraryCatalogApiModule();
      }
      if (libraryReportsApiEnumAdapterModule == null) {
        this.libraryReportsApiEnumAdapterModule = new LibraryReportsApiEnumAdapterModule();
      }
      if (libraryReportsApiModule == null) {
        this.libraryReportsApiModule = new LibraryReportsApiModule();
      }
      if (libraryResourcesApiEnumAdapterModule == null) {
        this.libraryResourcesApiEnumAdapterModule = new LibraryResourcesApiEnumAdapterModule();
      }
      if (libraryResourcesModule == null) {
        this.libraryResourcesModule = new LibraryResourcesModule();
      }
      if (librarySearchApiEnumAdapterModule == null) {
        this.librarySearchApiEnumAdapterModule = new LibrarySearchApiEnumAdapterModule();
      }
      if (librarySearchApiModule == null) {
        this.librarySearchApiModule = new LibrarySearchApiModule();
      }
      if (logosMobileApiModule == null) {
        this.logosMobileApiModule = new LogosMobileApiModule();
      }
      if (logosServicesModule == null) {
        this.logosServicesModule = new LogosServicesModule();
      }
      if (mobileApiEnumAdapterModule == null) {
        this.mobileApiEnumAdapterModule = new MobileApiEnumAdapterModule();
      }
      if (module == null) {
        this.module = new com.solvolio.data.infrastructure.injection.coroutines.Module();
      }
      if (module2 == null) {
        this.module2 = new com.solvolio.data.network.mobileservicesapi.client.Module();
      }
      if (module3 == null) {
        this.module3 = new com.solvolio.documents.contracts.highlighting.Module();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new com.solvolio.commonlogos.notification.NotificationModule();
      }
      if (notificationModule2 == null) {
        this.notificationModule2 = new NotificationModule();
      }
      if (preferredResourceModule == null) {
        this.preferredResourceModule = new PreferredResourceModule();
      }
      if (providesModule == null) {
        this.providesModule = new ProvidesModule();
      }
      if (readingPlansApiV4Module == null) {
        this.readingPlansApiV4Module = new ReadingPlansApiV4Module();
      }
      if (resourceCollectionsModule == null) {
        this.resourceCollectionsModule = new ResourceCollectionsModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (workManagerModule == null) {
        this.workManagerModule = new WorkManagerModule();
      }
      // Modules are passed positionally, so this order has to track the SingletonCImpl
      // constructor's parameter order one for one.
      return new SingletonCImpl(accountsApiModule, applicationContextModule, assistantApiEnumAdapterModule, assistantApiModule, bibleComparisonApiEnumAdapterModule, bibleComparisonApiModule, cacheModule, dashboardModule, documentSharingApiModule, documentsModule, enumAdapterModule, enumAdapterModule2, enumAdapterModule3, enumAdapterModule4, enumAdapterModule5, enumAdapterModule6, enumAdapterModule7, enumAdapterModule8, enumAdapterModule9, enumAdapterModule10, enumAdapterModule11, enumAdapterModule12, enumAdapterModule13, enumAdapterModule14, enumAdapterModule15, enumAdapterModule16, enumAdapterModule17, enumAdapterModule18, enumAdapterModule19, enumAdapterModule20, flvuApiModule, libraryAutoCompleteApiEnumAdapterModule, libraryAutoCompleteModule, libraryCatalogApiEnumAdapterModule, libraryCatalogApiModule, libraryReportsApiEnumAdapterModule, libraryReportsApiModule, libraryResourcesApiEnumAdapterModule, libraryResourcesModule, librarySearchApiEnumAdapterModule, librarySearchApiModule, logosMobileApiModule, logosServicesModule, mobileApiEnumAdapterModule, module, module2, module3, networkModule, notificationModule, notificationModule2, preferredResourceModule, providesModule, readingPlansApiV4Module, resourceCollectionsModule, storeModule, workManagerModule);
    }
  }

  // Keeps references to the singleton, retained and activity components so the fragment component
  // can reach bindings from every enclosing scope.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected immediately with NullPointerException, so build() never sees a half-set
      // builder from a null argument.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public LogosApp_HiltComponents.FragmentC build() {
      // Fails with IllegalStateException if fragment(...) was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The prayer and workspace modules are created new on every build(), so each fragment
      // component gets its own instances rather than sharing them across fragments.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, new NewPrayerModule(), new PrayerListModule(), new PrayerListsModule(), new PrayerModule(), new WorkspaceFragmentModule(), fragment);
    }
  }

  private static final class ActivityRetainedCImpl extends LogosApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference handed to providers and child builders, so they hold this exact component
     * instance.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Runs after singletonCImpl is assigned, since the provider created in initialize captures
      // it.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck memoizes the SwitchingProvider, so the lifecycle factory runs at most once per
      // retained component, even under concurrent first calls. Every later
      // getActivityRetainedLifecycle() call returns that same instance, which is what ties
      // listeners to this retained scope.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder bound to this retained component. Activities built from it
      // share the retained scope but get separate activity components.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * One provider class dispatches on an integer id instead of one class per binding. The id
     * passed at construction picks which binding get() builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case must return exactly the type its id was registered for, because the (T) cast
        // below is unchecked and a mismatch would only surface at the caller.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is ever constructed here, so any other id is a wiring mistake and fails
          // loudly with the id in the message. A new binding needs both a new case and a provider
          // created with the matching id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Builds retained components under the one singleton component passed in at construction.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with NullPointerException, before build() can be reached.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public LogosApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was not called; the holder is
      // mandatory for a retained component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Activity-scoped component. It keeps its parent components and the activity it was built for,
  // so activity-level bindings can reach both.
  private static final class ActivityCImpl extends LogosApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private final Activity activity;

    Provider<NavigationOptionsPopup.Factory> factoryProvider;

    Provider<LinkPreviewPopup.Factory> factoryProvider2;

    Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

    Provider<ProductPurchaseView> productPurchaseViewProvider;

    Provider<SwipeDragSelection> swipeDragSelectionProvider;

    Provider<TestPrayersCreator> testPrayersCreatorProvider;

    Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

    }

  }
}
