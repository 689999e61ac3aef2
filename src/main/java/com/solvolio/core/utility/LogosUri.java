package com.solvolio.core.utility;

import android.net.Uri;

import com.google.common.collect.Maps;
import com.solvolio.core.utility.collections.CaseInsensitiveKeyMap;
import com.solvolio.core.utility.file.UrlEncoding;
import com.solvolio.core.utility.file.UrlEncodingSettings;
import com.solvolio.core.utility.primitives.CharPredicate;
import com.solvolio.core.utility.primitives.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Represents a Uri that follows the conventions for a Logos Uri.
 */
public final class LogosUri
{
    /**
     * The scheme must be a letter followed by at least one letter or digit, so it is at least two
     * characters long: "x" is rejected and "x1" is accepted.
     */
    private static final Pattern s_schemeRegex = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]+$");
    /**
     * A parameter name is a run of letters and digits, optionally joined by single '-' or '.'
     * characters. "a.b-c" passes, while "a..b", "-a" and "a." fail.
     */
    private static final Pattern s_parameterNameRegex = Pattern.compile("^[a-zA-Z0-9]+([\\-\\.][a-zA-Z0-9]+)*$");
    private static final Pattern s_properlyEncodedRegex = Pattern.compile("^([a-zA-Z0-9_!'()*,\\-.:@~]|\\$[a-fA-F0-9][a-fA-F0-9])*$");
    /**
     * This matches escapes already present in the text, '_' or '$' plus two hex digits.
     * normalizeEncoded keeps them as they are rather than encoding their '$' or '_' a second time.
     */
    private static final Pattern s_alreadyEncodedRegex = Pattern.compile("(_|\\$[a-fA-F0-9][a-fA-F0-9])");

    /**
     * Logos encoding uses '$' plus two uppercase hex digits as its escape and '_' for a space.
     * Only ASCII letters, digits and ! ' ( ) * , - . : @ ~ stay literal, so ';', '=', '$' and '_'
     * in data are always escaped. For example, "a b;c" becomes "a_b$3Bc".
     */
    private static final UrlEncodingSettings s_dollarSignEncodingSettings = new UrlEncodingSettings();
    static
    {
        s_dollarSignEncodingSettings.encodedBytePrefixChar = '$';
        s_dollarSignEncodingSettings.encodedSpaceChar = '_';
        s_dollarSignEncodingSettings.uppercaseHexDigits = true;
        s_dollarSignEncodingSettings.shouldEncodeChar = character ->
            !(character >= 'a' && character <= 'z') &&
            !(character >= 'A' && character <= 'Z') &&
            !(character >= '0' && character <= '9') &&
            character != '!' && character != '\'' && character != '(' && character != ')' &&
            character != '*' && character != ',' && character != '-' && character != '.' &&
            character != ':' && character != '@' && character != '~';
    }

    private final String m_scheme;
    private final String m_segment;
    private final String m_encodedSegment;
    private final List<String> m_parameterNames;
    private final Map<String, String> m_parameters;
    private final Map<String, String> m_encodedParameters;

    /**
     * This is built on the first getUri call. Every field it derives from is final, so the cached
     * value never goes stale.
     */
    private Uri m_cachedUri;

    /**
     * Constructor.
     *
     * @param uri
     * The Uri from which to create this Logos Uri
     */
    public LogosUri(String uri)
    {
        // A this(...) call must come first, so the null check lives in the static helper.
        this(createUriFromString(uri));
    }

    /**
     * Constructor.
     *
     * @param uri
     * The Uri from which to create this Logos Uri
     */
    public LogosUri(Uri uri)
    {
        // Public construction throws IllegalArgumentException on any rule violation.
        this(uri, ThrowOnError.TRUE, null);
    }

    /**
     * Gets the scheme.
     *
     * @return The scheme.
     */
    public String getScheme()
    {
        return m_scheme;
    }

    /**
     * Gets the segment.
     *
     * @return The segment.
     */
    public String getSegment()
    {
        return m_segment;
    }

    /**
     * Gets the encoded segment.
     *
     * @return The encoded segment.
     */
    public String getEncodedSegment()
    {
        return m_encodedSegment;
    }

    /**
     * Gets the decoded parameters.
     *
     * @return The decoded parameters.
     */
    public Map<String, String> getParameters()
    {
        return m_parameters;
    }

    /**
     * Gets the encoded parameters.
     *
     * @return The encoded parameters.
     */
    public Map<String, String> getEncodedParameters()
    {
        return m_encodedParameters;
    }

    /**
     * Gets the Android Uri representation of this Uri.
     *
     * @return The Android Uri representation of this Uri.
     */
    public Uri getUri()
    {
        if(m_cachedUri != null)
            return m_cachedUri;

        m_cachedUri = createUri();
        return m_cachedUri;
    }

    /**
     * Returns the Android string representation of this Uri.
     */
    @Override
    public String toString()
    {
        return getUri().toString();
    }

    /**
     * Tries to create a Logos Uri from the specified string.
     *
     * @param uri The string to parse as a Logos Uri.
     * @return The parsed LogosUri, or null if the string did not describe a valid Logos Uri.
     */
    public static LogosUri tryCreate(String uri)
    {
        Uri androidUri = Uri.parse(uri);
        if(androidUri != null && androidUri.isAbsolute())
            return tryCreate(androidUri);

        return null;
    }

    /**
     * Tries to create a Logos Uri from the specified Android Uri.
     *
     * @param uri The Android Uri to convert to a Logos Uri.
     * @return The converted Uri, or null if it was malformed.
     */
    public static LogosUri tryCreate(Uri uri)
    {
        // The one-element array acts as an out-parameter. A failed construction leaves every field
        // null, so that instance is discarded.
        boolean[] succeeded = { false };
        LogosUri logosUri = new LogosUri(uri, ThrowOnError.FALSE, succeeded);
        if(succeeded[0])
            return logosUri;

        return null;
    }

    /**
     * Builds a Logos Uri from the specified string parts.
     *
     * @param scheme The scheme.
     * @param segment The segment.
     * @return The constructed Logos Uri.
     */
    public static LogosUri build(String scheme, String segment)
    {
        return build(scheme, segment, Collections.<String, String>emptyMap().entrySet());
    }

    /**
     * Builds a Logos Uri from the specified string parts.
     *
     * @param scheme The scheme.
     * @param segment The segment.
     * @param unencodedParameters The parameters to include in the Uri (unencoded). All parameter
     * names must be valid parameter names.
     * @return The constructed Logos Uri.
     */
    public static LogosUri build(String scheme, String segment, Iterable<Map.Entry<String, String>> unencodedParameters)
    {
        // Only values are encoded here. Names pass through unchanged, and the constructor below
        // rejects invalid or duplicate names by throwing.
        List<Map.Entry<String, String>> parameters = new ArrayList<Map.Entry<String, String>>();
        for(Map.Entry<String, String> p : unencodedParameters)
            parameters.add(Maps.immutableEntry(p.getKey(), encode(p.getValue())));

        return new LogosUri(createUri(scheme, encode(segment), parameters));
    }

    /**
     * Decodes text that has been LogosUri encoded.
     *
     * @param text The encoded text to decode.
     * @return The decoded text.
     */
    public static String decode(String text)
    {
        if(text == null)
            throw new IllegalArgumentException("text");

        // Percent escapes are removed first, then '$' escapes. For example, "a_b$3B" decodes to "a
        // b;".
        return UrlEncoding.decode(percentDecode(text), s_dollarSignEncodingSettings);
    }

    /**
     * Encodes text into a text that can be included in an LogosUri.
     *
     * @param text The text to encode.
     * @return The encoded text.
     */
    public static String encode(String text)
    {
        return encode(text, null);
    }

    /**
     * Encodes text into a text that can be included in an LogosUri.
     *
     * @param text The text to encode.
     * @param shouldAdditionallyEncodePredicate A predicate that, when it returns true for a
     * specific character, will encode that character.
     * @return The encoded text.
     */
    public static String encode(String text, CharPredicate shouldAdditionallyEncodePredicate)
    {
        if(text == null)
            throw new IllegalArgumentException("text");

        UrlEncodingSettings encodingSettings = s_dollarSignEncodingSettings;
        if(shouldAdditionallyEncodePredicate != null)
        {
            encodingSettings = encodingSettings.clone();

            // We can't modify the cached encoding settings, so we're just modifying a copy.
            final CharPredicate baseShouldEncodePredicate = encodingSettings.shouldEncodeChar;
            // The combined predicate can only add characters to encode; it never stops one from
            // being encoded.
            encodingSettings.shouldEncodeChar =
                character ->
                    baseShouldEncodePredicate.apply(character) || shouldAdditionallyEncodePredicate.apply(character);
        }

        return UrlEncoding.encode(text, encodingSettings);
    }

    /**
     * Returns whether the specified string is a valid LogosUri scheme.
     *
     * @param scheme The scheme to check for validity.
     * @return True if the string is a valid LogosUri scheme; false otherwise.
     */
    public static boolean isValidScheme(String scheme)
    {
        return s_schemeRegex.matcher(scheme).matches();
    }

    /**
     * Returns whether the specified string is a valid LogosUri parameter name.
     *
     * @param parameterName The parameter name to check for validity.
     * @return True if the string is a valid LogosUri parameter name; false otherwise.
     */
    public static boolean isValidParameterName(String parameterName)
    {
        return s_parameterNameRegex.matcher(parameterName).matches();
    }

    /**
     * With ThrowOnError.FALSE, a failure leaves every field null and the flag false. Each early
     * return assigns all fields because final fields must be set on every path.
     */
    private LogosUri(Uri uri, ThrowOnError throwOnError, boolean[] selfCreationSucceeded)
    {
        // The flag is cleared first so that any early return reports failure.
        if(selfCreationSucceeded != null) selfCreationSucceeded[0] = false;
        if(uri == null)
        {
            throwOnError.tryThrow(new IllegalArgumentException("uri"));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        if(!uri.isAbsolute())
        {
            throwOnError.tryThrow(new IllegalArgumentException("Relative URIs are not legal Logos URIs."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        // Logos URIs are opaque, "scheme:segment;name=value", so any "//" authority form is
        // rejected.
        if(uri.getAuthority() != null)
        {
            throwOnError.tryThrow(new IllegalArgumentException("Uri authority not permitted on Logos URIs."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        if(uri.getUserInfo() != null)
        {
            throwOnError.tryThrow(new IllegalArgumentException("Uri user info not permitted on Logos URIs."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        if(uri.getQuery() != null)
        {
            throwOnError.tryThrow(new IllegalArgumentException("Uri query not permitted on Logos URIs."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        if(uri.getFragment() != null)
        {
            throwOnError.tryThrow(new IllegalArgumentException("Uri fragment not permitted on Logos URIs."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        // The single segment is carried in the scheme-specific part, so any parsed path segment
        // means a hierarchical form such as "scheme:/a/b".
        if(!uri.getPathSegments().isEmpty())
        {
            throwOnError.tryThrow(new IllegalArgumentException("A Logos Uri must have exactly one segment (no slashes allowed)."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        // This runs after the absolute check, which guarantees a scheme exists to match against.
        if(!isValidScheme(uri.getScheme()))
        {
            throwOnError.tryThrow(new IllegalArgumentException("Uri scheme is not legal for a Logos Uri."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        // Android returns the scheme-specific part already percent-decoded. That is why ';' and
        // '=' inside data must use '$' escapes to survive the split below.
        String rawUriSpecificPart = uri.getSchemeSpecificPart();
        // String.split drops trailing empty strings, so "seg;" yields just ["seg"]. An empty part
        // in the middle, as in "seg;;a=b", fails the name/value check.
        String[] parts = rawUriSpecificPart.split(Pattern.quote(";"));
        if(parts.length == 0)
        {
            throwOnError.tryThrow(new IllegalArgumentException("A Logos Uri must have exactly one segment."));
            m_scheme = null;
            m_segment = null;
            m_encodedSegment = null;
            m_parameterNames = null;
            m_parameters = null;
            m_encodedParameters = null;
            return;
        }

        // The list keeps names in order of appearance so createUri can rebuild the parameters in
        // the same order.
        List<String> parameterNames = new ArrayList<String>();
        // Locale.US keeps case folding of names independent of the device locale. As a result,
        // "Foo=1;foo=2" fails as a duplicate.
        Map<String, String> parameters = new CaseInsensitiveKeyMap<String>(Locale.US);
        Map<String, String> encodedParameters = new CaseInsensitiveKeyMap<String>(Locale.US);
        // parts[0] is the segment, so parameters start at index 1.
        for(int i = 1, count = parts.length; i < count; ++i)
        {
            // The limit of 2 keeps any later '=' in the value: "a=b=c" gives name "a" and value
            // "b=c".
            String[] nameAndValue = parts[i].split(Pattern.quote("="), 2);
            if(nameAndValue.length != 2)
            {
                throwOnError.tryThrow(new IllegalArgumentException("Every Logos Uri parameter must have a name and a value."));
                m_scheme = null;
                m_segment = null;
                m_encodedSegment = null;
                m_parameterNames = null;
                m_parameters = null;
                m_encodedParameters = null;
                return;
            }

            String name = nameAndValue[0];
            if(!isValidParameterName(name))
            {
                throwOnError.tryThrow(new IllegalArgumentException("Logos Uri parameter has an invalid name."));
                m_scheme = null;
                m_segment = null;
                m_encodedSegment = null;
                m_parameterNames = null;
                m_parameters = null;
                m_encodedParameters = null;
                return;
            }

            parameterNames.add(name);

            String value = nameAndValue[1];
            // put returns a previous value only when the name was already present.
            if(encodedParameters.put(name, normalizeEncoded(value)) != null)
            {
                throwOnError.tryThrow(new IllegalArgumentException("Logos URIs cannot have two parameters with the same name."));
                m_scheme = null;
                m_segment = null;
                m_encodedSegment = null;
                m_parameterNames = null;
                m_parameters = null;
                m_encodedParameters = null;
                return;
            }

            parameters.put(name, decode(value));
        }

        m_scheme = uri.getScheme();
        // Normalizing makes equivalent spellings store the same encoded form; "%20", "$20" and "_"
        // all become "_".
        m_encodedSegment = normalizeEncoded(parts[0]);
        m_segment = decode(parts[0]);
        m_parameterNames = parameterNames;
        m_parameters = Collections.<String, String>unmodifiableMap(parameters);
        m_encodedParameters = Collections.<String, String>unmodifiableMap(encodedParameters);
        if(selfCreationSucceeded != null) selfCreationSucceeded[0] = true;
    }

    private Uri createUri()
    {
        // The URI is rebuilt from the normalized encoded values, not the decoded ones.
        List<Map.Entry<String, String>> parameters = new ArrayList<Map.Entry<String, String>>();
        for(String parameterName : m_parameterNames)
            parameters.add(Maps.immutableEntry(parameterName, m_encodedParameters.get(parameterName)));

        return createUri(m_scheme, m_encodedSegment, parameters);
    }

    private static Uri createUri(String scheme, String encodedSegment, Iterable<Map.Entry<String, String>> encodedParameters)
    {
        List<String> fullSchemeSpecificPartItems = new ArrayList<String>();
        fullSchemeSpecificPartItems.add(encodedSegment);
        for(Map.Entry<String, String> p : encodedParameters)
            fullSchemeSpecificPartItems.add(p.getKey() + "=" + p.getValue());

        return Uri.fromParts(scheme, StringUtility.join(fullSchemeSpecificPartItems, ";"), null);
    }

    private static String percentDecode(String text)
    {
        // Text with no '%' is returned unchanged without decoding.
        if(text.indexOf('%') == -1)
            return text;

        // Decoding repeats until nothing changes, so "%2541" becomes "%41" and then "A"; a literal
        // percent escape never survives. The loop ends only when decode returns the very same
        // String instance.
        while(true)
        {
            String previousValue = text;
            text = UrlEncoding.decode(text);
            if(previousValue == text)
                break;
        }

        return text;
    }

    private static String normalizeEncoded(String text)
    {
        text = percentDecode(text);
        // Matched escapes land at odd indices, and the literal text between them at even indices.
        String[] parts = StringUtility.splitCapturing(s_alreadyEncodedRegex, text);
        int partCount = parts.length;
        // A single part means no escapes were found, so the whole text is encoded.
        if(partCount == 1)
            return UrlEncoding.encode(parts[0], s_dollarSignEncodingSettings);

        StringBuilder builder = new StringBuilder(UrlEncoding.encode(parts[0], s_dollarSignEncodingSettings));
        for(int i = 1; i < partCount; i += 2)
        {
            String encodedChar = parts[i];
            // Spaces are always written as '_'. For example, "a$20b" normalizes to "a_b".
            if(encodedChar.equals("$20"))
                encodedChar = "_";

            builder.append(encodedChar);

            int j = i + 1;
            if(j < partCount)
                builder.append(UrlEncoding.encode(parts[j], s_dollarSignEncodingSettings));
        }

        return builder.toString();
    }

    /**
     * The null check runs before Uri.parse so a null string gets an IllegalArgumentException.
     */
    private static Uri createUriFromString(String uri)
    {
        if(uri == null)
            throw new IllegalArgumentException("uri");

        return Uri.parse(uri);
    }
}
