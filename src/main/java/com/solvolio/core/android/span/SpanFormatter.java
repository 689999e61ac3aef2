/*
 * Works like String.format, but builds the result in a SpannableStringBuilder and replaces each
 * specifier in place. A %s whose argument is a Spanned is inserted as it is, so its spans survive.
 * Every other specifier is formatted on its own through String.format with its flags and locale.
 * Scanning resumes just past each inserted substitution, so argument text is never parsed as a
 * format.
 */
package com.solvolio.core.android.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String formatting that keeps spans of Spanned arguments substituted for %s.
 */

public class SpanFormatter {
    private SpanFormatter() { }
    
    /**
     * Group 1 is an explicit index such as 2$ or the < reuse marker, group 2 the flags and width,
     * and group 3 the conversion. A t or T conversion takes a second letter.
     */
    public static final Pattern FORMAT_SEQUENCE = Pattern
            .compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");
    
    public static SpannedString format(CharSequence format, Object... args) {
        return format(Locale.getDefault(), format, args);
    }

    public static SpannedString format(Locale l, CharSequence format,
            Object... args) {
        SpannableStringBuilder out = new SpannableStringBuilder(format);
        int begin = 0;
        // last argument index consumed by a specifier without explicit index
        int i = -1;
        int substitutionIndex;

        while (begin < out.length()) {
            Matcher m = FORMAT_SEQUENCE.matcher(out);
            if (!m.find(begin)) {
                break;
            }
            begin = m.start();
            int end = m.end();
            String index = m.group(1);
            String flags = m.group(2);
            String specifier = m.group(3);

            CharSequence substitution;

            if (specifier.equals("%")) {
                // Literal %
                substitution = "%";
            } else if (specifier.equals("n")) {
                // Line separator
                substitution = "\n";
            } else {
                if (index.equals("")) {
                    // No index provided
                    i++;
                    substitutionIndex = i;
                } else if (index.equals("<")) {
                    // Reuse last non-explicit argument
                    substitutionIndex = i;
                } else {
                    // Explicit index provided
                    substitutionIndex = Integer.parseInt(index
                            .substring(0, index.length() - 1)) - 1;
                }

                Object replacement = args[substitutionIndex];
                if (specifier.equals("s") && replacement instanceof Spanned) {
                    substitution = (Spanned) replacement;
                } else {
                    substitution = String.format(l, "%" + flags + specifier,
                            replacement);
                }

            }
            out.replace(begin, end, substitution);
            // For example, replacing a %s that starts at 4 with "abc" resumes scanning at 7.
            begin += substitution.length();
        }

        return new SpannedString(out);
    }
}
