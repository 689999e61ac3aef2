package com.solvolio.richtext;

/**
 * The marker of a list's items. The XML form uses the constant names.
 */
public enum RichTextListKind {
    Disc,
    Decimal
}
