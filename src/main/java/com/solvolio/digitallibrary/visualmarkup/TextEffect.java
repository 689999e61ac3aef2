/*
 * Text effects available to TextEffectResourceMarkup, each holding the native code it is sent as.
 * The constant names also serve as the XML text-effect attribute values, parsed with valueOf.
 */
package com.solvolio.digitallibrary.visualmarkup;

public enum TextEffect
{
    None(NativeResourceMarkupUtility.TEXT_EFFECT_NONE),
    Highlight(NativeResourceMarkupUtility.TEXT_EFFECT_HIGHLIGHT),
    HighlightNatural(NativeResourceMarkupUtility.TEXT_EFFECT_HIGHLIGHT_NATURAL),
    Glow(NativeResourceMarkupUtility.TEXT_EFFECT_GLOW),
    Outline(NativeResourceMarkupUtility.TEXT_EFFECT_OUTLINE),
    Shadow(NativeResourceMarkupUtility.TEXT_EFFECT_SHADOW),
    Emboss(NativeResourceMarkupUtility.TEXT_EFFECT_EMBOSS),
    Embed(NativeResourceMarkupUtility.TEXT_EFFECT_EMBED),
    ;

    TextEffect(int value)
    {
        m_value = value;
    }

    /**
     * Package-private; the native layer receives this code, not the ordinal.
     */
    int getValue()
    {
        return m_value;
    }

    private int m_value;
}
