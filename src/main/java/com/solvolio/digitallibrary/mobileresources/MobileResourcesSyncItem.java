/*
 * Represents a sync record for the MobileResources service, in which two items count as equivalent
 * when they share the same id.
 */
package com.solvolio.digitallibrary.mobileresources;

import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncItemException;

public class MobileResourcesSyncItem extends SyncItem
{
    /**
     * Service name of this sync item.
     */
    public static final String SERVICE_NAME = "MobileResources";

    @Override
    protected boolean isEquivalentToCore(SyncItem other)
    {
        // A null other never matches; otherwise the ids are compared with equals rather than by
        // identity.
        return other != null && getId().equals(other.getId());
    }

    @Override
    protected SyncItem cloneCore()
    {
        return null;
    }

    @Override
    protected void validateCore()
        throws SyncItemException
    {
    }
}
