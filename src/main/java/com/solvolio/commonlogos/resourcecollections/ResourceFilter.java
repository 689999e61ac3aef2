/*
 * Pairs include rules with exclude rules for filtering resources. The constructor and both setters
 * keep each side non-null.
 */
package com.solvolio.commonlogos.resourcecollections;

public final class ResourceFilter
{
	private ResourceFilterRules m_includeRules;
	private ResourceFilterRules m_excludeRules;

	public ResourceFilter() {
		m_includeRules = new ResourceFilterRules();
		m_excludeRules = new ResourceFilterRules();
	}

	public ResourceFilterRules getIncludeRules() {
		return m_includeRules;
	}

	public void setIncludeRules(ResourceFilterRules includeRules) {
		// A null argument is replaced by an empty rule set, so getIncludeRules and getExcludeRules
		// never return null.
		m_includeRules = includeRules == null ? new ResourceFilterRules() : includeRules;
	}

	public ResourceFilterRules getExcludeRules() {
		return m_excludeRules;
	}

	public void setExcludeRules(ResourceFilterRules excludeRules) {
		m_excludeRules = excludeRules == null ? new ResourceFilterRules() : excludeRules;
	}
}
