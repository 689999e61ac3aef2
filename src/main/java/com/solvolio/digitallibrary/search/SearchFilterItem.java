/*
 * Holds one applied search filter: a label, a parameter name and value, a search type and a
 * user-collection flag. Items come from JSON through the annotated constructor, or from the string
 * that saveToString writes and restoreFromString reads back with the same five keys. Ordering,
 * equality and hashing use only label, name and value, so two items that differ only in search
 * type or flag are equal.
 */
package com.solvolio.digitallibrary.search;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvolio.utility.HashCodeUtility;
import com.solvolio.data.infrastructure.KeepForProguard;
import com.solvolio.utility.ParametersDictionary;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.UriUtility;
import com.solvolio.utility.net.UrlPathBuilder;

/**
 * Class representing a filter criterion. Contains all applied filtering data.
 */
@KeepForProguard
public class SearchFilterItem implements Comparable<SearchFilterItem> {

	/**
	 * Name that marks a resource-list filter; for such items, isValid checks the value's format
	 * instead of label and search type.
	 */
	public static final String PARAM_RESOURCES = "resources";

	private final String m_label;
	private final String m_name;
	private final String m_value;
	/**
	 * Not final because setSearchType can replace it; it plays no part in comparison or hashing.
	 */
	private SearchType m_searchType;
	private final Boolean m_isUserCollection;

	/**
	 * Reverses saveToString; Boolean.parseBoolean yields false for a missing key or any text other
	 * than "true" (case ignored).
	 */
	public static SearchFilterItem restoreFromString(String str) {
		ParametersDictionary argsDictionary = new ParametersDictionary(str);
		return new SearchFilterItem(
				argsDictionary.get("label"),
				argsDictionary.get("paramName"),
				argsDictionary.get("paramValue"),
				SearchType.parse(argsDictionary.get("searchType")),
				Boolean.parseBoolean(argsDictionary.get("isUserCollection")));
	}

	/**
	 * Same as the Jackson constructor with isUserCollection set to false.
	 */
	public SearchFilterItem(
			@JsonProperty("label") String label,
			@JsonProperty("paramName") String name,
			@JsonProperty("paramValue") String value,
			@JsonProperty("searchType") SearchType searchType) {
		this(label, name, value, searchType, false);
	}

	@JsonCreator
	public SearchFilterItem(
			@JsonProperty("label") String label,
			@JsonProperty("paramName") String name,
			@JsonProperty("paramValue") String value,
			@JsonProperty("searchType") SearchType searchType,
			@JsonProperty("isUserCollection") Boolean isUserCollection) {
		m_label = label;
		m_name = name;
		m_value = value;
		m_searchType = searchType;
		m_isUserCollection = isUserCollection;
	}

	public String getLabel() {
		return m_label;
	}

	public String getParamName() {
		return m_name;
	}

	public String getParamValue() {
		return m_value;
	}
	
	public boolean isUserCollection() {
		return m_isUserCollection;
	}
	
	/**
	 * Name and value must be non-null, since their lengths are read; e.g. name "q" with value ""
	 * appends nothing, and only the value is encoded.
	 */
	public void appendParameter(UrlPathBuilder path) {
		// 1. don't append empty parameters
		// 2. encode path parts before adding to url
		if (m_name.length() != 0 && m_value.length() != 0) {
			path.appendParameter(m_name, UriUtility.encodePathFragment(m_value));
		}
	}

	/**
	 * For a resource list with a non-null value, "abc:def" is valid, while ":def" (index 0) and
	 * "abc" (-1) are not, and label and type are ignored; a null value falls through to the label
	 * and type rule.
	 */
	public boolean isValid() {
		if (isResourceList() && m_value != null) {
			// the value must contain a ':' after its first character
			return m_value.indexOf(':') > 0;
		}
		
		return !StringUtility.isNullOrEmpty(m_label) && 
				m_searchType != null;
	}
	
	public boolean isResourceList() {
		return PARAM_RESOURCES.equals(m_name);
	}

	@Override
	public int compareTo(SearchFilterItem other) {
		// A null argument sorts before every item.
		if (other == null) {
			return 1;
		}

		// Label decides first, then name, then value, each with a lexicographic compare; name and
		// value must be non-null once labels tie.
		int compareTo = StringUtility.compare(m_label, other.m_label);
		if (compareTo == 0) {
			compareTo = m_name.compareTo(other.m_name);
		}
		if (compareTo == 0) {
			compareTo = m_value.compareTo(other.m_value);
		}
		return compareTo;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SearchFilterItem)) {
			return false;
		}
		// Delegating to compareTo keeps equality consistent with the ordering.
		return compareTo((SearchFilterItem)obj) == 0;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equality compares, so equal items get equal hash
		// codes; all three must be non-null.
		return HashCodeUtility.combineHashCodes(m_label.hashCode(), m_name.hashCode(), m_value.hashCode());
	}
	
	/**
	 * Search type and flag must be non-null here, because toString is called on both.
	 */
	public String saveToString() {
		ParametersDictionary argsDictionary = new ParametersDictionary(
			"label", m_label,
			"paramName", m_name,
			"paramValue", m_value,
			"searchType", m_searchType.toString(),
			"isUserCollection", m_isUserCollection.toString());
		
		return argsDictionary.toString();
	}

	public SearchType getSearchType() {
	    return m_searchType;
    }
	
	public void setSearchType(SearchType searchType) {
	    m_searchType = searchType;
    }

	@Override
	public String toString() {
		// Only the label is returned; the other fields are left out.
		return m_label;
	}
}
