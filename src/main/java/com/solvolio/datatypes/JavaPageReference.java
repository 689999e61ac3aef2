/*
 * Identifies one page inside a page data type by pairing the data type with a page-number string.
 * saveToString joins the data type's name and the page number with a dot. equals and hashCode both
 * use the same pair, so the two stay consistent when references are used as map keys.
 */
package com.solvolio.datatypes;

import com.solvolio.data.infrastructure.HashCodeUtility;

public class JavaPageReference extends JavaDataTypeReference implements IPageReference {
    
    private final JavaPageDataType m_dataType;
    private final String m_pageNumber;

    @Override
    public String saveToString() {
        return getDataType().getName() + "." + m_pageNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        // The exact class comparison means a range subclass never equals a plain page reference,
        // even when it has the same start page.
        if (other == null || (!getClass().equals(other.getClass())))
            return false;
        
        JavaPageReference otherPageRef = (JavaPageReference) other;

        if ( !m_dataType.equals(otherPageRef.m_dataType)
             || !m_pageNumber.equals(otherPageRef.m_pageNumber) )
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return HashCodeUtility.combineHashCodes( m_dataType.hashCode(), m_pageNumber.hashCode() );
    }
    
    @Override
    public String toString() {
        return "PageReference[dt=" + m_dataType + ", p=" + m_pageNumber + "]";
    }
    
    protected JavaPageReference(JavaPageDataType dataType, String pageNumber) {
        super(dataType);

        m_dataType = dataType;
        m_pageNumber = pageNumber;
    }
    
    @Override
    public JavaPageDataType getDataType() {
        return m_dataType;
    }

    public String getPageNumber() { return m_pageNumber; }
}
