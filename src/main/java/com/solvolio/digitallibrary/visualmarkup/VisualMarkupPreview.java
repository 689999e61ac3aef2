package com.solvolio.digitallibrary.visualmarkup;

/**
 * How a named style is previewed in the palette (see VisualMarkupNamedStyle.getMarkupPreview).
 */
public enum VisualMarkupPreview
{
    ApplyMarkup
}
