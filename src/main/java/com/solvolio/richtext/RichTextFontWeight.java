package com.solvolio.richtext;

/**
 * Defines a font weight enumeration; getWeight is the numeric weight native code takes.
 */
public enum RichTextFontWeight {
    Normal(400),
    Bold(700);

    RichTextFontWeight(int weight) {
        this.m_weight = weight;
    }

    public int getWeight() {
        return this.m_weight;
    }

    private final int m_weight;
}
