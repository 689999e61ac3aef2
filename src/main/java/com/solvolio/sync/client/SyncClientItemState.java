package com.solvolio.sync.client;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * This enum defines the state of items known to the sync client.
 */
public enum SyncClientItemState {
	/**
	 * The sync client has never seen the item.
	 */
	None(0),

	/**
	 * The item has been modified and needs to be uploaded.
	 */
	Modified(1),

	/**
	 * The item is waiting to be synced with the server.
	 */
	PendingSync(2),

	/**
	 * The item is in sync with the server.
	 */
	Synced(3),

	/**
	 * Submitting the item to the server failed.
	 */
	SubmitError(4),

	/**
	 * The item needs to be downloaded from the server.
	 */
	NeedsDownload(5),

	/**
	 * Downloading the item failed.
	 */
	DownloadError(6);

	/**
	 * Created lazily, because enum constants are constructed before static initializers run; an
	 * initialized field would still be null inside the constructor.
	 */
	private static Map<Integer, SyncClientItemState> mappings;
	private final int intValue;

	/**
	 * A null or unrecognized value returns null.
	 */
	public static SyncClientItemState forValue(Integer value) {
		if (value == null) {
			return null;
		} else {
			return getMappings().get(value);
		}
	}

	SyncClientItemState(int value) {
		this.intValue = value;
		// Each constant registers its own integer value, so values must be unique or a later
		// constant replaces an earlier one.
		getMappings().put(value, this);
	}

	private synchronized static Map<Integer, SyncClientItemState> getMappings() {
		if (mappings == null) {
			mappings = Maps.newHashMap();
		}

		return mappings;
	}

	/**
	 * Return the integer value for this state item.
	 * @return integer value for the enum.
	 */
	public int getValue() {
		return this.intValue;
	}
}
