package com.solvolio.richtext;

/**
 * Settings used when converting RichText into a plaintext string.
 *
 */
public class RichTextToPlainTextSettings {
    /**
     * If true, superscripts and subscripts will be stripped out of the text.  Otherwise, the
     * text of a superscript or subscript will be normal text.
     */
    public boolean stripSuperscriptSubscript;

    /**
     * If true, the result will use single spacing; paragraphs will have only one newline between
     * them instead of the default two.
     */
    public boolean singleSpaced;
}
