package com.solvolio.core.utility.file;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Encodes and decodes URL-unfriendly characters as prefixed hex values of their UTF-8 bytes.
 * With the default settings every character other than an ASCII letter or digit is encoded,
 * e.g. a space becomes '%20'. Multi-byte characters are encoded as multi-byte hex values. */
public final class UrlEncoding
{
	/**
	 * Shared instance; decode reuses DEFAULT_PATTERN only when handed this exact object.
	 */
	private static final UrlEncodingSettings DEFAULT_SETTINGS = new UrlEncodingSettings();
	private static final Pattern DEFAULT_PATTERN;
	static
	{
		// Generate the pattern to match matches for decoding.
		String regex = "(" + Pattern.quote(new String(new char[]{DEFAULT_SETTINGS.encodedBytePrefixChar})) + "[0-9a-fA-F][0-9a-fA-F])+";
		DEFAULT_PATTERN = Pattern.compile(regex);
	}

	private static final String TAG = UrlEncoding.class.getName();

	public static String encode(String fileName)
	{
		return encode(fileName, DEFAULT_SETTINGS);
	}

	/** Encodes URL-unfriendly characters in fileName. If settings.encodedSpaceChar is non-null, then spaces are
	 * encoded with it, else, all unfriendly characters are encoded as hex UTF-8 bytes (e.g. space becomes %20.) */
	public static String encode(String fileName, UrlEncodingSettings settings)
	{
		// Null settings are rejected before the null and empty checks on fileName.
		if (settings == null)
			throw new IllegalArgumentException("settings");

		char[] fileNameChars;

		if (fileName == null)
			return null;
		else if (fileName.isEmpty())
			return fileName;
		else
			fileNameChars = fileName.toCharArray();

		// Count the characters that need to be encoded.
		int encodeCount = 0;
		int fileNameLength = fileNameChars.length;
		for (int i = 0; i < fileNameLength; i++)
		{
			if (shouldEncodeChar(settings, fileNameChars, i))
				encodeCount++;
		}

		// Fast-path out if no encoding required
		if (encodeCount == 0)
			return fileName;

		try
		{
			// If we've reached here, some characters will need to be encoded.
			char[] encoded = new char[(encodeCount + 1) * 9 + fileNameLength];
			int encodedIndex = 0;

			Character encodedSpaceChar = settings.encodedSpaceChar;
			char encodedBytePrefixChar = settings.encodedBytePrefixChar;

			int doByteEncodeStartIndex = 0;
			int doByteEncodeCount = 0;
			boolean shouldEncodeCurrentChar;
			boolean encodeAsSpace;

			for (int i = 0; i < fileNameLength; i++)
			{
				shouldEncodeCurrentChar = shouldEncodeChar(settings, fileNameChars, i);

				// Determine if space
				encodeAsSpace = shouldEncodeCurrentChar && fileNameChars[i] == ' ' && encodedSpaceChar != null;

				// Check if the char shouldn't be treated as a byte and
				// wasn't the first char
				if ((!shouldEncodeCurrentChar || encodeAsSpace) && doByteEncodeCount != 0)
				{
					// Handle adding any pending items first.
					String volatileStr = fileName.substring(doByteEncodeStartIndex, doByteEncodeStartIndex + doByteEncodeCount);

					// Encode the pending string
					for (byte b : volatileStr.getBytes("UTF-8"))
					{
						encoded[encodedIndex++] = encodedBytePrefixChar;
						// The mask drops the byte's sign extension, so a byte of 0xE2 gives the
						// digits e and 2.
						encoded[encodedIndex++] = hexChar((b >> 4) & 0x0F, settings);
						encoded[encodedIndex++] = hexChar(b & 0x0F, settings);
					}

					// Reset byte count since we just encoded the bytes already
					doByteEncodeCount = 0;
				}

				if (encodeAsSpace)
				{
					// Add it as the space char.
					encoded[encodedIndex++] = encodedSpaceChar;
				}
				else
				{
					if (!shouldEncodeCurrentChar)
					{
						// Simply add the char since it should not be treated as a byte
						encoded[encodedIndex++] = fileNameChars[i];
					}
					else
					{
						// Consecutive chars to encode form one run, converted together so a
						// surrogate pair becomes the UTF-8 of one code point, not two separate
						// bytes.
						if (doByteEncodeCount == 0)
						{
							doByteEncodeStartIndex = i;
						}

						doByteEncodeCount++;
					}
				}
			}

			// Handle remaining chars that are bytes
			if (doByteEncodeCount != 0)
			{
				// A run that reaches the end of the string is flushed here.
				String volatileStr = fileName.substring(doByteEncodeStartIndex, doByteEncodeStartIndex + doByteEncodeCount);

				// Encode the pending string
				for (byte b : volatileStr.getBytes("UTF-8"))
				{
					encoded[encodedIndex++] = encodedBytePrefixChar;
					encoded[encodedIndex++] = hexChar((b >> 4) & 0x0F, settings);
					encoded[encodedIndex++] = hexChar(b & 0x0F, settings);
				}
			}

			return new String(encoded, 0, encodedIndex);
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is a standard charset, so this null return is not expected.
			Log.e(TAG, "encode failed for " + fileName, e);
			return null;
		}
	}

	public static String decode(String fileName)
	{
		return decode(fileName, DEFAULT_SETTINGS);
	}

	public static String decode(String fileName, UrlEncodingSettings settings)
	{
		Pattern pattern;

		if (settings == null)
			throw new IllegalArgumentException("settings");
		else if (fileName == null)
			return null;
		else if (fileName.isEmpty())
			return fileName;

		Character encodedSpaceChar = settings.encodedSpaceChar;
		// The space char is restored before hex decoding, so an encoded literal of that char, e.g.
		// "%2B" when the space char is '+', decodes to itself rather than to a space.
		if (encodedSpaceChar != null)
			fileName = fileName.replace(encodedSpaceChar.charValue(), ' ');

		if (settings == DEFAULT_SETTINGS)
		{
			pattern = DEFAULT_PATTERN;
		}
		else
		{
			// Generate the pattern to match matches for decoding.
			String regex = "(" + Pattern.quote(new String(new char[]{settings.encodedBytePrefixChar})) + "[0-9a-fA-F][0-9a-fA-F])+";
			pattern = Pattern.compile(regex);
		}

		Matcher matcher = pattern.matcher(fileName);

		try
		{
			StringBuffer output = new StringBuffer(fileName.length());
			String match;
			String volatileStr;

			while (matcher.find())
			{
				match = matcher.group();

				// Decode the UTF-8 matches
				volatileStr = decodeMatch(match);

				// quoteReplacement keeps a decoded '$' or '\' from being read as a group
				// reference.
				matcher.appendReplacement(output, Matcher.quoteReplacement(volatileStr));
			}

			matcher.appendTail(output);

			return output.toString();
		}
		catch (UnsupportedEncodingException e)
		{
			Log.e(TAG, "decode failed for " + fileName, e);
			return null;
		}
	}

	/** Decodes a series of tuplets (match.length must be divisible by 3.) */
	private static String decodeMatch(String match) throws UnsupportedEncodingException
	{
		String result;

		// The pattern guarantees a length divisible by 3 and valid hex digits; e.g. "%C3%A9" gives
		// two bytes.
		int valueCount = match.length() / 3;

		byte[] bytes = new byte[valueCount];
		int b;

		for (int i = 0; i < valueCount; i++)
		{
			b = i * 3;

			bytes[i] = (byte)((charHex(match.charAt(b + 1)) << 4) + charHex(match.charAt(b + 2)));
		}

		// Malformed UTF-8 becomes replacement characters rather than throwing.
		result = new String(bytes, "UTF-8");

		return result;
	}

	private static char hexChar(int value, UrlEncodingSettings settings)
	{
		// Values are 0 to 15; the case of a to f follows uppercaseHexDigits, lowercase by default.
		if (value < 10)
			return (char)(value + '0');
		else
			return (char)(value - 10 + (settings.uppercaseHexDigits ? 'A' : 'a'));

	}

	private static boolean shouldEncodeChar(UrlEncodingSettings settings, char[] fileNameChars, int i)
	{
		char c = fileNameChars[i];

		// The predicate is tested first, so a prefix char it matches is encoded even with
		// preventDoubleEncoding set, as the default predicate does for '%'.
		if (settings.shouldEncodeChar.apply(c))
			return true;
		else if (settings.encodedSpaceChar != null && c == settings.encodedSpaceChar)
			return true;
		else if (settings.encodedSpaceChar != null && c == ' ')
			return true;
		else if (c == settings.encodedBytePrefixChar)
		{
			// Two chars must follow the prefix; a prefix in either of the last two positions is
			// always encoded.
			if (settings.preventDoubleEncoding && i + 2 < fileNameChars.length)
			{
				char c1 = fileNameChars[i + 1];
				char c2 = fileNameChars[i + 2];

				if (isCharHex(c1) && isCharHex(c2)) // Already appears to be encoded
					return false;
			}

			return true;
		}

		return false;
	}

	private static int charHex(char charValue)
	{
		// Only fed hex digits matched by the decode pattern, so the wider a to z range still
		// yields 10 to 15.
		if (charValue >= '0' && charValue <= '9')
			return charValue - '0';
		else if (charValue >= 'a' && charValue <= 'z')
			return charValue - 'a' + 10;
		else
			return charValue - 'A' + 10;
	}

	private static boolean isCharHex(char charValue)
	{
		return (charValue >= '0' && charValue <= '9') || (charValue >= 'a' && charValue <= 'f') || (charValue >= 'A' && charValue <= 'F');
	}
}
