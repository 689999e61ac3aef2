/*
 * Bit flags for border lines, combined with OR; Box is Left|Top|Right|Bottom = 1+2+4+8 = 15.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum LineOptions {
    None(0),
    Left(1),
    Top(2),
    Right(4),
    Bottom(8),
    Box(15),
    Underline(16),
    Strikethrough(32),
    MarginStart(64),
    MarginEnd(128),
    TightUnderline(256);

    private int m_value;

    LineOptions(int value) {
        m_value = value;
    }

    public int getValue() {
        return m_value;
    }
}
