/*
 * Holds one side of a resource filter: an optional library catalog query plus lists of unavailable
 * resource ids, record ids and resource collections. The three lists are owned by this object, and
 * callers change them only through their contents.
 */
package com.solvolio.commonlogos.resourcecollections;

import com.google.common.collect.Lists;

import java.util.List;

public final class ResourceFilterRules
{
	/**
	 * Starts as null. Unlike the lists, it has no empty default.
	 */
	private String m_libraryCatalogQuery;
	/**
	 * Final and created once, so a getter always returns the same live list, and the setters
	 * refill it rather than replace it.
	 */
	private final List<String> m_unavailableResourceIds;
	private final List<Long> m_recordIds;
	private final List<ResourceCollectionInfo> m_resourceCollections;

	public ResourceFilterRules() {
		m_unavailableResourceIds = Lists.newArrayList();
		m_recordIds = Lists.newArrayList();
		m_resourceCollections = Lists.newArrayList();
	}

	public String getLibraryCatalogQuery() {
		return m_libraryCatalogQuery;
	}

	public void setLibraryCatalogQuery(String libraryCatalogQuery) {
		this.m_libraryCatalogQuery = libraryCatalogQuery;
	}

	public List<String> getUnavailableResourceIds() {
		return m_unavailableResourceIds;
	}

	public void setUnavailableResourceIds(List<String> unavailableResourceIds) {
		// Copies the contents of the argument, so later changes to the caller's list do not reach
		// this one. A null argument makes addAll throw NullPointerException after the clear has
		// already emptied the list.
		m_unavailableResourceIds.clear();
		m_unavailableResourceIds.addAll(unavailableResourceIds);
	}

	public List<Long> getRecordIds() {
		return m_recordIds;
	}

	public void setRecordIds(List<Long> recordIds) {
		// Same clear-then-copy rule as the resource id setter. Passing the list returned by
		// getRecordIds would clear it first and leave it empty.
		m_recordIds.clear();
		m_recordIds.addAll(recordIds);
	}

	public List<ResourceCollectionInfo> getResourceCollections() {
		return m_resourceCollections;
	}

	public void setResourceCollections(List<ResourceCollectionInfo> resourceCollections) {
		// Refills the owned list in the argument's order.
		m_resourceCollections.clear();
		m_resourceCollections.addAll(resourceCollections);
	}
}
