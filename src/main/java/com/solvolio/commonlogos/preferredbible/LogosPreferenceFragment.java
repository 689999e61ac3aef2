/*
 * Builds the settings screen in code rather than from XML. onCreate reads the bundle written by
 * newInstance, creates a PreferenceScreen and fills it with categories: app-wide settings, display
 * settings and, for a given resource, per-resource visual filter toggles. Most rows persist by key
 * into the default SharedPreferences, while the visual filter rows are non-persistent and write
 * through their filter objects instead. A shared-preference listener and a settings-model listener
 * are registered at the end of onCreate and removed in onDestroy. The first listener updates
 * summaries, the text preview and enabled states through fields that the create methods assign
 * while the rows are built.
 */
package com.solvolio.commonlogos.preferredbible;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.BibleTextOnlyPreferenceActivity;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadingReminder;
import com.solvolio.commonlogos.ReadingReminderPreferenceActivity;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.preferences.args.SettingsToDisplay;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.VisualFilterManager;
import com.solvolio.commonlogos.app.LibraryFilter;
import com.solvolio.commonlogos.communitynotes.CommunityNotesUserVisualFilter;
import com.solvolio.commonlogos.view.OurListPreference;
import com.solvolio.data.tracking.models.FeedbackLevel;
import com.solvolio.digitallibrary.LibraryUpdateKind;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.visualmarkup.BibleTextOnlyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.LexiconReformattingUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;
import com.solvolio.notes.view.SelectHighlightNotebookFragment;
import com.solvolio.notes.viewpresenter.SelectHighlightNotebookPresenter;
import com.solvolio.utility.RunnableOfT;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.FloatSeekBarPreference;
import com.solvolio.utility.android.LogosRichTextViewPreference;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.utility.android.SeekBarPreference;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * {@link LogosPreferenceFragment} is a {@link PreferenceFragment}, that displays application settings.
 */
public final class LogosPreferenceFragment extends PreferenceFragment {
    /**
     * Filter that the Bible-text-only listener was added to, kept so onDestroy can remove that
     * listener; it stays null when no Bible-text-only row was built.
     */
    private BibleTextOnlyUserVisualFilter m_bibleTextOnlyUserVisualFilter;

    /**
     * Refreshes the Bible-text-only row's summary when the filter reports a change for a list of
     * resource ids that includes this screen's resource.
     */
    private RunnableOfT<List<String>> m_bibleTextOnlyChangeListener;

    /**
     * Kept so the shared-preference listener can refresh the summary when PREFERRED_BIBLE changes.
     */
    private Preference m_preferredBiblePreference;
    /**
     * Live text preview; the font, text size, line spacing and red-letter handlers push their new
     * values into it, so it must be created before those rows.
     */
    private LogosRichTextViewPreference m_textViewPreference;
    /**
     * Its summary is refreshed from the presenter whenever HIGHLIGHT_NOTEBOOK changes.
     */
    private Preference m_selectHighlightNotebookPreference;
    /**
     * Enabled only while the scrolling read view is off; toggled by the SCROLLING_READ_VIEW branch
     * of the shared-preference listener.
     */
    private CheckBoxPreference m_inlineFootnotes;
    /**
     * Follows the same rule as the inline footnotes row: disabled while the scrolling read view is
     * on.
     */
    private ListPreference m_maxColumnPreference;
    /**
     * SharedPreferences holds its change listeners weakly, so this field keeps the reading
     * reminder listener alive until onDestroy unregisters it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener m_readingReminderPreferenceChangeListener;

    /**
     * Fetched once in onCreate and used for the font defaults, the theme's text color and the
     * settings-changed subscription.
     */
    private SettingsModel m_settingsModel;
    /**
     * Decides which optional rows exist: the preferred Bible chooser, the library filter and the
     * red-letter option.
     */
    private ProductConfiguration m_productConfiguration;

    /**
     * Create a new instance of {@link LogosPreferenceFragment}.
     *
     * @param isAppSettings        whether main application settings should be displayed.
     * @param resourceId           if not {@code null}, then settings for the specified resource are also displayed.
     * @param settingsToDisplay    if not {@code null}, then the specified group of settings are displayed, otherwise all
     *                             settings are visible.
     */
    public static LogosPreferenceFragment newInstance(boolean isAppSettings,
                                                         String resourceId,
                                                         boolean setActiveResource,
                                                         SettingsToDisplay settingsToDisplay)
    {
        // The keys written here must match the ones onCreate reads back; a null settingsToDisplay
        // is stored as null and later selects the full layout.
        Bundle args = new Bundle();
        args.putBoolean("AppSettings", isAppSettings);
        args.putString("ResourceId", resourceId);
        args.putParcelable("SettingsToDisplay", settingsToDisplay);

        LogosPreferenceFragment f = new LogosPreferenceFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the bundle built by newInstance; a missing SettingsToDisplay entry reads back
        // as null.
        Bundle args = getArguments();
        boolean showAppSettings = args.getBoolean("AppSettings");
        String resourceId = args.getString("ResourceId");
        SettingsToDisplay settingsToDisplay = args.getParcelable("SettingsToDisplay");

        getActivity().setTitle(R.string.settings);
        // The two service objects are fetched before any create method runs, since most of those
        // methods read them.
        m_productConfiguration = CommonLogosServices.getProductConfiguration();
        m_settingsModel = LogosServices.getSettingsModel(getActivity().getApplicationContext());
        // The screen is set first, and each category is added to it before any rows are added to
        // the category, because adding a row attaches it to its group's preference manager.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(screen);

        if (showAppSettings) {
            PreferenceCategory appGeneral = createPreferenceCategory(R.string.app_settings);
            screen.addPreference(appGeneral);

            appGeneral.addPreference(createColorSchemePreference());

            if (m_productConfiguration.hasPreferredBibleChooser()) {
                appGeneral.addPreference(createPreferredBiblePreference());
            }

            // A null filter means the product has no optional library filter, and then no row is
            // shown.
            LibraryFilter optionalLibraryFilter = m_productConfiguration.getOptionalLibraryFilter();
            if (optionalLibraryFilter != null) {
                appGeneral.addPreference(createLibraryFilterPreference(optionalLibraryFilter));
            }

            // This call also registers the reading reminder listener that onDestroy later
            // unregisters.
            appGeneral.addPreference(createReadingReminderPreference());
        }

        PreferenceCategory displaySettings = createPreferenceCategory(R.string.display_settings);
        screen.addPreference(displaySettings);

        // Filtered mode shows only the requested groups. The preview is added whenever the font or
        // the text size is requested, because both of those rows write into it. For example, with
        // font off and size on, the screen gets the preview and then the size slider.
        if (settingsToDisplay != null) {
            if (settingsToDisplay.getPrimaryFont() || settingsToDisplay.getTextScale()) {
                displaySettings.addPreference(createTextPreviewPreference());
            }
            if (settingsToDisplay.getPrimaryFont()) {
                displaySettings.addPreference(createPrimaryFontPreference());
            }
            if (settingsToDisplay.getTextScale()) {
                displaySettings.addPreference(createTextScalePreference());
            }
            if (settingsToDisplay.getTheme()) {
                displaySettings.addPreference(createColorSchemePreference());
            }
            if (settingsToDisplay.getKeepDisplayOn()) {
                displaySettings.addPreference(createKeepScreenOnPreference());
            }

            // Filtered mode registers the same two listeners and then returns early, so the
            // per-resource category is never built here, even when a resource id was given.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            preferences.registerOnSharedPreferenceChangeListener(m_preferenceChangeListener);
            m_settingsModel.addOnSettingChanged(m_settingsChanged);

            return;
        }

        // In full mode the preview comes first, because the text size and line spacing rows check
        // that it already exists.
        displaySettings.addPreference(createTextPreviewPreference());
        displaySettings.addPreference(createPrimaryFontPreference());
        displaySettings.addPreference(createGreekFontPreference());
        displaySettings.addPreference(createHebrewFontPreference());
        displaySettings.addPreference(createTextScalePreference());
        displaySettings.addPreference(createLineSpacingPreference());
        displaySettings.addPreference(createMarginTypePreference());

        if (!showAppSettings) {
            displaySettings.addPreference(createColorSchemePreference());
        }

        // The red-letter row exists only in the Bible app; its key also drives a preview refresh
        // in the shared-preference listener.
        if (m_productConfiguration.isBibleApp()) {
            displaySettings.addPreference(createRedLetterPreference());
        }

        displaySettings.addPreference(createScrollingViewPreference());

        // The current scrolling mode is read from the settings model so that the footnote and
        // column rows start in the right enabled state; later toggles are handled by the listener.
        boolean isScrollingReadView = m_settingsModel.getIsScrollingReadView();
        displaySettings.addPreference(createInlineFootnotesPreference(isScrollingReadView));
        displaySettings.addPreference(createMaxColumnsPreference(isScrollingReadView));

        displaySettings.addPreference(createSwipeToHighlightPreference());
        displaySettings.addPreference(createSelectHighlightNotebookPreference());
        displaySettings.addPreference(createExpandSelectionsPreference());

        displaySettings.addPreference(createAutomaticWordLookupPreference());

        displaySettings.addPreference(createKeepScreenOnPreference());
        displaySettings.addPreference(createFeedbackLevelPreference());
        displaySettings.addPreference(createReportTyposPreference());

        // Per-resource category: each of the four filters from VisualFilterManager adds a row only
        // when that filter exists and reports itself visible for this resource. The category
        // itself is added even if no row ends up in it.
        if (resourceId != null) {
            PreferenceCategory currentItem = createPreferenceCategory(R.string.view_settings_category_resource);
            screen.addPreference(currentItem);

            VisualFilterManager visualFilterManager = VisualFilterManager.getInstance();

            BibleTextOnlyUserVisualFilter bibleTextOnlyFilter = visualFilterManager.getBibleTextOnlyUserVisualFilter();
            if (bibleTextOnlyFilter != null) {
                if (bibleTextOnlyFilter.isVisibleForResource(resourceId, null)) {
                    // The fragment's own arguments are passed on so that the launched activity
                    // receives the same resource id and flags.
                    Preference bibleTextOnly = createBibleTextOnlyPreference(getActivity(), args, bibleTextOnlyFilter, resourceId);
                    currentItem.addPreference(bibleTextOnly);
                }
            }

            NotesUserVisualFilter notesFilter = visualFilterManager.getNotesUserVisualFilter();
            if (notesFilter != null) {
                if (notesFilter.isVisibleForResource(resourceId, null)) {
                    Preference showNotes = createShowNotesPreference(notesFilter, resourceId);
                    currentItem.addPreference(showNotes);
                }
            }

            CommunityNotesUserVisualFilter communityNotesFilter = visualFilterManager.getCommunityNotesUserVisualFilter();
            if (communityNotesFilter != null) {
                if (communityNotesFilter.isVisibleForResource(resourceId, null)) {
                    Preference showCommunityNotes = createShowCommunityNotesPreference(communityNotesFilter, resourceId);
                    currentItem.addPreference(showCommunityNotes);
                }
            }

            LexiconReformattingUserVisualFilter lexiconReformattingFilter = visualFilterManager.getLexiconReformattingUserVisualFilter();
            if (lexiconReformattingFilter != null) {
                if (lexiconReformattingFilter.isVisibleForResource(resourceId, null)) {
                    Preference showLexiconReformatting = createShowLexiconReformattingPreference(lexiconReformattingFilter, resourceId);
                    currentItem.addPreference(showLexiconReformatting);
                }
            }
        }

        // The listeners are registered only after every row exists, because their handlers use the
        // row fields assigned above.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.registerOnSharedPreferenceChangeListener(m_preferenceChangeListener);
        m_settingsModel.addOnSettingChanged(m_settingsChanged);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a "/settings" screen view each time the fragment starts, including returns from
        // other screens.
        TrackerUtility.sendView("/settings");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the same two listener objects that onCreate registered; both are final
        // fields, so the instances match.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.unregisterOnSharedPreferenceChangeListener(m_preferenceChangeListener);
        m_settingsModel.removeOnSettingChanged(m_settingsChanged);

        // The Bible-text-only listener exists only if that row was built, so it is removed and
        // both fields are cleared only in that case.
        if (m_bibleTextOnlyUserVisualFilter != null) {
            m_bibleTextOnlyUserVisualFilter.removeResourceSettingsChangedListener(m_bibleTextOnlyChangeListener);
            m_bibleTextOnlyChangeListener = null;
            m_bibleTextOnlyUserVisualFilter = null;
        }
        // Non-null only when the app settings category built the reading reminder row.
        if (m_readingReminderPreferenceChangeListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(m_readingReminderPreferenceChangeListener);
            m_readingReminderPreferenceChangeListener = null;
        }
    }

    /**
     * Takes a string resource id for the title; the category is returned empty and unattached.
     */
    private PreferenceCategory createPreferenceCategory(int categoryName) {
        PreferenceCategory category = new PreferenceCategory(getActivity());
        category.setTitle(categoryName);

        return category;
    }

    /**
     * Builds a non-persistent row that opens BibleTextOnlyPreferenceActivity instead of toggling
     * in place. Its summary is kept in sync with the filter through a listener that this method
     * stores in fields, so onDestroy can remove it.
     */
    private Preference createBibleTextOnlyPreference(Activity activity, Bundle args, final BibleTextOnlyUserVisualFilter bibleTextOnlyUserVisualFilter, final String resourceId) {
        final Preference bibleTextOnly = new Preference(activity);
        bibleTextOnly.setTitle(R.string.view_settings_bible_text_only);
        bibleTextOnly.setPersistent(false);
        // The initial value comes from the filter's per-resource state, not from
        // SharedPreferences, because the row is not persistent.
        bibleTextOnly.setDefaultValue(bibleTextOnlyUserVisualFilter.isEnabledForResource(resourceId));

        Intent intent = new Intent(activity, BibleTextOnlyPreferenceActivity.class);
        intent.putExtras(args);
        bibleTextOnly.setIntent(intent);
        bibleTextOnly.setOnPreferenceChangeListener(createOnPreferenceChangeListener(bibleTextOnlyUserVisualFilter, resourceId));

        m_bibleTextOnlyUserVisualFilter = bibleTextOnlyUserVisualFilter;
        m_bibleTextOnlyChangeListener = new RunnableOfT<List<String>>() {
            @Override
            public void run(List<String> resourceIds) {
                if (resourceIds.contains(resourceId)) {
                    updateBibleTextOnlyPreference(bibleTextOnly, bibleTextOnlyUserVisualFilter, resourceId);
                }
            }
        };

        // The summary is set once now, and the listener added next keeps it current when the
        // filter changes, for example after the launched activity edits the setting.
        updateBibleTextOnlyPreference(bibleTextOnly, bibleTextOnlyUserVisualFilter, resourceId);
        bibleTextOnlyUserVisualFilter.addResourceSettingsChangedListener(m_bibleTextOnlyChangeListener);

        return bibleTextOnly;
    }

    /**
     * Chooses the on or off summary string from the filter's current state for this resource.
     */
    private void updateBibleTextOnlyPreference(Preference bibleTextOnlyPreference, UserVisualFilter bibleTextOnlyUserVisualFilter, String resourceId) {
        int summary = bibleTextOnlyUserVisualFilter.isEnabledForResource(resourceId) ? R.string.view_settings_bible_text_only_on : R.string.view_settings_bible_text_only_off;

        bibleTextOnlyPreference.setSummary(summary);
    }

    /**
     * Picks the theme choices by platform level. Above Android P the "_q" arrays are used and the
     * default is "SYSTEM"; otherwise the plain arrays are used with default "NORMAL". A change to
     * READ_THEME reaches the settings-model listener, which restarts the activity.
     */
    private Preference createColorSchemePreference() {
        int names = R.array.settings_color_names_preference;
        int values = R.array.settings_color_values_preference;
        String defaultValue = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            names = R.array.settings_color_names_preference_q;
            values = R.array.settings_color_values_preference_q;
            defaultValue = "SYSTEM";
        } else {
            defaultValue = "NORMAL";
        }

        return createListPreference("READ_THEME", defaultValue, R.string.color_scheme, names, values);
    }

    /**
     * A plain, clickable row whose summary shows the current preferred Bible title; the
     * shared-preference listener refreshes that summary when PREFERRED_BIBLE changes.
     */
    private Preference createPreferredBiblePreference() {
        m_preferredBiblePreference = new Preference(getActivity());
        m_preferredBiblePreference.setTitle(R.string.preferred_bible);
        m_preferredBiblePreference.setKey("PREFERRED_BIBLE");
        m_preferredBiblePreference.setSummary(PreferredBibleFragment.getPreferredBibleTitle());
        m_preferredBiblePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Offline, the row only shows a short toast and opens nothing. Online, it shows
                // the chooser dialog scrolled to the active resource.
                if (!NetworkConnectivityUtility.isConnected(getActivity())) {
                    Toast.makeText(getActivity(), R.string.feature_requires_connection, Toast.LENGTH_SHORT).show();
                } else {
                    PreferredBibleFragment fragment = PreferredBibleFragment.newInstance();
                    fragment.setScrollActiveResourceIntoView(true);
                    // The cast requires the host activity to be an ApplicationActivity, because
                    // the dialog uses its support fragment manager.
                    fragment.show(((ApplicationActivity)getActivity()).getSupportFragmentManager(), "PreferredBibleDialog");
                }
                // Returning true marks the click as handled in both branches, so the row's own
                // action does not run.
                return true;
            }
        });

        return m_preferredBiblePreference;
    }

    /**
     * The preview shows two sample strings, one red and one black, and is stored for later
     * refreshes by the other rows' handlers.
     */
    private LogosRichTextViewPreference createTextPreviewPreference() {
        LogosRichTextViewPreference richTextItem = new LogosRichTextViewPreference(getActivity());
        richTextItem.setData(getString(R.string.sample_text_red), getString(R.string.sample_text_black));

        m_textViewPreference = richTextItem;

        return richTextItem;
    }

    /**
     * The settings-model font "Sirba" is shown as the list's "Default" entry (for example "SIRBA"
     * becomes "Default"); any other name is used as the default value unchanged.
     */
    private Preference createPrimaryFontPreference() {
        final String defaultFont = m_settingsModel.getDefaultFont();
        String value = defaultFont.equalsIgnoreCase("Sirba") ? "Default" : defaultFont;
        ListPreference itemFont = createListPreference("DEFAULT_READING_FONT", value, R.string.primary_font, R.array.settings_primary_font_names_preference, R.array.settings_primary_font_values_preference);
        // The handler pushes the chosen value into the preview and returns true so the list still
        // saves it. The cast holds because list values are strings.
        itemFont.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {


                m_textViewPreference.refreshFont((String) newValue);
                return true;
            }
        });

        return itemFont;
    }

    /**
     * Same "Sirba" to "Default" mapping as the primary font, but changes are not pushed into the
     * preview.
     */
    private Preference createGreekFontPreference() {
        final String defaultGreekFont = m_settingsModel.getGreekFont();
        String value = defaultGreekFont.equalsIgnoreCase("Sirba") ? "Default" : defaultGreekFont;
        ListPreference itemFont = createListPreference("GREEK_READING_FONT", value, R.string.greek_font, R.array.settings_greek_font_names_preference, R.array.settings_greek_font_values_preference);

        return itemFont;
    }

    /**
     * The Hebrew default maps "SBL Hebrew", compared without regard to case, to the "Default"
     * entry; there is no preview refresh.
     */
    private Preference createHebrewFontPreference() {
        final String defaultHebrewFont = m_settingsModel.getHebrewFont();
        String value = defaultHebrewFont.equalsIgnoreCase("SBL Hebrew") ? "Default" : defaultHebrewFont;
        ListPreference itemFont = createListPreference("HEBREW_READING_FONT", value, R.string.hebrew_font, R.array.settings_hebrew_font_names_preference, R.array.settings_hebrew_font_values_preference);

        return itemFont;
    }

    private SeekBarPreference createTextScalePreference() {
        // Throws NullPointerException if the preview row was not created first; onCreate's
        // ordering keeps this check satisfied.
        Preconditions.checkNotNull(m_textViewPreference);
        FloatSeekBarPreference itemTextSize = new FloatSeekBarPreference(getActivity());
        itemTextSize.setData(SettingsModel.FONT_SCALE_PERCENTS.length - 1, 0, 1, 6, SettingsModel.FONT_SCALE_PERCENTS);
        // The key is the enum constant's name, so the stored value shares its key with the
        // SCALING_FACTOR_2 setting.
        itemTextSize.setKey(ResourceDisplaySettings.DigitalLibrarySettings.SCALING_FACTOR_2.name());
        itemTextSize.setTitle(R.string.text_size);
        itemTextSize.setSummary(R.string.text_size_description);
        // Tick marks use the current theme's text color so they stay visible on the theme's
        // background.
        itemTextSize.setTickMarkColor(m_settingsModel.getColorMap().getTextColor());
        itemTextSize.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The slider reports a Float; it is unboxed and sent to the preview before the
                // value is saved.
                Float value = (Float) newValue;
                m_textViewPreference.refreshText(value.floatValue());
                return true;
            }
        });

        return itemTextSize;
    }

    private SeekBarPreference createLineSpacingPreference() {
        // Same ordering rule as the text size slider: the preview must already exist.
        Preconditions.checkNotNull(m_textViewPreference);
        FloatSeekBarPreference itemLineSpacing = new FloatSeekBarPreference(getActivity());
        itemLineSpacing.setData(SettingsModel.LINE_SPACING_OPTIONS.length - 1, 0, 1, 1, SettingsModel.LINE_SPACING_OPTIONS);
        // Stored under the LINE_SPACING_2 enum name, and the choices come from
        // SettingsModel.LINE_SPACING_OPTIONS.
        itemLineSpacing.setKey(ResourceDisplaySettings.DigitalLibrarySettings.LINE_SPACING_2.name());
        itemLineSpacing.setTitle(R.string.view_settings_line_spacing);
        itemLineSpacing.setSummary(R.string.view_settings_line_spacing_summary);
        itemLineSpacing.setTickMarkColor(m_settingsModel.getColorMap().getTextColor());
        itemLineSpacing.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Float value = (Float) newValue;
                m_textViewPreference.refreshLineSpacing(value);
                return true;
            }
        });

        return itemLineSpacing;
    }

    /**
     * The default margin type is derived from the device's display size, and its enum name is used
     * as the list value.
     */
    private Preference createMarginTypePreference() {
        String margin = SettingsModel.MarginType.fromScreenSize(ApplicationUtility.getDisplaySize()).name();
        ListPreference itemMargins = createListPreference("MARGIN_TYPES", margin, R.string.margin_type, R.array.settings_margin_type_names_preference, R.array.settings_margin_type_values_preference);

        return itemMargins;
    }

    @SuppressWarnings("deprecation")
    private Preference createRedLetterPreference() {
        // Red-letter text defaults to on; the shared-preference listener reads it back with the
        // same default when refreshing the preview.
        CheckBoxPreference itemRedLetter = createCheckBoxPreference("WORDS_OF_CHRIST_RED", true, R.string.use_red_letter, R.string.use_red_letter_description);

        return itemRedLetter;
    }

    private Preference createScrollingViewPreference() {
        // Scrolling view defaults to on, which matches the default of true the listener uses when
        // reading SCROLLING_READ_VIEW.
        Preference itemScrollingView = createCheckBoxPreference("SCROLLING_READ_VIEW", true, R.string.scrolling_view, R.string.scrolling_view_scroll_description);

        return itemScrollingView;
    }

    private Preference createInlineFootnotesPreference(boolean isScrollingReadViewEnabled) {
        // Inline footnotes default to on, except on small displays.
        boolean isEnabled = !ApplicationUtility.isSmallDisplay();

        m_inlineFootnotes = createCheckBoxPreference("INLINE_FOOTNOTES", isEnabled, R.string.inline_footnotes_title, R.string.do_show_inline_footnotes);
        // Disabled while the scrolling read view is on; this sets only the starting state.
        m_inlineFootnotes.setEnabled(!isScrollingReadViewEnabled);

        return m_inlineFootnotes;
    }

    private Preference createMaxColumnsPreference(boolean isScrollingReadViewEnabled) {
        // The column count defaults to "AUTO" and is disabled in scrolling mode, the same as
        // inline footnotes.
        m_maxColumnPreference = createListPreference("READING_COLUMNS", "AUTO", R.string.read_columns, R.array.settings_read_columns_names_preference, R.array.settings_read_columns_values_preference);
        m_maxColumnPreference.setEnabled(!isScrollingReadViewEnabled);

        return m_maxColumnPreference;
    }

    private Preference createSwipeToHighlightPreference() {
        Preference itemSwipeToHighlight = createCheckBoxPreference("SWIPE_TO_HIGHLIGHT", true, R.string.swipe_to_highlight, R.string.do_swipe_to_highlight);

        return itemSwipeToHighlight;
    }

    /**
     * Works like the preferred Bible row: a clickable row showing the default notebook title. It
     * opens its chooser without a connectivity check.
     */
    private Preference createSelectHighlightNotebookPreference() {
        m_selectHighlightNotebookPreference = new Preference(getActivity());
        m_selectHighlightNotebookPreference.setTitle(R.string.highlight_notebook);
        m_selectHighlightNotebookPreference.setKey("HIGHLIGHT_NOTEBOOK");
        m_selectHighlightNotebookPreference.setSummary(SelectHighlightNotebookPresenter.Companion.getDefaultNotebookTitle());
        m_selectHighlightNotebookPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                SelectHighlightNotebookFragment fragment = SelectHighlightNotebookFragment.newInstance();
                // The same ApplicationActivity cast applies here, for the support fragment
                // manager.
                fragment.show(((ApplicationActivity)getActivity()).getSupportFragmentManager(), "SelectHighlightNotebookDialog");

                return true;
            }
        });

        return m_selectHighlightNotebookPreference;
    }

    /**
     * Thin wrapper that supplies the notes title and summary to the shared visual filter row
     * builder.
     */
    private Preference createShowNotesPreference(NotesUserVisualFilter notesFilter, String resourceId) {
        Preference showNotes = createUserVisualFilterPreference(notesFilter, resourceId, R.string.show_notes, R.string.do_show_notes);

        return showNotes;
    }

    /**
     * Same pattern for community notes, with their own title and summary.
     */
    private Preference createShowCommunityNotesPreference(CommunityNotesUserVisualFilter communityNotesFilter, String resourceId) {
        Preference showCommunityNotes = createUserVisualFilterPreference(communityNotesFilter, resourceId, R.string.show_community_notes, R.string.do_show_community_notes);

        return showCommunityNotes;
    }

    /**
     * Same pattern for lexicon reformatting.
     */
    private Preference createShowLexiconReformattingPreference(LexiconReformattingUserVisualFilter lexiconReformattingFilter, String resourceId) {
        Preference showLexiconReformatting = createUserVisualFilterPreference(lexiconReformattingFilter, resourceId, R.string.show_lexicon_reformatting, R.string.show_lexicon_reformatting_summary);

        return showLexiconReformatting;
    }

    /**
     * Automatic word lookup defaults to on.
     */
    private Preference createAutomaticWordLookupPreference() {
        Preference itemAutomaticWordLookup = createCheckBoxPreference("AUTOMATIC_WORD_LOOKUP", true, R.string.automatic_word_lookup, R.string.do_automatic_word_lookup);

        return itemAutomaticWordLookup;
    }

    /**
     * Keep screen on defaults to on; filtered mode can also show this row.
     */
    private Preference createKeepScreenOnPreference() {
        Preference itemKeepScreenOn = createCheckBoxPreference("KEEP_SCREEN_ON", true, R.string.keep_screen_on, R.string.do_keep_screen_on);

        return itemKeepScreenOn;
    }

    private Preference createFeedbackLevelPreference() {
        // The default is the enum's string form, so the values array must contain that same text
        // for the default to match an entry.
        String defaultValue = FeedbackLevel.ALL.toString();
        Preference itemFeedbackLevel = createListPreference("FEEDBACK_LEVEL", defaultValue, R.string.send_feedback, R.array.settings_feedback_level_names_preference, R.array.settings_feedback_level_values_preference);

        return itemFeedbackLevel;
    }

    private Preference createReportTyposPreference() {
        // Typo reporting defaults to off, as does expanding selections further down.
        Preference itemReportTypos = createCheckBoxPreference("REPORT_TYPOS", false, R.string.report_typos, R.string.do_report_typos);

        return itemReportTypos;
    }

    /**
     * Shows the reminder time, or a "none" string, and opens ReadingReminderPreferenceActivity to
     * edit it. The summary is rebuilt whenever READING_REMINDER changes.
     */
    private Preference createReadingReminderPreference() {
        final Activity activity = getActivity();
        final Preference readingReminderPreference = new Preference(activity);
        readingReminderPreference.setTitle(R.string.view_settings_reading_reminder);

        Intent intent = new Intent(activity, ReadingReminderPreferenceActivity.class);
        readingReminderPreference.setIntent(intent);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key yields null, which tryLoadOrDefault turns into a default reminder, so the
        // summary always has a value to show.
        ReadingReminder readingReminder = ReadingReminder.tryLoadOrDefault(preferences.getString("READING_REMINDER", null));

        String readingReminderTime = readingReminder.getIsEnabled() ? getReadingReminderTime(activity, readingReminder) : activity.getString(R.string.view_settings_reading_reminder_none);
        readingReminderPreference.setSummary(readingReminderTime);

        m_readingReminderPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // All keys share this preferences file, so changes to other keys are ignored here.
                if (!"READING_REMINDER".equals(key)) {
                    return;
                }

                ReadingReminder readingReminder = ReadingReminder.tryLoadOrDefault(sharedPreferences.getString("READING_REMINDER", null));
                String readingReminderTime = readingReminder.getIsEnabled() ? getReadingReminderTime(activity, readingReminder) : activity.getString(R.string.view_settings_reading_reminder_none);
                readingReminderPreference.setSummary(readingReminderTime);
            }
        };

        // Registered here rather than at the end of onCreate; onDestroy unregisters it through the
        // field.
        preferences.registerOnSharedPreferenceChangeListener(m_readingReminderPreferenceChangeListener);

        return readingReminderPreference;
    }

    /**
     * Formats the reminder's hour and minute with the device's 12- or 24-hour setting. For
     * example, hour 7 and minute 5 gives "7:05 AM" or "07:05".
     */
    private String getReadingReminderTime(Context context, ReadingReminder readingReminder) {
        // The calendar starts at the current moment; only the hour and minute are replaced, since
        // only they are formatted.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, readingReminder.getHour());
        calendar.set(Calendar.MINUTE, readingReminder.getMinute());

        String readingReminderTime = DateFormat.getTimeFormat(context).format(calendar.getTime());
        return readingReminderTime;
    }

    /**
     * Defaults to off.
     */
    private Preference createExpandSelectionsPreference() {
        Preference itemExpandSelections = createCheckBoxPreference("EXPAND_SELECTIONS", false, R.string.expand_selections, R.string.do_expand_selections);

        return itemExpandSelections;
    }

    /**
     * Builds a non-persistent checkbox whose checked state starts from the filter's state for the
     * resource and is written back through the filter. The summary is the same fixed text whether
     * the box is checked or not.
     */
    private Preference createUserVisualFilterPreference(UserVisualFilter userVisualFilter, String resourceId, int title, int summaryOn) {
        CheckBoxPreference preference = new CheckBoxPreference(getActivity());
        preference.setPersistent(false);
        preference.setDefaultValue(userVisualFilter.isEnabledForResource(resourceId));
        preference.setTitle(title);

        int summary = summaryOn;
        preference.setSummary(summary);
        preference.setOnPreferenceChangeListener(createOnPreferenceChangeListener(userVisualFilter, resourceId));

        return preference;
    }

    /**
     * Creates a persistent checkbox stored under the given key; the default value applies only
     * while that key has no saved value. The summary does not change with the checked state.
     */
    private CheckBoxPreference createCheckBoxPreference(String key, Object defaultValue, int title, int summaryOn) {
        CheckBoxPreference preference = new CheckBoxPreference(getActivity());
        preference.setKey(key);
        preference.setDefaultValue(defaultValue);
        preference.setTitle(title);

        int summary = summaryOn;
        preference.setSummary(summary);

        return preference;
    }

    /**
     * Creates a list row using the app's OurListPreference; entries and values are parallel arrays
     * matched by index, and the dialog reuses the row title.
     */
    private ListPreference createListPreference(String key, String defaultValue, int title, int entries, int values) {
        ListPreference preference = new OurListPreference(getActivity());
        preference.setKey(key);
        preference.setDefaultValue(defaultValue);
        preference.setTitle(title);
        preference.setDialogTitle(title);
        preference.setEntries(entries);
        preference.setEntryValues(values);

        return preference;
    }

    /**
     * Writes the new checkbox state into the filter only when it differs from the filter's current
     * state. It returns true in that case so the checkbox updates, and false otherwise so the
     * change is rejected. Example: the filter is on and the user unchecks, so false differs from
     * true, the filter is set off, and the call returns true.
     */
    private static Preference.OnPreferenceChangeListener createOnPreferenceChangeListener(final UserVisualFilter userVisualFilter, final String resourceId) {
        return new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean newBooleanValue = (Boolean) newValue;
                boolean oldBooleanValue = userVisualFilter.isEnabledForResource(resourceId);
                if (newBooleanValue != oldBooleanValue) {
                    userVisualFilter.setEnabledForResource(resourceId, newBooleanValue);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Dispatches on the changed key. It refreshes the preview, the summaries and the enabled
     * states of rows stored in fields. It also starts a library update when the optional library
     * filter is toggled.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener m_preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (key.equals("WORDS_OF_CHRIST_RED")) {
                // Uses the boolean overload of refreshText to redraw the preview in or out of
                // red-letter style, defaulting to on.
                m_textViewPreference.refreshText(preferences.getBoolean(key, true));
            } else if (key.equals("PREFERRED_BIBLE")) {
                m_preferredBiblePreference.setSummary(PreferredBibleFragment.getPreferredBibleTitle());
            } else if (key.equals("HIGHLIGHT_NOTEBOOK")) {
                m_selectHighlightNotebookPreference.setSummary(SelectHighlightNotebookPresenter.Companion.getDefaultNotebookTitle());
            } else if (key.equals("SCROLLING_READ_VIEW")) {
                // Enable/disable the preferences that have no effect in scroll mode.
                boolean isScrollingReadView = preferences.getBoolean(key, true);
                m_inlineFootnotes.setEnabled(!isScrollingReadView);
                m_maxColumnPreference.setEnabled(!isScrollingReadView);
            } else if (key.equals("OPTIONAL_LIBRARY_FILTER")) {
                // Starts a normal library update so the catalog reflects the new filter setting.
                CommonLogosServices.getLibraryCatalog().startUpdatingLibrary(LibraryUpdateKind.NORMAL, true);
            }
        }
    };

    private final ResourceDisplaySettings.OnDigitalLibrarySettingChanged m_settingsChanged = new ResourceDisplaySettings.OnDigitalLibrarySettingChanged() {
        @Override
        public void settingChanged(ResourceDisplaySettings.DigitalLibrarySettings setting) {
            // Only a READ_THEME change has an effect here; every other setting is ignored.
            if (setting == ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME) {
                // Theme has changed, restart activity so colors change on the activity itself.
                startActivity(getActivity().getIntent());
                // Finishing after starting the same intent replaces this activity with a fresh
                // copy that picks up the new colors.
                getActivity().finish();
            }
        }
    };

    /**
     * The title and description come from the product's filter resources. The stored key starts
     * off, and toggling it triggers a library update through the shared-preference listener.
     */
    private Preference createLibraryFilterPreference(LibraryFilter optionalLibraryFilter) {
        Preference itemOptionalLibraryFilter = createCheckBoxPreference(
                "OPTIONAL_LIBRARY_FILTER", false,
                optionalLibraryFilter.filterTitleRes,
                optionalLibraryFilter.filterDoApplyDescriptionRes);
        return itemOptionalLibraryFilter;
    }
}
