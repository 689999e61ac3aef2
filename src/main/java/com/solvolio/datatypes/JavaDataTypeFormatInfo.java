/*
 * Pairs a data type with a locale; the title defaults to the data type's name. parseReference is
 * final and gates parsing on the data type's canParse, then delegates to parseReferenceCore, which
 * returns null by default.
 */
package com.solvolio.datatypes;

import java.util.Locale;

public abstract class JavaDataTypeFormatInfo implements IDataTypeFormatInfo
{
    @Override
    public JavaDataType getDataType()
    {
        return m_dataType;
    }

    @Override
    public final Locale getLocale()
    {
        return m_locale;
    }

    @Override
    public String getTitle()
    {
        return m_dataType.getName();
    }

    @Override
    public final IDataTypeReference parseReference(String reference) {
        // Calling this on a data type that cannot parse throws IllegalStateException.
        if (!getDataType().canParse()) {
            throw new IllegalStateException("Unable to parse reference");
        }

        return parseReferenceCore(reference);
    }

    protected JavaDataTypeReference parseReferenceCore(String reference)
    {
        return null;
    }

    public JavaDataTypeFormatInfo(JavaDataType dataType, Locale locale)
    {
        m_dataType = dataType;
        m_locale = locale;
    }

    private final JavaDataType m_dataType;
    private final Locale m_locale;
}
