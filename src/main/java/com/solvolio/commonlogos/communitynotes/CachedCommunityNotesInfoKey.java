/*
 * Value key naming a span within a data type reference: the reference plus an offset and a length.
 * Two keys are equal when all three match, with the reference compared by Objects.equal so two
 * null references match. hashCode mixes the same three values, so keys work in hash maps and sets.
 */
package com.solvolio.commonlogos.communitynotes;

import com.google.common.base.Objects;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.utility.HashCodeUtility;

final class CachedCommunityNotesInfoKey {
    private final IDataTypeReference m_reference;
    private final int m_offset;
    private final int m_length;

    public CachedCommunityNotesInfoKey(IDataTypeReference reference, int offset, int length) {
        m_reference = reference;
        m_offset = offset;
        m_length = length;
    }

    public IDataTypeReference getReference() {
        return m_reference;
    }

    public int getOffset() {
        return m_offset;
    }

    public int getLength() {
        return m_length;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CachedCommunityNotesInfoKey))
            return false;

        CachedCommunityNotesInfoKey other = (CachedCommunityNotesInfoKey) obj;
        return Objects.equal(m_reference, other.m_reference) &&
                m_offset == other.m_offset && m_length == other.m_length;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: a field added there has to be added here too, or equal
        // keys could land in different buckets.
        return HashCodeUtility.combineHashCodes(HashCodeUtility.getHashCode(m_reference),
                HashCodeUtility.getHashCode(m_offset), HashCodeUtility.getHashCode(m_length));
    }

    @Override
    public String toString() {
        // Meant for logs; the reference is printed through the debug string helper rather than its
        // own toString.
        return "reference=" + DataTypeUtility.toDebugString(m_reference) +
                ", offset=" + m_offset +
                ", length=" + m_length;
    }
}
