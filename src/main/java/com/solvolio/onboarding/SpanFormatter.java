package com.solvolio.onboarding;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class which allows string.format paradigm with support for spanned strings in specifiers.
 */
public class SpanFormatter
{
    /**
     * Group 1 is an "n$" index, "<" or empty. Group 2 holds flags, width and precision. Group 3 is
     * the conversion, and t/T take a second letter, as in "%tY".
     */
    public static final Pattern FORMAT_SEQUENCE =
            Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    private SpanFormatter()
    {
        // Intentionally blank
    }

    /**
     * See {@link String#format(String, Object...)}.
     * 
     * @param format A format containing specifiers that match the given arguments.
     * @param arguments Variable number of arguments.
     * @return Spanned object which supports the supplied format specifiers.
     */
    @NonNull
    public static SpannedString format(
            @NonNull CharSequence format, @NonNull Object... arguments)
    {
        return format(Locale.getDefault(), format, arguments);
    }

    /**
     * See {@link String#format(Locale, String, Object...)}
     *
     * @param locale The Locale which should be used whenever strings are converted to each other.
     * @param format A format containing specifiers that match the given arguments.
     * @param arguments Variable number of arguments.
     * @return Spanned object which supports the supplied format specifiers.
     */
    @NonNull
    public static SpannedString format(
            @NonNull Locale locale, @NonNull CharSequence format, @NonNull Object... arguments)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(format);

        // Counts ordinary specifiers. It starts at -1, so the first %s uses argument 0. A "%<"
        // before any ordinary specifier would index -1.
        int i = -1;
        for (int position = 0; position < builder.length();)
        {
            // The matcher is rebuilt each pass because replace() changed the builder's contents.
            Matcher m = FORMAT_SEQUENCE.matcher(builder);

            if (!m.find(position))
            {
                break;
            }

            int start = m.start();
            int end = m.end();

            String index = m.group(1);
            String modifier = m.group(2);
            String type = m.group(3);
            CharSequence newInsert = "%";

            if (type.equals("%"))
            {
                // newInsert is already set to what we want
            }
            else if (type.equals("n"))
            {
                newInsert = "\n";
            }
            else
            {
                int argumentIndex;
                if (index.equals(""))
                {
                    // Regular indexing (ie %s, %d, ...)
                    i++;
                    argumentIndex = i;
                }
                else if (index.equals("<"))
                {
                    // Same index as the last regular specifier (ie %<d)
                    argumentIndex = i;
                }
                else
                {
                    // Arbitrary indexing using n$ modifier (ie %1$s, %2$d, %4$.3f); leaves the regular index unchanged
                    int indexLength = index.length();
                    // Example: "%2$s" gives index "2$", which parses as 2, so argument 1 is used.
                    argumentIndex = Integer.parseInt(index.substring(0, indexLength - 1)) - 1;
                }

                Object insertObject = arguments[argumentIndex];

                // A Spanned argument under %s is inserted as-is to keep its spans. Any width or
                // precision modifier is ignored in that case.
                if (type.equals("s") && insertObject instanceof Spanned)
                {
                    newInsert = (Spanned) insertObject;
                }
                else
                {
                    // Every other conversion goes through String.format, so any spans on the
                    // argument are lost.
                    newInsert = String.format(locale, "%" + modifier + type, insertObject);
                }
            }

            builder.replace(start, end, newInsert);
            // Scanning resumes after the inserted text, so an inserted "%" or argument text
            // containing "%s" is never reformatted. Example: "%%d" becomes "%d".
            position = start + newInsert.length();
        }

        return new SpannedString(builder);
    }
}
