/*
 * Immutable description of a presentation, holding its id, revision, title, group name, group id
 * and start time, with value equality over those fields.
 */
package com.solvolio.commonlogos.signals;

import com.solvolio.data.infrastructure.HashCodeUtility;

import java.util.Date;

public class PresentationInfo {

	private final String m_id;
	private final int m_revision;
	private final String m_groupName;
	private final long m_groupId;
	private final String m_title;
	private final Date m_startTime;

	/**
	 * Delegates with a group id of -1.
	 */
	public PresentationInfo(String id, int revision, String title, String groupName, Date startTime) {
		this(id, revision, title, groupName, -1, startTime);
	}

	public PresentationInfo(String id, int revision, String title, String groupName, long groupId,
			Date startTime) {
		m_id = id;
		m_revision = revision;
		m_groupName = groupName;
		m_groupId = groupId;
		m_title = title;
		m_startTime = startTime;
	}

	public String getId() {
		return m_id;
	}

	public int getRevision() {
		return m_revision;
	}

	public String getGroupName() {
		return m_groupName;
	}

	public long getGroupId() {
		return m_groupId;
	}

	public String getTitle() {
		return m_title;
	}

	public Date getStartTime() {
		return m_startTime;
	}

	/**
	 * Two infos are equal only if every field matches, so different revisions of one presentation
	 * id are distinct. All object fields must be non-null or this throws NullPointerException.
	 */
	@Override
	public boolean equals(Object that) {
		if (!(that instanceof PresentationInfo))
			return false;

		PresentationInfo thatInfo = (PresentationInfo) that;
		return (m_id.equals(thatInfo.m_id))
				&& (m_revision == thatInfo.m_revision) && (m_groupName.equals(thatInfo.m_groupName))
				&& (m_groupId == thatInfo.m_groupId) && (m_title.equals(thatInfo.m_title))
				&& (m_startTime.equals(thatInfo.m_startTime));
	}

	/**
	 * m_groupId is left out of the hash, which still agrees with equals: equal objects hash equal,
	 * and infos that differ only by group id simply collide.
	 */
	@Override
	public int hashCode() {
		return HashCodeUtility.combineHashCodes(m_id.hashCode(),
				HashCodeUtility.getHashCode(m_revision), m_groupName.hashCode(),
				m_title.hashCode(), m_startTime.hashCode());
	}

}
