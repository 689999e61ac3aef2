/*
 * Holds one standard reference as the full text name.value, built by prefixing the data type name
 * in the constructor. That stored text is what saveToString and getReference return, and it alone
 * drives equality and hashing.
 */
package com.solvolio.datatypes;

import com.google.common.base.Objects;

public class JavaStandardDataTypeReference extends JavaDataTypeReference {

    private final JavaStandardDataType m_dataType;
    private final String m_reference;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class comparison keeps ranges, which subclass this type, from equaling single
        // references.
        if (obj == null || (!getClass().equals(obj.getClass()))) {
            return false;
        }

        JavaStandardDataTypeReference stdDtRef = (JavaStandardDataTypeReference)obj;

        return Objects.equal(m_reference, stdDtRef.m_reference);
    }

    @Override
    public int hashCode() {
        return m_reference.hashCode();
    }

    protected JavaStandardDataTypeReference(final JavaStandardDataType dataType, final String reference) {

        super(dataType);

        m_dataType = dataType;
        m_reference = dataType.getName() + "." + reference;
    }

    @Override
    public JavaStandardDataType getDataType() { return m_dataType; }

    public String getReference() { return m_reference; }

    @Override
    public String saveToString() {
        return m_reference;
    }
}
