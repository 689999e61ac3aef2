/*
 * Holds a server reply that lists the latest permissions and items, each with its own milestone,
 * plus a format version. The fields are public, and the getters return empty iterables in place of
 * null arrays, so callers can loop without null checks.
 */
package com.solvolio.sync;

import com.solvolio.data.infrastructure.json.JsonUtility;

import java.util.Arrays;
import java.util.Collections;

public class SyncLatestItemsResult<TSyncItem extends SyncItem> {
    public static final int CurrentVersion = 0;

    public SyncMilestone permissionMilestone;
    public SyncPermission[] permissions;
    public SyncMilestone itemMilestone;
    public TSyncItem[] items;
    public int v;

    /**
     * Get permission milestone
     */
    public final SyncMilestone getPermissionMilestone() {
        return permissionMilestone;
    }

    /**
     * Get latest permissions
     */
    public final Iterable<SyncPermission> getPermissions() {
        if (permissions == null)
            return Collections.emptyList();

        // Arrays.asList wraps the array itself, so later writes to the array show through the
        // returned view.
        return Arrays.asList(permissions);
    }

    /**
     * Get item milestone
     */
    public final SyncMilestone getItemMilestone() {
        return itemMilestone;
    }

    /**
     * Get latest items
     */
    public final Iterable<TSyncItem> getItems() {
        if (items == null)
            return Collections.emptyList();

        // The view is fixed-size, so add and remove on it throw UnsupportedOperationException.
        return Arrays.asList(items);
    }

    /**
     * Get version.
     */
    public final int getVersion() {
        return v;
    }

    /**
     * String representation of sync latest items result
     */
    @Override
    public String toString() {
        return JsonUtility.toJson(this);
    }
}
