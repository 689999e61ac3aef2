package com.solvolio.data.sync.client.database;

/** Enumerates kinds of changes that can be made to items. */
public enum SyncItemChangeKind {
  /** An item was added. */
  Add,
  /** An item was modified. */
  Update,
  /** An item was deleted. */
  Delete;

  /** Returns this instance's value as an integer. */
  public int getValue() {
    // The value is the declaration position (Add 0, Update 1, Delete 2), so reordering the
    // constants changes every value.
    return ordinal();
  }

  /**
   * Returns the instance of this type with the specified value. Requires that the specified value be between 0
   * and the number of instances in this type, exclusive.
   * @param value The value of the type instance to return.
   */
  public static SyncItemChangeKind forValue(int value) {
    // Values outside that range, including negatives, throw ArrayIndexOutOfBoundsException.
    return SyncItemChangeKind.values()[value];
  }
}
