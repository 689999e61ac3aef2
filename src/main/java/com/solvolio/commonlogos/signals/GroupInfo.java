package com.solvolio.commonlogos.signals;

import java.util.Date;

/**
 * A Proclaim group as listed for following: its ID, name and location, with the number of its
 * presentations seen and when the last one started (null when none was seen).
 */
public final class GroupInfo {
	public final String groupId;
	public final String name;
	public final String location;
	public int presentationCount;
	public Date lastPresentationDate;

	public GroupInfo(String groupId, String name, String location) {
		this.groupId = groupId;
		this.name = name;
		this.location = location;
	}
}
