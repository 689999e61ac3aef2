package com.solvolio.utility;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Utility to transform book title into a sort title that sorts accurately.
 */
public final class SortTitleUtility
{
    /**
     * "The Hobbit" becomes "HOBBIT" and "...A Tale" becomes "TALE". Only one leading article is
     * removed, and it needs following whitespace, so "Anthem" keeps its "An". Locale.US keeps
     * uppercasing independent of the device locale.
     */
    public static String createSortTitle(String title)
    {
        String result = LEADING_PUNCTUATION_AND_SHORT_WORDS.matcher(title).replaceFirst("");
        if (0 != result.length())
        {
            result = result.toUpperCase(Locale.US);
        }
        return result;
    }

    /**
     * This pattern includes punctuation and articles that should be ignored when sorting a title.
     */
    private static final Pattern LEADING_PUNCTUATION_AND_SHORT_WORDS =
            Pattern.compile("^\\s*(\\p{P}+\\s*)?((the|a|an|el|la|un|una|unos|unas|las|los)\\s+)?"
                    , Pattern.CASE_INSENSITIVE);
}
