/*
 * Percent-style encoding and decoding controlled by a UrlEncodingSettings object: which chars are
 * escaped, the prefix char, an optional char standing for space, hex case and whether existing
 * escapes are kept. encode counts the chars needing escapes in one pass and returns the input
 * untouched if there are none. Otherwise it writes each run of escaped chars as prefix plus two
 * hex digits per UTF-8 byte. decode maps the space char back to spaces, then replaces each regex
 * run of escapes with its UTF-8 text. Null settings throw; null or empty input comes back
 * unchanged.
 */
package com.solvolio.utility;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlEncoding {
    public static String encode(final String decoded) {
        return encode(decoded, DEFAULT_SETTINGS);
    }
    
    public static String encode(final String decoded, final UrlEncodingSettings settings) {
        if(settings == null)
        {
            throw new IllegalArgumentException("settings");
        }
        if(decoded == null) {
            return null;
        }
        final int decodedLength = decoded.length();
        if(decodedLength == 0) {
            return decoded;
        }
        final char[] decodedChars = decoded.toCharArray();
        
        // Walk through the characters to see if any characters will need to be
        // encoded. This saves us the cost of an unnecessary allocation if the
        // string doesn't include any special characters. It's also basically
        // free, since if the string does need encoding we'll walk through the
        // string again when actually constructing the output string.
        int encodeCharCount = 0;
        for(int i = 0; i < decodedLength; ++i) {
            if(shouldEncodeChar(settings, decodedChars, i)) {
                ++encodeCharCount;
            }
        }
        
        if(encodeCharCount == 0) {
            // No encoding needed, just return the original string
            return decoded;
        }
        
        // A BMP char is at most three UTF-8 bytes and a surrogate pair is four bytes over two
        // chars. Each byte becomes three output chars, so nine slots per escaped char always fit.
        // For example, one escaped char in a three-char input gets 3 + 18 = 21 slots.
        final char[] encodedChars = new char[decodedLength + (9 * (encodeCharCount + 1))];
        int encodedChar = 0;
        try {
            final Character encodedSpaceChar = settings.encodedSpaceChar;
            final char encodedBytePrefixChar = settings.encodedBytePrefixChar;
            int currentEncodeRunStartIndex = 0;
            int currentEncodeRunLength = 0;
            for(int i = 0; i < decodedLength; ++i) {
                final boolean shouldEncodeChar = shouldEncodeChar(settings, decodedChars, i);
                // With default settings "a b" becomes "a%20b". With encodedSpaceChar '+', it
                // becomes "a+b" and a literal '+' becomes "%2b".
                final boolean shouldEncodeAsSpace = shouldEncodeChar && decodedChars[i] == ' ' && encodedSpaceChar != null;
                if(!shouldEncodeChar || shouldEncodeAsSpace) {
                    // A pending run is flushed before any literal or space substitute so output
                    // keeps input order. The run is converted as one substring so a surrogate pair
                    // becomes one four-byte UTF-8 sequence instead of being split.
                    if(currentEncodeRunLength != 0) {
                        // Just encountered a group of characters to be encoded within a
                        // string, now encode them to UTF-8 and write the bytes out
                        for(final byte encodeChar : decoded.substring(currentEncodeRunStartIndex, currentEncodeRunStartIndex + currentEncodeRunLength).getBytes("UTF-8")) {
                            encodedChars[encodedChar++] = encodedBytePrefixChar;
                            encodedChars[encodedChar++] = hexChar((encodeChar >> 4) & 0x0F, settings);
                            encodedChars[encodedChar++] = hexChar(encodeChar & 0x0F, settings);
                        }
                        currentEncodeRunLength = 0;
                    }
                    if(shouldEncodeAsSpace) {
                        encodedChars[encodedChar++] = encodedSpaceChar;
                        continue;
                    }
                }
                if(shouldEncodeChar) {
                    if(currentEncodeRunLength == 0) {
                        currentEncodeRunStartIndex = i;
                    }
                    ++currentEncodeRunLength;
                }
                else {
                    encodedChars[encodedChar++] = decodedChars[i];
                }
            }
            // A run that reaches the end of the input has no following literal to trigger the
            // flush above, so it is written here.
            if(currentEncodeRunLength != 0) {
                // Still something left to encode
                for(final byte encodeChar : decoded.substring(currentEncodeRunStartIndex, currentEncodeRunStartIndex + currentEncodeRunLength).getBytes("UTF-8")) {
                    encodedChars[encodedChar++] = encodedBytePrefixChar;
                    encodedChars[encodedChar++] = hexChar((encodeChar >> 4) & 0x0F, settings);
                    encodedChars[encodedChar++] = hexChar(encodeChar & 0x0F, settings);
                } 
            }
            return new String(encodedChars, 0, encodedChar);
        }
        catch(final UnsupportedEncodingException ex) {
            // Shouldn't be possible
            Log.e(TAG, "encode failed for " + decoded, ex);
            return null;
        }
    }

    public static String decode(final String encoded) {
        return decode(encoded, DEFAULT_SETTINGS);
    }
    
    public static String decode(final String encoded, final UrlEncodingSettings settings) {
        if(settings == null)
        {
            throw new IllegalArgumentException("settings");
        }
        if(encoded == null) {
            return null;
        }
        final int encodedLength = encoded.length();
        if(encodedLength == 0) {
            return encoded;
        }
        
        final String encodedWithSpacesFixed;
        final Character encodedSpaceChar = settings.encodedSpaceChar;
        if(encodedSpaceChar != null) {
            // Spaces are restored before escapes are decoded. This keeps an escaped space char,
            // such as "%2b" under '+', as a literal '+' instead of a space.
            encodedWithSpacesFixed = encoded.replace(encodedSpaceChar, ' ');
        }
        else {
            encodedWithSpacesFixed = encoded;
        }
        final Pattern pattern;
        // This is an identity check: only the DEFAULT_SETTINGS instance reuses the precompiled
        // pattern. Any other settings object compiles a pattern on every call.
        if(settings == DEFAULT_SETTINGS) {
            pattern = DEFAULT_PATTERN;
        }
        else {
            // Pattern to match any number of consecutive encoded characters
            pattern = Pattern.compile("(" + Pattern.quote(new String(new char[] { settings.encodedBytePrefixChar })) + "[0-9a-fA-F][0-9a-fA-F])+");
        }
        final Matcher matcher = pattern.matcher(encodedWithSpacesFixed);
        final String ret;
        try {
            final StringBuffer buffer = new StringBuffer(encodedWithSpacesFixed.length());
            // Each match is a whole run of escapes, so multi-byte UTF-8 sequences decode together.
            // Text outside matches, including a prefix not followed by two hex digits, is copied
            // through unchanged.
            while (matcher.find()) {
                final String replacement = decodeMatch(matcher.group());
                // Quoting is needed because decoded text may contain '$' or a backslash: "%24"
                // decodes to "$", which appendReplacement would otherwise treat as a group
                // reference.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
            }
            matcher.appendTail(buffer);
            ret = buffer.toString();
        } catch (final UnsupportedEncodingException ex) {
            // Shouldn't be possible
            Log.e(TAG, "decode failed for " + encodedWithSpacesFixed, ex);
            return null;
        }
        return ret;
    }
    
    private static String decodeMatch(String match) throws UnsupportedEncodingException {
        // A match is always made of three-char groups, so length / 3 is the byte count: "%41%42"
        // gives bytes 0x41 and 0x42, which form "AB". Bytes that are not valid UTF-8 become
        // replacement chars in the String constructor.
        final int bytesLength = match.length() / 3;
        final byte[] bytes = new byte[bytesLength];
        
        for(int i = 0; i < bytesLength; ++i) {
            final int byteBase = i * 3;
            final int firstHex = charHex(match.charAt(byteBase + 1));
            final int secondHex = charHex(match.charAt(byteBase + 2));
            final byte b = (byte)((firstHex << 4) + secondHex);
            bytes[i] = b;
        }        
        return new String(bytes, "UTF-8");
    }
    
    /**
     * From decode, only hex digits reach here, because the pattern admits just [0-9a-fA-F]. Both
     * 'c' and 'C' map to 12.
     */
    private static int charHex(final char c) {
        // 0-9
        if(c >= '0' && c <= '9')
        {
            return c - '0';
        }
        // a-z
        if(c >= 'a' && c <= 'z')
        {
            return 10 + (c - 'a');
        }
        // Fall back to A-Z. Don't double check since we want to support
        // malformed input like %ff, even if we don't encourage it. 
        return 10 + (c - 'A');
    }
    
    /**
     * Maps a nibble from 0 to 15 to a digit: 11 gives 'b', or 'B' when uppercaseHexDigits is set.
     */
    private static char hexChar(final int c, UrlEncodingSettings settings) {
        if(c < 10) {
            return (char)('0' + c);
        }
        return (char)((settings.uppercaseHexDigits ? 'A' : 'a') + (c - 10));
    }
    
    private static boolean shouldEncodeChar(final UrlEncodingSettings settings, final char[] decodedChars, final int index)
    {
        // The first matching check wins: the predicate, then the space substitute itself, then a
        // space when a substitute is set, then the prefix char. Because the predicate comes first,
        // preventDoubleEncoding only takes effect when the predicate returns false for the prefix
        // char.
        final char c = decodedChars[index];
        if(settings.shouldEncodeChar.apply(c))
        {
            return true;
        }
        final Character encodedSpaceChar = settings.encodedSpaceChar;
        if(encodedSpaceChar != null && c == encodedSpaceChar)
        {
            return true;
        }
        
        if(settings.encodedSpaceChar != null && c == ' ')
        {
            return true;
        }
        
        if(c == settings.encodedBytePrefixChar)
        {
            if(!settings.preventDoubleEncoding)
            {
                return true;
            }
            
            // Don't encode a character that's just been encoded
            final int followingIndex = index + 2;
            // A prefix followed by two chars passing isCharHex stays literal, as in "%41", while
            // "ab%4" gets its prefix escaped. The length test runs first, which keeps both
            // lookahead indexes in range.
            if(followingIndex >= decodedChars.length 
                || !isCharHex(decodedChars[index + 1]) || !isCharHex(decodedChars[followingIndex]))
            {
                return true;
            }
        }
        
        return false;
    }
    
    private static boolean isCharHex(final char c)
    {
        return (c >= '0' && c <= '9')
                || (c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z');
    }
    
    /**
     * Must be declared before DEFAULT_PATTERN, because static fields initialize in textual order
     * and that pattern is built from this instance's prefix char. decode also compares settings
     * against this exact instance.
     */
    private static final UrlEncodingSettings DEFAULT_SETTINGS = new UrlEncodingSettings();
    
    // Pattern to match any number of consecutive encoded characters
    private static final Pattern DEFAULT_PATTERN = Pattern.compile( "(" + Pattern.quote(new String(new char[] { DEFAULT_SETTINGS.encodedBytePrefixChar })) + "[0-9a-fA-F][0-9a-fA-F])+");

    private static final String TAG = UrlEncoding.class.getName();
}
