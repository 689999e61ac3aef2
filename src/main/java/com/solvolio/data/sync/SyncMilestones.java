/*
 * Mutable pair of milestones, one for permissions and one for items, each stored by reference and
 * set independently. toString renders both as JSON.
 */
package com.solvolio.data.sync;

import com.solvolio.data.infrastructure.json.JsonUtility;

public final class SyncMilestones {
    /**
     * Stays null until setPermissionMilestone is called, and the item milestone does the same.
     */
    private SyncMilestone m_permissionMilestone;

    /** Gets the permission milestone. */
    public SyncMilestone getPermissionMilestone() {
        return m_permissionMilestone;
    }

    public void setPermissionMilestone(SyncMilestone value) {
        m_permissionMilestone = value;
    }

    private SyncMilestone m_itemMilestone;

    /** Gets the item milestone. */
    public SyncMilestone getItemMilestone() {
        return m_itemMilestone;
    }

    public void setItemMilestone(SyncMilestone value) {
        m_itemMilestone = value;
    }
    
    @Override
    public String toString() {
    	return JsonUtility.toJson(this);
    }
}
