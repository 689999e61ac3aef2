/*
 * Describes a span of pages as a start page reference and an end page reference. Through the
 * superclass, the range also acts as a page reference for its start page. Saving, equality and
 * hashing then add both endpoints. Instances come only from create, which refuses null endpoints.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

public final class JavaPageReferenceRange extends JavaPageReference implements IPageReferenceRange {

    private final JavaPageReference m_start;
    private final JavaPageReference m_end;

    @Override
    public String saveToString() {
        String firstSegment = m_start.saveToString();
        String newStart = firstSegment.substring(firstSegment.indexOf(".") + 1);  // Lop off the data type plus dot
        String secondSegment = m_end.saveToString();
        String newEnd = secondSegment.substring(secondSegment.indexOf(".") + 1);  // Lop off the data type plus dot

        // Only the start's data type name is written, so a start saved as name.5 and an end saved
        // as name.9 give name.5-9.
        return m_start.getDataType().getName() + "." + newStart + "-" + newEnd;
    }

    @Override
    public boolean equals(Object obj) {
        // The superclass check rejects null and other classes and compares the data type and start
        // page, so the cast below only ever receives ranges.
        if (!super.equals(obj)) {
            return false;
        }

        JavaPageReferenceRange otherRange = (JavaPageReferenceRange)obj;
        return Objects.equal(m_start, otherRange.m_start) && Objects.equal(m_end, otherRange.m_end);
    }

    @Override
    public int hashCode() {
        int[] parts = new int[2];
        parts[0] = m_start == null ? 0 : m_start.hashCode();
        parts[1] = m_end == null ? 0 : m_end.hashCode();

        return HashCodeUtility.combineHashCodes(parts);
    }

    @Override
    public String toString() {
        return "PageReferenceRange[s=" + m_start + ", e=" + m_end + "]";
    }

    public static JavaPageReferenceRange create(JavaPageReference start, JavaPageReference end) throws IllegalArgumentException {
        if (start == null || end == null) {
            throw new IllegalArgumentException("Invalid range: start = " + DataTypeUtility.toDebugString(start) + ", end = " + DataTypeUtility.toDebugString(end));
        }

        return new JavaPageReferenceRange(start, end);
    }

    private JavaPageReferenceRange(JavaPageReference start, JavaPageReference end) {
        // The range's own data type and page number are taken from the start reference.
        super(start.getDataType(), start.getPageNumber());

        m_start = start;
        m_end = end;
    }

    @Override
    public JavaPageReference getEndReference() {
        return m_end;
    }

    @Override
    public JavaPageReference getStartReference() {
        return m_start;
    }
}
