/*
 * Parses, validates, builds and re-renders opaque URIs of the form scheme:segment;name=value;...,
 * where the segment and values use a dollar-sign escaping scheme. Every public entry point funnels
 * into the private constructor, which checks the Uri piece by piece and either throws or, for
 * tryCreate, reports failure through a one-element boolean array. A successful parse keeps decoded
 * and normalized-encoded copies of the segment and parameters plus the parameter order. getUri
 * rebuilds an android.net.Uri from the encoded copies on first use and caches it, and encode
 * clones the shared settings before adding a predicate.
 */
package com.solvolio.utility;

import com.solvolio.core.utility.primitives.CharPredicate;

import android.net.Uri;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * URI scheme representing intent-based virtual navigation
 * 
 * Example:
 *     
 *   logosres:Five_Keys_to_Bible_Study;art=HUNTER.jpg
 *     scheme = "logosres"
 *     segment = "Five Keys to Bible Study"
 *     parameters = [("art", "HUNTER.jpg")]
 */
public final class LogosUri
{
  //==============================================================================================
  // Static Fields

  private static final Pattern      s_schemeRegex;
  private static final Pattern      s_parameterNameRegex;
  private static final Pattern      s_properlyEncodedRegex;
  private static final Pattern      s_alreadyEncodedRegex;
  private static final UrlEncodingSettings
                                    s_dollarSignEncodingSettings;

  //==============================================================================================
  // Static Constructor
  
  static {
    // The scheme must be a letter followed by at least one more letter or digit, so "logosres"
    // passes but a one-character scheme or one containing '+', '-' or '.' is rejected.
    s_schemeRegex = Pattern.compile("^[a-zA-Z][a-zA-Z0-9]+$");
    // Parameter names are alphanumeric runs joined by single '-' or '.' characters: "art" and
    // "a-b.c" pass, while "_x", "a..b" or "a-" fail.
    s_parameterNameRegex = Pattern.compile("^[a-zA-Z0-9]+([\\-\\.][a-zA-Z0-9]+)*$");
    // Matches text made only of characters the dollar encoder leaves alone, '_', and two-hex-digit
    // "$hh" escapes.
    s_properlyEncodedRegex = Pattern.compile("^([a-zA-Z0-9_!'()*,\\-.:@~]|\\$[a-fA-F0-9][a-fA-F0-9])*$");
    // Captures the tokens already in encoded form, a '_' or a "$hh" escape, so normalizeEncoded
    // can keep them instead of encoding them again.
    s_alreadyEncodedRegex = Pattern.compile("(_|\\$[a-fA-F0-9][a-fA-F0-9])");
        
    // Bytes are written as '$' plus two uppercase hex digits and '_' is set as the space
    // character. The predicate encodes every char outside letters, digits and !'()*,-.:@~; '_' is
    // not in that list, so a literal underscore is itself escaped and cannot be mistaken for a
    // space.
    s_dollarSignEncodingSettings = new UrlEncodingSettings();
    s_dollarSignEncodingSettings.encodedBytePrefixChar = '$';
    s_dollarSignEncodingSettings.encodedSpaceChar = '_';
    s_dollarSignEncodingSettings.uppercaseHexDigits = true;
    s_dollarSignEncodingSettings.shouldEncodeChar = new CharPredicate()
    {
      @Override
      public boolean apply(char c) {
        return !(('a' <= c && c <= 'z')
            || ('A' <= c && c <= 'Z')
            || ('0' <= c && c <= '9')
            || c == '!'
            || c == '\''
            || c == '('
            || c == ')'
            || c == '*'
            || c == ','
            || c == '-'
            || c == '.'
            || c == ':'
            || c == '@'
            || c == '~');
      } // apply()
    }; // CharPredicate
  } // static

  //==============================================================================================
  // Fields
  
  private final String                        m_scheme;
  private final String                        m_segment;
  private final String                        m_encodedSegment;
  private final List<String>                  m_parameterNames;
  private final Map<String, String>           m_parameters;
  private final Map<String, String>           m_encodedParameters;

  private Uri                                 m_cachedUri;

  //==============================================================================================
  // Constructor
  
  public LogosUri(String uriString)
  {
    // A null string throws IllegalArgumentException before parsing; Uri.parse sits in a static
    // helper because this() must be the first statement.
    this(createUriFromString(uriString));
  }

  public LogosUri(Uri uri)
  {
    // Public constructors pass ThrowOnError.TRUE, while tryCreate passes FALSE and turns failure
    // into a null result.
    this(uri, ThrowOnError.TRUE, null);
  }
  
  //==============================================================================================
  // Methods
  
  public Uri getUri()
  {
    // The Uri is built lazily from the encoded parts, so it carries the normalized encoding and
    // stored parameter order rather than the exact input text.
    Uri uri = m_cachedUri;
    if (uri == null)
    {
      uri = createUri();
      m_cachedUri = uri;
    }
    return uri;
  }
  
  @Override
  public String toString()
  {
    return getUri().toString();
  }
  
  public static LogosUri tryCreate(String uriString)
  {
    Uri uri = Uri.parse(uriString);
    // Only absolute strings go on to validation; a relative string gives null without an
    // exception.
    return uri != null && uri.isAbsolute() ? tryCreate(uri) : null;
  }
  
  public static LogosUri tryCreate(Uri uri)
  {
    // One-element array used as an out parameter: the private constructor sets it true only after
    // every check passes, so a rejected instance is never returned.
    boolean[] isCreated = new boolean[1];
    LogosUri result = new LogosUri(uri, ThrowOnError.FALSE, isCreated);
    return !isCreated[0] ? null : result;
  }
  
  public static LogosUri build(String scheme, String segment)
  {
    return build(scheme, segment, Collections.<String, String> emptyMap().entrySet());
  }
  
  public static LogosUri build(String scheme, String segment, Iterable<Map.Entry<String, String>> parameters)
  {
    // Only the segment and values are dollar-encoded here; names go in as given and are checked
    // when the public constructor parses the new Uri, where a bad or duplicate name throws.
    List<Map.Entry<String, String>> encodedParameters = new ArrayList<Map.Entry<String, String>>();
    for (Map.Entry<String, String> parameter : parameters)
      encodedParameters.add(Maps.immutableEntry(parameter.getKey(), encode(parameter.getValue())));
    return new LogosUri(createUri(scheme, encode(segment), encodedParameters));
  }
  
  public static String decode(String str)
  {
    // Null is rejected with IllegalArgumentException; percent-escapes are removed first so text
    // that went through a generic URL encoder still decodes, then the dollar-sign settings are
    // undone.
    if (str == null)
      throw new IllegalArgumentException("text");
    return UrlEncoding.decode(percentDecode(str), s_dollarSignEncodingSettings);
  }
  
  public static String encode(String str)
  {
    return encode(str, null);
  }
  
  public static String encode(final String str, final CharPredicate shouldEncode)
  {
    if (str == null)
      throw new IllegalArgumentException("text");
    UrlEncodingSettings settings = s_dollarSignEncodingSettings;
    // The extra predicate can only widen what is escaped, because it is ORed with the standard
    // one; the settings are cloned so the shared static instance keeps its original predicate.
    if (shouldEncode != null)
    {
      settings = settings.clone();
      final CharPredicate shouldEncodeStandard = settings.shouldEncodeChar;
      settings.shouldEncodeChar = new CharPredicate()
      {
        @Override
        public boolean apply(char c)
        {
          return shouldEncodeStandard.apply(c) || shouldEncode.apply(c);
        }
      };
    }
    return UrlEncoding.encode(str, settings);
  }
  
  public static boolean isValidScheme(String scheme)
  {
    return s_schemeRegex.matcher(scheme).matches();
  }
  
  public static boolean isValidParameterName(String parameterName)
  {
    return s_parameterNameRegex.matcher(parameterName).matches();
  }
  
  //==============================================================================================
  // Private
  
  private LogosUri(Uri uri, ThrowOnError throwOnError, boolean[] isCreated)
  {
    // Cleared up front so every early return leaves the caller seeing failure.
    if (isCreated != null)
      isCreated[0] = false;
    
    // Each rejection below calls tryThrow and, if that returns instead of throwing, assigns null
    // to every final field, which Java requires on each path, and returns.
    if (uri == null)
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

    if (!uri.isAbsolute())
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

    // Authority, user info, query and fragment are all refused, so everything after the colon must
    // be the scheme-specific part.
    if (uri.getAuthority() != null)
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

    if (uri.getUserInfo() != null)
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
    
    if (uri.getQuery() != null)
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

    if (uri.getFragment() != null)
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
    
    // Any path segment, as from a slash right after the colon, is refused; only the
    // semicolon-separated form is accepted.
    if (uri.getPathSegments().size() != 0)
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
    
    if (!isValidScheme(uri.getScheme()))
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
    
    // Split on a literal ';' (quoted, since split takes a regex): index 0 is the segment and the
    // rest are name=value pairs. String.split drops trailing empty strings, so a part made only of
    // ';' yields no segments and fails here, while an empty part yields one empty segment.
    String[] segments = uri.getSchemeSpecificPart().split(Pattern.quote(";"));
    if (segments.length == 0)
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
    
    List<String> parameterNames = new ArrayList<String>();
    // The maps are CaseInsensitiveKeyMap instances keyed with Locale.US, while parameterNames
    // keeps the order in which names appeared, which createUri uses to rebuild the string.
    Map<String, String> parameters = new CaseInsensitiveKeyMap<String>(Locale.US);
    Map<String, String> encodedParameters = new CaseInsensitiveKeyMap<String>(Locale.US);
    for (int i = 1, count = segments.length; i < count; ++i)
    {
      // Limit 2 splits only at the first '=', so "art=a=b" gives name "art" and value "a=b"; a
      // pair with no '=' fails below.
      String[] parts = segments[i].split(Pattern.quote("="), 2);
      if (parts.length != 2)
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
      String name = parts[0];
      if (!isValidParameterName(name))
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
      String encodedValue = parts[1];
      // The duplicate check relies on put returning the previous value; the encoded map stores the
      // normalized form, while the decoded map stores decode of the raw text.
      if (encodedParameters.put(name, normalizeEncoded(encodedValue)) != null)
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
      parameters.put(name, decode(encodedValue));
    }
    
    // Fields are assigned only after every pair passes, and isCreated is set last.
    m_scheme = uri.getScheme();
    m_encodedSegment = normalizeEncoded(segments[0]);
    m_segment = decode(segments[0]);
    m_parameterNames = parameterNames;
    m_parameters = Collections.unmodifiableMap(parameters);
    m_encodedParameters = Collections.unmodifiableMap(encodedParameters);
    
    if (isCreated != null)
      isCreated[0] = true;
  }

  /**
   * Walks the names in their original order because the parameter maps themselves are keyed by
   * name, not by position.
   */
  private Uri createUri()
  {
    List<Map.Entry<String, String>> encodedParameters = new ArrayList<Map.Entry<String, String>>();
    for (String parameterName : m_parameterNames)
      encodedParameters.add(Maps.immutableEntry(parameterName, m_encodedParameters.get(parameterName)));
    return createUri(m_scheme, m_encodedSegment, encodedParameters);
  }
  
  private static Uri createUri(String scheme, String encodedSegment, Iterable<Map.Entry<String, String>> encodedParameters)
  {
    List<String> formatParts = new ArrayList<String>();
    formatParts.add(encodedSegment);
    for (Map.Entry<String, String> parameter : encodedParameters)
      formatParts.add(parameter.getKey() + "=" + parameter.getValue());
    return Uri.fromParts(scheme, StringUtility.join(formatParts, ";"), null);
  }
  
  private static String percentDecode(String encodedStr)
  {
    
    // Repeats percent-decoding until UrlEncoding.decode hands back the same String instance, so
    // layered encoding collapses fully: "%2520" becomes "%20" and then a space. Text without '%'
    // is returned as it is.
    if (encodedStr.indexOf('%') != -1)
    {
      String result = encodedStr;
      for (;;)
      {
        String decodedBytes = UrlEncoding.decode(result);
        if (result == decodedBytes)
          break;
        result = decodedBytes;
      }
      return result;
    }
    else
    {
      return encodedStr;
    }
  }
  
  private static String normalizeEncoded(String encodedStr)
  {
    // Brings encoded text to one canonical dollar form: percent-escapes are removed, existing '_'
    // and "$hh" tokens are kept, and the text between them is encoded. For "ab_c$2Cd" the pieces
    // are "ab", "_", "c", "$2C" and "d"; the literals are encoded and the tokens copied.
    String decodedBytes = percentDecode(encodedStr);
    String[] parts = StringUtility.splitCapturing(s_alreadyEncodedRegex, decodedBytes);
    // With no token found, the whole text is simply encoded.
    if (parts.length == 1)
      return UrlEncoding.encode(parts[0], s_dollarSignEncodingSettings);
    
    // When we match the regex, the captured portion is surrounded by the elements in the array.
    // Ex: "abc_def" would match ("abc_def".split("(_|\\$20)") -> "abc", "_", "def")
    StringBuilder result = new StringBuilder(UrlEncoding.encode(parts[0], s_dollarSignEncodingSettings));
    // Odd indexes hold captured tokens and even ones the text between them; the i + 1 bound guards
    // a token at the very end.
    for (int i = 1, count = parts.length; i < count; i += 2)
    {
      String pattern = parts[i];
      // "$20" is rewritten as '_' so both spellings of a space normalize the same way; other
      // escapes keep their hex case, so "$2c" and "$2C" stay distinct.
      if (pattern.equals("$20"))
        pattern = "_";
      result.append(pattern);
      if (i + 1 < count)
        result.append(UrlEncoding.encode(parts[i + 1], s_dollarSignEncodingSettings));
    }
    
    return result.toString();
  }
  
  private static Uri createUriFromString(String uri)
  {
    if (uri == null)
      throw new IllegalArgumentException("uri");
    return Uri.parse(uri);
  }

  //==============================================================================================
  // Properties

  public Map<String, String> getEncodedParameters()
  {
    // The getters return the unmodifiable maps and strings set in the constructor: encoded forms
    // are normalized, and decoded ones come from decode.
    return m_encodedParameters;
  }

  public String getEncodedSegment()
  {
    return m_encodedSegment;
  }

  public Map<String, String> getParameters()
  {
    return m_parameters;
  }
  
  public String getScheme()
  {
    return m_scheme;
  }  
  
  public String getSegment()
  {
    return m_segment;
  }
  
} // LogosUri
