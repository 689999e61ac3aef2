package com.solvolio.data.sync.client;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * The state of a Sync backed item.
 */
public enum SyncClientItemState {
	/**
	 * No state to describe.
	 */
	None(0),

	/**
	* The item has been modified but the changes haven't yet been
	* shared with the server.
	*/
	Modified(1),

	/**
	* The item has been modified, and the modifications have already
	* been submitted to the server.
	*/
	PendingSync(2),

	/**
	 * The item is up-to-date with the server.
	 */
	Synced(3),

	/**
	 * The item is known to be tainted as the result of an unknown error encountered during the submittal
	 * process.
	 */
	@SuppressWarnings("WeakerAccess")
	SubmitError(4),

	/**
	 * The item should be downloaded from the server, as soon as possible.
	 */
	NeedsDownload(5),

	/**
	 * The item is known to be tainted as the result of an unknown error encountered during the download
	 * process.
	 */
	DownloadError(6);

	/**
	 * Code-to-state lookup. It has no initializer on purpose: enum constants are built before
	 * other static initializers run, so an initializer would wipe the entries added by the
	 * constructor.
	 */
	private static Map<Integer, SyncClientItemState> mappings;

	private final int intValue;

	/**
	 * Created lazily because the enum constructor calls this before class initialization finishes.
	 */
	private static synchronized Map<Integer, SyncClientItemState> getMappings() {
		if (mappings == null) {
			mappings = Maps.newHashMap();
		}
		return mappings;
	}

	/**
	 * Returns null for a null value or a code with no state, such as 7.
	 */
	public static SyncClientItemState forValue(Integer value) {
		if (value == null) return null;
		return getMappings().get(value);
	}

	public int getValue() {
		return intValue;
	}

	/**
	 * Registers each constant under its code. Codes must stay unique or a later constant replaces
	 * an earlier one in the lookup.
	 */
	SyncClientItemState(int value) {
		intValue = value;
		getMappings().put(value, this);
	}
}
