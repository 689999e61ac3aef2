/*
 * Lists the font variants, each paired with the fixed integer that getValue returns: Normal 0,
 * Superscript 1, Subscript 2.
 */
package com.solvolio.richtext;

import com.solvolio.utility.UsedByNative;

/**
 * Defines a font variant type enumeration.
 */
@UsedByNative
public enum RichTextFontVariant {
    Normal(0),
    Superscript(1),
    Subscript(2);

    RichTextFontVariant(int value) {
        this.m_value = value;
    }

    public int getValue() {
        return this.m_value;
    }

    private int m_value;
}
