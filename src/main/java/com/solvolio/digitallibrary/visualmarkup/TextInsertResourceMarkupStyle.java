/*
 * Visual styles for inserted text, each carrying a native code, with a reverse lookup from code to
 * constant.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum TextInsertResourceMarkupStyle
{
    Normal(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_STYLE_NORMAL),
    Bubble(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_STYLE_BUBBLE),
    ;

    TextInsertResourceMarkupStyle(int nativeValue)
    {
        m_nativeValue = nativeValue;
    }

    public int getNativeValue() { return m_nativeValue; }

    /**
     * Codes 0 and 1 map to Normal and Bubble; any other code returns null.
     */
    public static TextInsertResourceMarkupStyle fromNativeValue(int nativeValue)
    {
        for (TextInsertResourceMarkupStyle style : values())
        {
            if (style.m_nativeValue == nativeValue)
            {
                return style;
            }
        }
        return null;
    }

    private final int m_nativeValue;
}
