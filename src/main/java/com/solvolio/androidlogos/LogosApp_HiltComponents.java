/*
 * Declares the abstract component types that Dagger Hilt builds its dependency graph from, one per
 * scope of the Android lifecycle: application (SingletonC), service, activity-retained, view
 * model, activity, fragment, plain view, and view with fragment. Each component lists the
 * *_GeneratedInjector interfaces of the Android classes it injects, plus the entry-point and
 * services interfaces whose accessors it must be able to satisfy. Control flows down the tree
 * through the builder entry points: SingletonC builds ActivityRetainedC and ServiceC,
 * ActivityRetainedC builds ActivityC, ActivityC builds FragmentC and ViewC, and FragmentC builds
 * ViewWithFragmentC. A child component sees every binding of its ancestors but none of its
 * siblings', so the component a class is listed under decides which scoped objects it can receive.
 */
package com.solvolio.androidlogos;

import androidx.lifecycle.ViewModel;
import com.solvolio.account.authportal.AuthTabLauncherActivity_GeneratedInjector;
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureDialogFragment_GeneratedInjector;
import com.solvolio.account.promotion.slidedeck.SlideDeckFragment_GeneratedInjector;
import com.solvolio.account.promotion.slidedeck.slides.BasicSlideFragment_GeneratedInjector;
import com.solvolio.account.promotion.slidedeck.slides.EndorsementSlideFragment_GeneratedInjector;
import com.solvolio.aiassistant.AiAssistantFragment_GeneratedInjector;
import com.solvolio.aicredits.AiCreditsDebugFragment_GeneratedInjector;
import com.solvolio.biblestudybuilder.BibleStudyBuilderFragment_GeneratedInjector;
import com.solvolio.commonlogos.CoverImageView_GeneratedInjector;
import com.solvolio.commonlogos.DocumentPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.HiltWrapper_ViewMediaModel_ViewMediaModelEntryPoint;
import com.solvolio.commonlogos.LogosListFragment_GeneratedInjector;
import com.solvolio.commonlogos.ResourceView_GeneratedInjector;
import com.solvolio.commonlogos.StartupActivity_GeneratedInjector;
import com.solvolio.commonlogos.ViewMediaActivity_GeneratedInjector;
import com.solvolio.commonlogos.ViewMediaFragment_GeneratedInjector;
import com.solvolio.commonlogos.WorkspaceDebugFragment_GeneratedInjector;
import com.solvolio.commonlogos.app.ReaderSuiteMainActivity_GeneratedInjector;
import com.solvolio.commonlogos.ask.AskFragment_GeneratedInjector;
import com.solvolio.commonlogos.audio.LogosAudioService_GeneratedInjector;
import com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.dashboard.DashboardFragment_GeneratedInjector;
import com.solvolio.commonlogos.dashboard.VerseOfTheDayOpenDialog_GeneratedInjector;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptDebugFragment_GeneratedInjector;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptFragment_GeneratedInjector;
import com.solvolio.commonlogos.developer.DevelopmentToolsFragment_GeneratedInjector;
import com.solvolio.commonlogos.developer.ImageUploadTestFragment_GeneratedInjector;
import com.solvolio.commonlogos.developer.ReadingPlanNotificationTestDialogFragment_GeneratedInjector;
import com.solvolio.commonlogos.documents.DocumentListFragment_GeneratedInjector;
import com.solvolio.commonlogos.documents.DocumentSelectorFragment_GeneratedInjector;
import com.solvolio.commonlogos.favorites.FavoritesFragment_GeneratedInjector;
import com.solvolio.commonlogos.guides.GuidePanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.guides.textcomparison3.view.TextComparison3Fragment_GeneratedInjector;
import com.solvolio.commonlogos.library.groupreadings.view.GroupReadingsFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.reading.view.readingtab.ReadingPlansFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.readlater.ReadLaterFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.resources.view.AudioLibraryFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.resources.view.CoursesFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.resources.view.LibraryFragmentBase_GeneratedInjector;
import com.solvolio.commonlogos.library.resources.view.LibraryFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.resources.view.LibraryResourceListFragment_GeneratedInjector;
import com.solvolio.commonlogos.library.view.LibraryMainFragment_GeneratedInjector;
import com.solvolio.commonlogos.moremenu.MoreMenuFragment_GeneratedInjector;
import com.solvolio.commonlogos.notifications.NotificationCenterFragment_GeneratedInjector;
import com.solvolio.commonlogos.onboarding.OnboardingFragment_GeneratedInjector;
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingDialog_GeneratedInjector;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeFragment_GeneratedInjector;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingFragment_GeneratedInjector;
import com.solvolio.commonlogos.passagelists.view.PassageListFragment_GeneratedInjector;
import com.solvolio.commonlogos.passagelists.view.TranslationFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.BaseFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.NewPrayerDialog_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.NewPrayerListDialog_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayerFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListsFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayersMainFragment_GeneratedInjector;
import com.solvolio.commonlogos.proclaim.PresentationGroupListFragment_GeneratedInjector;
import com.solvolio.commonlogos.proclaim.PresentationSettingsFragment_GeneratedInjector;
import com.solvolio.commonlogos.reading.MediaResourceOverviewPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.reading.ReadingFragment_GeneratedInjector;
import com.solvolio.commonlogos.reading.ReadingPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.reading.actionbar.omniboxitemfactory.FavoritesFactory;
import com.solvolio.commonlogos.readingplan.ReadingPlanBootReceiver_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.notifications.ReadingPlanNotificationsFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.viewsettings.view.ReadingPlansViewSettingsFragment_GeneratedInjector;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardDialogFragment_GeneratedInjector;
import com.solvolio.commonlogos.reports.ReportsFragment_GeneratedInjector;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerFragment_GeneratedInjector;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService_GeneratedInjector;
import com.solvolio.commonlogos.resourceinfo.view.MediaDownloadsFragment_GeneratedInjector;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment_GeneratedInjector;
import com.solvolio.commonlogos.search.inline.InlineSearchNotificationView_GeneratedInjector;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeBuilderFragment_GeneratedInjector;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment_GeneratedInjector;
import com.solvolio.commonlogos.search.searchkind.SearchKindFragment_GeneratedInjector;
import com.solvolio.commonlogos.search.searchmode.SearchModeFragment_GeneratedInjector;
import com.solvolio.commonlogos.search.view.SearchFragment_GeneratedInjector;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.sermons.view.IntersectingBiblePicker_GeneratedInjector;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment_GeneratedInjector;
import com.solvolio.commonlogos.sermons.view.SermonPresenterFragment_GeneratedInjector;
import com.solvolio.commonlogos.study.StudyFragment_GeneratedInjector;
import com.solvolio.commonlogos.tools.ToolsFragment_GeneratedInjector;
import com.solvolio.commonlogos.ui.compose.components.SelectorDialog_GeneratedInjector;
import com.solvolio.commonlogos.ui.compose.showcase.ComposeShowcaseFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerDialogFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.ResourceFavoritesFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsReferenceFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.TableOfContentsFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.VerseMapFragment_GeneratedInjector;
import com.solvolio.commonlogos.versepicker.view.VersePickerFragment_GeneratedInjector;
import com.solvolio.commonlogos.view.LogosRichTextView_GeneratedInjector;
import com.solvolio.commonlogos.visualcopy.view.MainVisualCopyModalFragment_GeneratedInjector;
import com.solvolio.commonlogos.wordlookup.view.FactbookDataFragment_GeneratedInjector;
import com.solvolio.commonlogos.wordlookup.view.WordLookupFragment_GeneratedInjector;
import com.solvolio.data.accounts.AccountServices;
import com.solvolio.data.infrastructure.json.SerializationServices;
import com.solvolio.data.network.NetworkServices;
import com.solvolio.data.xamarin.XamarinServices;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesDialog_GeneratedInjector;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerDialog_GeneratedInjector;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerFragment_GeneratedInjector;
import com.solvolio.digitallibrary.resource.summary.SummaryDialog_GeneratedInjector;
import com.solvolio.factbook.FactbookPreviewFragment_GeneratedInjector;
import com.solvolio.helpcenter.HelpCenterFragment_GeneratedInjector;
import com.solvolio.insights.InsightsFragment_GeneratedInjector;
import com.solvolio.insights.machinetranslation.TranslationModalFragment_GeneratedInjector;
import com.solvolio.insights.wordinfo.WordLookupMoreDialogFragment_GeneratedInjector;
import com.solvolio.main.MainFragment_GeneratedInjector;
import com.solvolio.notes.view.HighlightStyleFragment_GeneratedInjector;
import com.solvolio.notes.view.MainNotesFragment_GeneratedInjector;
import com.solvolio.notes.view.MainNotesModalFragment_GeneratedInjector;
import com.solvolio.notes.view.NoteFragment_GeneratedInjector;
import com.solvolio.notes.view.NoteListFragment_GeneratedInjector;
import com.solvolio.notes.view.NoteStyleFragment_GeneratedInjector;
import com.solvolio.notes.view.NotesCategoriesFragment_GeneratedInjector;
import com.solvolio.notes.view.SelectHighlightNotebookFragment_GeneratedInjector;
import com.solvolio.notes.view.SelectNotebookFragment_GeneratedInjector;
import com.solvolio.notes.view.TagsFragment_GeneratedInjector;
import com.solvolio.offboarding.AppOffboardingDialog_GeneratedInjector;
import com.solvolio.preferences.LogosPreferenceFragment_GeneratedInjector;
import com.solvolio.preferences.ResourceListFragment_GeneratedInjector;
import com.solvolio.preferences.SettingsActivity_GeneratedInjector;
import com.solvolio.preferences.SettingsFragment_GeneratedInjector;
import com.solvolio.preferences.bible.PreferredBibleFragment_GeneratedInjector;
import com.solvolio.preferences.citation.CitationStylePicker_GeneratedInjector;
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker_GeneratedInjector;
import com.solvolio.printlibrary.PrintLibraryFragment_GeneratedInjector;
import com.solvolio.printlibrary.catalog.view.CatalogFragment_GeneratedInjector;
import com.solvolio.printlibrary.isbnentry.view.IsbnFragment_GeneratedInjector;
import com.solvolio.printlibrary.isbnentry.view.IsbnManualEntryFragment_GeneratedInjector;
import com.solvolio.printlibrary.isbnentry.view.IsbnRelatedMatchesFragment_GeneratedInjector;
import com.solvolio.printlibrary.isbnentry.view.IsbnScannerFragment_GeneratedInjector;
import com.solvolio.referencescanner.view.ReferenceScannerResultFragment_GeneratedInjector;
import com.solvolio.referencescanner.view.ReferenceScannerResultView_GeneratedInjector;
import com.solvolio.referencescanner.view.ReferenceScannerView_GeneratedInjector;
import com.solvolio.researchassistant.ResearchAssistantDebugFragment_GeneratedInjector;
import com.solvolio.resourcedisplay.ResourcePanelDisplayFragment_GeneratedInjector;
import com.solvolio.resourcedisplay.ResourcePanelFragment_GeneratedInjector;
import com.solvolio.store.StoreFragment_GeneratedInjector;
import com.solvolio.store.feed.StoreFeedFragment_GeneratedInjector;
import com.solvolio.store.feed.promotions.StorePromotionFragment_GeneratedInjector;
import com.solvolio.store.interstitial.InterstitialFragment_GeneratedInjector;
import com.solvolio.store.product.ProductDetailFragment_GeneratedInjector;
import com.solvolio.store.product.ProductSeeInsideFragment_GeneratedInjector;
import com.solvolio.store.search.StoreSearchFragment_GeneratedInjector;
import com.solvolio.store.search.StoreSearchResultsFragment_GeneratedInjector;
import com.solvolio.store.subscription.SubscriptionFragment_GeneratedInjector;
import com.solvolio.utility.ResourceDisplayActivityServices;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.injection.CommonLogosActivityServices;
import com.solvolio.utility.injection.CommonLogosServices;
import com.solvolio.utility.view.messagebar.LogosMessageBar_GeneratedInjector;
import com.solvolio.utility.view.web.BottomSheetWebView_GeneratedInjector;
import com.solvolio.utility.view.web.HorizontalScrollWebView_GeneratedInjector;
import com.solvolio.workspace.EmptyWorksheetFragment_GeneratedInjector;
import com.solvolio.workspace.WorksheetFragment_GeneratedInjector;
import com.solvolio.workspace.WorkspaceFragment_GeneratedInjector;
import com.solvolio.workspace.WorkspaceView_GeneratedInjector;
import com.solvolio.workspace.editor.WorkspaceEditorFragment_GeneratedInjector;
import com.solvolio.workspace.history.HistoryFragment_GeneratedInjector;
import com.solvolio.workspace.picker.WorksheetPickerFragment_GeneratedInjector;
import com.solvolio.workspace.savedlayouts.SavedLayoutsFragment_GeneratedInjector;
import com.solvolio.workspace.shortcuts.WorksheetShortcutsFragment_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

/**
 * Serves only as a namespace for the nested component classes. The nesting keeps all scopes of one
 * application together under a single outer name.
 */
public final class LogosApp_HiltComponents {
  /**
   * Has no body and no other constructor, so the outer class can never be instantiated; only the
   * nested abstract classes carry meaning.
   */
  private LogosApp_HiltComponents() {
  }

  /**
   * Activity-scoped component. It holds the inject methods for the five activities listed first,
   * so each of them resolves dependencies here and then upward through ActivityRetainedC and
   * SingletonC. ResourceDisplayActivityServices and CommonLogosActivityServices are satisfied from
   * this scope, so any accessor they declare may use activity-scoped bindings. The two builder
   * entry points are how fragment and view components are created as children of a given
   * activity's component. The ViewModel entry points let Hilt's ViewModel factory machinery read
   * what it needs from the activity graph. Moving an activity's injector to another component
   * changes which bindings it can reach.
   */
  public abstract static class ActivityC implements AuthTabLauncherActivity_GeneratedInjector,
      StartupActivity_GeneratedInjector,
      ReaderSuiteMainActivity_GeneratedInjector,
      ViewMediaActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      ResourceDisplayActivityServices,
      CommonLogosActivityServices,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Supplies the factory wrapper that DefaultViewModelFactories applies to an activity's default
     * ViewModelProvider.Factory. An activity asking for a ViewModel annotated for Hilt gets it
     * through this wrapper; plain ViewModels still fall through to the default factory. FragmentC
     * overrides the same method so fragments get the matching wrapper from their own component.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /**
   * Component for views injected without fragment bindings, created as a child of ActivityC. The
   * eleven views listed here can receive activity-, retained- and singleton-scoped objects but
   * nothing bound only in FragmentC, even when the view sits inside a fragment. Two WorkspaceView
   * injectors appear, one imported from the workspace package and one written in full from
   * com.solvolio.view. The full name is needed because both interfaces share the simple name
   * WorkspaceView_GeneratedInjector, and a second import of the same simple name would not
   * compile.
   */
  public abstract static class ViewC implements CoverImageView_GeneratedInjector,
      ResourceView_GeneratedInjector,
      InlineSearchNotificationView_GeneratedInjector,
      LogosRichTextView_GeneratedInjector,
      ReferenceScannerResultView_GeneratedInjector,
      ReferenceScannerView_GeneratedInjector,
      LogosMessageBar_GeneratedInjector,
      BottomSheetWebView_GeneratedInjector,
      HorizontalScrollWebView_GeneratedInjector,
      WorkspaceView_GeneratedInjector,
      com.solvolio.view.WorkspaceView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
  }

  /**
   * Component for views that need fragment-scoped bindings, created as a child of FragmentC
   * through the ViewWithFragmentComponentBuilderEntryPoint. It lists no view injectors, so no view
   * in this graph currently asks for fragment bindings. A view that does would have to be listed
   * here rather than in ViewC.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
  }

  /**
   * Component created for each Hilt ViewModel, hanging off the activity-retained scope in Hilt's
   * standard hierarchy. It is a sibling of ActivityC, not its child, so ViewModels cannot receive
   * activity- or fragment-scoped objects. It contains no injector interfaces because ViewModels
   * are built through constructor injection rather than member injection. The two maps below are
   * what HiltViewModelFactory consults when a ViewModel is requested.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Maps each ViewModel class to a provider that constructs it with its dependencies. When a
     * class is requested, HiltViewModelFactory looks it up by its Class key and calls get() on the
     * provider to create a fresh instance. A class absent from this map is not created through
     * Hilt, and the request falls back to the delegate factory.
     */
    @Override
    public abstract Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap();

    /**
     * Holds, keyed by ViewModel class, the factory objects for ViewModels that take assisted
     * arguments at creation time. The values are typed as Object because each assisted factory has
     * its own interface, and the caller casts to the expected one. A ViewModel appears in this map
     * or in getHiltViewModelMap depending on whether it needs assisted creation.
     */
    @Override
    public abstract Map<Class<?>, Object> getHiltViewModelAssistedMap();
  }

  /**
   * Fragment-scoped component, created as a child of ActivityC, so every fragment, dialog fragment
   * and preference fragment listed here can receive fragment-, activity-, retained- and
   * singleton-scoped objects. Take a ReadingFragment asking for a dependency: the lookup tries
   * this component first, then ActivityC, then ActivityRetainedC, then SingletonC, and uses the
   * first binding found. Fragments can never reach bindings that exist only in ViewC or
   * ViewModelC, since those are siblings rather than ancestors. Base types such as
   * LibraryFragmentBase and BaseFragment have their own injectors here alongside their subclasses,
   * so each level of a fragment hierarchy gets its own inject method.
   */
  public abstract static class FragmentC implements LockedFeatureDialogFragment_GeneratedInjector,
      SlideDeckFragment_GeneratedInjector,
      BasicSlideFragment_GeneratedInjector,
      EndorsementSlideFragment_GeneratedInjector,
      AiAssistantFragment_GeneratedInjector,
      AiCreditsDebugFragment_GeneratedInjector,
      BibleStudyBuilderFragment_GeneratedInjector,
      DocumentPanelFragment_GeneratedInjector,
      LogosListFragment_GeneratedInjector,
      ViewMediaFragment_GeneratedInjector,
      WorkspaceDebugFragment_GeneratedInjector,
      AskFragment_GeneratedInjector,
      ClippingsDocumentPanelFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      VerseOfTheDayOpenDialog_GeneratedInjector,
      NotificationPromptDebugFragment_GeneratedInjector,
      NotificationPromptFragment_GeneratedInjector,
      DevelopmentToolsFragment_GeneratedInjector,
      ImageUploadTestFragment_GeneratedInjector,
      ReadingPlanNotificationTestDialogFragment_GeneratedInjector,
      DocumentListFragment_GeneratedInjector,
      DocumentSelectorFragment_GeneratedInjector,
      FavoritesFragment_GeneratedInjector,
      GuidePanelFragment_GeneratedInjector,
      TextComparison3Fragment_GeneratedInjector,
      GroupReadingsFragment_GeneratedInjector,
      ReadingPlansFragment_GeneratedInjector,
      ReadLaterFragment_GeneratedInjector,
      AudioLibraryFragment_GeneratedInjector,
      CoursesFragment_GeneratedInjector,
      LibraryFragmentBase_GeneratedInjector,
      LibraryFragment_GeneratedInjector,
      LibraryResourceListFragment_GeneratedInjector,
      LibraryMainFragment_GeneratedInjector,
      MoreMenuFragment_GeneratedInjector,
      NotificationCenterFragment_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      GestureOnboardingDialog_GeneratedInjector,
      SubscriptionPriceChangeNoticeFragment_GeneratedInjector,
      TabsMissingFragment_GeneratedInjector,
      PassageListFragment_GeneratedInjector,
      TranslationFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      NewPrayerDialog_GeneratedInjector,
      NewPrayerListDialog_GeneratedInjector,
      PrayerFragment_GeneratedInjector,
      PrayerListFragment_GeneratedInjector,
      PrayerListsFragment_GeneratedInjector,
      PrayersMainFragment_GeneratedInjector,
      PresentationGroupListFragment_GeneratedInjector,
      PresentationSettingsFragment_GeneratedInjector,
      MediaResourceOverviewPanelFragment_GeneratedInjector,
      ReadingFragment_GeneratedInjector,
      ReadingPanelFragment_GeneratedInjector,
      ReadingPlanContainerFragment_GeneratedInjector,
      ReadingPlanDetailsFragment_GeneratedInjector,
      ReadingPlanManagerPanelFragment_GeneratedInjector,
      ReadingPlanNotificationsFragment_GeneratedInjector,
      ReadingRemindersOnboardingFragment_GeneratedInjector,
      ReadingPlanShareDialogFragment_GeneratedInjector,
      ReadingPlansViewSettingsFragment_GeneratedInjector,
      ReadingPlanWizardDialogFragment_GeneratedInjector,
      ReportsFragment_GeneratedInjector,
      CollectionPickerFragment_GeneratedInjector,
      MediaDownloadsFragment_GeneratedInjector,
      ResourceInfoFragment_GeneratedInjector,
      ReferenceRangeBuilderFragment_GeneratedInjector,
      ReferenceRangeFragment_GeneratedInjector,
      SearchKindFragment_GeneratedInjector,
      SearchModeFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      SermonManagerPanelFragment_GeneratedInjector,
      SermonDocumentPanelFragment_GeneratedInjector,
      SermonEditorPanelFragment_GeneratedInjector,
      SermonPresenterFragment_GeneratedInjector,
      IntersectingBiblePicker_GeneratedInjector,
      StudyFragment_GeneratedInjector,
      ToolsFragment_GeneratedInjector,
      SelectorDialog_GeneratedInjector,
      ComposeShowcaseFragment_GeneratedInjector,
      BibleReferencePickerDialogFragment_GeneratedInjector,
      BibleReferencePickerFragment_GeneratedInjector,
      ResourceFavoritesFragment_GeneratedInjector,
      SavedPositionsReferenceFragment_GeneratedInjector,
      TableOfContentsFragment_GeneratedInjector,
      VerseMapFragment_GeneratedInjector,
      VersePickerFragment_GeneratedInjector,
      MainVisualCopyModalFragment_GeneratedInjector,
      WordLookupFragment_GeneratedInjector,
      FactbookDataFragment_GeneratedInjector,
      NearbyArticlesDialog_GeneratedInjector,
      BiblePickerDialog_GeneratedInjector,
      ParallelBooksPickerFragment_GeneratedInjector,
      SummaryDialog_GeneratedInjector,
      HelpCenterFragment_GeneratedInjector,
      FactbookPreviewFragment_GeneratedInjector,
      InsightsFragment_GeneratedInjector,
      WordLookupMoreDialogFragment_GeneratedInjector,
      TranslationModalFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      HighlightStyleFragment_GeneratedInjector,
      MainNotesFragment_GeneratedInjector,
      MainNotesModalFragment_GeneratedInjector,
      NoteFragment_GeneratedInjector,
      NoteListFragment_GeneratedInjector,
      NoteStyleFragment_GeneratedInjector,
      NotesCategoriesFragment_GeneratedInjector,
      SelectHighlightNotebookFragment_GeneratedInjector,
      SelectNotebookFragment_GeneratedInjector,
      TagsFragment_GeneratedInjector,
      AppOffboardingDialog_GeneratedInjector,
      LogosPreferenceFragment_GeneratedInjector,
      ResourceListFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      PreferredBibleFragment_GeneratedInjector,
      CitationStylePicker_GeneratedInjector,
      TargetLanguagePicker_GeneratedInjector,
      PrintLibraryFragment_GeneratedInjector,
      CatalogFragment_GeneratedInjector,
      IsbnFragment_GeneratedInjector,
      IsbnManualEntryFragment_GeneratedInjector,
      IsbnRelatedMatchesFragment_GeneratedInjector,
      IsbnScannerFragment_GeneratedInjector,
      ResearchAssistantDebugFragment_GeneratedInjector,
      ReferenceScannerResultFragment_GeneratedInjector,
      ResourcePanelDisplayFragment_GeneratedInjector,
      ResourcePanelFragment_GeneratedInjector,
      StoreFragment_GeneratedInjector,
      StoreFeedFragment_GeneratedInjector,
      StorePromotionFragment_GeneratedInjector,
      InterstitialFragment_GeneratedInjector,
      ProductDetailFragment_GeneratedInjector,
      ProductSeeInsideFragment_GeneratedInjector,
      StoreSearchFragment_GeneratedInjector,
      StoreSearchResultsFragment_GeneratedInjector,
      SubscriptionFragment_GeneratedInjector,
      EmptyWorksheetFragment_GeneratedInjector,
      WorksheetFragment_GeneratedInjector,
      WorkspaceFragment_GeneratedInjector,
      WorkspaceEditorFragment_GeneratedInjector,
      HistoryFragment_GeneratedInjector,
      WorksheetPickerFragment_GeneratedInjector,
      SavedLayoutsFragment_GeneratedInjector,
      WorksheetShortcutsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Returns the wrapper factory that DefaultViewModelFactories uses for a fragment's default
    // ViewModelProvider.Factory, in the same way as the activity version. Because it comes from
    // the fragment component, ViewModels requested through a fragment's own factory are keyed to
    // that fragment's owner rather than the activity's.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /**
   * Component whose lifetime spans configuration changes of one activity, created from SingletonC
   * and parent of ActivityC in the builder chain. Objects scoped here survive rotation, while
   * ActivityC is rebuilt for each new activity instance. It declares no injectors because no
   * Android class is injected directly at this level; it only holds shared scoped bindings and
   * hands out activity component builders.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Exposes the retained lifecycle of this component. Code holding it can register listeners
     * that run when the retained scope is cleared, which happens when the owning activity finishes
     * for good rather than merely being recreated. Retained-scope objects that hold resources
     * depend on this signal to release them at the right moment.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  /**
   * Service-scoped component, created as a child of SingletonC through
   * ServiceComponentBuilderEntryPoint. The two services listed here can use singleton bindings and
   * service-scoped ones, but nothing from the activity branch, since no activity exists in their
   * context. Each service instance gets its own component, so service-scoped objects are not
   * shared between the two services.
   */
  public abstract static class ServiceC implements LogosAudioService_GeneratedInjector,
      ResourceDownloadService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
  }

  /**
   * Root component that lives as long as the application. It injects the application through
   * LogosApp_GeneratedInjector, an interface in this same package, which is why it needs no
   * import. ReadingPlanBootReceiver is injected here as well, since broadcast receivers in Hilt
   * draw only on application-level bindings. The ViewMediaModel and Favorites entry points let
   * code that is not itself injected pull singleton-scoped objects from this component. Every
   * accessor declared by the Account, Serialization, Network, Xamarin, ResourceDisplay and
   * CommonLogos services interfaces must be satisfiable from singleton bindings alone. The builder
   * entry points are the only way the retained and service subtrees get created.
   */
  public abstract static class SingletonC implements LogosApp_GeneratedInjector,
      HiltWrapper_ViewMediaModel_ViewMediaModelEntryPoint,
      FavoritesFactory.FavoritesEntryPoint,
      ReadingPlanBootReceiver_GeneratedInjector,
      AccountServices,
      SerializationServices,
      NetworkServices,
      XamarinServices,
      ResourceDisplayServices,
      CommonLogosServices,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Returns the multibound set of flags that FragmentGetContextFix reads to decide whether its
     * fix for a fragment's context after removal is turned off. An empty set leaves the fix in
     * effect, and a single true turns it off. More than one contributed value is rejected because
     * the setting would be ambiguous. Contributions to this set must therefore come from at most
     * one binding across the whole graph.
     */
    @Override
    public abstract Set<Boolean> getDisableFragmentGetContextFix();
  }
}
