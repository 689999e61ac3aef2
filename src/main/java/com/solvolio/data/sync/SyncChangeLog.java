package com.solvolio.data.sync;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The lists start empty and are mutable. Changes are recorded by adding ids through the getters.
 */
public class SyncChangeLog implements ISyncChangeLog {

	private final List<String> m_deletedItemIds;
	private final List<String> m_addedItemIds;
	private final List<String> m_modifiedItemIds;

	/** Initializes a new instance of the SyncChangeLog class. */
	public SyncChangeLog() {
		m_deletedItemIds = Lists.newArrayList();
		m_addedItemIds = Lists.newArrayList();
		m_modifiedItemIds = Lists.newArrayList();
	}
	
	@Override
	public boolean hasChanges() {
		// Reflects the lists at call time, so ids added through the getters count immediately.
		return !m_deletedItemIds.isEmpty() || !m_addedItemIds.isEmpty() || !m_modifiedItemIds.isEmpty();
	}
	
	/** Gets a list of deleted item Ids. */
	@Override
	public List<String> getDeletedItemIds() {
		// Returns the live list, not a copy. Duplicates are not filtered.
		return m_deletedItemIds;
	}

	/** Gets a list of added item Ids. */
	@Override
	public List<String> getAddedItemIds() {
		return m_addedItemIds;
	}

	/** Gets a list of modified item Ids. */
	@Override
	public List<String> getModifiedItemIds() {
		return m_modifiedItemIds;
	}
}
