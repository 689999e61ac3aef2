package com.solvolio.utility;

import com.solvolio.core.utility.primitives.CharPredicate;

/**
 * Public mutable fields. The defaults encode everything except ASCII letters and digits, use a '%'
 * prefix and lowercase hex, and set no space substitute.
 */
public final class UrlEncodingSettings implements Cloneable {
    public UrlEncodingSettings() {
        shouldEncodeChar = new CharPredicate() {
            @Override
            public boolean apply(final char c) {
                return !((c >= '0' && c <= '9')
                         || (c >= 'A' && c <= 'Z')
                         || (c >= 'a' && c <= 'z'));
            }
        };
        encodedSpaceChar = null;
        encodedBytePrefixChar = '%';
        preventDoubleEncoding = false;
        uppercaseHexDigits = false;
    }
    
    @Override
    public UrlEncodingSettings clone() {
        // Copies field by field, so both copies share the same predicate object.
        return new UrlEncodingSettings(this);
    }
        
    private UrlEncodingSettings(final UrlEncodingSettings other) {
        shouldEncodeChar = other.shouldEncodeChar;
        encodedSpaceChar = other.encodedSpaceChar;
        encodedBytePrefixChar = other.encodedBytePrefixChar;
        preventDoubleEncoding = other.preventDoubleEncoding;
        uppercaseHexDigits = other.uppercaseHexDigits;
    }
    
    /**
     * Predicate to apply determines if a character should be encoded
     */
    public CharPredicate shouldEncodeChar;
    /**
     * Character to encode as a space or null to encode as a normal
     * bytes-to-percent-and-two-hex-digits
     */
    public Character encodedSpaceChar;
    /**
     * Character to precede encoded bytes with
     */
    public char encodedBytePrefixChar;
    /**
     * If true then will not double encode encoded characters
     */
    public boolean preventDoubleEncoding;
    /**
     * If true then uppercase hex digits will be used (ABCDEF vs abcdef)
     */    
    public boolean uppercaseHexDigits;
}
