/*
 * Holds one resource collection as a SyncItem for the ResourceCollections sync service: a title,
 * included and excluded queries, resource id lists, collection id lists and a parallel flag. Plain
 * getters and setters fill it, and Moshi maps its fields to and from JSON. The SyncItem hooks
 * compare two items field by field, copy an item and reject an item that has no title.
 */
package com.solvolio.commonlogos.resourcecollections;

import com.google.common.base.Objects;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.data.infrastructure.json.NullIfFalse;
import com.solvolio.data.sync.SyncItem;
import com.solvolio.data.sync.SyncItemException;
import com.squareup.moshi.Json;

import java.util.List;

@KeepForProguard
public class ResourceCollectionSyncItem extends SyncItem
{
	/**
	 * Names the sync service this item belongs to.
	 */
	public static final String SERVICE_NAME = "ResourceCollections";

	private String m_title;
	private String m_includedQuery;
	private String m_excludedQuery;
	private List<String> m_includedResourceIds;
	private List<String> m_excludedResourceIds;
	private List<String> m_includedCollectionIds;
	private List<String> m_excludedCollectionIds;
	@NullIfFalse
	@Json(name = "isParallel")
	private Boolean m_isParallel;

	public ResourceCollectionSyncItem() {}

	/**
	 * Shallow copy. The four id lists are shared by reference, so adding to a list on the clone
	 * also changes it on the source item.
	 */
	private ResourceCollectionSyncItem(ResourceCollectionSyncItem source)
	{
		m_title = source.m_title;
		m_includedQuery = source.m_includedQuery;
		m_excludedQuery = source.m_excludedQuery;
		m_includedResourceIds = source.m_includedResourceIds;
		m_excludedResourceIds = source.m_excludedResourceIds;
		m_includedCollectionIds = source.m_includedCollectionIds;
		m_excludedCollectionIds = source.m_excludedCollectionIds;
		m_isParallel = source.m_isParallel;
	}

	public String getTitle()
	{
		return m_title;
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public String getIncludedQuery() {
		return m_includedQuery;
	}

	public void setIncludedQuery(String includedQuery) {
		this.m_includedQuery = includedQuery;
	}

	public String getExcludedQuery() {
		return m_excludedQuery;
	}

	public void setExcludedQuery(String excludedQuery) {
		this.m_excludedQuery = excludedQuery;
	}

	public List<String> getIncludedResourceIds()
	{
		return m_includedResourceIds;
	}

	public void setIncludedResourceIds(List<String> includedResourceIds)
	{
		m_includedResourceIds = includedResourceIds;
	}

	public List<String> getExcludedResourceIds()
	{
		return m_excludedResourceIds;
	}

	public void setExcludedResourceIds(List<String> excludedResourceIds)
	{
		m_excludedResourceIds = excludedResourceIds;
	}

	public List<String> getIncludedCollectionIds() {
		return m_includedCollectionIds;
	}

	public void setIncludedCollectionIds(List<String> includedCollectionIds) {
		this.m_includedCollectionIds = includedCollectionIds;
	}

	public List<String> getExcludedCollectionIds() {
		return m_excludedCollectionIds;
	}

	public void setExcludedCollectionIds(List<String> excludedCollectionIds) {
		this.m_excludedCollectionIds = excludedCollectionIds;
	}

	public boolean isParallel() {
		// A null flag reads as false. For example, an item whose JSON omitted isParallel reports
		// isParallel() == false.
		return Boolean.TRUE.equals(m_isParallel);
	}

	public void setIsParallel(boolean isParallel) {
		// Storing null instead of FALSE keeps the flag in one form, so isEquivalentToCore sees an
		// unset flag and a flag set to false as equal.
		m_isParallel = isParallel ? Boolean.TRUE : null;
	}

	@Override
	protected boolean isEquivalentToCore(SyncItem item)
	{
		// A null or differently typed item fails the instanceof test and is never equivalent.
		boolean result = item instanceof ResourceCollectionSyncItem;
		if (result)
		{
			ResourceCollectionSyncItem resourceCollectionSyncItem = (ResourceCollectionSyncItem) item;
			// Objects.equal treats two nulls as equal. The lists are compared with List.equals, so
			// the same ids in a different order make the items differ.
			result = Objects.equal(resourceCollectionSyncItem.m_title, m_title) &&
					 Objects.equal(resourceCollectionSyncItem.m_includedQuery, m_includedQuery) &&
					 Objects.equal(resourceCollectionSyncItem.m_excludedQuery, m_excludedQuery) &&
					 Objects.equal(resourceCollectionSyncItem.m_includedResourceIds, m_includedResourceIds) &&
					 Objects.equal(resourceCollectionSyncItem.m_excludedResourceIds, m_excludedResourceIds) &&
					 Objects.equal(resourceCollectionSyncItem.m_includedCollectionIds, m_includedCollectionIds) &&
					 Objects.equal(resourceCollectionSyncItem.m_excludedCollectionIds, m_excludedCollectionIds) &&
					 Objects.equal(resourceCollectionSyncItem.m_isParallel, m_isParallel);
		}
		return result;
	}

	@Override
	protected SyncItem cloneCore()
	{
		// Returns a shallow copy built by the private copy constructor.
		return new ResourceCollectionSyncItem(this);
	}

	@Override
	protected void validateCore() throws SyncItemException
	{
		// Only the title is checked, and only for null. An empty title passes, and all the other
		// fields may be null.
		if (null == m_title)
		{
			throw new SyncItemException("Collection must have a title");
		}
	}
}
