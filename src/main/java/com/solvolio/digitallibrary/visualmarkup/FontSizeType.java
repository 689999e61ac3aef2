/*
 * Says how a font size is read: not set, relative, or in points, each with its integer code.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum FontSizeType {
    None(0),
    Relative(1),
    Points(2);

    private final int m_nativeValue;

    FontSizeType(int nativeValue) {
        m_nativeValue = nativeValue;
    }

    int getValue() {
        return m_nativeValue;
    }
}
