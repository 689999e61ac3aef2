/*
 * Collects the ids of items that were added, deleted or modified, in three lists that start empty.
 * The getters return the live lists, so callers fill them directly, and hasChanges becomes true as
 * soon as any one list holds an id.
 */
package com.solvolio.sync;

import com.google.common.collect.Lists;

import java.util.List;

public class SyncChangeLog implements ISyncChangeLog {
    private final List<String> m_deletedItemIds = Lists.newArrayList();
    private final List<String> m_addedItemIds = Lists.newArrayList();
    private final List<String> m_modifiedItemIds = Lists.newArrayList();

    @Override
    public boolean hasChanges() {
        return m_deletedItemIds.size() != 0 || m_addedItemIds.size() != 0 || m_modifiedItemIds.size() != 0;
    }

    @Override
    public List<String> getAddedItemIds() {
        return m_addedItemIds;
    }

    @Override
    public List<String> getDeletedItemIds() {
        return m_deletedItemIds;
    }

    @Override
    public List<String> getModifiedItemIds() {
        return m_modifiedItemIds;
    }
}
