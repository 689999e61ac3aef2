/*
 * Helpers for sync ids and milestones: the rule for a legal id, a builder that turns any text into
 * a legal id, Guava functions mapping items, changes and milestones to ids or ids to milestones,
 * and a click listener that starts a sync. createLegalIdFromText depends on s_urlEncodingSettings,
 * whose predicate escapes exactly the characters that IsLegalId rejects.
 */
package com.solvolio.sync;

import android.view.View;

import com.google.common.base.Function;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.sync.client.SyncManagerBase;
import com.solvolio.sync.client.SyncManagerState;
import com.solvolio.sync.client.database.SyncItemChange;
import com.solvolio.core.utility.primitives.CharPredicate;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.UrlEncoding;
import com.solvolio.utility.UrlEncodingSettings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SyncUtility {
	public static final int SYNC_REVISION_NONE = -1;
	/**
	 * Bounds ids in IsLegalId and sets the target length that createLegalIdFromText truncates to.
	 */
	public static final int MaxIdLength = 100;

	/**
	 * A single shared instance that can serve as the click handler of any view that should start a
	 * sync.
	 */
	public static View.OnClickListener SYNC_NOW_ON_CLICK_LISTENER = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			view.getContext().getApplicationContext();
			SyncManagerBase syncManager = CommonLogosServices.getSyncManager();
			// Only start a sync when the manager is idle
			if (syncManager.getState() == SyncManagerState.Idle) {
				syncManager.syncNow();
			}
		}
	};

	private static final UrlEncodingSettings s_urlEncodingSettings;

	static {
		UrlEncodingSettings settings = new UrlEncodingSettings();
		settings.encodedBytePrefixChar = '`';
		// Space falls outside the legal range, so it is given '+' as its encoded form.
		settings.encodedSpaceChar = '+';
		// Marks for escaping every character that isLegalIdChar rejects, so the encoded text
		// passes the same check IsLegalId applies.
		settings.shouldEncodeChar = new CharPredicate() {
			@Override
			public boolean apply(char character) {
				return !isLegalIdChar(character);
			}
		};
		s_urlEncodingSettings = settings;
	}

	/**
	 * The && chain short-circuits, so null or empty ids are rejected before length() is called or
	 * any character is checked.
	 */
	public static boolean IsLegalId(String id) {
		return !StringUtility.isNullOrEmpty(id) &&
				id.length() <= MaxIdLength &&
				containsLegalCharacters(id);
	}

	/**
	 * Generic so the function can map collections of any SyncItem subtype to their ids.
	 */
	public static <T extends SyncItem> Function<T, String> transformItemToId() {
		return new OurFunction<T, String>() {
			@Override
			public String apply(T item) {
				return item.getId();
			}
		};
	}

	public static Function<SyncMilestone, String> transformMilestoneToId() {
		return new OurFunction<SyncMilestone, String>() {
			@Override
			public String apply(SyncMilestone milestone) {
				// Milestones without an item id map to null.
				return milestone.getItemId();
			}
		};
	}

	public static Function<SyncItemChange, String> transformItemChangedToId() {
		return new OurFunction<SyncItemChange, String>() {
			@Override
			public String apply(SyncItemChange changedItem) {
				return changedItem.getId();
			}
		};
	}

	/**
	 * Pairs the one captured revision number with every id it maps; for example, ids "a" and "b"
	 * with revision 7 give milestones whose toString is "7:a" and "7:b".
	 */
	public static Function<String, SyncMilestone> transformItemIdsToMilestones(final Long newRevisionNumber) {
		return new OurFunction<String, SyncMilestone>() {
			@Override
			public SyncMilestone apply(String id) {
				return SyncMilestone.fromRevisionNumberAndItemId(newRevisionNumber, id);
			}
		};
	}

	// URL-encode the text, escaping every character outside '!' (0x21) to '~' (0x7E) with a '`'
	// prefix. If the result is too long, truncate it and append '~' plus the SHA-1 hash of the
	// encoded text.
	public static String createLegalIdFromText(String text) {
		String encodedId = UrlEncoding.encode(text, s_urlEncodingSettings);
		// Encoded ids that already fit are returned unchanged, with no hash added.
		if (encodedId.length() <= MaxIdLength) {
			return encodedId;
		}

		try {
			String hash = sha1(encodedId);
			// The SHA-1 hash is 40 hex characters, so prefixLength is 99 - 40 = 59, and 59 + 1 for
			// '~' + 40 gives exactly MaxIdLength, 100.
			int prefixLength = (MaxIdLength - 1) - hash.length();
			String prefix = encodedId.substring(0, prefixLength);
			return prefix + "~" + hash;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Hashes with SHA-1 and returns the 20-byte digest as 40 lowercase hex characters.
	 */
	private static String sha1(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(s.getBytes("UTF-8"), 0, s.length());
		byte sha1hash[] = md.digest();
		return toHexString(sha1hash);
	}

	private static boolean containsLegalCharacters(String s) {
		boolean result = true;
		// The loop stops at the first illegal character because result is part of the condition,
		// and an empty string returns true.
		for (int i = 0, numChars = s.length(); i < numChars && result; i++) {
			result = isLegalIdChar(s.charAt(i));
		}
		return result;
	}

	private static String toHexString(byte[] bytes) {
		// A null array gives a null string.
		if (bytes == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps the signed byte onto 0..255, so byte -1 becomes "ff" instead
			// of "ffffffff".
			int nAsInt = bytes[i] & 0xFF;
			// Values below 16 need a leading zero so that every byte takes two characters; for
			// example, 10 becomes "0a".
			if (nAsInt < 16) {
				result.append('0');
			}
			result.append(Integer.toHexString(nAsInt));
		}
		return result.toString();
	}

	private static boolean isLegalIdChar(char c) {
		// Allowable characters are ! [0x21] to ~ [0x7e]
		return c >= '!' && c <= '~';
	}
}
