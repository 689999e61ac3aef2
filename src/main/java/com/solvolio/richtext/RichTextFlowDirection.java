package com.solvolio.richtext;

import com.solvolio.utility.UsedByNative;

/**
 * Defines a rich text flow direction enumeration.
 */
@UsedByNative
public enum RichTextFlowDirection {
    /**
     * The numbers come from the constructor argument, not the ordinal, so reordering the constants
     * does not change getValue.
     */
    LeftToRight(0),
    RightToLeft(1);

    RichTextFlowDirection(int value) {
        this.m_value = value;
    }

    int getValue() {
        return this.m_value;
    }

    private int m_value;
}
