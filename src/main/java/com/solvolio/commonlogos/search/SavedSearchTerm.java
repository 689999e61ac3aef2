package com.solvolio.commonlogos.search;

import com.solvolio.digitallibrary.search.SearchFilterItem;
import com.solvolio.digitallibrary.search.SearchType;

import java.util.List;

/**
 * Represents a single Search term.
 */
public class SavedSearchTerm implements Comparable<SavedSearchTerm>
{
	private final SearchFilterItem m_searchFilter;
	private final String m_text;
	private final String m_type;
	private final String m_filterAsString;
	private final ReferenceRange m_referenceRange;

	/**
	 * Constructor.
	 *
	 * @param text String for the search query.
	 * @param type The type of Search {@link SearchType}.
	 * @param filterAsSerializedString String for the filter.
	 * @param referenceRange The reference range collection to search.  May be null.
	 */
	public SavedSearchTerm(String text, String type, String filterAsSerializedString, ReferenceRange referenceRange)
	{
		m_text = text;
		m_type = type;
		m_filterAsString = filterAsSerializedString;
		// The filter is parsed once here, while the raw string is kept so that saving and
		// comparison use exactly the text that was supplied.
		m_searchFilter = SearchFilterItem.restoreFromString(filterAsSerializedString);
		m_referenceRange = referenceRange;
	}

	/**
	 * Returns the search text
	 *
	 * @return The search text.
	 */
	public String getSearchText()
	{
		return m_text;
	}

	/**
	 * Returns the type of search.
	 *
	 * @return The type of search {@link SearchType} as a string.
	 */
	public String getSearchTypeAsString()
	{
		return m_type;
	}

	/**
	 * Returns the filter settings.
	 *
	 * @return A SearchFilterItem.
	 */
	public SearchFilterItem getSearchFilter()
	{
		return m_searchFilter;
	}

	/**
	 * Returns the type of search.
	 *
	 * @return The type of search enum.
	 */
	public SearchType getSearchType()
	{
		// Parsed again on every call. Only the string form is stored.
		return SearchType.parse(m_type);
	}

	/**
	 * Returns the filter settings as a single string to be saved.
	 *
	 * @return The filter as a single string.
	 */
	public String getSearchFilterAsString()
	{
		return m_filterAsString;
	}

	/**
	 * Returns the portion of this search term's range that should be
	 * visible in the UI.
	 *
	 * @return
	 * The title  string to be displayed in the UI.  If no range, null is
	 * returned.
	 */
	public String getSearchRangeTitle()
	{
		if (m_referenceRange == null)
		{
			return null;
		}
		else
		{
			return m_referenceRange.getDisplayableTitle();
		}
	}

	/**
	 * Returns the portion of this search term's range that is meant to persist
	 * between app sessions.
	 *
	 * @return
	 * The list of reference strings that should be saved.  If no range, null
	 * is returned.
	 */
	public List<String> getReferenceRangeStrings()
	{
		if (m_referenceRange == null)
		{
			return null;
		}
		else
		{
			return m_referenceRange.getReferenceStringList();
		}
	}

	/**
	 * Returns the reference range.
	 *
	 * @return The reference range used for this search.  May be null.
	 */
	public ReferenceRange getReferenceRange()
	{
		return m_referenceRange;
	}

	/**
	 * Returns true if this search term includes a reference range.
	 *
	 * @return True if has a reference range, false otherwise.
	 */
	public boolean hasReferenceRange()
	{
		return m_referenceRange != null;
	}

	/**
	 * Validates the current search term.  Only the filter currently undergoes validation.
	 *
	 * @return True if the search term is valid, or false otherwise.
	 */
	public boolean isValid()
	{
		// Only the filter is checked. Text, type and range are not validated here.
		if(!this.m_searchFilter.isValid())
		{
			return false;
		}

		return true;
	}

	/**
	 * Comparison method for ordering.
	 *
	 * @param other The other SearchTerm.
	 * @return The difference amount.
	 */
	@Override
	public int compareTo(SavedSearchTerm other)
	{
		// Ordering is by text, then filter string, then type. The reference range is ignored, so
		// terms differing only by range compare as equal. All three strings must be non-null.
		int comparison = m_text.compareTo(other.m_text);

		if (comparison == 0)
		{
			comparison = m_filterAsString.compareTo(other.m_filterAsString);
		}

		if (comparison == 0)
		{
			comparison = m_type.compareTo(other.m_type);
		}

		return comparison;
	}
}
