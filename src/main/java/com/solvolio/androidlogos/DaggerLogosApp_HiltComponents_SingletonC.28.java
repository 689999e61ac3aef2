package com.solvolio.androidlogos;

import android.app.Activity;
import android.view.ViewGroup;
import com.solvolio.account.authportal.AuthTabLauncherActivity;
import com.solvolio.account.authportal.AuthTabLauncherActivity_MembersInjector;
import com.solvolio.commonlogos.StartupActivity;
import com.solvolio.commonlogos.StartupActivity_MembersInjector;
import com.solvolio.commonlogos.app.MainActivity_MembersInjector;
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity;
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity_MembersInjector;
import com.solvolio.commonlogos.prayers.TestPrayersCreator;
import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;
import com.solvolio.store.product.ProductPurchaseView;
import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.workspace.WorkspaceSnapshotManager;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated Dagger component, including the activity-level component implementation and its
 * builder.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Builds one activity component per call to build(). The singleton and retained components are
   * shared parents, so every component built here reads from the same instances of those.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here, at the point it is passed, rather than later in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public LogosApp_HiltComponents.ActivityC build() {
      // Fails if activity(...) was never called, so no ActivityCImpl can exist without its
      // activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-level component: it injects the three activity types below and creates per-activity
   * objects such as WorkspaceSnapshotManager through SwitchingProvider ids.
   */
  private static final class ActivityCImpl extends LogosApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final Activity activity;

    /**
     * A field initializer, so it is already set when the constructor body runs initialize(). The
     * providers created there capture this reference.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * These are assigned in initialize() and read lazily by SwitchingProvider.get(). No get() call
     * may happen before initialize() finishes, or these fields would still be null.
     */
    Provider<NavigationOptionsPopup.Factory> factoryProvider;

    Provider<ProductPurchaseView> productPurchaseViewProvider;

    Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

      initialize(activityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // Each id must match a case in SwitchingProvider.get(): 3 is the navigation popup factory, 0
      // is the snapshot manager and 6 is the purchase view. Assignment order does not matter
      // because nothing is created until get() is called.
      this.factoryProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3);
      this.workspaceSnapshotManagerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
      this.productPurchaseViewProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6);
    }

    @Override
    public void injectStartupActivity(StartupActivity startupActivity) {
      injectStartupActivity2(startupActivity);
    }

    @Override
    public void injectAuthTabLauncherActivity(AuthTabLauncherActivity authTabLauncherActivity) {
      injectAuthTabLauncherActivity2(authTabLauncherActivity);
    }

    @Override
    public void injectReaderSuiteMainActivity(ReaderSuiteMainActivity readerSuiteMainActivity) {
      injectReaderSuiteMainActivity2(readerSuiteMainActivity);
    }

    /**
     * Every call returns a new view builder tied to this activity component.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Returns the same instance it was given. The injection happens by side effect on its fields.
     */
    private StartupActivity injectStartupActivity2(StartupActivity instance) {
      StartupActivity_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      StartupActivity_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      StartupActivity_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    private AuthTabLauncherActivity injectAuthTabLauncherActivity2(AuthTabLauncherActivity instance) {
      AuthTabLauncherActivity_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      return instance;
    }

    /**
     * Fills the MainActivity fields first and then the ReaderSuiteMainActivity fields. The
     * workspace snapshot manager comes from this component rather than the singleton, so it is
     * built with this activity.
     */
    private ReaderSuiteMainActivity injectReaderSuiteMainActivity2(ReaderSuiteMainActivity instance) {
      MainActivity_MembersInjector.injectM_searchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      MainActivity_MembersInjector.injectM_aiAssistantAppCommandFactory(instance, singletonCImpl.factoryProvider3.get());
      MainActivity_MembersInjector.injectKeyValueManager(instance, singletonCImpl.keyValueManager());
      MainActivity_MembersInjector.injectStoreRepository(instance, singletonCImpl.appStoreRepository());
      MainActivity_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      MainActivity_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      MainActivity_MembersInjector.injectAuthenticationAuthority(instance, singletonCImpl.authenticationAuthorityProvider.get());
      MainActivity_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      MainActivity_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      MainActivity_MembersInjector.injectAiCreditsRepository(instance, singletonCImpl.iAiCreditsRepository());
      MainActivity_MembersInjector.injectLicenseManager(instance, singletonCImpl.licenseManagerProvider.get());
      MainActivity_MembersInjector.injectFeatureAvailabilityChecker(instance, singletonCImpl.appFeatureAvailabilityCheckerProvider.get());
      MainActivity_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      MainActivity_MembersInjector.injectNotificationData(instance, singletonCImpl.notificationData());
      MainActivity_MembersInjector.injectLogos4UriParser(instance, logos4UriParser());
      MainActivity_MembersInjector.injectReadingPlanNotificationNavigator(instance, singletonCImpl.readingPlanNotificationNavigatorProvider.get());
      MainActivity_MembersInjector.injectAuthPortal(instance, singletonCImpl.authPortalProvider.get());
      ReaderSuiteMainActivity_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      ReaderSuiteMainActivity_MembersInjector.injectWorkspaceSnapshotManager(instance, workspaceSnapshotManagerProvider.get());
      ReaderSuiteMainActivity_MembersInjector.injectWorkManagerOperations(instance, singletonCImpl.workManagerOperationsProvider.get());
      ReaderSuiteMainActivity_MembersInjector.injectOnboardingManager(instance, singletonCImpl.onboardingManagerProvider.get());
      return instance;
    }

    /**
     * Creates the binding chosen by id on every get() call. Nothing is cached here, so two calls
     * with the same id give two separate objects.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.solvolio.workspace.WorkspaceSnapshotManager 
          return (T) new WorkspaceSnapshotManager(activityCImpl.activity, singletonCImpl.provideWorkspaceManagerProvider.get());

          case 1: // com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection 
          return (T) new SwipeDragSelection();

          case 2: // com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup.Factory 
          // Resolves the view model and the navigation factory on every create() call, not once
          // per factory, so each popup gets its own.
          return (T) new LinkPreviewPopup.Factory() {
            @Override
              public LinkPreviewPopup create(ViewGroup parent, Function0<Unit> onNavigate,
              Function0<Unit> onDismiss) {
                return new LinkPreviewPopup(activityCImpl.linkPreviewViewModel(), activityCImpl.factoryProvider.get(), parent, onNavigate, onDismiss);
              }
            };

          case 3: // com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup.Factory 
          return (T) new NavigationOptionsPopup.Factory() {
            @Override
              public NavigationOptionsPopup create(ViewGroup parent, Function0<Unit> onNavigate,
              Function0<Unit> onDismiss) {
                return new NavigationOptionsPopup(activityCImpl.navigationOptionsViewModel(), parent, onNavigate, onDismiss);
              }
            };

          case 4: // com.solvolio.commonlogos.prayers.TestPrayersCreator 
          return (T) new TestPrayersCreator(activityCImpl.activity, singletonCImpl.prayersDaoProvider.get());

          case 5: // com.solvolio.store.product.ProductPurchaseViewModel 
          // Resolves productPurchaseViewProvider at call time, so this requires initialize() to
          // have already run.
          return (T) new ProductPurchaseViewModel(singletonCImpl.appStoreRepository(), singletonCImpl.purchaseAuthority(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.purchaseProcessor(), singletonCImpl.accountsRepoProvider.get(), activityCImpl.notificationPromptLauncher(), singletonCImpl.ordersServiceProvider.get(), activityCImpl.productPurchaseViewProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get());

          case 6: // com.solvolio.store.product.ProductPurchaseView 
          return (T) new ProductPurchaseView(activityCImpl.activity);

          // An id with no matching case fails at the first get(), not at construction, and the
          // error reports the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
