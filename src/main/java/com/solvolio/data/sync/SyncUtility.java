/*
 * Checks and builds sync ids. A legal id is non-empty, at most 100 characters long, and made only
 * of the printable ASCII characters from '!' to '~'. createLegalIdFromText encodes any text with a
 * URL-style scheme that escapes every other character. If the result is still too long, it
 * shortens it and appends '~' followed by a SHA-1 hex digest. The class also supplies Guava
 * functions that map items and item changes to their ids.
 */
package com.solvolio.data.sync;

import com.google.common.base.Function;
import com.solvolio.core.utility.file.UrlEncoding;
import com.solvolio.core.utility.file.UrlEncodingSettings;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.sync.client.database.SyncItemChange;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SyncUtility {
	public static final int SYNC_REVISION_NONE = -1;

	/**
	 * The maximum length allowed for a sync id.
	 */
	public static final int MaxIdLength = 100;

	private static final UrlEncodingSettings s_urlEncodingSettings;

	/**
	 * The range '!' to '~' leaves out space and control characters.
	 */
	private static boolean isLegalIdChar(char c) {
		return c >= '!' && c <= '~';
	}

	static {
		// The backtick byte prefix and the '+' for space both lie inside the legal range that
		// shouldEncodeChar keeps unescaped.
		UrlEncodingSettings s = new UrlEncodingSettings();
		s.encodedBytePrefixChar = '`';
		s.encodedSpaceChar = '+';
		s.shouldEncodeChar = c -> { return !isLegalIdChar(c); };
		s_urlEncodingSettings = s;
	}

	public static boolean IsLegalId(String id) {
		// The null or empty check comes first, so containsLegalCharacters never sees null. Its own
		// empty-string result of true therefore never decides the outcome.
		return !StringUtility.isNullOrEmpty(id) && id.length() <= SyncUtility.MaxIdLength &&
			containsLegalCharacters(id);
	}

	public static <T extends SyncItem> Function<T, String> transformItemToId() {
		return input -> input.getId();
	}

	public static Function<SyncItemChange, String> transformItemChangedToId() {
		return input -> input.getId();
	}

	public static String createLegalIdFromText(String text) {
		String syncId = UrlEncoding.encode(text, s_urlEncodingSettings);

		if (syncId.length() <= SyncUtility.MaxIdLength)
			return syncId;

		// too long: keep a prefix and append "~" plus the SHA-1 of the full encoded id
		try {
			String hash = sha1(syncId);
			// SHA-1 yields 20 bytes, which is 40 hex characters. The code keeps 100 - 1 - 40 = 59
			// leading characters, then adds '~' and the 40-character hash, for exactly 100.
			return syncId.substring(0, SyncUtility.MaxIdLength - 1 - hash.length()) + "~" + hash;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String sha1(String text)
		throws UnsupportedEncodingException,
		NoSuchAlgorithmException {
		byte[] bytes;
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(text.getBytes("UTF-8"), 0, text.length());
		bytes = md.digest();

		return toHexString(bytes);
	}

	private static boolean containsLegalCharacters(String id) {
		boolean isLegal = true;
		final int len = id.length();
		// The loop stops at the first illegal character instead of scanning the rest of the
		// string.
		for (int i = 0; i < len && isLegal; ++i) {
			isLegal = isLegalIdChar(id.charAt(i));
		}

		return isLegal;
	}

	private static String toHexString(byte[] bytes) {
		if (bytes == null)
			return null;

		StringBuffer hexString = new StringBuffer(2 * bytes.length);

		for (int i = 0; i < bytes.length; i++) {
			// we need at least 2 hex digits for each byte
			int unsignedByte = bytes[i] & 0xFF;
			// Example: byte 0x0A masks to 10, which gives '0' and then 'a', so "0a". A negative
			// byte such as -1 masks to 255, which gives "ff". Letters are lowercase because
			// Integer.toHexString produces them that way.
			if (unsignedByte < 16) {
				hexString.append('0');
			}

			hexString.append(Integer.toHexString(unsignedByte));
		}

		return hexString.toString();
	}
}
