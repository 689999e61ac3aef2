/*
 * Where inserted text goes relative to its range. Each placement carries the native code it is
 * sent as, and a lookup maps that code back to the constant.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum TextInsertResourceMarkupPlacement
{
    Replace(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_REPLACE),
    Before(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_BEFORE),
    After(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_AFTER),
    Above(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_ABOVE),
    Below(NativeResourceMarkupUtility.TEXT_INSERT_RESOURCE_MARKUP_PLACEMENT_BELOW),
    ;

    TextInsertResourceMarkupPlacement(int nativeValue)
    {
        m_nativeValue = nativeValue;
    }

    public int getNativeValue() { return m_nativeValue; }

    /**
     * Linear scan over the five constants: codes 0 to 4 resolve, and any other code, such as 5 or
     * -1, returns null, so callers must check for null.
     */
    public static TextInsertResourceMarkupPlacement fromNativeValue(int nativeValue)
    {
        for (TextInsertResourceMarkupPlacement placement : values())
        {
            if (placement.m_nativeValue == nativeValue)
            {
                return placement;
            }
        }
        return null;
    }

    private final int m_nativeValue;
}
