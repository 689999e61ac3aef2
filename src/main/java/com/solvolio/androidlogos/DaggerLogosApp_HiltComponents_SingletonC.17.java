package com.solvolio.androidlogos;
import com.solvolio.commonlogos.ask.AskFragment;
import com.solvolio.commonlogos.clippings.ClippingsDocumentPanelFragment;
import com.solvolio.commonlogos.dashboard.DashboardFragment;
import com.solvolio.commonlogos.dashboard.VerseOfTheDayOpenDialog;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptDebugFragment;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptFragment;
import com.solvolio.commonlogos.developer.DevelopmentToolsFragment;
import com.solvolio.commonlogos.developer.ImageUploadTestFragment;
import com.solvolio.commonlogos.developer.ReadingPlanNotificationTestDialogFragment;
import com.solvolio.commonlogos.documents.DocumentListFragment;
import com.solvolio.commonlogos.documents.DocumentSelectorFragment;
import com.solvolio.commonlogos.favorites.FavoritesFragment;
import com.solvolio.commonlogos.guides.GuidePanelFragment;
import com.solvolio.commonlogos.guides.textcomparison3.view.TextComparison3Fragment;
import com.solvolio.commonlogos.library.groupreadings.view.GroupReadingsFragment;
import com.solvolio.commonlogos.library.reading.view.readingtab.ReadingPlansFragment;
import com.solvolio.commonlogos.library.readlater.ReadLaterFragment;
import com.solvolio.commonlogos.library.resources.view.AudioLibraryFragment;
import com.solvolio.commonlogos.library.resources.view.CoursesFragment;
import com.solvolio.commonlogos.library.resources.view.LibraryFragment;
import com.solvolio.commonlogos.library.resources.view.LibraryFragmentBase;
import com.solvolio.commonlogos.library.resources.view.LibraryResourceListFragment;
import com.solvolio.commonlogos.library.view.LibraryMainFragment;
import com.solvolio.commonlogos.moremenu.MoreMenuFragment;
import com.solvolio.commonlogos.notifications.NotificationCenterFragment;
import com.solvolio.commonlogos.onboarding.OnboardingFragment;
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingDialog;
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeFragment;
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingFragment;
import com.solvolio.commonlogos.passagelists.view.PassageListFragment;
import com.solvolio.commonlogos.passagelists.view.TranslationFragment;
import com.solvolio.commonlogos.prayers.view.BaseFragment;
import com.solvolio.commonlogos.prayers.view.NewPrayerDialog;
import com.solvolio.commonlogos.prayers.view.PrayerFragment;
import com.solvolio.commonlogos.prayers.view.PrayerListFragment;
import com.solvolio.commonlogos.prayers.view.PrayerListsFragment;
import com.solvolio.commonlogos.prayers.view.PrayersMainFragment;
import com.solvolio.commonlogos.proclaim.PresentationGroupListFragment;
import com.solvolio.commonlogos.proclaim.PresentationSettingsFragment;
import com.solvolio.commonlogos.reading.MediaResourceOverviewPanelFragment;
import com.solvolio.commonlogos.reading.ReadingFragment;
import com.solvolio.commonlogos.reading.ReadingPanelFragment;
import com.solvolio.commonlogos.readingplan.container.ReadingPlanContainerFragment;
import com.solvolio.commonlogos.readingplan.details.ReadingPlanDetailsFragment;
import com.solvolio.commonlogos.readingplan.manager.ReadingPlanManagerPanelFragment;
import com.solvolio.commonlogos.readingplan.notifications.ReadingPlanNotificationsFragment;
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingFragment;
import com.solvolio.commonlogos.readingplan.share.ReadingPlanShareDialogFragment;
import com.solvolio.commonlogos.readingplan.viewsettings.view.ReadingPlansViewSettingsFragment;
import com.solvolio.commonlogos.readingplan.wizard.ReadingPlanWizardDialogFragment;
import com.solvolio.commonlogos.reports.ReportsFragment;
import com.solvolio.commonlogos.resourcecollections.picker.CollectionPickerFragment;
import com.solvolio.commonlogos.resourceinfo.view.MediaDownloadsFragment;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeBuilderFragment;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFragment;
import com.solvolio.commonlogos.search.searchkind.SearchKindFragment;
import com.solvolio.commonlogos.search.searchmode.SearchModeFragment;
import com.solvolio.commonlogos.search.view.SearchFragment;
import com.solvolio.commonlogos.sermonmanager.view.SermonManagerPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonDocumentPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonEditorPanelFragment;
import com.solvolio.commonlogos.sermons.view.SermonPresenterFragment;
import com.solvolio.commonlogos.study.StudyFragment;
import com.solvolio.commonlogos.tools.ToolsFragment;
import com.solvolio.commonlogos.ui.compose.components.SelectorDialog;
import com.solvolio.commonlogos.ui.compose.showcase.ComposeShowcaseFragment;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerDialogFragment;
import com.solvolio.commonlogos.versepicker.view.BibleReferencePickerFragment;
import com.solvolio.commonlogos.versepicker.view.ResourceFavoritesFragment;
import com.solvolio.commonlogos.versepicker.view.SavedPositionsReferenceFragment;
import com.solvolio.commonlogos.versepicker.view.TableOfContentsFragment;
import com.solvolio.commonlogos.versepicker.view.VerseMapFragment;
import com.solvolio.commonlogos.versepicker.view.VersePickerFragment;
import com.solvolio.commonlogos.visualcopy.view.MainVisualCopyModalFragment;
import com.solvolio.digitallibrary.resource.nearbyarticles.NearbyArticlesDialog;
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerDialog;
import com.solvolio.digitallibrary.resource.picker.parallel.ParallelBooksPickerFragment;
import com.solvolio.digitallibrary.resource.summary.SummaryDialog;
import com.solvolio.helpcenter.HelpCenterFragment;
import com.solvolio.insights.InsightsFragment;
import com.solvolio.insights.machinetranslation.TranslationModalFragment;
import com.solvolio.main.MainFragment;
import com.solvolio.notes.view.HighlightStyleFragment;
import com.solvolio.notes.view.MainNotesFragment;
import com.solvolio.notes.view.MainNotesModalFragment;
import com.solvolio.notes.view.NoteFragment;
import com.solvolio.notes.view.NoteListFragment;
import com.solvolio.notes.view.NoteStyleFragment;
import com.solvolio.notes.view.NotesCategoriesFragment;
import com.solvolio.notes.view.SelectHighlightNotebookFragment;
import com.solvolio.notes.view.SelectNotebookFragment;
import com.solvolio.notes.view.TagsFragment;
import com.solvolio.offboarding.AppOffboardingDialog;
import com.solvolio.preferences.LogosPreferenceFragment;
import com.solvolio.preferences.ResourceListFragment;
import com.solvolio.preferences.SettingsFragment;
import com.solvolio.preferences.bible.PreferredBibleFragment;
import com.solvolio.preferences.citation.CitationStylePicker;
import com.solvolio.preferences.machinetranslation.TargetLanguagePicker;
import com.solvolio.printlibrary.PrintLibraryFragment;
import com.solvolio.printlibrary.catalog.view.CatalogFragment;
import com.solvolio.printlibrary.isbnentry.view.IsbnFragment;

/**
 * Outer holder class. It is final, so nothing can extend it, and the only member it has is the
 * nested FragmentCImpl.
 */
public final class DaggerLogosApp_HiltComponents_SingletonC {
  /**
   * Maps every fragment and dialog type declared on LogosApp_HiltComponents.FragmentC to an
   * injection routine. It is static, so an instance keeps no hidden reference to an enclosing
   * DaggerLogosApp_HiltComponents_SingletonC object. It is private, so other code reaches it only
   * through the FragmentC type. It is final, so no subclass can replace one of these overrides.
   * Every method below has the same one-line shape: it forwards to the method with the same name
   * plus the suffix 2.
   */
  private static final class FragmentCImpl extends LogosApp_HiltComponents.FragmentC {
    @Override
    public void injectAskFragment(AskFragment askFragment) {
      // The 2 suffix is what stops this from calling itself. A call to
      // injectAskFragment(askFragment) here has the same name and parameter type, so it would
      // resolve back to this method and recurse until the stack overflows. Keep the suffix on
      // every forwarder you add.
      injectAskFragment2(askFragment);
    }

    @Override
    public void injectClippingsDocumentPanelFragment(
        ClippingsDocumentPanelFragment clippingsDocumentPanelFragment) {
      // There is no null check in any of these forwarders. A null fragment is passed on unchanged,
      // and whatever happens next depends on the callee.
      injectClippingsDocumentPanelFragment2(clippingsDocumentPanelFragment);
    }

    @Override
    public void injectDashboardFragment(DashboardFragment dashboardFragment) {
      injectDashboardFragment2(dashboardFragment);
    }

    @Override
    public void injectVerseOfTheDayOpenDialog(VerseOfTheDayOpenDialog verseOfTheDayOpenDialog) {
      injectVerseOfTheDayOpenDialog2(verseOfTheDayOpenDialog);
    }

    @Override
    public void injectNotificationPromptDebugFragment(
        NotificationPromptDebugFragment notificationPromptDebugFragment) {
      injectNotificationPromptDebugFragment2(notificationPromptDebugFragment);
    }

    @Override
    public void injectNotificationPromptFragment(
        NotificationPromptFragment notificationPromptFragment) {
      injectNotificationPromptFragment2(notificationPromptFragment);
    }

    @Override
    public void injectDevelopmentToolsFragment(DevelopmentToolsFragment developmentToolsFragment) {
      injectDevelopmentToolsFragment2(developmentToolsFragment);
    }

    @Override
    public void injectImageUploadTestFragment(ImageUploadTestFragment imageUploadTestFragment) {
      injectImageUploadTestFragment2(imageUploadTestFragment);
    }

    @Override
    public void injectReadingPlanNotificationTestDialogFragment(
        ReadingPlanNotificationTestDialogFragment readingPlanNotificationTestDialogFragment) {
      injectReadingPlanNotificationTestDialogFragment2(readingPlanNotificationTestDialogFragment);
    }

    @Override
    public void injectDocumentListFragment(DocumentListFragment documentListFragment) {
      injectDocumentListFragment2(documentListFragment);
    }

    @Override
    public void injectDocumentSelectorFragment(DocumentSelectorFragment documentSelectorFragment) {
      injectDocumentSelectorFragment2(documentSelectorFragment);
    }

    @Override
    public void injectFavoritesFragment(FavoritesFragment favoritesFragment) {
      injectFavoritesFragment2(favoritesFragment);
    }

    @Override
    public void injectGuidePanelFragment(GuidePanelFragment guidePanelFragment) {
      injectGuidePanelFragment2(guidePanelFragment);
    }

    @Override
    public void injectTextComparison3Fragment(TextComparison3Fragment textComparison3Fragment) {
      // The forwarder name is built mechanically: "inject", then the simple class name, then "2".
      // For example, TextComparison3Fragment gives injectTextComparison3Fragment2, so the 3 is
      // part of the class name and is not a counter.
      injectTextComparison3Fragment2(textComparison3Fragment);
    }

    @Override
    public void injectGroupReadingsFragment(GroupReadingsFragment groupReadingsFragment) {
      injectGroupReadingsFragment2(groupReadingsFragment);
    }

    @Override
    public void injectReadingPlansFragment(ReadingPlansFragment readingPlansFragment) {
      injectReadingPlansFragment2(readingPlansFragment);
    }

    @Override
    public void injectReadLaterFragment(ReadLaterFragment readLaterFragment) {
      injectReadLaterFragment2(readLaterFragment);
    }

    @Override
    public void injectAudioLibraryFragment(AudioLibraryFragment audioLibraryFragment) {
      injectAudioLibraryFragment2(audioLibraryFragment);
    }

    @Override
    public void injectCoursesFragment(CoursesFragment coursesFragment) {
      injectCoursesFragment2(coursesFragment);
    }

    @Override
    public void injectLibraryFragmentBase(LibraryFragmentBase libraryFragmentBase) {
      // LibraryFragmentBase and LibraryFragment each have their own entry point with a distinct
      // name. The caller decides which one runs by choosing the method name, and the runtime class
      // of the argument plays no part. Passing a LibraryFragment to this method still runs
      // injectLibraryFragmentBase2.
      injectLibraryFragmentBase2(libraryFragmentBase);
    }

    @Override
    public void injectLibraryFragment(LibraryFragment libraryFragment) {
      // Separate from injectLibraryFragmentBase. Keep the two in step if either parameter type
      // moves, because each is matched against its own declaration on FragmentC.
      injectLibraryFragment2(libraryFragment);
    }

    @Override
    public void injectLibraryResourceListFragment(
        LibraryResourceListFragment libraryResourceListFragment) {
      injectLibraryResourceListFragment2(libraryResourceListFragment);
    }

    @Override
    public void injectLibraryMainFragment(LibraryMainFragment libraryMainFragment) {
      injectLibraryMainFragment2(libraryMainFragment);
    }

    @Override
    public void injectMoreMenuFragment(MoreMenuFragment moreMenuFragment) {
      injectMoreMenuFragment2(moreMenuFragment);
    }

    @Override
    public void injectNotificationCenterFragment(
        NotificationCenterFragment notificationCenterFragment) {
      injectNotificationCenterFragment2(notificationCenterFragment);
    }

    @Override
    public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
      injectOnboardingFragment2(onboardingFragment);
    }

    @Override
    public void injectGestureOnboardingDialog(GestureOnboardingDialog gestureOnboardingDialog) {
      injectGestureOnboardingDialog2(gestureOnboardingDialog);
    }

    @Override
    public void injectSubscriptionPriceChangeNoticeFragment(
        SubscriptionPriceChangeNoticeFragment subscriptionPriceChangeNoticeFragment) {
      injectSubscriptionPriceChangeNoticeFragment2(subscriptionPriceChangeNoticeFragment);
    }

    @Override
    public void injectTabsMissingFragment(TabsMissingFragment tabsMissingFragment) {
      injectTabsMissingFragment2(tabsMissingFragment);
    }

    @Override
    public void injectPassageListFragment(PassageListFragment passageListFragment) {
      injectPassageListFragment2(passageListFragment);
    }

    @Override
    public void injectTranslationFragment(TranslationFragment translationFragment) {
      // TranslationFragment here is the class from com.solvolio.commonlogos.passagelists.view. It is
      // unrelated by name to TranslationModalFragment, which has its own entry point below.
      injectTranslationFragment2(translationFragment);
    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
      // BaseFragment is the type imported from com.solvolio.commonlogos.prayers.view. Importing
      // another class with the simple name BaseFragment into this file would clash with that
      // import and require a fully qualified name in one of the two signatures.
      injectBaseFragment2(baseFragment);
    }

    @Override
    public void injectNewPrayerDialog(NewPrayerDialog newPrayerDialog) {
      injectNewPrayerDialog2(newPrayerDialog);
    }

    @Override
    public void injectPrayerFragment(PrayerFragment prayerFragment) {
      injectPrayerFragment2(prayerFragment);
    }

    @Override
    public void injectPrayerListFragment(PrayerListFragment prayerListFragment) {
      injectPrayerListFragment2(prayerListFragment);
    }

    @Override
    public void injectPrayerListsFragment(PrayerListsFragment prayerListsFragment) {
      injectPrayerListsFragment2(prayerListsFragment);
    }

    @Override
    public void injectPrayersMainFragment(PrayersMainFragment prayersMainFragment) {
      injectPrayersMainFragment2(prayersMainFragment);
    }

    @Override
    public void injectPresentationGroupListFragment(
        PresentationGroupListFragment presentationGroupListFragment) {
      injectPresentationGroupListFragment2(presentationGroupListFragment);
    }

    @Override
    public void injectPresentationSettingsFragment(
        PresentationSettingsFragment presentationSettingsFragment) {
      injectPresentationSettingsFragment2(presentationSettingsFragment);
    }

    @Override
    public void injectMediaResourceOverviewPanelFragment(
        MediaResourceOverviewPanelFragment mediaResourceOverviewPanelFragment) {
      injectMediaResourceOverviewPanelFragment2(mediaResourceOverviewPanelFragment);
    }

    @Override
    public void injectReadingFragment(ReadingFragment readingFragment) {
      injectReadingFragment2(readingFragment);
    }

    @Override
    public void injectReadingPanelFragment(ReadingPanelFragment readingPanelFragment) {
      injectReadingPanelFragment2(readingPanelFragment);
    }

    @Override
    public void injectReadingPlanContainerFragment(
        ReadingPlanContainerFragment readingPlanContainerFragment) {
      injectReadingPlanContainerFragment2(readingPlanContainerFragment);
    }

    @Override
    public void injectReadingPlanDetailsFragment(
        ReadingPlanDetailsFragment readingPlanDetailsFragment) {
      injectReadingPlanDetailsFragment2(readingPlanDetailsFragment);
    }

    @Override
    public void injectReadingPlanManagerPanelFragment(
        ReadingPlanManagerPanelFragment readingPlanManagerPanelFragment) {
      injectReadingPlanManagerPanelFragment2(readingPlanManagerPanelFragment);
    }

    @Override
    public void injectReadingPlanNotificationsFragment(
        ReadingPlanNotificationsFragment readingPlanNotificationsFragment) {
      injectReadingPlanNotificationsFragment2(readingPlanNotificationsFragment);
    }

    @Override
    public void injectReadingRemindersOnboardingFragment(
        ReadingRemindersOnboardingFragment readingRemindersOnboardingFragment) {
      injectReadingRemindersOnboardingFragment2(readingRemindersOnboardingFragment);
    }

    @Override
    public void injectReadingPlanShareDialogFragment(
        ReadingPlanShareDialogFragment readingPlanShareDialogFragment) {
      injectReadingPlanShareDialogFragment2(readingPlanShareDialogFragment);
    }

    @Override
    public void injectReadingPlansViewSettingsFragment(
        ReadingPlansViewSettingsFragment readingPlansViewSettingsFragment) {
      injectReadingPlansViewSettingsFragment2(readingPlansViewSettingsFragment);
    }

    @Override
    public void injectReadingPlanWizardDialogFragment(
        ReadingPlanWizardDialogFragment readingPlanWizardDialogFragment) {
      injectReadingPlanWizardDialogFragment2(readingPlanWizardDialogFragment);
    }

    @Override
    public void injectReportsFragment(ReportsFragment reportsFragment) {
      injectReportsFragment2(reportsFragment);
    }

    @Override
    public void injectCollectionPickerFragment(CollectionPickerFragment collectionPickerFragment) {
      injectCollectionPickerFragment2(collectionPickerFragment);
    }

    @Override
    public void injectMediaDownloadsFragment(MediaDownloadsFragment mediaDownloadsFragment) {
      injectMediaDownloadsFragment2(mediaDownloadsFragment);
    }

    @Override
    public void injectResourceInfoFragment(ResourceInfoFragment resourceInfoFragment) {
      injectResourceInfoFragment2(resourceInfoFragment);
    }

    @Override
    public void injectReferenceRangeBuilderFragment(
        ReferenceRangeBuilderFragment referenceRangeBuilderFragment) {
      injectReferenceRangeBuilderFragment2(referenceRangeBuilderFragment);
    }

    @Override
    public void injectReferenceRangeFragment(ReferenceRangeFragment referenceRangeFragment) {
      injectReferenceRangeFragment2(referenceRangeFragment);
    }

    @Override
    public void injectSearchKindFragment(SearchKindFragment searchKindFragment) {
      injectSearchKindFragment2(searchKindFragment);
    }

    @Override
    public void injectSearchModeFragment(SearchModeFragment searchModeFragment) {
      injectSearchModeFragment2(searchModeFragment);
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
      injectSearchFragment2(searchFragment);
    }

    @Override
    public void injectSermonManagerPanelFragment(
        SermonManagerPanelFragment sermonManagerPanelFragment) {
      injectSermonManagerPanelFragment2(sermonManagerPanelFragment);
    }

    @Override
    public void injectSermonDocumentPanelFragment(
        SermonDocumentPanelFragment sermonDocumentPanelFragment) {
      injectSermonDocumentPanelFragment2(sermonDocumentPanelFragment);
    }

    @Override
    public void injectSermonEditorPanelFragment(SermonEditorPanelFragment sermonEditorPanelFragment) {
      injectSermonEditorPanelFragment2(sermonEditorPanelFragment);
    }

    @Override
    public void injectSermonPresenterFragment(SermonPresenterFragment sermonPresenterFragment) {
      injectSermonPresenterFragment2(sermonPresenterFragment);
    }

    @Override
    public void injectStudyFragment(StudyFragment studyFragment) {
      injectStudyFragment2(studyFragment);
    }

    @Override
    public void injectToolsFragment(ToolsFragment toolsFragment) {
      injectToolsFragment2(toolsFragment);
    }

    @Override
    public void injectSelectorDialog(SelectorDialog selectorDialog) {
      // SelectorDialog comes from the compose components package. Like every other entry here, it
      // is injected through the same FragmentC path that the fragments use, so dialogs and
      // fragments share one component.
      injectSelectorDialog2(selectorDialog);
    }

    @Override
    public void injectComposeShowcaseFragment(ComposeShowcaseFragment composeShowcaseFragment) {
      injectComposeShowcaseFragment2(composeShowcaseFragment);
    }

    @Override
    public void injectBibleReferencePickerDialogFragment(
        BibleReferencePickerDialogFragment bibleReferencePickerDialogFragment) {
      injectBibleReferencePickerDialogFragment2(bibleReferencePickerDialogFragment);
    }

    @Override
    public void injectBibleReferencePickerFragment(
        BibleReferencePickerFragment bibleReferencePickerFragment) {
      injectBibleReferencePickerFragment2(bibleReferencePickerFragment);
    }

    @Override
    public void injectResourceFavoritesFragment(ResourceFavoritesFragment resourceFavoritesFragment) {
      injectResourceFavoritesFragment2(resourceFavoritesFragment);
    }

    @Override
    public void injectSavedPositionsReferenceFragment(
        SavedPositionsReferenceFragment savedPositionsReferenceFragment) {
      injectSavedPositionsReferenceFragment2(savedPositionsReferenceFragment);
    }

    @Override
    public void injectTableOfContentsFragment(TableOfContentsFragment tableOfContentsFragment) {
      injectTableOfContentsFragment2(tableOfContentsFragment);
    }

    @Override
    public void injectVerseMapFragment(VerseMapFragment verseMapFragment) {
      injectVerseMapFragment2(verseMapFragment);
    }

    @Override
    public void injectVersePickerFragment(VersePickerFragment versePickerFragment) {
      injectVersePickerFragment2(versePickerFragment);
    }

    @Override
    public void injectMainVisualCopyModalFragment(
        MainVisualCopyModalFragment mainVisualCopyModalFragment) {
      injectMainVisualCopyModalFragment2(mainVisualCopyModalFragment);
    }

    @Override
    public void injectNearbyArticlesDialog(NearbyArticlesDialog nearbyArticlesDialog) {
      injectNearbyArticlesDialog2(nearbyArticlesDialog);
    }

    @Override
    public void injectBiblePickerDialog(BiblePickerDialog biblePickerDialog) {
      injectBiblePickerDialog2(biblePickerDialog);
    }

    @Override
    public void injectParallelBooksPickerFragment(
        ParallelBooksPickerFragment parallelBooksPickerFragment) {
      injectParallelBooksPickerFragment2(parallelBooksPickerFragment);
    }

    @Override
    public void injectSummaryDialog(SummaryDialog summaryDialog) {
      injectSummaryDialog2(summaryDialog);
    }

    @Override
    public void injectHelpCenterFragment(HelpCenterFragment helpCenterFragment) {
      injectHelpCenterFragment2(helpCenterFragment);
    }

    @Override
    public void injectInsightsFragment(InsightsFragment insightsFragment) {
      injectInsightsFragment2(insightsFragment);
    }

    @Override
    public void injectTranslationModalFragment(TranslationModalFragment translationModalFragment) {
      injectTranslationModalFragment2(translationModalFragment);
    }

    @Override
    public void injectMainFragment(MainFragment mainFragment) {
      injectMainFragment2(mainFragment);
    }

    @Override
    public void injectHighlightStyleFragment(HighlightStyleFragment highlightStyleFragment) {
      injectHighlightStyleFragment2(highlightStyleFragment);
    }

    @Override
    public void injectMainNotesFragment(MainNotesFragment mainNotesFragment) {
      injectMainNotesFragment2(mainNotesFragment);
    }

    @Override
    public void injectMainNotesModalFragment(MainNotesModalFragment mainNotesModalFragment) {
      injectMainNotesModalFragment2(mainNotesModalFragment);
    }

    @Override
    public void injectNoteFragment(NoteFragment noteFragment) {
      injectNoteFragment2(noteFragment);
    }

    @Override
    public void injectNoteListFragment(NoteListFragment noteListFragment) {
      injectNoteListFragment2(noteListFragment);
    }

    @Override
    public void injectNoteStyleFragment(NoteStyleFragment noteStyleFragment) {
      injectNoteStyleFragment2(noteStyleFragment);
    }

    @Override
    public void injectNotesCategoriesFragment(NotesCategoriesFragment notesCategoriesFragment) {
      injectNotesCategoriesFragment2(notesCategoriesFragment);
    }

    @Override
    public void injectSelectHighlightNotebookFragment(
        SelectHighlightNotebookFragment selectHighlightNotebookFragment) {
      injectSelectHighlightNotebookFragment2(selectHighlightNotebookFragment);
    }

    @Override
    public void injectSelectNotebookFragment(SelectNotebookFragment selectNotebookFragment) {
      injectSelectNotebookFragment2(selectNotebookFragment);
    }

    @Override
    public void injectTagsFragment(TagsFragment tagsFragment) {
      injectTagsFragment2(tagsFragment);
    }

    @Override
    public void injectAppOffboardingDialog(AppOffboardingDialog appOffboardingDialog) {
      injectAppOffboardingDialog2(appOffboardingDialog);
    }

    @Override
    public void injectLogosPreferenceFragment(LogosPreferenceFragment logosPreferenceFragment) {
      injectLogosPreferenceFragment2(logosPreferenceFragment);
    }

    @Override
    public void injectResourceListFragment(ResourceListFragment resourceListFragment) {
      // ResourceListFragment is the class from com.solvolio.preferences. It is a different type from
      // LibraryResourceListFragment above, and each has its own method.
      injectResourceListFragment2(resourceListFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectPreferredBibleFragment(PreferredBibleFragment preferredBibleFragment) {
      injectPreferredBibleFragment2(preferredBibleFragment);
    }

    @Override
    public void injectCitationStylePicker(CitationStylePicker citationStylePicker) {
      injectCitationStylePicker2(citationStylePicker);
    }

    @Override
    public void injectTargetLanguagePicker(TargetLanguagePicker targetLanguagePicker) {
      injectTargetLanguagePicker2(targetLanguagePicker);
    }

    @Override
    public void injectPrintLibraryFragment(PrintLibraryFragment printLibraryFragment) {
      injectPrintLibraryFragment2(printLibraryFragment);
    }

    @Override
    public void injectCatalogFragment(CatalogFragment catalogFragment) {
      injectCatalogFragment2(catalogFragment);
    }

    @Override
    public void injectIsbnFragment(IsbnFragment isbnFragment) {
      // The order of these methods has no effect, because Java resolves each method by name and
      // signature. They follow the package order of the imports, so a new entry can go wherever
      // that order puts it.
      injectIsbnFragment2(isbnFragment);
    }
  }
}
