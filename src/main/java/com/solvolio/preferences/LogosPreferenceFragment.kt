/*
 * Builds a reader settings screen as a preference tree whose contents depend on the SettingsArgs
 * in the fragment arguments, the product configuration and the license manager.
 * onCreatePreferences launches a coroutine on a main-thread scope that builds categories and
 * preferences through the create helpers. It keeps the preferences that later need summary,
 * enabled or visibility updates in nullable fields. Changes come back through a SharedPreferences
 * listener keyed by preference key, a preferences-manager listener for citation format,
 * app-settings listeners and a visual-filter listener. onDestroy unregisters these and cancels the
 * scope.
 */
package com.solvolio.preferences

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.common.base.Preconditions
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.BibleTextOnlyPreferenceActivity
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.DefaultSettingsModel.OnAppSettingsChangedListener
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.LibraryFilter
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptSource
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.LibraryUpdateKind
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerDialog
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.lexiconreformatting.LexiconReformattingUserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.notes.model.NoteDao
import com.solvolio.notes.view.SelectHighlightNotebookFragment
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.preferences.bible.PreferredBibleFragment
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.view.FloatSeekBarPreference
import com.solvolio.utility.view.MaxWidthDividerItemDecoration
import com.solvolio.utility.view.OurListPreference
import com.solvolio.utility.view.text.LogosRichTextViewPreference

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors

import java.util.function.Consumer

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LogosPreferenceFragment : Hilt_LogosPreferenceFragment() {

    /**
     * Shown or hidden by appModeDidChange together with maxColumnPreference and inlineFootnotes;
     * each field stays null until its create helper runs, and every use is a null-safe call that
     * does nothing until then.
     */
    private var scrollingReadViewPreference: CheckBoxPreference? = null
    /**
     * Enabled only while scrolling read view is off, both when created and when the
     * SCROLLING_READ_VIEW key changes.
     */
    private var maxColumnPreference: ListPreference? = null
    /**
     * Shares the enabled rule of maxColumnPreference: disabled whenever scrolling read view is on.
     */
    private var inlineFootnotes: CheckBoxPreference? = null
    /**
     * Its summary is refilled from the callback of the preferred-Bible title lookup, both at
     * creation and on PREFERRED_BIBLE changes.
     */
    private var preferredBiblePreference: Preference? = null
    /**
     * Kept so onResume can resync the checkbox with the notification repository each time the
     * fragment resumes.
     */
    private var promotionNotificationPreference: CheckBoxPreference? = null
    /**
     * Its summary is replaced with the default notebook title when HIGHLIGHT_NOTEBOOK changes.
     */
    private var selectHighlightNotebookPreference: Preference? = null
    /**
     * Receives the display name of the target translation language in the
     * TARGET_TRANSLATION_LANGUAGE branch of preferenceChangeListener.
     */
    private var targetLanguagePreference: Preference? = null
    /**
     * Receives the title of the current citation style from preferencesChangedListener.
     */
    internal var citationFormatPreference: Preference? = null

    /**
     * Text preview shared by the font, scale, spacing, red-letter and justification handlers; the
     * text scale and line spacing helpers require it to be created before them.
     */
    private var textViewPreference: LogosRichTextViewPreference? = null
    /**
     * The filter and its listener are cached as a pair so onDestroy can remove exactly the
     * listener that createBibleTextOnlyPreference added to that filter.
     */
    private var bibleTextOnlyUserVisualFilter: BibleTextOnlyUserVisualFilter? = null
    private var bibleTextOnlyChangeListener: Consumer<List<String>>? = null

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var highlightNotebookManager: HighlightNotebookManager

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var notificationPromptLauncher: NotificationPromptLauncher

    @Inject
    lateinit var licenseManager: ILicenseManager

    @Inject
    lateinit var noteDao: NoteDao

    /**
     * Assigned inside the coroutine in onCreatePreferences; code that reads it earlier gets null
     * and falls back, for example appModeDidChange then treats the scrolling read view as not
     * changeable.
     */
    private var settingsModel: DefaultSettingsModel? = null
    /**
     * Each OnAppSettingsChangedListener added to settingsModel is recorded here as well, so
     * onDestroy can remove each one.
     */
    private val appSettingsListener = mutableListOf<OnAppSettingsChangedListener>()

    /**
     * MainScope dispatches to the main thread, so launched blocks may touch preferences and views;
     * it is cancelled in onDestroy, which also stops any block still pending.
     */
    @SuppressLint("RedundantCoroutineScopeDetector")
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * Set in the coroutine; onDestroy uses a null-safe call, so no removal happens if it was never
     * set.
     */
    private var preferencesManager: IPreferencesManager? = null

    /**
     * Updates the affected preferences and the text preview when a monitored preference key changes.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            when (key) {
                "TARGET_TRANSLATION_LANGUAGE" -> {
                    // The same listener object is registered with both the default
                    // SharedPreferences and keyValueStore, and this branch reads the language from
                    // keyValueStore, not from the passed-in preferences.
                    val resourceLanguage = keyValueStore.targetTranslationLanguage
                    val languageDisplayName = resourceLanguage.displayName
                    targetLanguagePreference?.summary = languageDisplayName
                }
                else ->  {
                    // Keys delivered to this callback are nullable, so a null key is ignored
                    // rather than matched against any case.
                    if (key != null) {
                        when {
                            key == "DEFAULT_READING_FONT" -> {
                                // Passes the model's current default font to the preview; the
                                // primary font preference's own change listener also refreshes the
                                // preview, with the new value, before it is stored.
                                textViewPreference?.refreshFont(settingsModel?.defaultFont)
                            }

                            key == "OPTIONAL_LIBRARY_FILTER" -> {
                                // Any change to the filter checkbox, on or off, starts a NORMAL
                                // library update with the second argument set to true.
                                CommonLogosServices.getLibraryCatalog().startUpdatingLibrary(LibraryUpdateKind.NORMAL, true)
                            }

                            key == "WORDS_OF_CHRIST_RED" -> {
                                // Red-letter changes alter the rendered sample, so the preview
                                // text is redrawn without passing a new scale or spacing.
                                textViewPreference?.refreshText()
                            }

                            key == "HIGHLIGHT_NOTEBOOK" -> {
                                // Refresh the highlight notebook title
                                selectHighlightNotebookPreference?.summary =
                                    highlightNotebookManager.getDefaultNotebookTitle()
                            }

                            key == "SCROLLING_READ_VIEW" -> {
                                // A missing key reads as true, matching the checkbox default in
                                // createScrollingViewPreference. Example: turning scrolling on
                                // reads true, so inline footnotes and max columns are both
                                // disabled; turning it off enables both again.
                                val isScrollingReadView = sharedPreferences.getBoolean(key, true)
                                inlineFootnotes?.isEnabled = !isScrollingReadView
                                maxColumnPreference?.isEnabled = !isScrollingReadView
                            }

                            key == "TEXT_JUSTIFICATION" -> {
                                // Justification changes redraw the preview in the same way as the
                                // red-letter case.
                                textViewPreference?.refreshText()
                            }

                            key == "PREFERRED_BIBLE" -> {
                                // The title arrives through a callback, so the summary changes
                                // whenever the lookup answers, not necessarily before this
                                // listener returns.
                                PreferredBibleFragment.getPreferredBibleTitle {
                                    preferredBiblePreference?.summary = it
                                }
                            }
                        }
                    }
                }
            }
        }

    private val preferencesChangedListener =
        PreferencesChangedListener { _, key ->
            coroutineScope.launch {
                // Only keys that start with the citation-format prefix are acted on; for any other
                // key the launched coroutine does nothing.
                if (key!!.startsWith("LogosDesktop/CurrentCitationFormat")) {
                    val context = ApplicationUtility.getApplicationContext()
                    // The citation engine is obtained from the application through a Hilt entry
                    // point each time, not injected into the fragment.
                    val citationEngine = EntryPointAccessors.fromApplication(
                        context,
                        com.solvolio.utility.injection.CommonLogosServices::class.java
                    ).citationEngine()
                    val citationStyle = citationEngine.currentCitationStyle()
                    // When no current style is returned the summary keeps its previous text.
                    citationStyle?.let {
                        citationFormatPreference?.summary = citationStyle.title
                    }
                }
            }
        }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The whole build runs in one coroutine on coroutineScope, so the tree is filled in after
        // this method returns; settingsModel and preferencesManager are set first because the
        // create helpers below read them.
        coroutineScope.launch {
            // requireArguments throws if the fragment has no arguments, which is why instances are
            // made through newInstance.
            val args = SettingsArgs.fromBundle(requireArguments())
            val productConfig = CommonLogosServices.getProductConfiguration()
            settingsModel = LogosServices.getDefaultSettingsModel(requireContext().applicationContext)
            preferencesManager = LogosServices.getPreferencesManager()

            // Create root preference screen.
            val root = preferenceManager.createPreferenceScreen(requireContext())
            // Disabling icon space reserved at root level will affect icon space reserved on all categories.
            root.isIconSpaceReserved = false
            // The empty screen is installed as soon as it exists, and categories and preferences
            // are then added to it in place.
            preferenceScreen = root

            // Show app settings category only if we're told we need it.
            if (args.includeAppSettings) {
                // When requested, the app settings category is added before the display category,
                // so it appears first on the screen.
                val category = createPreferenceCategory(R.string.app_settings)
                root.addPreference(category)

                // add color scheme
                val colorSchemePreference = createColorSchemePreference()
                category.addPreference(colorSchemePreference)

                //check if preferred bible is enabled
                if (productConfig.hasPreferredBibleChooser) {
                    // Added only when the product offers a preferred Bible chooser; its helper is
                    // also the only place that registers the app-settings listener reacting to
                    // APP_MODE changes.
                    val preferredBiblePreference = createPreferredBiblePreference()
                    category.addPreference(preferredBiblePreference)
                }

                // add optional library filter
                val optionalLibraryFilter: LibraryFilter? =
                    productConfig.optionalLibraryFilter
                // A null filter from the product configuration means no library filter checkbox is
                // shown.
                if (optionalLibraryFilter != null) {
                    val filterPreference =
                        createLibraryFilterPreference(optionalLibraryFilter)
                    category.addPreference(filterPreference)
                }

                // add promotional notification opt-in/out
                val promoNotificationPreference = createPromotionNotificationPreference()
                // The promotion checkbox is added whenever app settings are shown, with no product
                // check.
                category.addPreference(promoNotificationPreference)
            }

            // Always show category for display settings.
            val displayCategory = createPreferenceCategory(R.string.display_settings)
            root.addPreference(displayCategory)

            val settingsToDisplay: SettingsToDisplay? = args.settingsToDisplay
            // With a specific list of settings, the display category holds only those entries and
            // the build ends early. Example: only textScale set adds the preview and the text size
            // slider and nothing else.
            if (settingsToDisplay != null) {
                // Show the text preview if either primary font or text scale is shown.
                if (settingsToDisplay.primaryFont || settingsToDisplay.textScale) {
                    // The preview must be added before the font and scale entries, since
                    // createTextScalePreference checks that textViewPreference is already set and
                    // the primary font listener dereferences it.
                    displayCategory.addPreference(createTextPreviewPreference())
                }
                if (settingsToDisplay.primaryFont) {
                    displayCategory.addPreference(createPrimaryFontPreference())
                }
                if (settingsToDisplay.textScale) {
                    displayCategory.addPreference(createTextScalePreference())
                }
                if (settingsToDisplay.theme) {
                    displayCategory.addPreference(createColorSchemePreference())
                }
                if (settingsToDisplay.keepDisplayOn) {
                    // Listener registration on this path covers only the default
                    // SharedPreferences.
                    displayCategory.addPreference(createKeepScreenOnPreference())
                }

                // Monitor preference changes for the displayed settings.
                PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .registerOnSharedPreferenceChangeListener(preferenceChangeListener)

                // Returning here skips the rest of the build: the full display list, the resource
                // and experimental categories, the icon-space pass, the first updateTextPreview
                // call and the keyValueStore and preferencesManager registrations.
                return@launch //we are done here.
            }

            // Text preview.
            displayCategory.addPreference(createTextPreviewPreference())

            // Reading fonts.
            displayCategory.addPreference(createPrimaryFontPreference())
            // The Greek and Hebrew font entries appear only on the full display list, never
            // through settingsToDisplay.
            displayCategory.addPreference(createGreekFontPreference())
            displayCategory.addPreference(createHebrewFontPreference())

            // Text scale and line spacing.
            displayCategory.addPreference(createTextScalePreference())
            displayCategory.addPreference(createLineSpacingPreference())

            // Margin type.
            displayCategory.addPreference(createMarginTypePreference())

            // Color scheme. Add here if app settings are not shown.
            if (!args.includeAppSettings) {
                // With app settings shown, the color scheme already sits in the app settings
                // category, so on this path the READ_THEME entry appears exactly once.
                displayCategory.addPreference(createColorSchemePreference())
            }

            // Red letter.
            if (productConfig.isBibleApp) {
                // The red-letter checkbox is shown only for Bible products.
                displayCategory.addPreference(createRedLetterPreference())
            }

            // Text Justification.
            displayCategory.addPreference(createTextJustificationPreference())

            // Scrolling view.
            displayCategory.addPreference(createScrollingViewPreference())

            // The following preferences may not be applicable depending on whether we are
            // in scrolling read view or not.
            val isScrollingReadView: Boolean = settingsModel!!.isScrollingReadView

            // Inline footnotes.
            displayCategory.addPreference(createInlineFootnotesPreference(isScrollingReadView))

            // Max columns.
            displayCategory.addPreference(createMaxColumnsPreference(isScrollingReadView))

            // Update visibility of the preferences that depend on the app mode.
            appModeDidChange()

            // Swipe to highlight.
            displayCategory.addPreference(createSwipeToHighlightPreference())

            // Add button for user to select a specific notebook for highlights.
            if (noteDao.canCreateNotes) {
                // The notebook chooser appears only when notes can be created.
                displayCategory.addPreference(createSelectHighlightNotebookPreference())
            }

            // Expand selections.
            displayCategory.addPreference(createExpandSelectionsPreference())

            // Keep screen on.
            displayCategory.addPreference(createKeepScreenOnPreference())

            // Send Feedback
            displayCategory.addPreference(createFeedbackLevelPreference())

            // Report Typos
            displayCategory.addPreference(createReportTyposPreference())

            // If a resource ID is specified, add category for resource specific filters.
            val resourceId: String? = args.resourceId
            // The resource category exists only when the arguments carry a resource id; each
            // filter entry inside it is added only if that filter reports itself visible for the
            // resource.
            if (resourceId != null) {
                val resourceCategory: PreferenceCategory =
                    createPreferenceCategory(R.string.view_settings_category_resource)
                root.addPreference(resourceCategory)

                // Setup Visual Filter preferences, as appropriate for the passed-in resourceId
                val context = ApplicationUtility.getApplicationContext()
                // The visual filter manager is obtained through the same Hilt entry point used for
                // the citation engine.
                val visualFilteringManager = EntryPointAccessors.fromApplication(
                    context,
                    com.solvolio.utility.injection.CommonLogosServices::class.java
                ).visualFilterManager()

                val bibleTextOnlyUserVisualFilter =
                    visualFilteringManager.bibleTextOnlyUserVisualFilter
                // The Bible-text-only filter is used without a null check, while the four filters
                // below are skipped when the manager returns null; visibility is queried with null
                // as the second argument in every case.
                if (bibleTextOnlyUserVisualFilter.isVisibleForResource(resourceId, null)) {
                    resourceCategory.addPreference(
                        createBibleTextOnlyPreference(
                            requireActivity(),
                            bibleTextOnlyUserVisualFilter,
                            resourceId
                        )
                    )
                }

                val notesUserVisualFilter = visualFilteringManager.notesUserVisualFilter
                if (notesUserVisualFilter != null && notesUserVisualFilter.isVisibleForResource(
                        resourceId,
                        null
                    )
                ) {
                    resourceCategory.addPreference(
                        createShowNotesPreference(
                            notesUserVisualFilter,
                            resourceId
                        )
                    )
                }

                val bibleStudyUserVisualFilter =
                    visualFilteringManager.bibleStudyUserVisualFilter
                if (bibleStudyUserVisualFilter != null && bibleStudyUserVisualFilter.isVisibleForResource(
                        resourceId,
                        null
                    )
                ) {
                    resourceCategory.addPreference(
                        createShowBibleStudyDocumentsPreference(
                            bibleStudyUserVisualFilter,
                            resourceId
                        )
                    )
                }

                val sermonUserVisualFilter = visualFilteringManager.sermonUserVisualFilter
                if (sermonUserVisualFilter != null && sermonUserVisualFilter.isVisibleForResource(
                        resourceId,
                        null
                    )
                ) {
                    resourceCategory.addPreference(
                        createShowSermonDocumentsPreference(
                            sermonUserVisualFilter,
                            resourceId
                        )
                    )
                }

                val lexiconReformattingUserVisualFilter =
                    visualFilteringManager.lexiconReformattingUserVisualFilter
                if (lexiconReformattingUserVisualFilter != null && lexiconReformattingUserVisualFilter.isVisibleForResource(
                        resourceId,
                        null
                    )
                ) {
                    resourceCategory.addPreference(
                        createShowLexiconReformattingPreference(
                            lexiconReformattingUserVisualFilter,
                            resourceId
                        )
                    )
                }

                // The interlinear entry is added only when the settings model reports interlinear
                // settings for this resource.
                if (settingsModel!!.hasInterlinearSettings(resourceId)) {
                    val interlinearLinesPreference =
                        createInterlinearLinesPreference(resourceId)
                    resourceCategory.addPreference(interlinearLinesPreference)
                }
            }

            val experimentalPreferencesUnlocked: Boolean = licenseManager.isExperimentalFeaturesPreferenceUnlocked()
            // The experimental category needs both the unlocked license flag and app settings in
            // the arguments; if either is false none of its four entries is added.
            if (experimentalPreferencesUnlocked && args.includeAppSettings) {
                val experimentalCategory = createPreferenceCategory(R.string.experimental_features)
                root.addPreference(experimentalCategory)

                experimentalCategory.addPreference(createAppModePreference())
                experimentalCategory.addPreference(createNewMediaResourcePanelPreference())
                experimentalCategory.addPreference(createReadingPlans2026Preference())
                experimentalCategory.addPreference(createResearchAssistantPreference())
            }

            // Clear the reserved icon space on all child preferences.
            for (i in 0..<root.preferenceCount) {
                // Runs after every entry has been added, so the recursion reaches all categories
                // and their children.
                setReservedIconSpaceRecursively(root.getPreference(i), false)
            }

            // Refresh the text preview once before registering the preference change listener.
            updateTextPreview()

            // The platform SharedPreferences keeps listeners only weakly, so holding
            // preferenceChangeListener in a field is what keeps this registration alive for the
            // fragment's lifetime.
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(preferenceChangeListener)

            // The same listener object is registered here too, and onDestroy unregisters it from
            // both sources.
            keyValueStore.registerListener(preferenceChangeListener)
            preferencesManager?.run {
                // If no preferences manager was returned, citation format updates are never
                // received.
                addPreferencesChangedListener(preferencesChangedListener)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sends the settings view each time the fragment starts, including when returning from the
        // dialogs and activities opened here.
        TrackerUtility.sendView("/settings")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list gets a vertical LinearLayoutManager before the divider decoration is attached.
        listView.layoutManager = LinearLayoutManager(context)

        val dividerDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_shape)
        // If the divider drawable cannot be resolved, no divider decoration is added.
        if (dividerDrawable != null) {
            val dividerInset =
                resources.getDimensionPixelOffset(R.dimen.divider_inset)
            // Dividers are inset at the start by the divider_inset dimension.
            listView.addItemDecoration(
                MaxWidthDividerItemDecoration(
                    drawable = dividerDrawable,
                    startInsetPx = dividerInset
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Sync the UI state of the promotion preference with the current notification setting.
        promotionNotificationPreference?.isChecked = notificationRepository.arePromotionalNotificationsEnabled()

        // Refreshes the preview from the stored scale and spacing to pick up changes made while
        // paused; if the preview does not exist yet the null-safe call inside does nothing.
        updateTextPreview()
    }

    override fun onDestroy() {
        // Undoes the registrations made while building; unregistering a SharedPreferences listener
        // that was never registered has no effect.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        keyValueStore.unregisterListener(preferenceChangeListener)

        preferencesManager?.run {
            removePreferencesChangedListener(preferencesChangedListener)
        }

        // Runs only if the Bible-text-only preference was created, since only then are both fields
        // set.
        bibleTextOnlyUserVisualFilter?.run {
            // Remove the listener to avoid memory leaks
            removeResourceSettingsChangedListener(bibleTextOnlyChangeListener)
            bibleTextOnlyChangeListener = null
            bibleTextOnlyUserVisualFilter = null
        }

        // Remove the listener to avoid memory leaks
        appSettingsListener.forEach{ listener ->
            settingsModel?.removeOnAppSettingsChangedListener(listener)
        }
        // Cleared after removal so the list holds no listeners that are no longer registered.
        appSettingsListener.clear()

        // Cancelling before super stops any coroutine still building the screen or tracking an app
        // mode change.
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * Recursively sets isIconSpaceReserved on the passed in [preference] and all of its children.
     */
    private fun setReservedIconSpaceRecursively(preference: Preference, isReserved: Boolean) {
        // Depth-first: the flag is set on the node first, then on each child group in turn, so any
        // nesting depth is covered.
        preference.isIconSpaceReserved = isReserved
        if (preference is PreferenceGroup) {
            val group = preference
            for (i in 0..<group.preferenceCount) {
                setReservedIconSpaceRecursively(group.getPreference(i), isReserved)
            }
        }
    }

    private fun createPreferenceCategory(titleId: Int): PreferenceCategory {
        val category = PreferenceCategory(requireContext())
        category.setTitle(titleId)
        return category
    }

    /**
     * Builds a plain, non-checkbox entry whose summary reflects the filter state, whose click
     * opens a separate activity, and which follows later filter changes through a listener. It is
     * called at most once per build, so one pair of cache fields is enough.
     */
    private fun createBibleTextOnlyPreference(
        activity: Activity,
        bibleTextOnlyUserVisualFilter: BibleTextOnlyUserVisualFilter,
        resourceId: String
    ): Preference {
        val bibleTextOnlyPreference = Preference(activity)
        bibleTextOnlyPreference.setTitle(R.string.view_settings_bible_text_only)
        // Not persisted, so the on/off state lives in the visual filter and not in shared
        // preferences; the default value is the filter's current state for this resource.
        bibleTextOnlyPreference.setPersistent(false)
        bibleTextOnlyPreference.setDefaultValue(
            bibleTextOnlyUserVisualFilter.isEnabledForResource(
                resourceId
            )
        )

        val intent: Intent = Intent(activity, BibleTextOnlyPreferenceActivity::class.java)
        // Clicking the entry starts BibleTextOnlyPreferenceActivity through this intent, with the
        // resource id under the "ResourceId" extra.
        intent.putExtra("ResourceId", resourceId)
        bibleTextOnlyPreference.intent = intent

        bibleTextOnlyPreference.onPreferenceChangeListener =
            createOnPreferenceChangeListener(bibleTextOnlyUserVisualFilter, resourceId)

        // cache the userVisualFilter and create the listener to update the UI
        // Remove it when you leave the fragment
        this.bibleTextOnlyUserVisualFilter = bibleTextOnlyUserVisualFilter
        // Reacts only when the updated list contains this resource. Example: updated ids ["A",
        // "B"] with resourceId "B" recomputes the summary, while ["A"] is ignored.
        this.bibleTextOnlyChangeListener = Consumer<List<String>> { updatedResourceIds ->
            if (updatedResourceIds.contains(resourceId)) {
                updateBibleTextOnlyPreference(
                    bibleTextOnlyPreference,
                    bibleTextOnlyUserVisualFilter,
                    resourceId
                )
            }
        }

        // initialize the summary
        updateBibleTextOnlyPreference(
            bibleTextOnlyPreference,
            bibleTextOnlyUserVisualFilter,
            resourceId
        )

        // Registered after the summary is initialized, so the first update comes only from a later
        // filter change.
        bibleTextOnlyUserVisualFilter.addResourceSettingsChangedListener(
            bibleTextOnlyChangeListener
        )

        return bibleTextOnlyPreference
    }

    private fun updateBibleTextOnlyPreference(
        bibleTextOnlyPreference: Preference,
        bibleTextOnlyUserVisualFilter: UserVisualFilter,
        resourceId: String
    ) {
        // Chooses the on or off summary from the filter's current state for the resource.
        val summaryStringId: Int =
            if (bibleTextOnlyUserVisualFilter.isEnabledForResource(resourceId)) R.string.view_settings_bible_text_only_on else R.string.view_settings_bible_text_only_off
        bibleTextOnlyPreference.setSummary(summaryStringId)
    }

    private fun createColorSchemePreference(): Preference {
        val colorSchemeNames: Int = R.array.settings_color_names_preference
        val colorSchemeValues: Int = R.array.settings_color_values_preference

        // The color scheme defaults to "SYSTEM" until the user picks another value.
        return createListPreference(
            "READ_THEME",
            "SYSTEM",
            R.string.color_scheme,
            colorSchemeNames,
            colorSchemeValues
        )
    }

    private fun createPreferredBiblePreference(): Preference {
        val preferredBiblePreference = Preference(requireContext())
        this.preferredBiblePreference = preferredBiblePreference
        preferredBiblePreference.setTitle(R.string.preferred_bible)
        preferredBiblePreference.key = "PREFERRED_BIBLE"
        // The summary is filled in when the title lookup answers, so it may stay empty briefly.
        PreferredBibleFragment.getPreferredBibleTitle {
            preferredBiblePreference.summary = it
        }
        preferredBiblePreference.setOnPreferenceClickListener {
            val parentFragmentManager = requireActivity().supportFragmentManager
            // Signed-in users with a connection get the full preferred-Bible dialog with the
            // active resource scrolled into view; anyone else gets the simpler BiblePickerDialog.
            if (AccountUtility.isAuthenticated && ConnectivityUtility.isConnected(
                    context
                )
            ) {
                val dialogFragment = PreferredBibleFragment.newInstance()
                dialogFragment.setScrollActiveResourceIntoView(true)
                dialogFragment.show(parentFragmentManager, "PreferredBibleDialog")
            } else {
                BiblePickerDialog.show(parentFragmentManager)
            }
            // Returning true marks the click as handled.
            true
        }

        // Besides PREFERRED_BIBLE this listener also handles APP_MODE, so app mode visibility
        // updates arrive only when this entry has been created.
        val listener =
            OnAppSettingsChangedListener { key: String? ->
                if (key == "PREFERRED_BIBLE") {
                    PreferredBibleFragment.getPreferredBibleTitle {
                        preferredBiblePreference.summary = it
                    }
                } else if (key == "APP_MODE") {
                    appModeDidChange()
                }
            }

        settingsModel?.addOnAppSettingsChangedListener(listener)

        // Recorded so onDestroy can remove it from settingsModel.
        this.appSettingsListener.add(listener)
        return preferredBiblePreference
    }

    private fun appModeDidChange() {
        // A missing settings model counts as false, which hides all three dependent entries.
        val canChange: Boolean = settingsModel?.canChangeScrollingReadView() ?: false
        scrollingReadViewPreference?.setVisible(canChange)
        maxColumnPreference?.setVisible(canChange)
        inlineFootnotes?.setVisible(canChange)
    }

    private fun createAppModePreference() : ListPreference {
        return ListPreference(requireContext()).apply {
            key = "APP_MODE"
            title = "App Mode"
            dialogTitle = "App Mode"
            // The two labels pair with AppMode.entries by position, so the order of that enum
            // decides which label shows each value.
            entries = arrayOf("Normal", "Advanced")
            entryValues = AppMode.entries.map { it.name }.toTypedArray()
            // The default must equal an AppMode name for valueOf below to accept it.
            setDefaultValue("NORMAL")
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()

            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    // send the analytics tracker upon changes
                    val stringValue = newValue as String
                    // valueOf succeeds for every selectable value, since the entry values are
                    // built from the enum names.
                    val newMode: AppMode = AppMode.valueOf(stringValue)
                    // Tracking runs in the fragment scope, and returning true lets the new mode be
                    // stored.
                    coroutineScope.launch {
                        TrackerUtility.trackDisplayMode(newMode)
                    }
                    true
                }
        }
    }

    private fun createTextPreviewPreference(): LogosRichTextViewPreference {
        val context = requireContext()
        val preference = LogosRichTextViewPreference(context)
        // The preview always shows the same sample string resource; only its font, scale and
        // spacing change.
        preference.setData(getString(R.string.sample_text))
        textViewPreference = preference
        return preference
    }

    private fun createPrimaryFontPreference(): Preference {
        val name = settingsModel?.defaultFont

        // A stored name equal to "Sirba", ignoring case, is shown as "Default"; any other name
        // passes through, and a null name stays null.
        val defaultFontName: String? =
            if (name.equals("Sirba", ignoreCase = true)) "Default" else name

        val fontNames: Int =
            R.array.settings_primary_font_names_preference
        val fontValues: Int =
            R.array.settings_primary_font_values_preference

        val preference = createListPreference(
            "DEFAULT_READING_FONT",
            defaultFontName,
            R.string.primary_font,
            fontNames,
            fontValues
        )

        // This runs before the new value is stored, so the preview is given newValue directly
        // instead of reading the settings model.
        preference.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { p: Preference?, newValue: Any? ->
                val defaultFontName = newValue as String?
                textViewPreference!!.refreshFont(defaultFontName)
                // Returning true lets the list store the chosen font.
                true
            }

        return preference
    }

    private fun createGreekFontPreference(): Preference {
        val name = settingsModel?.greekFont

        // Uses the same "Sirba" to "Default" mapping as the primary font.
        val defaultFontName: String? =
            if (name.equals("Sirba", ignoreCase = true)) "Default" else name

        val fontNames: Int = R.array.settings_greek_font_names_preference
        val fontValues: Int = R.array.settings_greek_font_values_preference

        return createListPreference(
            "GREEK_READING_FONT",
            defaultFontName,
            R.string.greek_font,
            fontNames,
            fontValues
        )
    }

    private fun createHebrewFontPreference(): Preference {
        val name = settingsModel?.hebrewFont

        // For Hebrew, the name mapped to "Default" is "SBL Hebrew".
        val defaultFontName: String? =
            if (name.equals("SBL Hebrew", ignoreCase = true)) "Default" else name

        val fontNames: Int = R.array.settings_hebrew_font_names_preference
        val fontValues: Int = R.array.settings_hebrew_font_values_preference

        return createListPreference(
            "HEBREW_READING_FONT",
            defaultFontName,
            R.string.hebrew_font,
            fontNames,
            fontValues
        )
    }

    private fun createTextScalePreference(): FloatSeekBarPreference {
        // Throws if the preview has not been created yet, making its creation order a hard
        // precondition.
        Preconditions.checkNotNull(textViewPreference)

        val fontScales = DefaultSettingsModel.FONT_SCALE_PERCENTS.toList()

        val context = requireContext()

        val preference = FloatSeekBarPreference(context, null)
        preference.key = "SCALING_FACTOR_2"
        preference.setTitle(R.string.text_size)
        preference.setSummary(R.string.text_size_description)
        preference.setFloatValues(fontScales)
        // Index 3 is both the default and the initial value, so FONT_SCALE_PERCENTS needs at least
        // four entries.
        preference.defaultIndex = 3
        preference.setFloatValue(fontScales[3])

        preference.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val itemIndex = newValue as Int

                // The listener receives the position in fontScales, not the scale itself. Example:
                // moving the slider to index 0 passes fontScales[0] to the preview.
                textViewPreference?.refreshText(fontScales[itemIndex])
                true
            }

        return preference
    }

    /**
     * Creates and returns the Line Spacing Preference object.
     */
    private fun createLineSpacingPreference(): FloatSeekBarPreference {
        Preconditions.checkNotNull(textViewPreference)

        val lineSpacingValues = DefaultSettingsModel.LINE_SPACING_OPTIONS.toList()

        val context = requireContext()
        val preference = FloatSeekBarPreference(context, null)
        preference.key = "LINE_SPACING_2"
        preference.setTitle(R.string.view_settings_line_spacing)
        preference.setSummary(R.string.view_settings_line_spacing_summary)
        preference.setFloatValues(lineSpacingValues)
        // Index 1 is the default and initial value, so LINE_SPACING_OPTIONS needs at least two
        // entries.
        preference.defaultIndex = 1
        preference.setFloatValue(lineSpacingValues[1])

        preference.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val itemIndex = newValue as Int

                // The chosen entry is converted with toFloat before it reaches the preview.
                textViewPreference?.refreshLineSpacing(
                    lineSpacingValues[itemIndex].toFloat()
                )
                true
            }

        return preference
    }

    /**
     * Creates and return the Margin type preference object.
     */
    private fun createMarginTypePreference(): Preference {
        // The default margin type depends on the display size, so different devices can start with
        // different margins.
        val defaultMarginType: DefaultSettingsModel.MarginType = DefaultSettingsModel.MarginType.getDefaultForDisplaySize()

        val marginTypeNames: Int = R.array.settings_margin_type_names_preference
        val marginTypeValues: Int = R.array.settings_margin_type_values_preference

        return createListPreference(
            "MARGIN_TYPES",
            defaultMarginType.name,
            R.string.margin_type,
            marginTypeNames,
            marginTypeValues
        )
    }

    /**
     * Creates and returns a Preference object to set the red letter.
     */
    private fun createRedLetterPreference(): Preference {
        // Red letter defaults to on.
        return createCheckBoxPreference(
            "WORDS_OF_CHRIST_RED", true,
            R.string.use_red_letter, R.string.use_red_letter_description
        )
    }

    private fun createTextJustificationPreference(): Preference {
        // Justification defaults to on.
        return createCheckBoxPreference(
            "TEXT_JUSTIFICATION", true,
            R.string.text_justification, R.string.text_justification_description
        )
    }

    /**
     * Creates and return the scrolling preference object
     */
    private fun createScrollingViewPreference(): Preference {
        // Defaults to true, the same fallback that preferenceChangeListener uses when it reads
        // SCROLLING_READ_VIEW.
        val scrollingReadViewPreference = createCheckBoxPreference(
            "SCROLLING_READ_VIEW", true,
            R.string.scrolling_view, R.string.scrolling_view_scroll_description
        )
        this.scrollingReadViewPreference = scrollingReadViewPreference
        return scrollingReadViewPreference
    }

    /**
     * Creates and return the inline footnotes preference object
     *
     * @param isScrollView Whether or not we're in scrolling read view.
     * @return CheckBoxPreference configured for the current app settings.
     */
    private fun createInlineFootnotesPreference(isScrollView: Boolean): Preference {
        // Inline footnotes default to on except on small displays.
        val inlineFootnotes = createCheckBoxPreference(
            "INLINE_FOOTNOTES",
            !ApplicationUtility.isSmallDisplay(),
            R.string.inline_footnotes_title, R.string.do_show_inline_footnotes
        )
        this@LogosPreferenceFragment.inlineFootnotes = inlineFootnotes
        // The enabled state is taken from the argument at creation; later switches come through
        // the SCROLLING_READ_VIEW branch of preferenceChangeListener.
        inlineFootnotes.isEnabled = !isScrollView
        return inlineFootnotes
    }

    /**
     * Creates and return the max columns preference object
     *
     * @param isScrollView Whether or not we're in scrolling read view.
     * @return ListPreference for max columns, configured for current app settings.
     */
    private fun createMaxColumnsPreference(isScrollView: Boolean): Preference {
        val maxColumnNames: Int = R.array.settings_read_columns_names_preference
        val maxColumnValues: Int = R.array.settings_read_columns_values_preference

        // Reading columns default to "AUTO".
        val maxColumnPreference = createListPreference(
            "READING_COLUMNS",
            "AUTO", R.string.read_columns,
            maxColumnNames, maxColumnValues
        )
        this.maxColumnPreference = maxColumnPreference
        maxColumnPreference.isEnabled = !isScrollView
        return maxColumnPreference
    }

    private fun createSwipeToHighlightPreference(): Preference {
        // Swipe to highlight defaults to off.
        return createCheckBoxPreference(
            "SWIPE_TO_HIGHLIGHT", false,
            R.string.swipe_to_highlight, R.string.do_swipe_to_highlight
        )
    }

    private fun createSelectHighlightNotebookPreference(): Preference {
        val preference = Preference(requireContext())
        selectHighlightNotebookPreference = preference

        preference.setTitle(R.string.highlight_notebook)
        preference.key = "HIGHLIGHT_NOTEBOOK"
        // The summary starts as the default notebook title and is refreshed only through the
        // HIGHLIGHT_NOTEBOOK branch of preferenceChangeListener.
        preference.summary = highlightNotebookManager.getDefaultNotebookTitle()
        preference.setOnPreferenceClickListener {
            // create the SelectHighlightNotebookFragment
            val fragment: SelectHighlightNotebookFragment = SelectHighlightNotebookFragment.newInstance()
            // The chooser is shown as a dialog on the activity's fragment manager, and returning
            // true marks the click as handled.
            fragment.show(requireActivity().supportFragmentManager, "SelectHighlightNotebookDialog")
            true
        }

        return preference
    }

    private fun createShowNotesPreference(
        userVisualFilter: NotesUserVisualFilter,
        resourceId: String
    ): Preference {
        // This and the three wrappers below differ only in their title and summary strings;
        // persistence, change handling and analytics all come from
        // createUserVisualFilterPreference.
        return createUserVisualFilterPreference(
            userVisualFilter,
            resourceId,
            R.string.show_notes,
            R.string.do_show_notes
        )
    }

    private fun createShowBibleStudyDocumentsPreference(
        userVisualFilter: UserVisualFilter,
        resourceId: String
    ): Preference {
        return createUserVisualFilterPreference(
            userVisualFilter,
            resourceId,
            R.string.bible_study,
            R.string.do_show_bible_study_documents
        )
    }

    private fun createShowSermonDocumentsPreference(
        userVisualFilter: UserVisualFilter,
        resourceId: String
    ): Preference {
        return createUserVisualFilterPreference(
            userVisualFilter,
            resourceId,
            R.string.sermon_documents,
            R.string.do_show_sermon_documents
        )
    }

    private fun createShowLexiconReformattingPreference(
        userVisualFilter: LexiconReformattingUserVisualFilter,
        resourceId: String
    ): Preference {
        return createUserVisualFilterPreference(
            userVisualFilter,
            resourceId,
            R.string.show_lexicon_reformatting,
            R.string.show_lexicon_reformatting_summary
        )
    }

    private fun createKeepScreenOnPreference(): Preference {
        return createCheckBoxPreference(
            "KEEP_SCREEN_ON",
            true,
            R.string.keep_screen_on,
            R.string.do_keep_screen_on
        )
    }

    private fun createFeedbackLevelPreference(): Preference {
        // Feedback level defaults to FeedbackLevel.ALL as a string, which must match one of the
        // entry values.
        return createListPreference(
            "FEEDBACK_LEVEL",
            FeedbackLevel.ALL.toString(),
            R.string.send_feedback,
            R.array.settings_feedback_level_names_preference,
            R.array.settings_feedback_level_values_preference
        )
    }

    private fun createReportTyposPreference(): Preference {
        // Typo reporting defaults to off.
        return createCheckBoxPreference(
            "REPORT_TYPOS",
            false,
            R.string.report_typos,
            R.string.do_report_typos
        )
    }

    private fun createNewMediaResourcePanelPreference(): Preference {
        // The experimental checkboxes default to off and use literal strings for title and summary
        // rather than resources.
        return CheckBoxPreference(requireContext()).apply {
            key = "EXPERIMENTAL_FEATURE_NEW_MEDIA_RESOURCE_PANEL"
            setDefaultValue(false)
            title = "New Media Resource Panel"
            summary = "Enable the new media resource panel."
        }
    }

    private fun createReadingPlans2026Preference(): Preference {
        return CheckBoxPreference(requireContext()).apply {
            key = "EXPERIMENTAL_FEATURE_READING_PLANS_2026"
            setDefaultValue(false)
            title = "2026 Reading Plan Improvements"
            summary = "Enable the 2026 reading plan improvements, including the Reading Plans Get Started dashboard card."
        }
    }

    private fun createResearchAssistantPreference(): Preference {
        return CheckBoxPreference(requireContext()).apply {
            key = "EXPERIMENTAL_FEATURE_RESEARCH_ASSISTANT"
            setDefaultValue(false)
            title = "Research Assistant"
            summary = "Force support for research assistant mode in Study Assistant."
        }
    }

    private fun createPromotionNotificationPreference(): Preference {
        return CheckBoxPreference(requireContext()).apply {
            key = "NOTIFICATION_PREFERENCE"
            setTitle(R.string.promotion_notification_preference_title)
            // The initial state comes from the notification repository, not from the stored
            // preference value.
            isChecked = notificationRepository.arePromotionalNotificationsEnabled()

            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val shouldNotify = newValue as Boolean

                if (shouldNotify) {
                    // Turning the option on shows the notification prompt; the callback then reads
                    // the repository again.
                    notificationPromptLauncher.show(NotificationPromptSource.FIRST_RUN) {
                        trackPreferenceChange(shouldNotify)
                        this@apply.isChecked = notificationRepository.arePromotionalNotificationsEnabled()
                    }
                } else {
                    // Turning it off goes through the launcher as well, with the same resync in
                    // its callback.
                    notificationPromptLauncher.turnOffPromotionNotifications {
                        trackPreferenceChange(shouldNotify)
                        this@apply.isChecked = notificationRepository.arePromotionalNotificationsEnabled()
                    }
                }

                // Returning true lets the checkbox take the new value at once; the callbacks then
                // overwrite it with the repository state. Example: checking the box but declining
                // the prompt leaves the repository disabled, so the box is unchecked again and no
                // event is sent.
                true
            }

            // Stored so onResume can resync the checkbox.
            this@LogosPreferenceFragment.promotionNotificationPreference = this
        }
    }

    private fun trackPreferenceChange(attemptedState: Boolean) {
        // Compares the attempted state with what the repository now reports. Example: attempting
        // true while the repository still reports false skips the analytics event.
        val userRespectedOurRequest =
            attemptedState == notificationRepository.arePromotionalNotificationsEnabled()
        if (userRespectedOurRequest) {
            ampli.notificationSettingChanged(attemptedState)
        }
    }

    private fun createExpandSelectionsPreference(): Preference {
        return createCheckBoxPreference(
            "EXPAND_SELECTIONS",
            false,
            R.string.expand_selections,
            R.string.do_expand_selections
        )
    }

    /**
     * Wraps the shared change listener so an analytics event is sent only when the filter state
     * actually changed.
     */
    private fun createUserVisualFilterPreference(
        userVisualFilter: UserVisualFilter,
        resourceId: String,
        titleResourceId: Int,
        summaryResourceId: Int
    ): Preference {
        val preference = CheckBoxPreference(requireContext())
        // Not persisted, so the checkbox shows the default value set from the filter's current
        // state and the state lives only in the filter.
        preference.setPersistent(false)
        preference.setDefaultValue(userVisualFilter.isEnabledForResource(resourceId))
        preference.setTitle(titleResourceId)
        preference.setSummary(summaryResourceId)

        val listener = createOnPreferenceChangeListener(userVisualFilter, resourceId)

        preference.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, v: Any? ->
            val result = listener.onPreferenceChange(preference, v)
            // The inner listener returns false when the value matches the current filter state, so
            // repeated values send no event.
            if (result) {
                val newValue = v as Boolean
                ampli.resourceFilterToggled(
                    userVisualFilter.analyticsName, null,
                    resourceId, newValue
                )
            }
            result
        })
        return preference
    }

    private fun createCheckBoxPreference(
        key: String?,
        defaultValue: Any,
        titleResourceId: Int,
        summaryResourceId: Int
    ): CheckBoxPreference {
        val preference = CheckBoxPreference(requireContext())
        preference.key = key
        // The default applies only until a value is stored under the key.
        preference.setDefaultValue(defaultValue)
        preference.setTitle(titleResourceId)
        preference.setSummary(summaryResourceId)
        return preference
    }

    private fun createListPreference(
        key: String?,
        defaultValue: String?,
        titleResourceId: Int,
        entriesResourceId: Int,
        entryValuesResourceId: Int
    ): ListPreference {
        val context = requireContext()
        // A custom list preference subclass is used, with the dialog title set to the same string
        // as the title.
        val preference = OurListPreference(context)
        preference.key = key
        preference.setDefaultValue(defaultValue)
        preference.setTitle(titleResourceId)
        preference.setDialogTitle(titleResourceId)
        preference.setEntries(entriesResourceId)
        preference.setEntryValues(entryValuesResourceId)
        return preference
    }

    /**
     * Reads the same keys that the text scale and line spacing sliders use, with the model's
     * defaults when nothing is stored yet.
     */
    private fun updateTextPreview() {
        val context = requireContext()
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        val fontScale = sharedPrefs.getFloat(
            "SCALING_FACTOR_2",
            DefaultSettingsModel.defaultFontScale
        )
        val lineSpacing = sharedPrefs.getFloat(
            "LINE_SPACING_2",
            DefaultSettingsModel.defaultLineSpacing
        )

        // Passes the scale, spacing and font together so the preview is redrawn once.
        textViewPreference?.refreshText(fontScale, lineSpacing, settingsModel?.defaultFont)
    }

    private fun createLibraryFilterPreference(libraryFilter: LibraryFilter): Preference {
        // The library filter checkbox defaults to off, and its title and summary strings come from
        // the LibraryFilter.
        return createCheckBoxPreference(
            "OPTIONAL_LIBRARY_FILTER", false,
            libraryFilter.filterTitleRes, libraryFilter.filterDoApplyDescriptionRes
        )
    }

    private fun createInterlinearLinesPreference(resourceId: String): Preference {
        return Preference(requireContext()).apply {
            setTitle(R.string.view_settings_interlinear_lines)

            setOnPreferenceClickListener {
                // Navigates to the interlinear settings screen, passing the resource id under
                // "RESOURCE_ID_KEY".
                findNavController().navigate(
                    R.id.interlinear_settings_screen,
                    bundleOf("RESOURCE_ID_KEY" to resourceId)
                )
                true
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(settingsArgs: SettingsArgs): LogosPreferenceFragment =
            LogosPreferenceFragment().apply { arguments = settingsArgs.toBundle() }

        /**
         * Create an [Preference.OnPreferenceChangeListener] which;
         *
         * - Updates the [userVisualFilter] for [resourceId]'s enabled status when the
         * preference changes.
         * - Doesn't process any preference changes if the new value matches the existing value.
         */
        private fun createOnPreferenceChangeListener(
            userVisualFilter: UserVisualFilter,
            resourceId: String
        ): Preference.OnPreferenceChangeListener {
            return Preference.OnPreferenceChangeListener { _, v ->
                val filterEnabled = v as Boolean
                val currentFilterEnabled =
                    userVisualFilter.isEnabledForResource(resourceId)
                // Example: the filter is on and the user unchecks, so the values differ, the
                // filter is set off and true is returned; a matching value returns false and the
                // preference keeps its old state.
                if (filterEnabled != currentFilterEnabled) {
                    userVisualFilter.setEnabledForResource(resourceId, filterEnabled)

                    val result = true
                    result
                } else {
                    val result = false
                    result
                }
            }
        }
    }
}
