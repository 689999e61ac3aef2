/*
 * Choices for how inserted text takes its formatting, each mapped to a native code, with a reverse
 * lookup from code to constant.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum TextInsertResourceMarkupFormatInheritance
{
    Normal(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_FORMAT_INHERITANCE_NORMAL),
    ResourceDefault(
        NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_FORMAT_INHERITANCE_RESOURCE_DEFAULT),
    ;

    TextInsertResourceMarkupFormatInheritance(int nativeValue)
    {
        m_nativeValue = nativeValue;
    }

    public int getNativeValue() { return m_nativeValue; }

    /**
     * Scans all constants for a matching code. A code with no match, such as 2, returns null
     * instead of throwing.
     */
    public static TextInsertResourceMarkupFormatInheritance fromNativeValue(int nativeValue)
    {
        for (TextInsertResourceMarkupFormatInheritance format : values())
        {
            if (format.m_nativeValue == nativeValue)
            {
                return format;
            }
        }
        return null;
    }

    private final int m_nativeValue;
}
