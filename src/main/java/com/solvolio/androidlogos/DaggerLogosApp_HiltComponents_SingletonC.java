package com.solvolio.androidlogos;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.solvolio.account.promotion.slidedeck.SlideDeckViewModel;
import com.solvolio.account.promotion.slidedeck.SlideDeckViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.favorites.FavoritesViewModel;
import com.solvolio.commonlogos.favorites.FavoritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel;
import com.solvolio.commonlogos.library.resources.view.LibraryStoreBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.moremenu.MoreMenuViewModel;
import com.solvolio.commonlogos.moremenu.MoreMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.notifications.NotificationCenterViewModel;
import com.solvolio.commonlogos.notifications.NotificationCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.onboarding.OnboardingViewModel;
import com.solvolio.commonlogos.onboarding.OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel;
import com.solvolio.commonlogos.readingplan.viewsettings.viewmodel.ReadingPlansViewSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.search.SearchPanelTracker;
import com.solvolio.commonlogos.search.SearchPanelTracker_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelViewModel;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.study.StudyViewModel;
import com.solvolio.commonlogos.study.StudyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.insights.InsightsViewModel;
import com.solvolio.insights.InsightsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.insights.button.InsightsButtonViewModel;
import com.solvolio.insights.button.InsightsButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.main.ContentInsetsViewModel;
import com.solvolio.main.ContentInsetsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.main.MainViewModel;
import com.solvolio.main.MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.preferences.citation.CitationStylePickerViewModel;
import com.solvolio.preferences.citation.CitationStylePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.store.feed.StoreFeedViewModel;
import com.solvolio.store.feed.StoreFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.store.product.ProductDetailViewModel;
import com.solvolio.store.product.ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.store.search.StoreSearchViewModel;
import com.solvolio.store.search.StoreSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.workspace.history.HistoryViewModel;
import com.solvolio.workspace.history.HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;

public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Not instantiable. The only way in is builder().
   */
  private DaggerLogosApp_HiltComponents_SingletonC() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Component scoped to a View inside a fragment. It holds every ancestor component (singleton,
   * activity-retained, activity, fragment) so a binding at any of those levels can be reached from
   * here.
   */
  private static final class ViewWithFragmentCImpl extends LogosApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * A self reference kept like the one in ViewModelCImpl, for bindings resolved inside this
     * component.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Collects the View that a ViewWithFragmentC instance needs. The parent component references are
   * fixed when the builder is made, and only the view is set by the caller.
   */
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Fails right away with a NullPointerException on a null view, so a missing view is caught
      // at the call site instead of at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LogosApp_HiltComponents.ViewWithFragmentC build() {
      // build() requires view() to have been called first. If it was not, this throws
      // IllegalStateException naming View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * View model scoped component. A separate instance is made with its own SavedStateHandle and
   * ViewModelLifecycle, and it exposes the class-to-provider map used to look up which view model
   * to create.
   */
  private static final class ViewModelCImpl extends LogosApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self reference passed to each SwitchingProvider so providers can reach this component's
     * other bindings.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    Provider<BiblePickerViewModel> biblePickerViewModelProvider;

    Provider<CitationStylePickerViewModel> citationStylePickerViewModelProvider;

    Provider<CollectionPickerViewModel> collectionPickerViewModelProvider;

    Provider<ContentInsetsViewModel> contentInsetsViewModelProvider;

    Provider<FavoritesViewModel> favoritesViewModelProvider;

    Provider<HistoryViewModel> historyViewModelProvider;

    Provider<InsightsButtonViewModel> insightsButtonViewModelProvider;

    Provider<InsightsViewModel> insightsViewModelProvider;

    Provider<LibraryStoreBannerViewModel> libraryStoreBannerViewModelProvider;

    Provider<MainViewModel> mainViewModelProvider;

    Provider<MoreMenuViewModel> moreMenuViewModelProvider;

    Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

    Provider<OnboardingViewModel> onboardingViewModelProvider;

    Provider<ProductDetailViewModel> productDetailViewModelProvider;

    Provider<ReadingPlanDetailsViewModel> readingPlanDetailsViewModelProvider;

    Provider<ReadingPlanShareViewModel> readingPlanShareViewModelProvider;

    Provider<ReadingPlanWizardViewModel> readingPlanWizardViewModelProvider;

    Provider<ReadingPlansViewSettingsViewModel> readingPlansViewSettingsViewModelProvider;

    Provider<ReadingRemindersOnboardingViewModel> readingRemindersOnboardingViewModelProvider;

    Provider<SavedLayoutsViewModel> savedLayoutsViewModelProvider;

    Provider<SavedPositionsViewModel> savedPositionsViewModelProvider;

    Provider<SearchPanelTracker> searchPanelTrackerProvider;

    Provider<SermonDocumentPanelViewModel> sermonDocumentPanelViewModelProvider;

    Provider<SermonEditorPanelViewModel> sermonEditorPanelViewModelProvider;

    Provider<SermonManagerPanelViewModel> sermonManagerPanelViewModelProvider;

    Provider<SlideDeckViewModel> slideDeckViewModelProvider;

    Provider<StoreFeedViewModel> storeFeedViewModelProvider;

    Provider<StoreSearchViewModel> storeSearchViewModelProvider;

    Provider<StudyViewModel> studyViewModelProvider;

    /**
     * The components are stored before the initialize calls run. The providers built there capture
     * singletonCImpl and activityRetainedCImpl, and would hold null if this order were swapped.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Both initialize steps must finish before the view model map is built. Otherwise the map
      // would take the still-null provider fields, and ImmutableMap rejects null values.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    ImmutableMap<String, javax.inject.Provider<ViewModel>> hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder() {
      // Builds a fresh map on every call, keyed by each view model's class name string rather than
      // its Class object. There are 29 entries, one per provider field, which matches the expected
      // size of 29. Guava's ImmutableMap builder rejects a duplicate key when it builds, so
      // registering two providers under the same key name fails here rather than silently
      // replacing one of them. The raw Provider casts widen each typed provider to
      // Provider<ViewModel>, which is why unchecked warnings are suppressed.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(29).put(BiblePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) biblePickerViewModelProvider)).put(CitationStylePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) citationStylePickerViewModelProvider)).put(CollectionPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) collectionPickerViewModelProvider)).put(ContentInsetsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contentInsetsViewModelProvider)).put(FavoritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) favoritesViewModelProvider)).put(HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) historyViewModelProvider)).put(InsightsButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) insightsButtonViewModelProvider)).put(InsightsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) insightsViewModelProvider)).put(LibraryStoreBannerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) libraryStoreBannerViewModelProvider)).put(MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainViewModelProvider)).put(MoreMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moreMenuViewModelProvider)).put(NotificationCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationCenterViewModelProvider)).put(OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) onboardingViewModelProvider)).put(ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) productDetailViewModelProvider)).put(ReadingPlanDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) readingPlanDetailsViewModelProvider)).put(ReadingPlanShareViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) readingPlanShareViewModelProvider)).put(ReadingPlanWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) readingPlanWizardViewModelProvider)).put(ReadingPlansViewSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) readingPlansViewSettingsViewModelProvider)).put(ReadingRemindersOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) readingRemindersOnboardingViewModelProvider)).put(SavedLayoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) savedLayoutsViewModelProvider)).put(SavedPositionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) savedPositionsViewModelProvider)).put(SearchPanelTracker_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchPanelTrackerProvider)).put(SermonDocumentPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sermonDocumentPanelViewModelProvider)).put(SermonEditorPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sermonEditorPanelViewModelProvider)).put(SermonManagerPanelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sermonManagerPanelViewModelProvider)).put(SlideDeckViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) slideDeckViewModelProvider)).put(StoreFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storeFeedViewModelProvider)).put(StoreSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) storeSearchViewModelProvider)).put(StudyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studyViewModelProvider)).build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each SwitchingProvider holds only the component references and an integer id. Creating one
      // builds no view model, so all 29 can be set up eagerly for each ViewModelCImpl. The id is
      // what tells providers of different types apart. Ids run 0 to 28 with no gaps or repeats
      // across both initialize methods, and reusing or shifting an id would hand out the wrong
      // binding under a field's type.
      this.biblePickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.citationStylePickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.collectionPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.contentInsetsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.favoritesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.historyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.insightsButtonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.insightsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.libraryStoreBannerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.moreMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.notificationCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.productDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.readingPlanDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.readingPlanShareViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.readingPlanWizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.readingPlansViewSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.readingRemindersOnboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.savedLayoutsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.savedPositionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.searchPanelTrackerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.sermonDocumentPanelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.sermonEditorPanelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.sermonManagerPanelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Continues the id sequence from 25, right after the last id set in initialize.
      this.slideDeckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.storeFeedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.storeSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.studyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // LazyClassKeyMap lets callers look up by Class while the entries stay keyed by name. A
      // Class is matched by its name against the strings put in above. A class with no entry gets
      // no provider.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here takes assisted arguments, so this map is always empty.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * A single provider class serves every view model binding in this component, and the id picks
     * which binding it stands for. It keeps the singleton, activity-retained and view model
     * components so a binding can draw on any of the three scopes.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

    }
  }
}
