/*
 * Lists the three ways a sync conflict can be resolved. The integer values are ordinals, so
 * reordering the constants changes them, and JSON strings are matched against constant names
 * without regard to case.
 */
package com.solvolio.sync;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum SyncConflictResolution {
    MergeItems,
    OverwriteClientItem,
    OverwriteServerItem;

    public int getValue() {
        return this.ordinal();
    }

    public static SyncConflictResolution forValue(int value) {
        // Throws ArrayIndexOutOfBoundsException for a value outside 0 to 2.
        return values()[value];
    }

    @JsonCreator
    public static SyncConflictResolution fromJson(String value) {
        for (SyncConflictResolution type : SyncConflictResolution.values()) {
            if (type.toString().equalsIgnoreCase(value))
                return type;
        }

        // Reached for any unmatched string, null included, because equalsIgnoreCase(null) is
        // false.
        throw new IllegalArgumentException("value");
    }
}
