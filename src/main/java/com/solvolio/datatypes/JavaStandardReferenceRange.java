/*
 * Spans two standard references and behaves as a standard reference built from the start
 * reference. saveToString writes name.start-end, while equals and hashCode use only the two
 * endpoints. create rejects null endpoints before construction, and the constructor checks the end
 * again.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;
import com.solvolio.data.infrastructure.HashCodeUtility;

public class JavaStandardReferenceRange extends JavaStandardDataTypeReference implements JavaDataTypeReferenceRange {

    private final JavaStandardDataTypeReference m_startReference;
    private final JavaStandardDataTypeReference m_endReference;

    @Override
    public String saveToString() {
        String firstSegment = m_startReference.saveToString();
        String secondSegment = m_endReference.saveToString();
        String newStart = firstSegment.substring(firstSegment.indexOf('.') + 1);  // Lop off the data type plus dot
        String newEnd = secondSegment.substring(secondSegment.indexOf('.') + 1);  // Lop off the data type plus dot

        // Only the start's type name is written, so ends saved as name.12 and name.15 become
        // name.12-15.
        return m_startReference.getDataType().getName() + "." + newStart + "-" + newEnd;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || (!getClass().equals(obj.getClass()))) {
            return false;
        }

        JavaStandardReferenceRange otherRange = (JavaStandardReferenceRange)obj;

        // Endpoints are compared by their stored text, so two ranges are equal when both the start
        // texts and the end texts match.
        if ( !Objects.equal(m_startReference, otherRange.m_startReference)
                || !Objects.equal(m_endReference, otherRange.m_endReference) ) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int[] parts = new int[2];
        parts[0] = m_startReference == null ? 0 : m_startReference.hashCode();
        parts[1] = m_endReference == null ? 0 : m_endReference.hashCode();

        return HashCodeUtility.combineHashCodes(parts);
    }

    /**
     * This factory is package-private. Null endpoints are reported with their debug strings in the
     * exception message.
     */
    static JavaStandardReferenceRange create(final JavaStandardDataTypeReference start, final JavaStandardDataTypeReference end) throws IllegalArgumentException {

        if (start == null || end == null) {
            throw new IllegalArgumentException("Invalid range: start = " + DataTypeUtility.toDebugString(start) + ", end = " + DataTypeUtility.toDebugString(end));
        }

        return new JavaStandardReferenceRange(start, end);
    }

    protected JavaStandardReferenceRange(final JavaStandardDataTypeReference start, final JavaStandardDataTypeReference end) {

        super(start.getDataType(), start.getReference());

        // The protected constructor can be called without going through create, so a null end is
        // rejected here as well. A null start already fails on the super call.
        if (end == null) {
            throw new IllegalArgumentException("end");
        }

        m_startReference = start;
        m_endReference = end;
    }

    @Override
    public JavaStandardDataTypeReference getEndReference() { return m_endReference; }

    @Override
    public JavaStandardDataTypeReference getStartReference() { return m_startReference; }
}
