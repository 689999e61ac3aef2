/*
 * Sync item for resource uses with no fields of its own beyond SyncItem, so validation does
 * nothing, equivalence always holds and a clone is a fresh instance.
 */
package com.solvolio.commonlogos.resourceuse;

import com.solvolio.data.sync.SyncItem;

public final class ResourceUseSyncItem extends SyncItem {
    public static final String SERVICE_NAME = "ResourceUses";

    @Override
    protected void validateCore() {
    }

    @Override
    protected boolean isEquivalentToCore(SyncItem otherItem) {
        return true;
    }

    @Override
    protected SyncItem cloneCore() {
        return new ResourceUseSyncItem();
    }
}
