/*
 * Signals a failed sync item patch, such as a patch check mismatch in verifyPatchCheck. It keeps
 * the target item and the patch item so callers can see both.
 */
package com.solvolio.sync.patch;

import com.solvolio.sync.SyncItem;
import com.solvolio.utility.json.JsonPatchException;

public class SyncItemPatchException extends JsonPatchException {

    private static final long serialVersionUID = -4723678733290453573L;
    public final SyncItem originalSyncItem;
    public final PatchableSyncItem patchableSyncItem;

    public SyncItemPatchException(String message, SyncItem originalSyncItem, PatchableSyncItem patchableSyncItem)
    {
        super(message);
        this.originalSyncItem = originalSyncItem;
        this.patchableSyncItem = patchableSyncItem;
    }
}
