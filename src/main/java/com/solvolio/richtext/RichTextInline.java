package com.solvolio.richtext;

/**
 * Defines the base class for types that can be added to an inline container: <see cref="RichTextParagraph"/> interface.
 */
abstract public class RichTextInline extends RichTextContent {

    /**
     * Initializes a new instance of the <see cref="RichTextInline"/> class.
     */
    RichTextInline() {
    }


	RichTextInline(RichTextInline source) {
		super(source);		
	}

	/**
	 * Every inline subclass is inline, and because this is final none can opt out.
	 */
	@Override
    public final boolean isInline() {
        return true;
    }
}
