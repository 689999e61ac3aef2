/*
 * Carries the values used to start a search. Three constructors each fill a different subset of
 * fields, leaving the rest null, or false for the boolean. No member changes a field after
 * construction, and the getters hand the values back unchanged.
 */
package com.solvolio.commonlogos.search;

import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.search.SearchType;

public final class SearchFeatureArguments
{
    private String m_resourceId;
    private String m_query;
    private SearchType m_searchType;
    private IDataTypeReference m_reference;
    private String m_filterSerialized;
    private String m_referenceRangeTitle;
    private boolean m_usePreviousButtonValues;
    /**
     * Query form: sets the query, type, serialized filter and range title, but leaves the resource
     * id and reference null.
     */
    public SearchFeatureArguments(String query, SearchType searchType, String filterSerialized, String referenceRangeTitle, boolean usePreviousButtonValues) {
        m_query = query;
        m_searchType = searchType;
        m_filterSerialized = filterSerialized;
        m_referenceRangeTitle = referenceRangeTitle;
        m_usePreviousButtonValues = usePreviousButtonValues;
    }
    public SearchFeatureArguments(String resourceId, IDataTypeReference reference, boolean usePreviousButtonValues) {
        m_resourceId = resourceId;
        m_reference = reference;
        m_usePreviousButtonValues = usePreviousButtonValues;
    }
    public SearchFeatureArguments(String resourceId, String query, SearchType searchType, boolean usePreviousButtonValues) {
        m_resourceId = resourceId;
        m_query = query;
        m_searchType = searchType;
        m_usePreviousButtonValues = usePreviousButtonValues;
    }
    /**
     * Ignores the range title and the boolean flag. For example, the query-form constructor called
     * with a null query, type and filter yields true even when a range title is given.
     */
    public boolean isNewEmptySearch() { return m_query == null && m_searchType == null && m_filterSerialized == null && m_resourceId == null && m_reference == null; }
    public String getResourceId() { return m_resourceId; }
    public String getQuery() { return m_query; }
    public SearchType getSearchType() { return m_searchType; }
    public IDataTypeReference getReference() { return m_reference; }
    public String getFilterSerialized() { return m_filterSerialized; }
    public String getReferenceRangeTitle() { return m_referenceRangeTitle; }
    public boolean isUsePreviousButtonValues() { return m_usePreviousButtonValues; }
    @Override
    public String toString() {
        // Prints every field by name, including nulls as "null".
        return "SearchFeatureArguments{" +
            "m_resourceId='" + m_resourceId + '\'' +
            ", m_query='" + m_query + '\'' +
            ", m_searchType=" + m_searchType +
            ", m_reference=" + m_reference +
            ", m_filterSerialized='" + m_filterSerialized + '\'' +
            ", m_referenceRangeTitle='" + m_referenceRangeTitle + '\'' +
            ", m_usePreviousButtonValues=" + m_usePreviousButtonValues +
            '}';
    }
}
