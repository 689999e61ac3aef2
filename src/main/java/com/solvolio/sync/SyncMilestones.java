/*
 * Mutable holder for two milestones, one reached for items and one for permissions; each stays
 * null until its setter is called, and toString renders the pair as JSON through JsonUtility.
 */
package com.solvolio.sync;

import com.solvolio.data.infrastructure.json.JsonUtility;

public final class SyncMilestones {
	private SyncMilestone m_itemMilestone;
	private SyncMilestone m_permissionMilestone;

	@Override
	public String toString() {
		return JsonUtility.toJson(this);
	}

	public SyncMilestone getItemMilestone() {
		return m_itemMilestone;
	}

	public SyncMilestone getPermissionMilestone() {
		return m_permissionMilestone;
	}

	public void setItemMilestone(SyncMilestone itemMilestone) {
		m_itemMilestone = itemMilestone;
	}

	public void setPermissionMilestone(SyncMilestone permissionMilestone) {
		m_permissionMilestone = permissionMilestone;
	}
}
