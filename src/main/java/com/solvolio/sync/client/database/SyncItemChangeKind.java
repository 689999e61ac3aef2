package com.solvolio.sync.client.database;

/**
 * Specifies the type of sync change for a sync item.
 */
public enum SyncItemChangeKind {
    /**
     * The sync item was added by the server.
     */
    Add,
    /**
     * The sync item was updated by the server.
     */
    Update,
    /**
     * The sync item was deleted by the server.
     */
    Delete;

    /**
     * The value is the declaration ordinal (Add=0, Update=1, Delete=2), so reordering the
     * constants changes stored values.
     */
    public int getValue() {
        return ordinal();
    }

    /**
     * Values outside 0..2 throw ArrayIndexOutOfBoundsException.
     */
    public static SyncItemChangeKind forValue(int value) {
        return values()[value];
    }
}
