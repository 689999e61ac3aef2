package com.solvolio.sync.patch;

import com.solvolio.sync.SyncItem;

/**
 * A sync item that can travel as a patch against an earlier revision of itself instead of whole.
 */
public interface PatchableSyncItem {

    /**
     * True when this item holds a patch rather than the whole item.
     */
    boolean isPatch();

    /**
     * The revision the patch applies to; null for a whole item.
     */
    Long getPatchedRevisionNumber();

    /**
     * True when uploading this item as a patch is worthwhile.
     */
    boolean shouldCreatePatch();

    /**
     * Applies this patch to the source item and returns the patched item.
     */
    SyncItem applyPatchTo(SyncItem source);

    /**
     * Creates a patch item holding the changes from the source item to this one.
     */
    SyncItem createPatchFrom(SyncItem source);
}
