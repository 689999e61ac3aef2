package com.solvolio.androidlogos;

import androidx.fragment.app.Fragment;
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureDialogFragment;
import com.solvolio.account.promotion.slidedeck.SlideDeckFragment;
import com.solvolio.aiassistant.AiAssistantFragment;
import com.solvolio.aiassistant.AiAssistantInterop;
import com.solvolio.aiassistant.AiAssistantWebViewClient;
import com.solvolio.aicredits.AiCreditsDebugFragment;
import com.solvolio.biblestudybuilder.BibleStudyBuilderFragment;
import com.solvolio.biblestudybuilder.BibleStudyBuilderInterop;
import com.solvolio.commonlogos.DocumentPanelFragment;
import com.solvolio.commonlogos.LogosListFragment;
import com.solvolio.commonlogos.ViewMediaFragment;
import com.solvolio.commonlogos.WorkspaceDebugFragment;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.dashboard.DashboardInterop;
import com.solvolio.commonlogos.dashboard.cardproviders.AppMessageCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.CustomLayoutCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.DailyDevotionalCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.LectionaryCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.PrayerListCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.QuickStartLayoutCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.SpecificReadingPlanCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.TodayInChristianHistoryCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.VerseOfTheDayCardProvider;
import com.solvolio.commonlogos.documents.DocumentLoader;
import com.solvolio.commonlogos.guides.textcomparison3.presenter.TextComparison3Presenter;
import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;
import com.solvolio.commonlogos.library.reading.presenter.ReadingPlansPresenter;
import com.solvolio.commonlogos.library.resources.view.SuggestSearchInBooksManager;
import com.solvolio.commonlogos.prayers.module.NewPrayerModule;
import com.solvolio.commonlogos.prayers.module.PrayerListModule;
import com.solvolio.commonlogos.prayers.module.PrayerListsModule;
import com.solvolio.commonlogos.prayers.module.PrayerModule;
import com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter;
import com.solvolio.commonlogos.prayers.presenter.PrayerPresenter;
import com.solvolio.commonlogos.prayers.view.PrayerListsViewController;
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView;
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareInterop;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardInterop;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient;
import com.solvolio.commonlogos.resourceinfo.viewmodel.ResourceInfoViewModel;
import com.solvolio.commonlogos.search.inline.InlineSearchPresenter;
import com.solvolio.commonlogos.search.presenter.SearchPresenter;
import com.solvolio.commonlogos.search.searchkind.SearchKindPresenter;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesViewModel;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerViewModel;
import com.solvolio.digitallibrary.resource.summary.SummaryViewModel;
import com.solvolio.helpcenter.HelpCenterInterop;
import com.solvolio.helpcenter.HelpCenterWebViewClient;
import com.solvolio.insights.InsightsAdapter;
import com.solvolio.insights.InsightsView;
import com.solvolio.insights.button.InsightsButton;
import com.solvolio.insights.panel.InsightsPanelDriver;
import com.solvolio.insights.popover.InsightsPopover;
import com.solvolio.notes.viewpresenter.NoteListPresenter;
import com.solvolio.preferences.machinetranslation.TargetLanguagePickerViewModel;
import com.solvolio.printlibrary.catalog.viewmodel.CatalogViewModel;
import com.solvolio.printlibrary.isbnentry.viewmodel.IsbnViewModel;
import com.solvolio.store.interstitial.InterstitialViewModel;
import com.solvolio.store.subscription.SubscriptionViewModel;
import com.solvolio.workspace.IWorkspaceView;
import com.solvolio.workspace.WorkspaceFragmentModule;
import com.solvolio.workspace.WorkspacePresenter;
import com.solvolio.workspace.dragdrop.WorksheetDragDropManager;
import com.solvolio.workspace.editor.WorkspaceEditorPresenter;
import com.solvolio.workspace.shortcuts.WorksheetShortcutPresenter;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holder for the Hilt component implementations; only the per-fragment component is shown here.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Per-fragment Hilt component. It keeps references to its singleton, retained-activity and
   * activity parents, and holds one provider field per binding that this fragment scope can serve.
   * Each provider wraps a SwitchingProvider whose integer id picks the binding to build.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    Provider<AddPrayerPresenter> addPrayerPresenterProvider;

    Provider<IAddPrayerView> bindIPrayerListViewProvider;

    Provider<IPrayerListView> bindIPrayerListViewProvider2;

    Provider<IPrayerListsView> bindIPrayerListsViewProvider;

    Provider<IPrayerView> bindIPrayerViewProvider;

    Provider<IWorkspaceView> bindWorkspaceViewProvider;

    Provider<CatalogViewModel> catalogViewModelProvider;

    Provider<AiAssistantWebViewClient.Factory> factoryProvider;

    Provider<VerseOfTheDayCardProvider.Factory> factoryProvider10;

    Provider<TodayInChristianHistoryCardProvider.Factory> factoryProvider11;

    Provider<DailyDevotionalCardProvider.Factory> factoryProvider12;

    Provider<DashboardReadingPlansCardProvider.Factory> factoryProvider13;

    Provider<SpecificReadingPlanCardProvider.Factory> factoryProvider14;

    Provider<DashboardInterop.Factory> factoryProvider15;

    Provider<DocumentLoader.Factory> factoryProvider16;

    Provider<TextComparison3Presenter.Factory> factoryProvider17;

    Provider<GroupReadingsPresenter.Factory> factoryProvider18;

    Provider<ReadingPlansPresenter.Factory> factoryProvider19;

    Provider<CommonInterop.Factory> factoryProvider2;

    Provider<SuggestSearchInBooksManager.Factory<MainActivity>> factoryProvider20;

    Provider<ReadingPlanShareInterop.Factory> factoryProvider21;

    Provider<ReadingPlanWizardInterop.Factory> factoryProvider22;

    Provider<ResourceInfoViewModel.Factory> factoryProvider23;

    Provider<SearchKindPresenter.Factory> factoryProvider24;

    Provider<SearchPresenter.Factory> factoryProvider25;

    Provider<NearbyArticlesViewModel.Factory> factoryProvider26;

    Provider<ParallelBooksPickerViewModel.Factory> factoryProvider27;

    Provider<SummaryViewModel.Factory> factoryProvider28;

    Provider<HelpCenterInterop.Factory> factoryProvider29;

    Provider<AiAssistantInterop.Factory> factoryProvider3;

    Provider<InsightsAdapter.Factory> factoryProvider30;

    Provider<InsightsView.Factory> factoryProvider31;

    Provider<InsightsPopover.Factory> factoryProvider32;

    Provider<NoteListPresenter.Factory> factoryProvider33;

    Provider<TargetLanguagePickerViewModel.Factory> factoryProvider34;

    Provider<IsbnViewModel.Factory> factoryProvider35;

    Provider<InlineSearchPresenter.Factory> factoryProvider36;

    Provider<InsightsPanelDriver.Factory> factoryProvider37;

    Provider<InsightsButton.Factory> factoryProvider38;

    Provider<InterstitialViewModel.Factory> factoryProvider39;

    Provider<BibleStudyBuilderInterop.Factory> factoryProvider4;

    Provider<SubscriptionViewModel.Factory> factoryProvider40;

    Provider<WorkspaceEditorPresenter.Factory> factoryProvider41;

    Provider<WorksheetShortcutPresenter.Factory> factoryProvider42;

    Provider<AppMessageCardProvider.Factory> factoryProvider5;

    Provider<CustomLayoutCardProvider.Factory> factoryProvider6;

    Provider<QuickStartLayoutCardProvider.Factory> factoryProvider7;

    Provider<PrayerListCardProvider.Factory> factoryProvider8;

    Provider<LectionaryCardProvider.Factory> factoryProvider9;

    Provider<PrayerListPresenter> prayerListPresenterProvider;

    Provider<PrayerListsPresenter> prayerListsPresenterProvider;

    Provider<PrayerListsViewController> prayerListsViewControllerProvider;

    Provider<PrayerPresenter> prayerPresenterProvider;

    Provider<ResourceCollectionListClient> provideResourceCollectionListClientProvider;

    Provider<WorkspacePresenter> workspacePresenterProvider;

    /**
     * Passed into every SwitchingProvider so that fragment-scoped bindings can reach this
     * component's own provider fields when they are built.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Unscoped: every call builds a new client. Its context is the application context, not the
     * fragment or activity, so the client holds no reference to either. The catalog and navigator
     * come from singleton providers and are shared.
     */
    HelpCenterWebViewClient
        helpCenterWebViewClient() {
      return new HelpCenterWebViewClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.libraryCatalogProvider.get(), singletonCImpl.logosUrlSchemeInterceptor(), singletonCImpl.defaultScreenNavigatorProvider.get());
    }

    /**
     * Unscoped: each call returns a new manager, but all of them share the one workspace manager
     * held by the singleton component.
     */
    WorksheetDragDropManager worksheetDragDropManager() {
      return new WorksheetDragDropManager(singletonCImpl.provideWorkspaceManagerProvider.get());
    }

    /**
     * Provider setup is spread over initialize, initialize2 and initialize3. All three must run
     * before any provider field is read, because none of these fields is set anywhere else in the
     * shown code. The module and fragment parameters are not read in these bodies.
     */
    private void initialize(final NewPrayerModule newPrayerModuleParam,
        final PrayerListModule prayerListModuleParam,
        final PrayerListsModule prayerListsModuleParam, final PrayerModule prayerModuleParam,
        final WorkspaceFragmentModule workspaceFragmentModuleParam,
        final Fragment fragmentParam) {
      // The id passed to SwitchingProvider, not the field's numeric suffix, decides which binding
      // a field serves. Here factoryProvider2 uses id 2 but factoryProvider3 uses id 1, and
      // factoryProvider15 uses id 4. When renaming or reordering fields, keep each field paired
      // with its id.
      this.factoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
      this.factoryProvider2 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 2));
      this.factoryProvider3 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 1));
      this.factoryProvider4 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 3));
      this.factoryProvider5 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 5));
      this.factoryProvider6 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 6));
      this.factoryProvider7 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 7));
      this.factoryProvider8 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 8));
      this.factoryProvider9 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 9));
      this.factoryProvider10 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 10));
      this.factoryProvider11 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 11));
      this.factoryProvider12 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 12));
      this.factoryProvider13 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 13));
      this.factoryProvider14 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 14));
      this.factoryProvider15 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 4));
      this.factoryProvider16 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 15));
      this.factoryProvider17 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 16));
      // DoubleCheck locks, so this component yields exactly one ResourceCollectionListClient for
      // its lifetime, even when first requested from several threads.
      this.provideResourceCollectionListClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 17));
      this.factoryProvider18 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 18));
      this.factoryProvider19 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 19));
      this.factoryProvider20 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 20));
      // Despite its name, this field is typed Provider<IAddPrayerView> and uses id 22. The later
      // field bindIPrayerListViewProvider2 carries the IPrayerListView binding.
      this.bindIPrayerListViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 22));
      // Scoped with DoubleCheck: the fragment gets one presenter instance for the component's
      // lifetime rather than a new one per injection.
      this.addPrayerPresenterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 21));
      this.bindIPrayerViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 24));
      this.prayerPresenterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 23));
    }

    /**
     * Continues the provider setup from initialize. Ids 25 to 49 are assigned here.
     */
    private void initialize2(final NewPrayerModule newPrayerModuleParam,
        final PrayerListModule prayerListModuleParam,
        final PrayerListsModule prayerListsModuleParam, final PrayerModule prayerModuleParam,
        final WorkspaceFragmentModule workspaceFragmentModuleParam,
        final Fragment fragmentParam) {
      // Typed Provider<IPrayerListView> with id 26. Compare bindIPrayerListViewProvider above,
      // which holds the IAddPrayerView binding.
      this.bindIPrayerListViewProvider2 = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 26));
      this.prayerListPresenterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 25));
      this.bindIPrayerListsViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 28));
      this.prayerListsPresenterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 27));
      // Scoped with DoubleCheck: one view controller per component. It is the only prayer-list
      // binding here that has no paired view field.
      this.prayerListsViewControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 29));
      this.factoryProvider21 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 30));
      this.factoryProvider22 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 31));
      this.factoryProvider23 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 32));
      this.factoryProvider24 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 33));
      this.factoryProvider25 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 34));
      this.factoryProvider26 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 35));
      this.factoryProvider27 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 36));
      this.factoryProvider28 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 37));
      this.factoryProvider29 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 38));
      // Ids are swapped relative to field order: factoryProvider30 uses 40 and factoryProvider31
      // uses 39.
      this.factoryProvider30 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 40));
      this.factoryProvider31 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 39));
      this.factoryProvider32 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 41));
      this.factoryProvider33 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 42));
      this.factoryProvider34 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 43));
      // Unscoped: a new view model is created on every get()
      this.catalogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 44);
      this.factoryProvider35 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 45));
      this.factoryProvider36 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 46));
      this.factoryProvider37 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 47));
      this.factoryProvider38 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 48));
      this.factoryProvider39 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 49));
    }

    /**
     * Last part of the provider setup. Ids 50 to 54 are assigned here. Together with the earlier
     * parts, this covers every id from 0 to 54 exactly once.
     */
    private void initialize3(final NewPrayerModule newPrayerModuleParam,
        final PrayerListModule prayerListModuleParam,
        final PrayerListsModule prayerListsModuleParam, final PrayerModule prayerModuleParam,
        final WorkspaceFragmentModule workspaceFragmentModuleParam,
        final Fragment fragmentParam) {
      this.factoryProvider40 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 50));
      // The workspace view binding (52) must sit next to the presenter (51) it is paired with.
      // Both are DoubleCheck, so one of each exists per component.
      this.bindWorkspaceViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 52));
      this.workspacePresenterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 51));
      this.factoryProvider41 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 53));
      this.factoryProvider42 = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 54));
    }

    @Override
    public void injectLockedFeatureDialogFragment(LockedFeatureDialogFragment arg0) {
      injectLockedFeatureDialogFragment2(arg0);
    }

    @Override
    public void injectSlideDeckFragment(SlideDeckFragment arg0) {
      injectSlideDeckFragment2(arg0);
    }

    /**
     * Fragments injected through this component share its DoubleCheck-scoped instances. A fragment
     * injected through another FragmentCImpl gets different scoped instances.
     */
    @Override
    public void injectAiAssistantFragment(AiAssistantFragment arg0) {
      injectAiAssistantFragment2(arg0);
    }

    @Override
    public void injectAiCreditsDebugFragment(AiCreditsDebugFragment arg0) {
      injectAiCreditsDebugFragment2(arg0);
    }

    @Override
    public void injectBibleStudyBuilderFragment(BibleStudyBuilderFragment arg0) {
      injectBibleStudyBuilderFragment2(arg0);
    }

    @Override
    public void injectDocumentPanelFragment(DocumentPanelFragment arg0) {
      injectDocumentPanelFragment2(arg0);
    }

    @Override
    public void injectLogosListFragment(LogosListFragment arg0) {
      injectLogosListFragment2(arg0);
    }

    @Override
    public void injectViewMediaFragment(ViewMediaFragment arg0) {
      injectViewMediaFragment2(arg0);
    }

    /**
     * Debug fragments are injected through the same component as the other fragments, so they see
     * the same scoped instances.
     */
    @Override
    public void injectWorkspaceDebugFragment(WorkspaceDebugFragment arg0) {
      injectWorkspaceDebugFragment2(arg0);
    }
  }
}
