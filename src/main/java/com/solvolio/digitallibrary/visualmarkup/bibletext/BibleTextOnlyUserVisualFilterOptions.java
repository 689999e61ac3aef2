/*
 * Builds the single shared list of the five Bible text only options on first request and returns
 * that same list afterwards. Each option loads and saves its own preference, so this class keeps
 * no settings of its own.
 */
package com.solvolio.digitallibrary.visualmarkup.bibletext;

import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.BibleTextFormatting;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.ChapterVerseNumbers;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.FootnoteIndicators;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.NonBibleText;
import static com.solvolio.digitallibrary.visualmarkup.bibletext.BibleTextOnlyUserVisualFilterOptionKind.OneVersePerLine;

import com.google.common.collect.Lists;

import java.util.List;

public class BibleTextOnlyUserVisualFilterOptions {
    private static List<BibleTextOnlyUserVisualFilterOption> s_options;

    /**
     * Get all options. Filter options store preferences themselves.
     * @return list of options
     */
    public synchronized static List<BibleTextOnlyUserVisualFilterOption> getOptions() {
        if (s_options == null) {
            s_options = createOptions();
        }

        return s_options;
    }

    private static List<BibleTextOnlyUserVisualFilterOption> createOptions() {
        List<BibleTextOnlyUserVisualFilterOption> options = Lists.newArrayListWithCapacity(5);
        // The arguments are kind, default for all resources, and inverse flag. Only text
        // formatting starts enabled for all resources, and only one verse per line is not inverse.
        // A stored preference replaces the default.
        options.add(new BibleTextOnlyUserVisualFilterOption(BibleTextFormatting, true, true));
        options.add(new BibleTextOnlyUserVisualFilterOption(ChapterVerseNumbers, false, true));
        options.add(new BibleTextOnlyUserVisualFilterOption(FootnoteIndicators, false, true));
        options.add(new BibleTextOnlyUserVisualFilterOption(NonBibleText, false, true));
        options.add(new BibleTextOnlyUserVisualFilterOption(OneVersePerLine, false, false));
        return options;
    }

    private BibleTextOnlyUserVisualFilterOptions() {
        // hide ctor
    }
}
