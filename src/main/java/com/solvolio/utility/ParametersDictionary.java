package com.solvolio.utility;

import com.solvolio.core.utility.primitives.CharPredicate;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Map of parameter names to values backed by a TreeMap, so iteration and toString output follow
 * key order, and the "" key, if present, comes first. Passing a null key to put throws, because
 * TreeMap uses natural ordering.
 */
public final class ParametersDictionary implements Map<String, String>
{
    /// Immutable.
    public static final class Settings
    {
        private final char m_splitChar;
        /**
         * Quoted so that a regex metacharacter, such as the default '|', splits literally instead
         * of acting as alternation.
         */
        private final Pattern m_splitPattern;

        public static final class Builder
        {
            public Settings build()
            {
                return new Settings(m_splitChar);
            }

            public Builder setSplitCharacter(char splitChar)
            {
                m_splitChar = splitChar;
                return this;
            }

            /**
             * Matches DEFAULT_SETTINGS, so an untouched Builder gives the same separator as the
             * default constructors.
             */
            private char m_splitChar = '|';
        }

        public char getSplitChar()
        {
            return m_splitChar;
        }

        public Pattern getSplitPattern()
        {
            return m_splitPattern;
        }

        protected Settings(char splitChar)
        {
            m_splitChar = splitChar;
            m_splitPattern = Pattern.compile(Pattern.quote(String.valueOf(m_splitChar)));
        }
    }

    /// Private default settings
    private final static Settings DEFAULT_SETTINGS = new Settings.Builder()
            .setSplitCharacter('|').build();

    /**
     * The underlying dictionary.
     */
    private final TreeMap<String, String> m_dict = new TreeMap<String, String>();
    private final Settings m_settings;

    public ParametersDictionary(Settings settings)
    {
        m_settings = settings;
    }

    /**
     * Instantiates a new instance of the ParametersDictionary class using default settings.
     */
    public ParametersDictionary()
    {
        this(DEFAULT_SETTINGS);
    }

    /**
     * Instantiates a new instance of the ParametersDictionary class.
     *
     * @param parameters A string formatted like "parameter1=value|parameter2=value".
     */
    public ParametersDictionary(String parameters)
    {
        this(parameters, DEFAULT_SETTINGS);
    }

    public ParametersDictionary(String parameters, Settings settings)
    {
        this(settings);
        // Parsing runs after this(settings), so m_dict and m_settings are already set. A null or
        // empty string leaves the dictionary empty.
        replaceParameters(m_dict, settings.getSplitPattern(), parameters);
    }

    /**
     * Instantiates a new instance of the ParametersDictionary class using default settings.
     *
     * @param parameters A collection of key value pairs of the form { key1, value1, key2, value2 }.
     */
    public ParametersDictionary(String... parameters)
    {
        // A single String argument binds to the String constructor, not this one. Here an odd
        // count treats the first element as a parameter string and the rest as key/value pairs,
        // and a null value removes its key.
        this(DEFAULT_SETTINGS);

        // Always parses with the default '|' pattern, since this form takes no Settings.
        replaceParameters(m_dict, DEFAULT_SETTINGS.getSplitPattern(), parameters);
    }

    /**
     * Instantiates a new instance of the ParametersDictionary class using default settings.
     *
     * @param parameters A sequence of parameters.
     */
    public ParametersDictionary(Iterable<Entry<String, String>> parameters)
    {
        this();

        // Entries with a null key are skipped, entries with a null value remove the key, and later
        // entries overwrite earlier ones.
        replaceParameters(m_dict, parameters);
    }

    /**
     * Replaces parameters in the current parameters dictionary with the parameters from an URL.
     *
     * @param strUrl The string representation of an URL.
     */
    public void replaceUrlParameters(String strUrl)
    {
        // A URL without '?' leaves the dictionary unchanged. Unlike the constructors, this stores
        // keys and values as they appear, without URL decoding.
        if (!StringUtility.isNullOrEmpty(strUrl) && strUrl.contains("?"))
        {
            // splitCapturing keeps the separators, so "page?a=1&b=2" gives ["page", "?",
            // "a=1&b=2"] and index 2 holds the query text.
            String[] astrURLTokens = StringUtility.splitCapturing(Pattern.compile("\\?"), strUrl);
            String[] astrPairs = StringUtility.splitCapturing(Pattern.compile("&"), astrURLTokens[2]);

            for (int i = 0; i < astrPairs.length; ++i)
            {
                // The captured "&" separators sit between the pairs and carry no data.
                if (astrPairs[i].equals("&"))
                    continue;
                String[] astrKeyValue = astrPairs[i].split("=", -1);
                String strKey = astrKeyValue[0];
                String strValue = astrKeyValue.length > 1 ? astrKeyValue[1] : "";
                m_dict.put(strKey, strValue);
            }
        }
    }

    /**
     * Converts the parameters dictionary into a URL-encoded string.
     */
    @Override
    public String toString()
    {
        final UrlEncodingSettings settings = new UrlEncodingSettings();
        settings.shouldEncodeChar = new CharPredicate() {
            @Override
            public boolean apply(char c) {
                // Escapes every character the parser splits on: '=', '%', the split character, and
                // '|' even when another split character is set. None of them can then be mistaken
                // for a separator when the string is parsed again.
                return (c == ' ')
                        || (c == '%')
                        || (c == '|')
                        || (c == '=')
                        || (c == m_settings.getSplitChar())
                        || (c < ' ')
                        || (c >= 0x7F && c <= 0x9F);
            }
        };

        boolean first = true;

        StringBuilder builder = new StringBuilder();

        for (Entry<String, String> kvp : m_dict.entrySet())
        {
            if (!first)
                builder.append(m_settings.getSplitChar());
            else
                first = false;

            // An empty key is written as a bare value, the same form the parser stores under "".
            // So {"": "x", "a": "1"} becomes "x|a=1".
            if (kvp.getKey().length() != 0)
            {
                builder.append(UrlEncoding.encode(kvp.getKey(), settings));
                builder.append('=');
            }

            String strValue = UrlEncoding.encode(kvp.getValue(), settings);

            if (strValue != null)
                builder.append(strValue);
        }

        return builder.toString();
    }

    @Override
    public void clear()
    {
        m_dict.clear();
    }

    @Override
    public boolean containsKey(Object key)
    {
        return m_dict.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value)
    {
        return m_dict.containsValue(value);
    }

    @Override
    public Set<Entry<String, String>> entrySet()
    {
        // Returns the TreeMap's live view, so changes through it alter this dictionary; keySet and
        // values behave the same way.
        return m_dict.entrySet();
    }

    @Override
    public String get(Object key)
    {
        return m_dict.get(key);
    }

    @Override
    public boolean isEmpty()
    {
        return m_dict.isEmpty();
    }

    @Override
    public Set<String> keySet()
    {
        return m_dict.keySet();
    }

    @Override
    public String put(String key, String value)
    {
        return m_dict.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map)
    {
        m_dict.putAll(map);
    }

    @Override
    public String remove(Object key)
    {
        return m_dict.remove(key);
    }

    @Override
    public int size()
    {
        return m_dict.size();
    }

    @Override
    public Collection<String> values()
    {
        return m_dict.values();
    }

    /**
     * Replaces a specific parameter in a parameters dictionary.  If the value is null, the parameter
     * is removed instead.
     *
     * @param parameters The dictionary to change.
     * @param strName    The name of the parameter to replace.
     * @param strValue   The value of the parameter.
     */
    private static void replaceParameter(Map<String, String> parameters, String strName, String strValue)
    {
        // A null name is ignored rather than stored, and a null value means removal, so one pair
        // list can carry deletions alongside updates.
        if (strName != null)
        {
            if (strValue == null)
                parameters.remove(strName);
            else
                parameters.put(strName, strValue);
        }
    }

    /**
     * Replaces the parameters in a parameters dictionary.
     *
     * @param parameters A dictionary of parameters, which will be modified.
     * @param pattern Compiled regular expression that defines how the text will be split
     *                into multiple parameters.
     * @param text A parameter string separated by pattern.
     */
    private static void replaceParameters(Map<String, String> parameters, final Pattern pattern,
            final String text)
    {
        // split with limit 0 drops trailing empty segments, so "a=1|" yields only "a=1".
        if (!StringUtility.isNullOrEmpty(text))
            for (String parameter : pattern.split(text,0))
            {
                // Only the first '=' separates, so "q=x=y" maps "q" to "x=y". A segment with no
                // '=', including an empty one between two separators, is stored under the "" key
                // and replaces any earlier one.
                int nIndex = parameter.indexOf('=');

                if (nIndex >= 0)
                    parameters.put(
                            UrlEncoding.decode(parameter.substring(0, nIndex)),
                            UrlEncoding.decode(parameter.substring(nIndex + 1)));
                else
                    parameters.put("", UrlEncoding.decode(parameter));
            }
    }

    /**
     * Replaces a set of parameters in a parameters dictionary, with a string parameter possibly
     * included.
     *
     * @param parameters        A dictionary of parameters, which will be modified.
     * @param pattern Compiled regular expression for parsing string parameter.
     * @param astrKeyValuePairs The string form of the parameters collection that is being copied
     *                          over, which may be empty.  May contain an odd number of
     *                          elements, in which case the first element will be treated as a
     *                          string parameter.  Otherwise, this is an array of the form { "key1",
     *                          "value1", "key2", "value2" }.
     * @throws IllegalArgumentException
     */
    private static void replaceParameters(
            Map<String, String> parameters,
            final Pattern pattern,
            final String[] astrKeyValuePairs)
            throws IllegalArgumentException
    {
        // Null is rejected, while an empty array adds nothing.
        if (astrKeyValuePairs == null)
            throw new IllegalArgumentException("astrKeyValuePairs");

        int nLength = astrKeyValuePairs.length;

        if (nLength > 0)
        {
            int nStart = 0;

            // With an odd count the first element is parsed as a separated parameter string, and
            // pairing starts at index 1. For example {"a=1", "b", "2"} gives a=1 and b=2.
            if (nLength % 2 != 0)
            {
                /* Replace string parameter. */
                replaceParameters(parameters, pattern, astrKeyValuePairs[0]);
                nStart++;
            }

            /* Replace parameters. */
            for (int i = nStart; i < nLength; i += 2)
                replaceParameter(parameters, astrKeyValuePairs[i], astrKeyValuePairs[i + 1]);
        }
    }

    /**
     * Replaces the parameters in a parameters dictionary with a sequence of key value entries.
     *
     * @param parameters        A dictionary of parameters, which will be modified.
     * @param seqKeyValuePairs The parameters collection that is being copied over.
     * @throws IllegalArgumentException
     */
    private static void replaceParameters(
            Map<String, String> parameters,
            Iterable<Entry<String, String>> seqKeyValuePairs)
            throws IllegalArgumentException
    {
        if (seqKeyValuePairs == null)
            throw new IllegalArgumentException("seqKeyValuePairs");

        for (Entry<String, String> kvp : seqKeyValuePairs)
            replaceParameter(parameters, kvp.getKey(), kvp.getValue());
    }
}
