package com.solvolio.sync.client;

/** The state of the sync manager. */
public enum SyncManagerState {
    /** The sync is inactive. */
    Inactive,
    /** The sync is awaiting a request to sync. */
    Idle,
    /** The sync is pending. */
    Pending,
    /** The sync is running. */
    Syncing,
    /** An error occurred during the sync.  */
    Error,
    /** The sync has stopped. */
    Stopped;

    /**
     * Gets a value that represents a stable serialized form of the enum entry.
     * @return the value
     */
    public int getValue() {
        // The ordinal, so reordering constants changes stored values and the initial Inactive
        // state.
        return this.ordinal();
    }

    /**
     * Converts the stable serialized value to an actual enum entry.
     * @param value the serialized value
     * @return the corresponding enum entry
     */
    public static SyncManagerState forValue(int value) {
        // Throws for values outside 0 to values().length - 1.
        return values()[value];
    }
}
