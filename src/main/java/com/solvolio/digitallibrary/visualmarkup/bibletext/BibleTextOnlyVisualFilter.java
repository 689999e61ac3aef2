/*
 * Applies the Bible text only options to one resource by switching display features on before
 * markup is generated. On creation it subscribes to every shared option, and it raises its own
 * changed event only when the changed ids include its resource. close removes those subscriptions.
 * Each option kind maps to one display feature, and the option's enabled state for the resource,
 * flipped by its inverse flag, decides whether that feature is added or removed.
 */
package com.solvolio.digitallibrary.visualmarkup.bibletext;

import static com.solvolio.digitallibrary.ResourceDisplaySettings.DisplayFeature.HIDE_CHAPTER_VERSE_NUMBERS;
import static com.solvolio.digitallibrary.ResourceDisplaySettings.DisplayFeature.HIDE_FOOTNOTE_INDICATORS;
import static com.solvolio.digitallibrary.ResourceDisplaySettings.DisplayFeature.HIDE_NON_BIBLE_TEXT;
import static com.solvolio.digitallibrary.ResourceDisplaySettings.DisplayFeature.REMOVE_BIBLE_TEXT_FORMATTING;
import static com.solvolio.digitallibrary.ResourceDisplaySettings.DisplayFeature.SHOW_VERSIFIED_PARAGRAPHS;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.BibleTextFormatting;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.ChapterVerseNumbers;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.FootnoteIndicators;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.NonBibleText;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.OneVersePerLine;

import com.google.common.collect.ImmutableMap;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings.DisplayFeature;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Applies Bible Text Only settings to a resource.
 */
public class BibleTextOnlyVisualFilter extends VisualFilter {
    /**
     * All five kinds are mapped, so the null check below skips nothing for the current enum.
     */
    private static final Map<BibleTextOnlyUserVisualFilterOptionKind, DisplayFeature> s_optionKindToFeatureMap =
            ImmutableMap.of(
                    BibleTextFormatting, REMOVE_BIBLE_TEXT_FORMATTING,
                    ChapterVerseNumbers, HIDE_CHAPTER_VERSE_NUMBERS,
                    FootnoteIndicators, HIDE_FOOTNOTE_INDICATORS,
                    NonBibleText, HIDE_NON_BIBLE_TEXT,
                    OneVersePerLine, SHOW_VERSIFIED_PARAGRAPHS
            );
    private final String m_resourceId;
    private final Consumer<List<String>> m_changedListener;

    public BibleTextOnlyVisualFilter(String resourceId) {
        m_resourceId = resourceId;
        // The lambda is kept in a field so that close can remove the same instance from each
        // option.
        m_changedListener = resourceIds -> {
            if (resourceIds.contains(m_resourceId)) {
                raiseChanged();
            }
        };
        for (BibleTextOnlyUserVisualFilterOption option : BibleTextOnlyUserVisualFilterOptions.getOptions()) {
            option.addChangedListener(m_changedListener);
        }
    }

    @Override
    public void preGenerateMarkupForTarget(ResourceDisplay resourceDisplay) {
        // Uses the id of the display's resource, not the id given to the constructor.
        String resourceId = resourceDisplay.getResource().getResourceId();
        // Starts from the display's current features, so features not tied to an option keep their
        // state.
        EnumSet<DisplayFeature> displayFeatures = resourceDisplay.getEnabledDisplayFeatures();
        for (BibleTextOnlyUserVisualFilterOption option : BibleTextOnlyUserVisualFilterOptions.getOptions()) {
            // Skip options without a matching display feature
            DisplayFeature displayFeature = s_optionKindToFeatureMap.get(option.getKind());
            if (displayFeature == null) {
                continue;
            }

            // Invert the result if the option is inverse.
            if (option.isEnabledForResourceId(resourceId) != option.isInverse()) {
                displayFeatures.add(displayFeature);
            } else {
                displayFeatures.remove(displayFeature);
            }
        }

        resourceDisplay.setEnabledDisplayFeatures(displayFeatures);
    }

    @Override
    public void generateMarkupForTarget(ResourceMarkupTarget target) {
    }

    @Override
    public void close() {
        // Unsubscribes from every shared option before the base close runs.
        for (BibleTextOnlyUserVisualFilterOption option : BibleTextOnlyUserVisualFilterOptions.getOptions()) {
            option.removeChangedListener(m_changedListener);
        }
        super.close();
    }
}
