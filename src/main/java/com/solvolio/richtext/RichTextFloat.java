package com.solvolio.richtext;

/**
 * The side an inline object floats to. The XML form uses the constant names.
 */
public enum RichTextFloat {
    Left,
    Right
}
