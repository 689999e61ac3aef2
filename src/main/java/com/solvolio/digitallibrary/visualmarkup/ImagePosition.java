/*
 * Image placement choices, from None through InlineReplace, each holding a fixed integer code that
 * getValue returns; the codes run 0 to 10 in declaration order.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum ImagePosition {
    None(0),
    Before(1),
    After(2),
    Start(3),
    End(4),
    Center(5),
    MarginStart(6),
    MarginEnd(7),
    InlineAfter(8),
    InlineBefore(9),
    InlineReplace(10);

    private int m_nativeValue;

    ImagePosition(int nativeValue) {
        m_nativeValue = nativeValue;
    }

    public int getValue() {
        return m_nativeValue;
    }
}
