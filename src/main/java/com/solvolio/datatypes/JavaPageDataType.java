/*
 * Provides the "page" data type, whose references carry the page number as text. User input can be
 * parsed through its format info, serialized text is loaded by taking everything after the first
 * dot, and two page references can be joined into a page range.
 */
package com.solvolio.datatypes;

import java.util.Locale;

public class JavaPageDataType extends JavaDataType implements IPageDataType {
    public JavaPageDataType() {
        super("page");
    }

    @Override
    public boolean canParse() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isGeneric() {
        return true;
    }
    
    @Override
    public boolean isVersified() {
        return false;
    }

    /**
     * Returns null when creation throws IllegalArgumentException; a ClassCastException from a
     * non-Java reference still propagates.
     */
    @Override
    public IPageReferenceRange tryCreateReferenceRange(IPageReference start, IPageReference end)
    {
        try
        {
            return JavaPageReferenceRange.create((JavaPageReference)start, (JavaPageReference)end);
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }

    @Override
    protected JavaDataTypeFormatInfo createFormatInfoCore(Locale locale)
    {
        return new JavaPageDataTypeFormatInfo(this, locale);
    }

    @Override
    protected JavaDataTypeReference createRangeCore(JavaDataTypeReference start, JavaDataTypeReference end)
    {
        return JavaPageReferenceRange.create((JavaPageReference)start, (JavaPageReference)end);
    }

    @Override
    protected JavaDataTypeReference loadReferenceCore(String serialized)
    {
        if (serialized == null)
            throw new IllegalArgumentException("reference must not be null");
        // Only the first dot separates the name, so "page.1.2" gives page number "1.2" and
        // "page.xii" gives "xii".
        final int i = serialized.indexOf(".");
        if (i == -1)
            throw new IllegalArgumentException("invalid reference");
        final String dtName = serialized.substring(0, i);
        if (!dtName.equals(getName()))
            throw new IllegalArgumentException("Incorrect DataType name");
        final String pageNumber = serialized.substring(i + 1);
        return new JavaPageReference(this, pageNumber);
    }

}
