package com.solvolio.sync;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.primitives.Ints;
import com.solvolio.data.infrastructure.HashCodeUtility;

// Immutable point in the sync revision sequence, made of a revision number and an optional item id.
// compareTo orders by revision number and then by item id; equals compares element-wise.
@JsonDeserialize(using = SyncMilestoneJsonDeserializer.class)
@JsonSerialize(using = SyncMilestoneJsonSerializer.class)
public final class SyncMilestone implements Comparable<SyncMilestone>, Cloneable {
	/**
	 * Either field may be null; fromString("") yields a milestone with both null.
	 */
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

	public static SyncMilestone fromRevisionNumberAndItemId(Long revisionNumber, String itemId) {
		return new SyncMilestone(revisionNumber, itemId);
	}

	public static SyncMilestone fromSyncItem(SyncItem item) {
		return new SyncMilestone(item.getRevisionNumber(), item.getId());
	}

	public static SyncMilestone fromPermission(SyncPermission permission) {
		return new SyncMilestone(permission.getRevisionNumber(), permission.id);
	}

	/**
	 * Parses the toString form. Null gives null, "" gives a milestone with both parts null, and a
	 * non-numeric revision throws NumberFormatException.
	 */
	public static SyncMilestone fromString(String value) {
		if (value == null) {
			return null;
		} else if (value.length() == 0) {
			return new SyncMilestone();
		} else {
			// Limit 2 keeps later colons in the item id: "12:a:b" gives revision 12 and id "a:b",
			// while ":x" gives a null revision.
			String[] parts = value.split(":", 2);

			Long revisionNumber = (parts[0].length() == 0) ? null : Long.parseLong(parts[0]);
			String itemId = (parts.length == 1) ? null : parts[1];
			return fromRevisionNumberAndItemId(revisionNumber, itemId);
		}
	}

	/**
	 * Compared per field, so two null revisions or two null ids count as equal.
	 */
	public boolean equals(SyncMilestone milestone) {
		if (milestone == null) {
			return false;
		}

		boolean isEqual = (m_revisionNumber != null) ? m_revisionNumber.equals(milestone.m_revisionNumber) : (milestone.m_revisionNumber == null);
		if (isEqual) {
			isEqual = (m_itemId != null) ? m_itemId.equals(milestone.m_itemId) : (milestone.m_itemId == null);
		}

		return isEqual;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof SyncMilestone) && equals((SyncMilestone)o);
	}

	@Override
	public int hashCode() {
		// Only the low 32 bits of the revision feed the hash, and equal milestones still hash
		// equally.
		int revisionNumberHash = (m_revisionNumber == null) ? 0 : m_revisionNumber.intValue();
		int itemIdHash = (m_itemId == null) ? 0 : m_itemId.hashCode();
		return HashCodeUtility.combineHashCodes(revisionNumberHash, itemIdHash);
	}

	// Orders by revision number first, then by item id
	@Override
	public int compareTo(SyncMilestone milestone) {
		Long otherRevisionNumber = milestone.m_revisionNumber;
		// A null revision number is considered to be before having a value
		long diff = (m_revisionNumber == otherRevisionNumber) ? 0
				: (m_revisionNumber == null) ? -1
				: (otherRevisionNumber == null) ? 1
				: m_revisionNumber - otherRevisionNumber;
		if (diff != 0) {
			// Clamps the long difference into int range while keeping its sign, e.g. a gap of
			// 5,000,000,000 returns Integer.MAX_VALUE.
			return Ints.saturatedCast(diff);
		} else {
			String otherItemId = milestone.m_itemId;
			if (m_itemId == otherItemId) {
				// Covers the case where both IDs are null as well as being the same object
				return 0;
			} else if (m_itemId == null) {
				// A null Id is considered to be before having a value
				return -1;
			} else if (otherItemId == null) {
				// A null Id is considered to be before having a value
				return 1;
			} else {
				return m_itemId.compareTo(otherItemId);
			}
		}
	}

	@Override
	public String toString() {
		// Omits the colon when there is no item id, so fromString reads the result back.
		if (m_itemId == null) {
			return (m_revisionNumber != null) ? m_revisionNumber.toString() : "";
		} else {
			return ((m_revisionNumber != null) ? m_revisionNumber.toString() : "") + ":" + m_itemId;
		}
	}

	public SyncMilestone clone() {
		return new SyncMilestone(this.m_revisionNumber, this.m_itemId);
	}

	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getItemId() {
		return m_itemId;
	}

	public Long getRevisionNumber() {
		return m_revisionNumber;
	}
}
