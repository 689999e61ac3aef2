package com.solvolio.androidlogos;

import android.app.Activity;
import com.google.common.collect.ImmutableMap;
import com.solvolio.account.authportal.AuthTabLauncherActivity;
import com.solvolio.account.promotion.slidedeck.SlideDeckViewModel_HiltModules;
import com.solvolio.account.promotion.slidedeck.SlideDeckViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.StartupActivity;
import com.solvolio.commonlogos.app.Logos4UriParser;
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.commonlogos.favorites.FavoritesViewModel_HiltModules;
import com.solvolio.commonlogos.favorites.FavoritesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel_HiltModules;
import com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.moremenu.MoreMenuViewModel_HiltModules;
import com.solvolio.commonlogos.moremenu.MoreMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.notifications.NotificationCenterViewModel_HiltModules;
import com.solvolio.commonlogos.notifications.NotificationCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.onboarding.OnboardingViewModel_HiltModules;
import com.solvolio.commonlogos.onboarding.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboard;
import com.solvolio.commonlogos.prayers.TestPrayersCreator;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel_HiltModules;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel_HiltModules;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel_HiltModules;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel_HiltModules;
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel_HiltModules;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel_HiltModules;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager;
import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;
import com.solvolio.commonlogos.search.SearchPanelTracker_HiltModules;
import com.solvolio.commonlogos.search.SearchPanelTracker_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel_HiltModules;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelViewModel_HiltModules;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel_HiltModules;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.study.StudyViewModel_HiltModules;
import com.solvolio.commonlogos.study.StudyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel_HiltModules;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.data.infrastructure.injection.coroutines.Module_DispatcherInputOutputFactory;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel_HiltModules;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.insights.InsightsViewModel_HiltModules;
import com.solvolio.insights.InsightsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.insights.button.InsightsButtonViewModel_HiltModules;
import com.solvolio.insights.button.InsightsButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.main.ContentInsetsViewModel_HiltModules;
import com.solvolio.main.ContentInsetsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.main.MainViewModel_HiltModules;
import com.solvolio.main.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.preferences.citation.CitationStylePickerViewModel_HiltModules;
import com.solvolio.preferences.citation.CitationStylePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.richtext.RichTextPreviewProcessor;
import com.solvolio.store.feed.StoreFeedViewModel_HiltModules;
import com.solvolio.store.feed.StoreFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.store.product.ProductDetailViewModel_HiltModules;
import com.solvolio.store.product.ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.store.product.ProductPurchaseView;
import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.store.search.StoreSearchViewModel_HiltModules;
import com.solvolio.store.search.StoreSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.utility.android.display.DefaultDisplay;
import com.solvolio.utility.injection.CommonLogosActivityServiceModule;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup;
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewViewModel;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup;
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsViewModel;
import com.solvolio.workspace.WorkspaceControlService;
import com.solvolio.workspace.WorkspaceSnapshotManager;
import com.solvolio.workspace.history.HistoryViewModel_HiltModules;
import com.solvolio.workspace.history.HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel_HiltModules;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.solvolio.workspace.savedlayouts.dialog.DefaultDeleteLayoutDialog;
import com.solvolio.workspace.savedlayouts.dialog.DefaultRenameLayoutDialog;
import com.solvolio.workspace.savedlayouts.dialog.DefaultSaveLayoutDialog;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import java.util.Map;

/**
 * Generated class that wires the singleton component. The activity-scoped component
 * holds its providers, view model key map, and injection entry points.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  private static final class ActivityCImpl extends LogosApp_HiltComponents.ActivityC {
    /**
     * Self-reference handed to SwitchingProvider and FragmentCBuilder so that child components and
     * lazily built bindings resolve back to this same activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final Activity activity;

    Provider<NavigationOptionsPopup.Factory> factoryProvider;

    Provider<LinkPreviewPopup.Factory> factoryProvider2;

    Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

    Provider<ProductPurchaseView> productPurchaseViewProvider;

    Provider<SwipeDragSelection> swipeDragSelectionProvider;

    Provider<TestPrayersCreator> testPrayersCreatorProvider;

    Provider<WorkspaceSnapshotManager> workspaceSnapshotManagerProvider;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      // This must stay the last step. initialize() reads the singletonCImpl and
      // activityRetainedCImpl fields, so they have to be assigned before it runs.
      this.initialize(activityParam);
    }

    /**
     * This is not cached, so every call builds a new parser. The factory and navigator come from
     * singleton-level providers, but the search command factory is created fresh on each call.
     */
    Logos4UriParser logos4UriParser() {
      return new Logos4UriParser(singletonCImpl.factoryProvider3.get(), singletonCImpl.searchAppCommandFactory(), singletonCImpl.defaultScreenNavigatorProvider.get());
    }

    RichTextPreviewProcessor richTextPreviewProcessor() {
      return new RichTextPreviewProcessor(singletonCImpl.iDataTypeManager(), singletonCImpl.resourceRichTextSerializer());
    }

    /**
     * Each call returns a new view model with a fresh RichTextPreviewProcessor. Only the inputs
     * taken through singleton .get() calls may be shared.
     */
    LinkPreviewViewModel linkPreviewViewModel() {
      return new LinkPreviewViewModel(singletonCImpl.iOpenResourceHelper(), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.keyLinkManager(), singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.resourceRichTextSerializer(), richTextPreviewProcessor(), Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2));
    }

    /**
     * This also builds a new Logos4UriParser and a new DefaultDisplay on every call.
     */
    NavigationOptionsViewModel navigationOptionsViewModel() {
      return new NavigationOptionsViewModel(singletonCImpl.provideWorkspaceManagerProvider.get(), singletonCImpl.keyLinkManager(), singletonCImpl.iOpenResourceHelper(), singletonCImpl.libraryCatalogProvider.get(), new DefaultDisplay(), singletonCImpl.insightsControlProvider.get(), singletonCImpl.defaultScreenNavigatorProvider.get(), logos4UriParser());
    }

    @Override
    public void injectAuthTabLauncherActivity(AuthTabLauncherActivity authTabLauncherActivity) {
      injectAuthTabLauncherActivity2(authTabLauncherActivity);
    }

    @Override
    public void injectStartupActivity(StartupActivity startupActivity) {
      injectStartupActivity2(startupActivity);
    }

    @Override
    public void injectReaderSuiteMainActivity(ReaderSuiteMainActivity readerSuiteMainActivity) {
      injectReaderSuiteMainActivity2(readerSuiteMainActivity);
    }

    /**
     * The provider is wrapped in DoubleCheck, so repeated calls on this activity component return
     * one shared instance.
     */
    @Override
    public SwipeDragSelection swipeDragSelection() {
      return swipeDragSelectionProvider.get();
    }

    /**
     * This is served by the singleton component rather than the activity component, so it is not
     * tied to this activity's provider fields.
     */
    @Override
    public WorkspaceControlService workspaceControlService() {
      return singletonCImpl.workspaceControllerProvider.get();
    }

    /**
     * This goes through SingleCheck, so the value is cached after the first get(). Under
     * concurrent first calls, more than one factory can be created.
     */
    @Override
    public LinkPreviewPopup.Factory linkPreviewPopupFactory() {
      return factoryProvider2.get();
    }

    /**
     * The key map and builder passed here are both new objects on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The map is rebuilt on each call. Its keys are class-name strings, and LazyClassKeyMap
     * matches a Class lookup by name, so the view model classes listed here are not loaded just to
     * build the map.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
    }

    /**
     * Each call returns a new builder that is bound to the singleton and retained-activity
     * components.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The fragment builder also receives this activity component, so fragment bindings can reach
     * activity-scoped providers.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    // Keys are lazy class-key names (strings), resolved to classes by LazyClassKeyMap.
    ImmutableMap keySetMapOfClassOfAndBooleanBuilder() {
      // The expected size, 29, equals the number of put() calls. It only presizes the builder, so
      // a mismatch would not change the result. build() throws IllegalArgumentException if two
      // entries share a key, so every lazyClassKeyName in this chain must be distinct.
      return ImmutableMap.builderWithExpectedSize(29).put(BiblePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BiblePickerViewModel_HiltModules.KeyModule.provide()).put(CitationStylePickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CitationStylePickerViewModel_HiltModules.KeyModule.provide()).put(CollectionPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CollectionPickerViewModel_HiltModules.KeyModule.provide()).put(ContentInsetsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContentInsetsViewModel_HiltModules.KeyModule.provide()).put(FavoritesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FavoritesViewModel_HiltModules.KeyModule.provide()).put(HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HistoryViewModel_HiltModules.KeyModule.provide()).put(InsightsButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InsightsButtonViewModel_HiltModules.KeyModule.provide()).put(InsightsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, InsightsViewModel_HiltModules.KeyModule.provide()).put(LibraryStoreBannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LibraryStoreBannerViewModel_HiltModules.KeyModule.provide()).put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainViewModel_HiltModules.KeyModule.provide()).put(MoreMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoreMenuViewModel_HiltModules.KeyModule.provide()).put(NotificationCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationCenterViewModel_HiltModules.KeyModule.provide()).put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OnboardingViewModel_HiltModules.KeyModule.provide()).put(ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProductDetailViewModel_HiltModules.KeyModule.provide()).put(ReadingPlanDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReadingPlanDetailsViewModel_HiltModules.KeyModule.provide()).put(ReadingPlanShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReadingPlanShareViewModel_HiltModules.KeyModule.provide()).put(ReadingPlanWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReadingPlanWizardViewModel_HiltModules.KeyModule.provide()).put(ReadingPlansViewSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReadingPlansViewSettingsViewModel_HiltModules.KeyModule.provide()).put(ReadingRemindersOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReadingRemindersOnboardingViewModel_HiltModules.KeyModule.provide()).put(SavedLayoutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SavedLayoutsViewModel_HiltModules.KeyModule.provide()).put(SavedPositionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SavedPositionsViewModel_HiltModules.KeyModule.provide()).put(SearchPanelTracker_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchPanelTracker_HiltModules.KeyModule.provide()).put(SermonDocumentPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SermonDocumentPanelViewModel_HiltModules.KeyModule.provide()).put(SermonEditorPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SermonEditorPanelViewModel_HiltModules.KeyModule.provide()).put(SermonManagerPanelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SermonManagerPanelViewModel_HiltModules.KeyModule.provide()).put(SlideDeckViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SlideDeckViewModel_HiltModules.KeyModule.provide()).put(StoreFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StoreFeedViewModel_HiltModules.KeyModule.provide()).put(StoreSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StoreSearchViewModel_HiltModules.KeyModule.provide()).put(StudyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudyViewModel_HiltModules.KeyModule.provide()).build();
    }

    /**
     * Each call creates a new dialog bound to the Activity that this component was created for.
     */
    DefaultSaveLayoutDialog defaultSaveLayoutDialog() {
      return new DefaultSaveLayoutDialog(activity);
    }

    IReportTypoManager iReportTypoManager() {
      // The report manager receives the application context, not the activity, and a new one is
      // provided on each call.
      return CommonLogosActivityServiceModule.INSTANCE.provideReportTypeManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * This is unscoped, so each call returns a new instance.
     */
    GestureOnboard gestureOnboard() {
      return new GestureOnboard(singletonCImpl.defaultScreenNavigatorProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.installManager());
    }

    /**
     * The launcher holds the activity and the IO dispatcher from module2, and it is rebuilt on
     * every call.
     */
    NotificationPromptLauncher notificationPromptLauncher() {
      return new NotificationPromptLauncher(activity, Module_DispatcherInputOutputFactory.dispatcherInputOutput(singletonCImpl.module2), singletonCImpl.bindNotificationRepositoryProvider.get(), singletonCImpl.keyValueManager(), singletonCImpl.defaultScreenNavigatorProvider.get());
    }

    /**
     * This builds a new dialog per call, bound to this component's activity.
     */
    DefaultDeleteLayoutDialog defaultDeleteLayoutDialog() {
      return new DefaultDeleteLayoutDialog(activity);
    }

    /**
     * This builds a new dialog per call, bound to this component's activity.
     */
    DefaultRenameLayoutDialog defaultRenameLayoutDialog() {
      return new DefaultRenameLayoutDialog(activity);
    }

    /**
     * The unchecked warning is suppressed because each SwitchingProvider is typed only by its
     * declaration, while the integer id decides which object it actually returns.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // Wrapping a provider does not call get(), so nothing is constructed here and the order of
      // these assignments has no effect. The integer id must match the binding that
      // SwitchingProvider builds for that id. The ids 0 to 6 are each used once, and they are not
      // in line order.
      this.workspaceSnapshotManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkspaceSnapshotManager>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      // DoubleCheck makes creation thread-safe and guarantees one instance per activity component.
      this.swipeDragSelectionProvider = DoubleCheck.provider(new SwitchingProvider<SwipeDragSelection>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      // This provider uses id 3, while factoryProvider2 below uses id 2. The fields are named by
      // declaration order, not by id, so swapping these ids would hand out the wrong factory type.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<NavigationOptionsPopup.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      // SingleCheck caches the first result but does not lock, so concurrent first calls may each
      // build a factory.
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<LinkPreviewPopup.Factory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.testPrayersCreatorProvider = DoubleCheck.provider(new SwitchingProvider<TestPrayersCreator>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      // The view uses id 6 and its view model uses id 5. Both are DoubleCheck-scoped, so each gets
      // one instance per activity component, whichever is requested first.
      this.productPurchaseViewProvider = DoubleCheck.provider(new SwitchingProvider<ProductPurchaseView>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6));
      this.productPurchaseViewModelProvider = DoubleCheck.provider(new SwitchingProvider<ProductPurchaseViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
    }
  }
}
