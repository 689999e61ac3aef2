/*
 * Builds, in code, a screen of five checkboxes that switch the Bible-text-only filter options for
 * one resource. onCreatePreferences first reads the required "ResourceId" argument and indexes the
 * available options by kind. It then adds each checkbox through createCheckBoxPreference. That
 * method reads the option's current state for the resource and writes each change straight back to
 * the option, not to shared preferences. The map must be filled before any checkbox is built,
 * since every lookup depends on it.
 */
package com.solvolio.commonlogos

import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.common.collect.Maps
import com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOption
import com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind
import com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptions

class BibleTextOnlyPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Keyed by kind and refilled on each onCreatePreferences; if two options share a kind, the
     * later one replaces the earlier.
     */
    private var optionsMap: MutableMap<BibleTextOnlyUserVisualFilterOptionKind, BibleTextOnlyUserVisualFilterOption>? = null
    private var resourceId: String? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = getPreferenceManager().createPreferenceScreen(context)
        setPreferenceScreen(screen)

        resourceId = arguments?.getString("ResourceId")
        // Fails fast without the argument, since each checkbox reads and writes its state for this
        // one resource.
        if (resourceId == null)
            throw IllegalStateException("BibleTextOnlyPreferenceFragment must be associated with a resourceId")

        optionsMap = Maps.newHashMap()

        for (option in BibleTextOnlyUserVisualFilterOptions.getOptions())
            optionsMap?.put(option.getKind(), option)

        // The checkboxes appear in the order these calls add them.
        screen.addPreference(createBibleTextFormattingPreference())
        screen.addPreference(createChapterVerseNumbersPreference())
        screen.addPreference(createFootnoteIndicatorsPreference())
        screen.addPreference(createNonBibleTextPreference())
        screen.addPreference(createOneVersePerLinePreference())
    }

    private fun createBibleTextFormattingPreference(): CheckBoxPreference {
        return createCheckBoxPreference(
            BibleTextOnlyUserVisualFilterOptionKind.BibleTextFormatting,
            R.string.view_settings_bible_text_formatting,
            R.string.view_settings_do_show_bible_text_formatting
        )
    }

    private fun createChapterVerseNumbersPreference(): CheckBoxPreference {
        return createCheckBoxPreference(
            BibleTextOnlyUserVisualFilterOptionKind.ChapterVerseNumbers,
            R.string.view_settings_chapter_verse_numbers,
            R.string.view_settings_do_show_chapter_verse_numbers
        )
    }

    private fun createFootnoteIndicatorsPreference(): CheckBoxPreference {
        return createCheckBoxPreference(
            BibleTextOnlyUserVisualFilterOptionKind.FootnoteIndicators,
            R.string.view_settings_footnote_indicators,
            R.string.view_settings_do_show_footnote_indicators
        )
    }

    private fun createNonBibleTextPreference(): CheckBoxPreference {
        return createCheckBoxPreference(
            BibleTextOnlyUserVisualFilterOptionKind.NonBibleText,
            R.string.view_settings_non_bible_text,
            R.string.view_settings_do_show_non_bible_text
        )
    }

    private fun createOneVersePerLinePreference(): CheckBoxPreference {
        return createCheckBoxPreference(
            BibleTextOnlyUserVisualFilterOptionKind.OneVersePerLine,
            R.string.view_settings_one_verse_per_line,
            R.string.view_settings_do_show_one_verse_per_line
        )
    }

    /**
     * If no option of the given kind exists, the checkbox still appears, starts unchecked and
     * changes to it are not saved anywhere.
     */
    private fun createCheckBoxPreference(setting: BibleTextOnlyUserVisualFilterOptionKind, titleId: Int, summaryId: Int): CheckBoxPreference {
        val option = optionsMap?.get(setting)

        val preference = CheckBoxPreference(requireContext())
        // Not persistent, so the checked state lives only in the option and nothing goes to shared
        // preferences.
        preference.setPersistent(false)
        preference.setTitle(titleId)
        preference.setSummary(summaryId)
        preference.setChecked(option != null && option.isEnabledForResourceId(resourceId))
        // Returning true always accepts the change, so the box flips even when the value is not a
        // Boolean or no option was found.
        preference.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { pref: Preference?, newValue: Any? ->
            val enabled = newValue as Boolean?
            if (enabled != null && option != null)
                option.setEnabled(enabled, resourceId)
            true
        })
        return preference
    }
}
