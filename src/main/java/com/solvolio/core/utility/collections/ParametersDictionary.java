package com.solvolio.core.utility.collections;

import com.solvolio.core.utility.file.UrlEncoding;
import com.solvolio.core.utility.file.UrlEncodingSettings;
import com.solvolio.core.utility.primitives.StringUtility;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Represents a key-sorted collection of key/value pairs.  The syntax is as follows:
 *   parameter.key = "[parameter[=value] [| parameter=value]*]"
 * For example, the following two parameters will be mapped as follows:
 *   format_ru_phrase = "signature_name=АрД|names=off|opt=subst|strip=-."
 * Will map to a name/ value pair per the following:
 *   - "signature_name" : "АрД"
 *   - "names" : "off"
 *   - "opt" : "subst"
 *   - "strip" : "-."
 *
 *   Note that a split character of | is the default, however you can set another
 *   split character through the settings.  The key value separator is always =.
 */
public final class ParametersDictionary implements Map<String, String>
{
    /**
     * Used by every constructor that takes no settings; splits on '|'.
     */
    private static final Settings DEFAULT_SETTINGS =
            new Settings.Builder().setSplitCharacter('|').build();
    /**
     * Supplies both the separator used when parsing and the one written by toString.
     */
    private final Settings m_settings;

    /**
     * The TreeMap keeps keys sorted, so toString writes entries in key order.
     */
    private final TreeMap<String, String> m_dict = new TreeMap<String, String>();

    public ParametersDictionary(Settings settings)
    {
        m_settings = settings;
    }

    public ParametersDictionary()
    {
        this(DEFAULT_SETTINGS);
    }

    public ParametersDictionary(String astrSource)
    {
        this(astrSource, DEFAULT_SETTINGS);
    }

    public ParametersDictionary(String astrSource, Settings settings)
    {
        this(settings);
        replaceParameters(m_dict, settings.getSplitPattern(), astrSource);
    }

    /**
     * A single String argument selects the source-string constructor, not this one. With an odd
     * count the first element is parsed as a source string, and the rest are taken as key/value
     * pairs.
     */
    public ParametersDictionary(String... astrKeyValuePairs)
    {
        this(DEFAULT_SETTINGS);
        replaceParameters(m_dict, DEFAULT_SETTINGS.getSplitPattern(), astrKeyValuePairs);
    }

    /**
     * A null sequence throws IllegalArgumentException. A null key is skipped and a null value
     * removes the key.
     */
    public ParametersDictionary(Iterable<Entry<String, String>> seqKeyValuePairs)
    {
        this();
        replaceParameters(m_dict, seqKeyValuePairs);
    }

    /**
     * Load the parameters from a url provided.
     */
    public void replaceUrlParameters(String url)
    {
        String[] urlParts;
        // A url without '?' leaves the dictionary unchanged.
        if (StringUtility.isNullOrEmpty(url) || !url.contains("?"))
        {
            return;
        }

        // Get the parameters string.
        urlParts = StringUtility.splitCapturing(Pattern.compile("\\?"), url);

        String[] urlParameters = StringUtility.splitCapturing(Pattern.compile("&"), urlParts[2]);
        for (String pairs: urlParameters)
        {
            // Delimiter entries from the split are skipped.
            if (pairs.equals("&"))
            {
                continue;
            }

            String key, value;
            // Values are stored without URL decoding. A pair without '=', or with nothing after
            // it, gets an empty value. A repeated key keeps its last value.
            String[] keyValue = pairs.split("=", -1);
            key = keyValue[0];
            value = keyValue.length > 1 ? keyValue[1] : "";

            m_dict.put(key, value);
        }
    }

    public String toString()
    {
        UrlEncodingSettings urlEncodingSettings = new UrlEncodingSettings();
        // Encodes space, '%', '|', '=', the split character and control characters, so the output
        // can be split and decoded back by the parser.
        urlEncodingSettings.shouldEncodeChar = ch -> ch == 0x20 || ch == 0x25 || ch == 0x7C || ch == 0x3D || ch == m_settings.getSplitChar() ||
                ch < 0x20 || (ch >= 0x7F && ch <= 0x9F);

        StringBuilder sb = new StringBuilder();
        boolean fFirst = true;
        for (Entry<String, String> kvp : m_dict.entrySet())
        {
            // The separator goes before every entry except the first.
            if (!fFirst)
            {
                sb.append(m_settings.getSplitChar());
            }
            else
            {
                fFirst = false;
            }

            // Write the name of the parameter, if present.
            if (!kvp.getKey().isEmpty())
            {
                sb.append(UrlEncoding.encode(kvp.getKey(), urlEncodingSettings));
                sb.append('=');
            }

            // Write the value of the parameter, if present.
            String value = UrlEncoding.encode(kvp.getValue(), urlEncodingSettings);
            if (value != null)
            {
                sb.append(value);
            }
        }

        return sb.toString();
    }

    // region Map<K,V> implementation.

    public void clear()
    {
        m_dict.clear();
    }

    public boolean containsKey(Object key)
    {
        return m_dict.containsKey(key);
    }

    public boolean containsValue(Object value)
    {
        return m_dict.containsValue(value);
    }

    public Set<java.util.Map.Entry<String, String>> entrySet()
    {
        return m_dict.entrySet();
    }

    public String get(Object key)
    {
        return m_dict.get(key);
    }

    public boolean isEmpty()
    {
        return m_dict.isEmpty();
    }

    public Set<String> keySet()
    {
        return m_dict.keySet();
    }

    public String put(String key, String value)
    {
        return m_dict.put(key, value);
    }

    public void putAll(Map<? extends String, ? extends String> map)
    {
        m_dict.putAll(map);
    }

    public String remove(Object key)
    {
        return m_dict.remove(key);
    }

    public int size()
    {
        return m_dict.size();
    }

    public Collection<String> values()
    {
        return m_dict.values();
    }

    // endregion

    // region Replace parameter(s) implementation.

    /**
     * Set the value for the specified parameter.
     *
     * @param pars
     *            Map<String, String> containing existing parameters
     * @param astrKey
     *            Key to set. (If null, no action is taken.)
     * @param strValue
     *            Value to set. (If null, removes any existing value and leaves the parameter out of this dictionary.)
     */
    static private void replaceParameter(Map<String, String> pars, String astrKey, String strValue)
    {
        // A null key is ignored.
        if (astrKey != null)
        {
            // If strValue is null, remove the parameter; otherwise, set the parameter to the value.
            if (strValue == null)
            {
                pars.remove(astrKey);
            }
            else
            {
                pars.put(astrKey, strValue);
            }
        }
    }

    /**
     * Obtains parameters from the specified source.
     *
     * @param astrSource
     *            The string to use as the input for retrieving parameters.
     */
    static private void replaceParameters(Map<String, String> pars, Pattern splitPattern, String astrSource)
    {
        // A split limit of 0 discards trailing empty entries.
        if (!StringUtility.isNullOrEmpty(astrSource))
        {
            for (String strParameter : splitPattern.split(astrSource, 0))
            {
                // Only the first '=' separates key from value, so "a=b=c" yields key "a" and value
                // "b=c".
                int iEquals = strParameter.indexOf('=');
                if (iEquals >= 0)
                {
                    pars.put(
                            UrlEncoding.decode(strParameter.substring(0, iEquals)),
                            UrlEncoding.decode(strParameter.substring(iEquals + 1)));
                }
                else
                {
                    // A part without '=' goes under the empty key, and a later such part replaces
                    // an earlier one. An empty part between two separators also lands here.
                    pars.put("", UrlEncoding.decode(strParameter));
                }
            } // for each substring
        }
    }

    /**
     * Obtains parameters from the specified sequence of key/value pairs.
     *
     * @param astrKeyValuePairs
     *            The array of alternating keys and values containing the parameter values.  If the length is odd,
     *            the first element is parsed as a source string.
     */
    static private void replaceParameters(Map<String, String> pars, Pattern splitPattern, String[] astrKeyValuePairs)
         throws IllegalArgumentException
    {
        // A null array throws; an empty array changes nothing.
        if (astrKeyValuePairs == null)
            throw new IllegalArgumentException("astrKeyValuePairs");

        int c = astrKeyValuePairs.length;

        if (c > 0)
        {
            // This is the start index of the pairs. With a length of 3, element 0 is parsed as a
            // source and then the pair is (1, 2).
            int i = c % 2;
            if (i != 0)
            {
                replaceParameters(pars, splitPattern, astrKeyValuePairs[0]);
            }

            for (; i < c; i += 2)
            {
                replaceParameter(pars, astrKeyValuePairs[i], astrKeyValuePairs[i + 1]);
            }
        }
    }

    /**
     * Obtains parameters from the specified sequence of key/value pairs.
     *
     * @param seqKeyValuePairs
     *            The sequence of key/value pairs containing the parameter values.
     */
    static private void replaceParameters(Map<String, String> pars, Iterable<Entry<String, String>> seqKeyValuePairs)
        throws IllegalArgumentException
    {
        // A null sequence throws; an empty one changes nothing.
        if (seqKeyValuePairs == null)
        {
            throw new IllegalArgumentException("seqKeyValuePairs");
        }

        for (Entry<String, String> kvp : seqKeyValuePairs)
        {
            replaceParameter(pars, kvp.getKey(), kvp.getValue());
        }
    }

    // endregion

    /***
     * Captures settings for parameters dictionary.
     */
    public static final class Settings
    {
        private final char m_splitChar;
        private final Pattern m_splitPattern;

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
            // Quoting makes regex metacharacters such as '|' or '.' split literally.
            m_splitPattern = Pattern.compile(Pattern.quote(String.valueOf(splitChar)));
        }

        public static final class Builder
        {
            /// <summary>
            /// The split character to use.
            /// </summary>
            private char m_splitChar = '|';

            /// <summary>
            /// Sets a new split character.
            /// </summary>
            /// <param name="splitChar">The character to use for splitting parameters.</param>
            /// <returns>This builder, to support chaining.</returns>
            public Builder setSplitCharacter(char splitChar)
            {
                m_splitChar = splitChar;
                return this;
            }

            /// <summary>
            /// Builds the completed ParametersDictionary.Settings instance.
            /// </summary>
            /// <returns>The completed ParametersDictionary.Settings instance.</returns>
            public Settings build()
            {
                return new Settings(m_splitChar);
            }
        }
    }
}
