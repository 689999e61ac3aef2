package com.solvolio.data.sync;

import com.google.common.primitives.Ints;
import com.solvolio.data.infrastructure.HashCodeUtility;

/**
 * Represents a synchronization milestone.
 */
public final class SyncMilestone implements Comparable<SyncMilestone>, Cloneable {
	/**
	 * Creates a milestone from a given revision number and item id.
	 */
	public static SyncMilestone fromRevisionNumberAndItemId(Long revisionNumber, String itemId) {
		return new SyncMilestone(revisionNumber, itemId);
	}

	/**
	 * Creates a milestone from a given sync item.
	 * The milestone will be the sync item's revision number and item id.
	 */
	public static SyncMilestone fromSyncItem(SyncItem syncItem) {
		return new SyncMilestone(syncItem.getRevisionNumber(), syncItem.getId());
	}

	/**
	 * Creates a milestone from a given permission.
	 * The milestone will be the permission revision number and item id.
	 */
	public static SyncMilestone fromPermission(SyncPermission permission) {
		return new SyncMilestone(permission.getRevisionNumber(), permission.id);
	}

	/**
	 * Parses "revision:itemId". Because the split is limited to 2 parts, the id may contain
	 * colons.
	 */
	public static SyncMilestone fromString(String milestone) {
		if (milestone == null) {
			return null;
		}

		if (milestone.isEmpty()) {
			// An empty string yields a milestone with both parts null. A null string yields null.
			return new SyncMilestone();
		}
		
		// For example, "12:a:b" gives revision 12 and id "a:b". "12" gives id null. "12:" gives id
		// "". ":x" gives a null revision. A non-numeric revision throws NumberFormatException.
		String[] values = milestone.split(":", 2);
		Long revisionNumber = null;

		if (!values[0].isEmpty()) {
			revisionNumber = Long.parseLong(values[0]);
		}

		String itemId = null;

		if (values.length != 1) {
			itemId = values[1];
		}

		return fromRevisionNumberAndItemId(revisionNumber, itemId);
	}

	/**
	 * Gets the milestone revision number.
	 */
	public Long getRevisionNumber() {
		return m_revisionNumber;
	}

	/**
	 * Gets the milestone item id.
	 */
	public String getItemId() {
		return m_itemId;
	}

	/**
	 * Indicates whether the specified milestone is equal to the current milestone.
	 */
	public boolean equals(SyncMilestone milestone) {
		if (milestone == null) {
			return false;
		}

		return (m_revisionNumber != null ? m_revisionNumber.equals(milestone.m_revisionNumber) : milestone.m_revisionNumber == null) &&
		(m_itemId != null ? m_itemId.equals(milestone.m_itemId) : milestone.m_itemId == null);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SyncMilestone && equals((SyncMilestone)obj);
	}

	@Override
	public int hashCode() {
		// intValue keeps only the low 32 bits of the revision. Equal milestones still hash alike.
		int hashRevisionNumber = m_revisionNumber != null ? m_revisionNumber.intValue() : 0;
		int hashItemId = m_itemId != null ? m_itemId.hashCode() : 0;
		return HashCodeUtility.combineHashCodes(hashRevisionNumber, hashItemId);
	}

	/// Compares this object with the specified object and indicates
	/// whether this instance precedes, follows, or occurs in the same
	/// position in the sort order as the specified object.
	@Override
	public int compareTo(SyncMilestone milestone) {
		// Both revision numbers must be non-null, since unboxing a null throws
		// NullPointerException. Milestones sort by revision, then by item id with a null id first.
		// Sample values: revisions 5 and 3 return 2. A gap beyond the int range saturates to
		// Integer.MAX_VALUE or MIN_VALUE, keeping its sign.
		long difference = (long)m_revisionNumber - (long)milestone.m_revisionNumber;

		if (difference != 0) {
			return Ints.saturatedCast(difference);
		}

		String a = m_itemId;
		String b = milestone.m_itemId;

		// try reference comparison as fast way to check if a and b are the same object
		if (a == b) {
			return 0; // a and b are the same object
		}

		if (a == null) {
			return -1; // a is null, b is not - so a < b
		}

		if (b == null) {
			return 1; // b is null, a is not - so a > b
		}

		return a.compareTo(b);
	}

	@Override
	public String toString() {
		if (m_itemId == null) {
			// Writes the format fromString reads: "12" when there is no id, "12:abc" otherwise.
			return m_revisionNumber != null ? m_revisionNumber.toString() : "";
		} else {
			return (m_revisionNumber != null ? m_revisionNumber.toString() : "") + ":" + m_itemId;
		}
	}

	@Override
	public SyncMilestone clone() {
		// Both fields are immutable, so the copy equals the original.
		return new SyncMilestone(m_revisionNumber, m_itemId);
	}
	
	private final Long m_revisionNumber;
	private final String m_itemId;

	private SyncMilestone() {
		m_itemId = null;
		m_revisionNumber = null; 
	}

	private SyncMilestone(Long revisionNumber, String itemId) {
		m_revisionNumber = revisionNumber;
		m_itemId = itemId;
	}
}
