package com.solvolio.core.utility.file;

import com.solvolio.core.utility.primitives.CharPredicate;

/**
 * Fields are public and mutable; clone copies each field and shares the predicate instance.
 */
public final class UrlEncodingSettings implements Cloneable
{
	/** Specifies the predicate for determining whether each char in the name should be encoded. */
	public CharPredicate shouldEncodeChar =
			c -> (c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z');
	/** Specifies the 'space' char to be used when encoding names. If null, space is encoded with
	 * encodedBytePrefixChar. */
	public Character encodedSpaceChar;
	/** Specifies the char used to prefix hex-encoded bytes (e.g. '%' becomes %25 if
	 * encodedBytePrefixChar is '%'.) */
	public char encodedBytePrefixChar = '%';
	/** If true, does not encode values that appear to be pre-encoded, e.g., 'Wa%30'
	 * will not become 'Wa%2530' (%30 appears to be encoded, so we leave it alone.) */
	public boolean preventDoubleEncoding;

	/** Determines whether hex digits are uppercase or lowercase. */
	public boolean uppercaseHexDigits;

	@Override
	public UrlEncodingSettings clone()
	{
		return new UrlEncodingSettings(this);
	}

	/**
	 * Defaults: every char but ASCII letters and digits is encoded, spaces as hex bytes, with a
	 * '%' prefix and lowercase hex.
	 */
	public UrlEncodingSettings() {}

	private UrlEncodingSettings(UrlEncodingSettings settings)
	{
		shouldEncodeChar = settings.shouldEncodeChar;
		encodedSpaceChar = settings.encodedSpaceChar;
		encodedBytePrefixChar = settings.encodedBytePrefixChar;
		preventDoubleEncoding = settings.preventDoubleEncoding;
		uppercaseHexDigits = settings.uppercaseHexDigits;
	}
}
