package com.solvolio.data.sync;

public enum SyncConflictResolution
{
	/** A combined item is the recommended solution to the conflict. */
	MergeItems,
	
	/** The submitted client item is the recommended solution to the conflict. */
	OverwriteClientItem,
	
	/** The current server item is the recommended solution to the conflict. */
	OverwriteServerItem;
	
	/**
	 * Uses the ordinal, so reordering the constants changes every stored value.
	 */
	public int getValue() {
		return this.ordinal();
	}

	public static SyncConflictResolution forValue(int value) {
		// A value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return values()[value];
	}
	
	/**
	 * Matches constant names without regard to case. An unknown or null value throws
	 * IllegalArgumentException.
	 */
	public static SyncConflictResolution fromJson(String value) {
		for (SyncConflictResolution item : values()) {
			if (item.toString().equalsIgnoreCase(value))
				return item;
		}
		
		throw new IllegalArgumentException("value");
	}
}
