/*
 * Image offset choices, from None through Subscript, each holding a fixed integer code 0 to 4 that
 * getValue returns.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum ImageOffset {
    None(0),
    Above(1),
    Below(2),
    Superscript(3),
    Subscript(4);

    private int m_nativeValue;

    ImageOffset(int nativeValue) {
        m_nativeValue = nativeValue;
    }

    public int getValue() {
        return m_nativeValue;
    }
}
