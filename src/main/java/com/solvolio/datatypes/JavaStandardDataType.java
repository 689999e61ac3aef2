/*
 * Defines a generic reference type whose references are free text after the type name and a dot.
 * Loading strips that prefix and passes the rest to JavaStandardDataTypeReference. A range pairs
 * two such references. The generic, hidden and versified flags are fixed at construction.
 */
package com.solvolio.datatypes;

import java.util.Locale;

public class JavaStandardDataType extends JavaDataType {

    private final boolean m_isGeneric;
    private final boolean m_isHidden;
    private final boolean m_isVersified;

    JavaStandardDataType(final String name, boolean isGeneric, boolean isHidden, boolean isVersified)
    {
        super(name);

        m_isGeneric = isGeneric;
        m_isHidden = isHidden;
        m_isVersified = isVersified;
    }

    @Override
    protected JavaDataTypeReference loadReferenceCore(final String reference)
    {
        // A reference needs a dot with at least one character after it. For the text abc. the dot
        // is at index 3 and the length is 4, and since 3 > 2 the reference is rejected.
        int firstDotIndex = reference.indexOf('.');
        if (firstDotIndex == -1 || firstDotIndex > reference.length() - 2) {
            throw new IllegalArgumentException("Invalid reference");
        }
        
        return new JavaStandardDataTypeReference(this, reference.substring(firstDotIndex + 1));
    }

    @Override
    protected JavaDataTypeReference createRangeCore(final JavaDataTypeReference start, final JavaDataTypeReference end)
    {
        // Both endpoints are cast, so each must be a JavaStandardDataTypeReference.
        return JavaStandardReferenceRange.create((JavaStandardDataTypeReference)start, (JavaStandardDataTypeReference)end);
    }

    @Override
    protected JavaDataTypeFormatInfo createFormatInfoCore(final Locale forLocale) {
        return new JavaStandardDataTypeFormatInfo(this, forLocale);
    }

    @Override
    public boolean isGeneric() {
        return m_isGeneric;
    }

    @Override
    public boolean isHidden() {
        return m_isHidden;
    }

    @Override
    public boolean isVersified() {
        return m_isVersified;
    }

}
