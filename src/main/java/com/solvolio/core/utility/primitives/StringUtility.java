package com.solvolio.core.utility.primitives;

import android.util.Log;

import com.google.common.base.CharMatcher;
import com.solvolio.core.utility.file.StreamUtility;
import com.solvolio.core.utility.file.UrlEncoding;
import com.solvolio.core.utility.file.UrlEncodingSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A utility class containing various static methods for acting on String
 * objects.
 *
 */
public final class StringUtility
{
    /**
     * Logging tag for the warnings written when compress or decompress fail.
     */
    private static final String TAG = StringUtility.class.getName();

    /**
     * Null items are written as the text null, and an empty iterable gives an empty string. A
     * separator is added only once the output is non-empty.
     */
    @Deprecated
    public static <T> String join(Iterable<T> iterable, String separator)
    {
        StringBuilder result = new StringBuilder();
        for (T item : iterable)
        {
            if (result.length() != 0)
            {
                result.append(separator);
            }
            result.append(item != null
                    ? item.toString()
                    : "null");
        }
        return result.toString();
    }

    /**
     * Checks if a string has a value
     * @param str String to check
     * @return True if the string is null or empty, false otherwise
     */
    @Deprecated
    public static boolean isNullOrEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Checks if a string is null or empty (after trimming).
     *
     * @param str
     *            String to check
     * @return True if the string is null or empty, false otherwise
     */
    @Deprecated
    public static boolean isNullOrWhitespace(String str)
    {
        boolean isNull = str == null;
        // String.trim removes every char up to U+0020, so strings of only control characters also
        // count as whitespace. Spaces above U+0020, such as U+00A0, are kept, so those strings do
        // not.
        boolean isEmpty = str != null && str.trim().isEmpty();
        return isNull || isEmpty;
    }

    @Deprecated
    public static String emptyIfNull(String str)
    {
        return str == null
                ? ""
                : str;
    }

    /**
     * Trims safe punctuation characters from the specified string.
     *
     * @param str string to trim; if str is null or empty, then this method returns str unchanged.
     * @return A substring of the specified string, with leading and trailing instances of all safe
     *         punctuation removed, or an empty string.
     */
    public static String trimSafePunctuation(String str)
    {
        if (isNullOrEmpty(str))
        {
            return str;
        }
        // Only the two ends are trimmed, by any mix of these characters and whitespace; the
        // interior is untouched. For example "(Hello, world.)" becomes "Hello, world", and input
        // made only of these characters becomes "".
        return CharMatcher.anyOf(",.\"\u201C\u201D\'()[]{}")
                .or(CharMatcher.whitespace())
                .trimFrom(str);
    }

    /**
     * Ensures that a string has a maximum number of characters. If the string
     * exceeds that length, we attempt to cut at a word break. Note that we may
     * end up with a string that is 0 length.
     *
     * @param text
     *            Long text we want to truncate. Cannot be null.
     * @param characters
     *            Maximum allowed characters. Must be zero or larger.
     * @return Truncated string (at a word break).
     */
    public static String truncateToLengthAtWordBreak(String text, int characters)
    {
        if (text == null)
        {
            throw new IllegalArgumentException("text");
        }
        if (characters < 0)
        {
            throw new IllegalArgumentException("characters");
        }

        // Is the text even long enough to truncate?
        if (text.length() > characters)
        {
            // Set our text to the maximum length requested before trying to find a word break.
            // The text may get cut in the middle of a word. This is OK. We'll trim it back later..
            text = text.substring(0, characters);

            // Now that we have the beginning of the string, we want to gather up to the last
            // word break character (anything that isn't a letter or digit) in our string.
            // If we have this, we can assume we've cut off a word partially.
            // We must now chop off everything between the beginning of the word break and the end
            // of the string.
            //
            // So, for example, if we start with the string:
            //
            // "The quick brown fox"
            //
            // And we cut off the text at 8, we'll get:
            //
            // "The quic"
            //
            // Scanning backwards, the last word break is the space before "quic".
            // We continue scanning from that point, looking for the first letter or digit in the scanned string.
            // That will be 'e' in this example. Once we have the last alphabetic character, we then truncate the
            // whole string at that character, giving us the string:
            //
            // "The"
            //
            // See? We cut off a word partially that we didn't want ("quic"), and took the previous word ("The").

            boolean foundAlpha = false;
            // With characters == 0 the cut text is empty, the loop never runs and the result is
            // "". With no break character in the cut text, the result is also "".
            int lastAlphaIndex = text.length() - 1;

            // The first phase walks back over the trailing run of letters and digits to a break
            // character. The second walks back over break characters to the last letter or digit.
            // The character after the cut is never inspected, so the last word of the cut text is
            // dropped even when it ended exactly at the limit. For example "The quick brown" cut
            // to 9 gives "The quick", then "The".
            for (; lastAlphaIndex >= 0; lastAlphaIndex--)
            {
                if (!foundAlpha)
                {
                    if (!Character.isLetterOrDigit(text.charAt(lastAlphaIndex)))
                    {
                        foundAlpha = true;
                    }
                }
                else
                {
                    if (Character.isLetterOrDigit(text.charAt(lastAlphaIndex)))
                    {
                        break;
                    }
                }
            }

            // We will either have an index greater or equal to 0, or -1.
            // A -1 means no alpha was ever found. This is very unusual. We will simply return an empty string.
            // Otherwise, we trim at the last alphabetic character.

            if (lastAlphaIndex >= 0)
            {
                // If we're greater than or equal to zero, truncate!
                text = text.substring(0, lastAlphaIndex + 1);
            }
            else
            {
                // Otherwise it's impossible to determine a cut index..
                text = "";
            }
        }

        return text;
    }

    /**
     * 2b and 2d are the ASCII hex codes of + and -, so "a+b-c" becomes "a$2bb$2dc".
     * sqlDecodeTableName maps them back.
     */
    public static String sqlEncodeTableName(String collectionName)
    {
        return collectionName.replace("+", "$2b").replace("-", "$2d");
    }

    public static String sqlDecodeTableName(String collectionName)
    {
        return collectionName.replace("$2b", "+").replace("$2d", "-");
    }

    /**
     * Split the input string based on a regular expression.  The delimiters used to
     * split the string will be included in the output string.
     *
     * This differs from {@link String#split(String)} in that it does not treat zero-length
     * capture groups as delimited regions
     *
     * @param pattern the regular expression delimiter pattern
     * @param input the input string to split
     * @return an array of the input string split based on the delimiters captured in the regex
     */
    public static String[] splitCapturing(Pattern pattern, String input)
    {
        // Output alternates text and matched delimiter. A match at index 0 still adds the empty
        // text before it, so ",a" on "," gives ["", ",", "a"].
        Matcher match = pattern.matcher(input);
        int lastIx = 0;
        ArrayList<String> elements = new ArrayList<>();
        while (match.find())
        {
            elements.add(input.substring(lastIx, match.start()));
            lastIx = match.end();
            elements.add(match.group());
        }
        // Trailing text is added only when non-empty, so "a,b," gives ["a", ",", "b", ","], ending
        // on a delimiter. An input with no match gives one element, and an empty input with no
        // match gives an empty array.
        if (lastIx < input.length())
        {
            elements.add(input.substring(lastIx));
        }
        return elements.toArray(new String[0]);
    }

    // Splits text on the given list of delimiters, producing a list whose first element is no more
    // than maxLength1 and subsequent elements no more than maxLength2 characters in length.
    // If an input text length is not more than maxLength1, no splits are performed.
    //
    // When splitting, the text is searched backwards from the maximum length for the first delimiter, then
    // the next if not found. If no delimiter is found, the remaining text is split at the maximum length.
    public static List<String> splitTextIfLonger(String text, int maxLength1, int maxLength2, List<String> delimiters)
    {
        // Both maximums must be at least 1; with 0 no characters are consumed and the loop never
        // ends. An empty text yields one empty element.
        boolean isFirst = true;
        List<String> splits = new ArrayList<>();

        while (true)
        {
            int maxLength = isFirst ? maxLength1 : maxLength2;

            if (text.length() <= maxLength)
            {
                // There is only one split left. Add the whole string to the list and quit.
                splits.add(text);
                break;
            }
            else
            {
                String split;
                int splitIx = -1;

                // Delimiters are tried in list order, and the first one found anywhere before the
                // limit wins, even if a later delimiter sits closer to the limit.
                for (int i = 0; splitIx == -1 && i < delimiters.size(); i++)
                {
                    // Search for a delimiter, starting with the most preferable.
                    splitIx = text.lastIndexOf(delimiters.get(i), maxLength - 1);
                }

                if (splitIx == -1)
                {
                    // Could not find any of the delimiters in the text. Split it at the maxLength.
                    splitIx = maxLength - 1;
                }

                // The delimiter's first character stays at the end of this piece. For example "aaa
                // bbb ccc" with limits 5 and 5 and delimiter " " gives "aaa ", "bbb ", "ccc".
                split = text.substring(0, splitIx + 1);
                splits.add(split);
                text = text.substring(splitIx + 1);

                if (text.isEmpty())
                {
                    // That was the last split.
                    break;
                }

                isFirst = false;
            }
        }

        return splits;
    }

    public static String serializeStrings(List<String> strings)
    {
        UrlEncodingSettings settings = new UrlEncodingSettings();
        // Escaping '|' here means a '|' in the output is always a separator, which
        // deserializeStrings relies on when it splits. An empty list gives "".
        settings.shouldEncodeChar = c -> c == ' ' || c == '%' || c == '|' || c == '=' || c < ' ';

        StringBuilder builder = new StringBuilder();

        boolean isFirstItem = true;
        for (String string : strings)
        {
            if (!isFirstItem)
            {
                builder.append('|');
            }
            else
            {
                isFirstItem = false;
            }
            builder.append(UrlEncoding.encode(string, settings));
        }
        return builder.toString();
    }

    public static List<String> deserializeStrings(String input)
    {
        List<String> result = new ArrayList<>();
        if (isNullOrEmpty(input))
        {
            return result;
        }
        // Pattern.quote is needed because a bare "|" is a regex alternation of two empty patterns.
        // That matches at every position and would split between every character.
        String [] parts = input.split(Pattern.quote("|"), -1); // split on '|'
        for (String part : parts)
        {
            result.add(UrlEncoding.decode(part));
        }
        return result;
    }

    public static String ellipsizeStart(String str, int maxLen)
    {
        // The scan runs from index length - maxLen down to 1 and keeps the text from the first
        // whitespace found, including that whitespace. The result can exceed maxLen: "alpha beta
        // gamma" with maxLen 10 gives "… beta gamma", 12 chars. With no whitespace in range, str
        // is returned unchanged.
        if (maxLen < str.length())
        {
            for (int i = str.length() - maxLen; i > 0; i--)
            {
                if (Character.isWhitespace(str.charAt(i)))
                {
                    return "\u2026" + str.substring(i);
                }
            }
        }
        return str;
    }

    public static String ellipsizeEnd(String str, int maxLen)
    {
        if (maxLen < str.length())
        {
            // The cut is at the first whitespace at or after maxLen, so the kept text is at least
            // maxLen chars. For example "alpha beta gamma" with maxLen 7 gives "alpha beta…". With
            // no whitespace after maxLen, str is returned unchanged.
            for (int i = maxLen; i < str.length(); i++)
            {
                if (Character.isWhitespace(str.charAt(i)))
                {
                    return str.substring(0, i) + "\u2026";
                }
            }
        }
        return str;
    }

    public static boolean containsIgnoreCase(String str, String searchStr)
    {
        if(str == null || searchStr == null)
        {
            return false;
        }

        // An empty searchStr matches at index 0, so it returns true for any non-null str. When
        // searchStr is longer than str, m is negative and the loop never runs. regionMatches
        // compares one char at a time, so case pairs that change length, like ß and SS, do not
        // match.
        final int length = searchStr.length();
        for(int i = 0, m = str.length() - length; i <= m; i++)
        {
            if (str.regionMatches(true, i, searchStr, 0, length))
            {
                return true;
            }
        }

        return false;
    }

    public static String decompress(byte[] compressed)
    {
        ByteArrayInputStream byteArrayIn = null;
        InputStream in = null;
        String decompressedString = null;

        try
        {
            // Input that is not gzip data makes this constructor throw a ZipException, which is an
            // IOException. In that case, and on any read failure, the method logs and returns
            // null.
            byteArrayIn = new ByteArrayInputStream(compressed);
            in = new GZIPInputStream(byteArrayIn);

            // Collect all bytes before decoding so multi-byte characters are not split across reads
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] bBuffer = new byte[1024];
            int cnt;

            while ((cnt = in.read(bBuffer)) != -1)
            {
                result.write(bBuffer, 0, cnt);
            }

            decompressedString = new String(result.toByteArray(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            Log.w(TAG, "Exception decompressing data", e);
        }
        finally
        {
            // Closing the GZIP stream also closes byteArrayIn. The second close covers the case
            // where the GZIPInputStream constructor threw before in was assigned.
            StreamUtility.closeQuietly(in);
            StreamUtility.closeQuietly(byteArrayIn);
        }

        return decompressedString;
    }

    public static byte[] compress(String uncompressedString)
    {
        ByteArrayOutputStream byteArrayOut = null;
        GZIPOutputStream out = null;
        try
        {
            byteArrayOut = new ByteArrayOutputStream();
            out = new GZIPOutputStream(byteArrayOut);
            out.write(uncompressedString.getBytes(StandardCharsets.UTF_8));
            // finish writes the remaining deflated data and the gzip trailer. toByteArray before
            // it would return a truncated stream that decompress could not read.
            out.finish();
            byte[] compressedBytes = byteArrayOut.toByteArray();
            return compressedBytes;
        }
        catch (IOException e)
        {
            Log.w(TAG, "Exception during compress", e);
            return null;
        }
        finally
        {
            StreamUtility.closeQuietly(out);
            StreamUtility.closeQuietly(byteArrayOut);
        }
    }

    public static String xmlEscape(String str)
    {
        // & must be replaced first. Otherwise the & of entities added by later steps would be
        // escaped again, turning "<" into "&amp;lt;". None of these patterns or replacements
        // contain regex or $ metacharacters, so replaceAll acts as a literal replace.
        String xmlEscaped = str.replaceAll("&", "&amp;");
        xmlEscaped        = xmlEscaped.replaceAll("\"", "&quot;");
        xmlEscaped        = xmlEscaped.replaceAll("'", "&#39;");
        xmlEscaped        = xmlEscaped.replaceAll(">", "&gt;");
        xmlEscaped        = xmlEscaped.replaceAll("<", "&lt;");
        return xmlEscaped;
    }

    public static boolean isCombiningMark(Character.UnicodeBlock unicodeBlock)
    {
            // Only these four Unicode blocks count. Combining characters encoded inside other
            // script blocks are not detected, and a null block returns false.
            if(unicodeBlock == Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS ||
                    unicodeBlock == Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS_SUPPLEMENT ||
                    unicodeBlock == Character.UnicodeBlock.COMBINING_HALF_MARKS ||
                    unicodeBlock == Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS)
            {
                return true;
            }
        return false;
    }

    private StringUtility()
    {
    }
}
