package com.solvolio.androidlogos;

import com.solvolio.account.promotion.slidedeck.slides.BasicSlideFragment;
import com.solvolio.account.promotion.slidedeck.slides.EndorsementSlideFragment;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.library.resources.view.LibraryFragmentBase_MembersInjector;
import com.solvolio.commonlogos.library.resources.view.SuggestSearchInBooksManager;
import com.solvolio.commonlogos.prayers.view.NewPrayerListDialog;
import com.solvolio.store.StoreFragment;
import com.solvolio.store.StoreFragment_MembersInjector;
import com.solvolio.store.feed.StoreFeedFragment;
import com.solvolio.store.feed.StoreFeedFragment_MembersInjector;
import com.solvolio.store.feed.promotions.StorePromotionFragment;
import com.solvolio.store.feed.promotions.StorePromotionFragment_MembersInjector;
import com.solvolio.store.interstitial.InterstitialFragment;
import com.solvolio.store.interstitial.InterstitialFragment_MembersInjector;
import com.solvolio.store.interstitial.InterstitialViewModel;
import com.solvolio.store.product.ProductDetailFragment;
import com.solvolio.store.product.ProductDetailFragment_MembersInjector;
import com.solvolio.store.product.ProductSeeInsideFragment;
import com.solvolio.store.product.ProductSeeInsideFragment_MembersInjector;
import com.solvolio.store.search.DismissKeyboardScrollListener;
import com.solvolio.store.search.StoreSearchFragment;
import com.solvolio.store.search.StoreSearchFragment_MembersInjector;
import com.solvolio.store.search.StoreSearchResultsFragment;
import com.solvolio.store.search.StoreSearchResultsFragment_MembersInjector;
import com.solvolio.store.subscription.SubscriptionFragment;
import com.solvolio.store.subscription.SubscriptionFragment_MembersInjector;
import com.solvolio.store.subscription.SubscriptionViewModel;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.workspace.EmptyWorksheetFragment;
import com.solvolio.workspace.EmptyWorksheetFragment_MembersInjector;
import com.solvolio.workspace.WorksheetFragment;
import com.solvolio.workspace.WorksheetFragment_MembersInjector;
import com.solvolio.workspace.WorkspaceFragment;
import com.solvolio.workspace.WorkspaceFragment_MembersInjector;
import com.solvolio.workspace.WorkspacePresenter;
import com.solvolio.workspace.editor.WorkspaceEditorFragment;
import com.solvolio.workspace.editor.WorkspaceEditorFragment_MembersInjector;
import com.solvolio.workspace.editor.WorkspaceEditorPresenter;
import com.solvolio.workspace.history.HistoryFragment;
import com.solvolio.workspace.history.HistoryFragment_MembersInjector;
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver;
import com.solvolio.workspace.picker.WorksheetPickerFragment;
import com.solvolio.workspace.picker.WorksheetPickerFragment_MembersInjector;
import com.solvolio.workspace.savedlayouts.SavedLayoutsFragment;
import com.solvolio.workspace.savedlayouts.SavedLayoutsFragment_MembersInjector;
import com.solvolio.workspace.shortcuts.WorksheetShortcutPresenter;
import com.solvolio.workspace.shortcuts.WorksheetShortcutsFragment;
import com.solvolio.workspace.shortcuts.WorksheetShortcutsFragment_MembersInjector;
import dagger.internal.Provider;

public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * This is the fragment-level component. It sets dependencies on fragments through the inject
   * methods below, taking each value from this component or one of its three parents.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    /**
     * This self-reference lets code in this component pass the fragment-level component along, for
     * example as the fragmentCImpl argument of SwitchingProvider.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * These are the parent components. Each binding below is drawn from the level that holds it:
     * singleton, activity-retained or activity.
     */
    private final ActivityCImpl activityCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SingletonCImpl singletonCImpl;

    /**
     * These provider fields are read with get() inside the inject methods, so each must be
     * assigned before any fragment is injected. A field still null at that point throws
     * NullPointerException during injection.
     */
    Provider<SuggestSearchInBooksManager.Factory<MainActivity>> factoryProvider20;

    Provider<InterstitialViewModel.Factory> factoryProvider39;

    Provider<SubscriptionViewModel.Factory> factoryProvider40;

    Provider<WorkspaceEditorPresenter.Factory> factoryProvider41;

    Provider<WorksheetShortcutPresenter.Factory> factoryProvider42;

    Provider<WorkspacePresenter> workspacePresenterProvider;

    /**
     * BasicSlideFragment has no members set here. The override has an empty body, so injecting it
     * changes nothing on the fragment.
     */
    @Override
    public void injectBasicSlideFragment(BasicSlideFragment basicSlideFragment) {
    }

    @Override
    public void injectEndorsementSlideFragment(
        EndorsementSlideFragment endorsementSlideFragment) {
    }

    @Override
    public void injectNewPrayerListDialog(NewPrayerListDialog newPrayerListDialog) {
    }

    /**
     * StoreFragment's inherited LibraryFragmentBase members are set first and its own members
     * after. StoreSearchFragment follows the same pattern, so a new base-class member must be
     * added to both methods. Every value is fetched fresh through get() or a factory method at
     * injection time. The same fragment object is returned, not a copy.
     */
    private StoreFragment injectStoreFragment2(StoreFragment instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      StoreFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      StoreFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      return instance;
    }

    private StoreFeedFragment injectStoreFeedFragment2(StoreFeedFragment instance) {
      StoreFeedFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      StoreFeedFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      // The purchase view model comes from the activity component's provider, not the singleton
      // one. It is resolved against the activity that hosts this fragment.
      StoreFeedFragment_MembersInjector.injectProductPurchaseViewModel(instance, activityCImpl.productPurchaseViewModelProvider.get());
      StoreFeedFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      return instance;
    }

    private StorePromotionFragment injectStorePromotionFragment2(StorePromotionFragment instance) {
      // A new DefaultDisplay is constructed for every fragment injected, so no display object is
      // shared between fragments through this method.
      StorePromotionFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      StorePromotionFragment_MembersInjector.injectProductPurchaseViewModel(instance, activityCImpl.productPurchaseViewModelProvider.get());
      StorePromotionFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      StorePromotionFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      return instance;
    }

    private InterstitialFragment injectInterstitialFragment2(InterstitialFragment instance) {
      InterstitialFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider39.get());
      InterstitialFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      InterstitialFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      InterstitialFragment_MembersInjector.injectProductPurchaseViewModel(instance, activityCImpl.productPurchaseViewModelProvider.get());
      return instance;
    }

    private ProductDetailFragment injectProductDetailFragment2(ProductDetailFragment instance) {
      ProductDetailFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      ProductDetailFragment_MembersInjector.injectProductPurchaseViewModel(instance, activityCImpl.productPurchaseViewModelProvider.get());
      ProductDetailFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      ProductDetailFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      return instance;
    }

    private ProductSeeInsideFragment injectProductSeeInsideFragment2(
        ProductSeeInsideFragment instance) {
      ProductSeeInsideFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private StoreSearchFragment injectStoreSearchFragment2(StoreSearchFragment instance) {
      LibraryFragmentBase_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      LibraryFragmentBase_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      LibraryFragmentBase_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      LibraryFragmentBase_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.providesNetworkMonitorProvider.get());
      LibraryFragmentBase_MembersInjector.injectSuggestSearchInBooksManagerFactory(instance, factoryProvider20.get());
      StoreSearchFragment_MembersInjector.injectStorefrontTelemetry(instance, singletonCImpl.storefrontTelemetryProvider.get());
      return instance;
    }

    private StoreSearchResultsFragment injectStoreSearchResultsFragment2(
        StoreSearchResultsFragment instance) {
      // Each results fragment gets its own newly built scroll listener rather than a shared one.
      StoreSearchResultsFragment_MembersInjector.injectDismissKeyboardScrollListener(instance, new DismissKeyboardScrollListener());
      StoreSearchResultsFragment_MembersInjector.injectProductPurchaseViewModel(instance, activityCImpl.productPurchaseViewModelProvider.get());
      StoreSearchResultsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private SubscriptionFragment injectSubscriptionFragment2(SubscriptionFragment instance) {
      SubscriptionFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider40.get());
      SubscriptionFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      SubscriptionFragment_MembersInjector.injectProductPurchaseViewModel(instance, activityCImpl.productPurchaseViewModelProvider.get());
      return instance;
    }

    private EmptyWorksheetFragment injectEmptyWorksheetFragment2(EmptyWorksheetFragment instance) {
      EmptyWorksheetFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      EmptyWorksheetFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      // A new observer is created per injected fragment, so section-position state is not shared
      // across EmptyWorksheetFragment instances from here.
      EmptyWorksheetFragment_MembersInjector.injectSectionChangeObserver(instance, new WorksheetSectionPositionChangeObserver());
      return instance;
    }

    private WorksheetFragment injectWorksheetFragment2(WorksheetFragment instance) {
      WorksheetFragment_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      WorksheetFragment_MembersInjector.injectWorksheetSectionManager(instance, singletonCImpl.bindWorksheetSectionManagerProvider.get());
      WorksheetFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      // The drag-drop manager is built by a method on this fragment component, unlike the
      // neighbouring members taken from the singleton or activity components.
      WorksheetFragment_MembersInjector.injectDragDropManager(instance, worksheetDragDropManager());
      WorksheetFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      WorksheetFragment_MembersInjector.injectWorkspaceSnapshotManager(instance, activityCImpl.workspaceSnapshotManagerProvider.get());
      WorksheetFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      WorksheetFragment_MembersInjector.injectNavBarInsetState(instance, singletonCImpl.navBarInsetStateProvider.get());
      WorksheetFragment_MembersInjector.injectActivePanelManager(instance, singletonCImpl.bindActivePanelManagerProvider.get());
      return instance;
    }

    private WorkspaceFragment injectWorkspaceFragment2(WorkspaceFragment instance) {
      // The presenter comes from a provider held on this fragment component itself, not from a
      // parent component.
      WorkspaceFragment_MembersInjector.injectPresenter(instance, workspacePresenterProvider.get());
      WorkspaceFragment_MembersInjector.injectWorkspaceController(instance, singletonCImpl.workspaceControllerProvider.get());
      WorkspaceFragment_MembersInjector.injectSearchAppCommandFactory(instance, singletonCImpl.searchAppCommandFactory());
      WorkspaceFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      WorkspaceFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      WorkspaceFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      WorkspaceFragment_MembersInjector.injectNavBarInsetState(instance, singletonCImpl.navBarInsetStateProvider.get());
      WorkspaceFragment_MembersInjector.injectTabsMissingModal(instance, singletonCImpl.bindTabsMissingModalProvider.get());
      WorkspaceFragment_MembersInjector.injectActivePanelManager(instance, singletonCImpl.bindActivePanelManagerProvider.get());
      return instance;
    }

    private WorkspaceEditorFragment injectWorkspaceEditorFragment2(WorkspaceEditorFragment instance) {
      // A presenter factory, not a presenter, is injected, so the fragment builds its own
      // WorkspaceEditorPresenter.
      WorkspaceEditorFragment_MembersInjector.injectPresenterFactory(instance, factoryProvider41.get());
      WorkspaceEditorFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      WorkspaceEditorFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      WorkspaceEditorFragment_MembersInjector.injectActivePanelManager(instance, singletonCImpl.bindActivePanelManagerProvider.get());
      WorkspaceEditorFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      WorkspaceEditorFragment_MembersInjector.injectSettingsModel(instance, singletonCImpl.settingsModel());
      WorkspaceEditorFragment_MembersInjector.injectWorkspaceSnapshotManager(instance, activityCImpl.workspaceSnapshotManagerProvider.get());
      WorkspaceEditorFragment_MembersInjector.injectDisplay(instance, new DefaultDisplay());
      return instance;
    }

    private HistoryFragment injectHistoryFragment2(HistoryFragment instance) {
      HistoryFragment_MembersInjector.injectWorkspaceManager(instance, singletonCImpl.provideWorkspaceManagerProvider.get());
      HistoryFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private WorksheetPickerFragment injectWorksheetPickerFragment2(WorksheetPickerFragment instance) {
      WorksheetPickerFragment_MembersInjector.injectKeyValueStore(instance, singletonCImpl.keyValueManager());
      WorksheetPickerFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.accountsRepoProvider.get());
      WorksheetPickerFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    private SavedLayoutsFragment injectSavedLayoutsFragment2(SavedLayoutsFragment instance) {
      // All three layout dialogs are obtained from methods on the activity component, so they are
      // tied to the hosting activity.
      SavedLayoutsFragment_MembersInjector.injectDeleteDialog(instance, activityCImpl.defaultDeleteLayoutDialog());
      SavedLayoutsFragment_MembersInjector.injectRenameDialog(instance, activityCImpl.defaultRenameLayoutDialog());
      SavedLayoutsFragment_MembersInjector.injectSaveDialog(instance, activityCImpl.defaultSaveLayoutDialog());
      return instance;
    }

    private WorksheetShortcutsFragment injectWorksheetShortcutsFragment2(
        WorksheetShortcutsFragment instance) {
      WorksheetShortcutsFragment_MembersInjector.injectWorksheetShortcutPresenterFactory(instance, factoryProvider42.get());
      WorksheetShortcutsFragment_MembersInjector.injectScreenNavigator(instance, singletonCImpl.defaultScreenNavigatorProvider.get());
      return instance;
    }

    /**
     * This provider keeps a reference to every component level, from singleton down to this
     * fragment, together with an integer id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      /**
       * The id is fixed at construction and never changes for this provider.
       */
      private final int id;

      /**
       * The references are stored exactly as passed, with no null checks.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
          FragmentCImpl fragmentCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }
    }
  }
}
