package com.solvolio.sync.client;

/**
 * Behavior when detecting mismatches between client data structures and server data.
 * 
 *
 */
public enum SyncMismatchBehavior {
	/**
	 * Detect and report mismatches without repairing data.
	 */
	Report,
	
	/**
	 * Repair mismatches by synchronizing the data with the server.
	 */
	Repair;
	
	/**
	 * Gets a value that represents a stable serialized form of the enum entry.
	 * @return the value
	 */
	public int getValue() {
		// The ordinal, so reordering or inserting constants changes stored values.
		return this.ordinal();
	}
	
	/**
	 * Converts the stable serialized value to an actual enum entry.
	 * @param value the serialized value
	 * @return the corresponding enum entry
	 */
	public static SyncMismatchBehavior forValue(int value) {
		// Throws for values outside 0 and 1.
		return values()[value];
	}
}
