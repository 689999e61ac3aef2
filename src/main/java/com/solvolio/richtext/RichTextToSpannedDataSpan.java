package com.solvolio.richtext;

/**
 * Interface representing a Span returned by RichTextToSpannedDataConverter.
 *
 */
public interface RichTextToSpannedDataSpan  {
    /**
     * Checks whether the span is a hyperlink.
     * @return True if this is a hyperlink.
     */
    boolean isHyperlink();
}
