/*
 * Static text helpers: null and empty checks, ordinal comparison, trimming and truncation at word
 * breaks, ellipsizing, splitting that keeps separators, line wrapping, pipe-separated list
 * serialization through UrlEncoding, gzip compression to and from UTF-8 bytes, XML escaping and
 * table-name encoding. renderWithBestFonts walks a string by Unicode block, asks FontManager for a
 * font per block, and attaches CustomTypefaceSpan runs through the two applyCustomTypeface
 * overloads. The methods share no state, and the private constructor stops instantiation. compress
 * and decompress release their streams through StreamUtility.closeQuietly.
 */
package com.solvolio.utility;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.google.common.base.CharMatcher;
import com.google.common.base.Objects;
import com.solvolio.digitallibrary.FontManager;
import com.solvolio.utility.android.CustomTypefaceSpan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class StringUtility
{
    private static final String TAG = StringUtility.class.getName();
    /**
     * Null elements are written as "null". The delimiter goes in only once the builder holds text,
     * so leading elements that render empty add none: ["", "a"] with "," gives "a".
     */
    public static <T> String join(Iterable<T> objects, String delimiter) {
        StringBuilder builder = new StringBuilder();
        for (Object object: objects) {
            if (builder.length() != 0)
                builder.append(delimiter);
            builder.append(object == null ? "null" : object.toString());
        }
        return builder.toString();
    }

    public static boolean isNullOrEmpty(CharSequence value)
    {
        return null == value || 0 == value.length();
    }

    public static boolean isNullOrWhitespace(String value)
    {
        // String.trim strips every char up to ' ', so control characters also count as whitespace
        // here.
        return value == null || (value.trim().length() == 0);
    }

    public static CharSequence emptyIfNull(CharSequence value)
    {
        return (null == value) ? "" : value;
    }

    public static String emptyIfNull(String value)
    {
        return (null == value) ? "" : value;
    }

    /**
     * Ordinal comparison in which null sorts before any string.
     */
    public static int compare(String a, String b)
    {
        if (a == null)
            return b == null ? 0 : -1;
        // With both non-null, compareTo orders by UTF-16 code units, so "B" sorts before "a".
        return b == null ? 1 : a.compareTo(b);
    }

    public static String trimNonDigitSuffix(String value)
    {
        if (isNullOrEmpty(value))
        {
            return value;
        }

        // Scan back from the end to the last digit; index ends at -1 when there is none, and
        // substring(0, 0) then gives "". Example: "v12abc" stops at '2' (index 2) and returns
        // "v12".
        int index = value.length() - 1;
        while (index >= 0 && !Character.isDigit(value.charAt(index)))
        {
            index--;
        }

        // Already ends in a digit, so the same string is returned untouched.
        if (index == value.length() - 1)
        {
            return value;
        }

        return value.substring(0, index + 1);
    }

    public static String trimSafePunctuation(String value)
    {
        if (isNullOrEmpty(value))
        {
            return value;
        }

        // Trims the listed punctuation, curly quotes and whitespace from both ends only, so
        // ("Hello,") becomes Hello while inner punctuation stays.
        return CharMatcher.anyOf(",.\"\u201c\u201d'()[]{}").or(CharMatcher.whitespace()).trimFrom(value);
    }

    public static String truncateToLengthAtWordBreak(String text, int characters) {

        if (null == text)
            throw new IllegalArgumentException("text");
        if (0 > characters)
            throw new IllegalArgumentException("characters");

        if (text.length() <= characters)
            return text;

        final String prefix = text.substring(0, characters);

        int wordLength = prefix.length();

        // Find the length of the word before the cutoff.
        boolean inSeparator = false;
        // The scan goes back from the cutoff, first past trailing letters and digits (the possibly
        // cut word), then past the separator, stopping on the last letter or digit of the word
        // before. Example: "hello world foo" with 13 gives prefix "hello world f"; the scan skips
        // 'f' and the space, stops at 'd' and returns "hello world". A word ending exactly at the
        // cutoff is dropped too, since the scan cannot tell it is complete.
        int i = wordLength - 1;
        for (; i >= 0; i--) {
            if (!inSeparator) {
                if (!Character.isLetterOrDigit(prefix.charAt(i))) {
                    // We're passing over the gap between two words.
                    inSeparator = true;
                }
            } else {
                if (Character.isLetterOrDigit(prefix.charAt(i))) {
                    // The word is ending.
                    break;
                }
            }
        }
        if (0 <= i) {
            return prefix.substring(0, i + 1);
        } else {
            // The preceding word is too long. Don't include any of it.
            return "";
        }
    }

    public static String ellipsizeEnd(String string, int maxLength) {

        if (maxLength >= string.length()) {
            return string;
        }
        // Cuts at the first whitespace at or after maxLength, so the result can be longer than
        // maxLength: "one two three" with 5 gives "one two…". With no later whitespace the string
        // is returned whole.
        for (int i = maxLength; i < string.length(); i++) {
            if (Character.isWhitespace(string.charAt(i))) {
                return string.substring(0, i) + "…";
            }
        }

        return string;
    }

    public static String ellipsizeStart(String string, int maxLength) {

        if (maxLength >= string.length()) {
            return string;
        }
        // Scans back from length - maxLength for whitespace and keeps everything from it on, space
        // included: "one two three" with 5 finds index 7 and gives "… three". Index 0 is never
        // tested, so a string whose only whitespace is at its start comes back whole.
        for (int i = string.length() - maxLength; i > 0; i--) {
            if (Character.isWhitespace(string.charAt(i))) {
                return "…" + string.substring(i);
            }
        }

        return string;
    }

    public static CharSequence renderWithBestFonts(CharSequence charSequence)
    {
        return renderWithBestFonts(charSequence, null, 0);
    }

    public static CharSequence renderWithBestFonts(CharSequence charSequence, Typeface baseTypeface, int style)
    {
        if (charSequence == null)
        {
            return null;
        }

        final SpannableStringBuilder spannable = new SpannableStringBuilder(charSequence);

        Character.UnicodeBlock previousUnicodeBlock = null;
        String previousFontName = null;
        int startIndex = 0;
        final int charSequenceLength = spannable.length();

        for (int i = 0; i < charSequenceLength; i++)
        {
            final char c = spannable.charAt(i);
            final Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);

            // A character in the same block as the one before, or a combining mark, joins the
            // current run without a font lookup, so accents stay with their base letter.
            if (unicodeBlock == previousUnicodeBlock || isCombiningMark(unicodeBlock))
            {
                continue;
            }

            final String currentFontName = FontManager.getBestFontForUnicodeBlock(unicodeBlock);

            // When the chosen font changes, the run [startIndex, i) is closed: it gets the
            // previous font, or baseTypeface if that block had no font name, or no span at all
            // when both are null.
            if (!Objects.equal(currentFontName, previousFontName))
            {
                if (previousFontName != null)
                {
                    applyCustomTypeface(spannable, previousFontName, style, startIndex, i);
                }
                else if (baseTypeface != null)
                {
                    applyCustomTypeface(spannable, baseTypeface, style, startIndex, i);
                }

                previousFontName = currentFontName;
                startIndex = i;
            }
            previousUnicodeBlock = unicodeBlock;
        }

        // Applies the last open run; an empty input leaves startIndex equal to the length and sets
        // no span.
        if (startIndex != charSequenceLength)
        {
            if (previousFontName != null)
            {
                applyCustomTypeface(spannable, previousFontName, style, startIndex, charSequenceLength);
            }
            else if (baseTypeface != null)
            {
                applyCustomTypeface(spannable, baseTypeface, style, startIndex, charSequenceLength);
            }
        }

        return spannable;
    }

    private static boolean isCombiningMark(Character.UnicodeBlock unicodeBlock)
    {
        return unicodeBlock == Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS ||
                unicodeBlock == Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS_SUPPLEMENT ||
                unicodeBlock == Character.UnicodeBlock.COMBINING_HALF_MARKS ||
                unicodeBlock == Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS;
    }

    private static void applyCustomTypeface(SpannableStringBuilder spannableStringBuilder, String fontName, int style, int startIndex, int endIndex)
    {
        final Typeface typeface = FontManager.createFont(fontName, style);
        applyCustomTypeface(spannableStringBuilder, typeface, style, startIndex, endIndex);
    }

    private static void applyCustomTypeface(SpannableStringBuilder spannableStringBuilder, Typeface typeface, int style, int startIndex, int endIndex)
    {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the run out of this
        // span.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan(typeface), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Encode a database table name, escaping plus signs and hyphens.
     */
    public static String sqlEncodeTableName(String tableName)
    {
        // Example: "a+b-c" becomes "a$2bb$2dc"; sqlDecodeTableName reverses the two replacements.
        tableName = tableName.replace("+", "$2b");
        tableName = tableName.replace("-", "$2d");

        return tableName;
    }

    /**
     * Decode a database table name.
     */
    public static String sqlDecodeTableName(String tableName)
    {
        tableName = tableName.replace("$2b", "+");
        tableName = tableName.replace("$2d", "-");

        return tableName;
    }

    /** Splits the string by the specified pattern, returning the separators. */
    public static String[] splitCapturing(Pattern pattern, String str)
    {
        // Each match adds the text before it and then the match itself, so "\\?" on "a?b" gives
        // ["a", "?", "b"] and a leading match puts "" first. No trailing piece is added when the
        // string ends in a match.
        Matcher matcher = pattern.matcher(str);
        int lastIndex = 0;
        // Use a list so that we don't need to know the required size.
        List<String> pieces = new ArrayList<String>();
        while (matcher.find())
        {
            // Get the part that did not match the delimiter.
            String substring = str.substring(lastIndex, matcher.start());
            pieces.add(substring);
            lastIndex = matcher.end();

            // Add the match as well.
            pieces.add(matcher.group());
        }

        // Add the remaining nonmatching piece, if any.
        if (lastIndex < str.length())
        {
            pieces.add(str.substring(lastIndex));
        }
        // Convert the list back to the required array.
        return pieces.toArray(new String[0]);
    }

    public static List<String> splitTextIfLonger(
            String text,
            int firstLineLength,
            int remainingLineLength,
            List<String> separators)
    {
        List<String> lines = new ArrayList<String>();

        boolean isFirstLine = true;
        int currentLineLength;
        while (true)
        {
            if (isFirstLine)
            {
                currentLineLength = firstLineLength;
            }
            else
            {
                currentLineLength = remainingLineLength;
            }

            // The remaining text fits and becomes the last line; an empty input yields one empty
            // line.
            if (text.length() <= currentLineLength)
            {
                lines.add(text);
                text = "";
            }
            else
            {
                // The text is too long, so look for a separator at or before index
                // currentLineLength - 1, trying separators in list order and taking the first that
                // occurs at all, not the closest. The line ends just after the separator's first
                // character; with none found, the cut is hard at currentLineLength characters.
                // Example: "abc def ghi" with 5, 5 and [" "] gives "abc ", "def ", "ghi".
                int pos = -1;
                currentLineLength--;

                // Search for a separator.
                for (int i = 0; pos == -1 && i < separators.size(); ++i)
                    pos = text.lastIndexOf(separators.get(i), currentLineLength);

                // Break into substrings.
                if (pos != -1)
                    currentLineLength = pos;

                lines.add(text.substring(0, currentLineLength + 1));
                text = text.substring(currentLineLength + 1);
            }

            if (text.isEmpty())
            {
                break;
            }

            isFirstLine = false;
        }

        return lines;
    }

    public static String serializeStrings(List<String> strings)
    {
        UrlEncodingSettings settings = new UrlEncodingSettings();
        // Encoding ' ', '%', '|', '=' and control characters keeps a '|' inside an item from being
        // read as a separator by deserializeStrings.
        settings.shouldEncodeChar = c -> c == ' '
                || c == '%'
                || c == '|'
                || c == '='
                || c < ' ';

        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (String string : strings)
        {
            if (!first)
            {
                builder.append('|');
            }
            else
            {
                first = false;
            }
            // An empty list gives "", and so does a list holding one empty string; both read back
            // as an empty list.
            builder.append(UrlEncoding.encode(string, settings));
        }

        return builder.toString();
    }

    public static List<String> deserializeStrings(String serializedStrings)
    {
        List<String> strings = new ArrayList<>();
        // A null or empty input gives an empty list. The -1 limit keeps trailing empty elements,
        // so "a|" comes back as ["a", ""].
        if (!isNullOrEmpty(serializedStrings))
        {
            for (String serializedString : serializedStrings.split(Pattern.quote("|"), -1))
            {
                strings.add(UrlEncoding.decode(serializedString));
            }
        }
        return strings;
    }

    /**
     * Checks if string contains the substring, ignoring case.
     *
     * @param stringToSearch  String to search.
     * @param stringToCompare Substring to look for.
     */
    public static boolean containsIgnoreCase(String stringToSearch, String stringToCompare)
    {
        if(stringToSearch == null || stringToCompare == null) {
            return false;
        }

        // An empty needle matches at start 0, so the result is true; a needle longer than the
        // haystack makes lastPossibleMatch negative, the loop never runs, and the result is false.
        final int lengthToMatch = stringToCompare.length();
        final int lastPossibleMatch = stringToSearch.length() - lengthToMatch;

        for (int start = 0; start <= lastPossibleMatch; ++start)
        {
            // regionMatches with ignoreCase compares char by char in both upper and lower case,
            // without building lowercased copies.
            if (stringToSearch.regionMatches(true, start, stringToCompare, 0, lengthToMatch))
            {
                return true;
            }
        }

        return false;
    }

    public static String decompress(byte[] data)
    {
        ByteArrayInputStream bais = null;
        GZIPInputStream gzipIs = null;
        String result = null;
        try
        {
            // Returns null when an IOException is thrown, which includes input that is not gzip
            // data; both streams are closed either way.
            bais = new ByteArrayInputStream(data);
            gzipIs = new GZIPInputStream(bais);

            // Collect all bytes first so multi-byte characters are not split across reads.
            ByteArrayOutputStream decompressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = gzipIs.read(buffer)) != -1)
            {
                decompressed.write(buffer, 0, bytesRead);
            }

            result = new String(decompressed.toByteArray(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            Log.w(TAG, "Exception decompressing data", e);
        }
        finally
        {
            StreamUtility.closeQuietly(gzipIs);
            StreamUtility.closeQuietly(bais);
        }

        return result;
    }

    public static byte[] compress(String data)
    {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzipOs = null;
        try
        {
            bos = new ByteArrayOutputStream();
            gzipOs = new GZIPOutputStream(bos);
            gzipOs.write(data.getBytes(StandardCharsets.UTF_8));
            // finish writes the remaining deflated data and the gzip trailer into bos; reading bos
            // before it would give truncated output.
            gzipOs.finish();
            return bos.toByteArray();
        }
        catch (IOException e)
        {
            Log.w(TAG, "Exception during compress", e);
        }
        finally
        {
            StreamUtility.closeQuietly(gzipOs);
            StreamUtility.closeQuietly(bos);
        }

        // Reached only after an IOException was logged.
        return null;
    }

    public static String xmlEscape(String s) 
    {
        // '&' is replaced first, because doing it later would turn the '&' of &quot; and the other
        // new entities into &amp;.
        return s.replaceAll("&","&amp;")
                .replaceAll("\"","&quot;")
                .replaceAll("'","&#39;")
                .replaceAll(">","&gt;")
                .replaceAll("<","&lt;");
    }

    private StringUtility()
    {
        // private to prevent instantiation
    }
}
