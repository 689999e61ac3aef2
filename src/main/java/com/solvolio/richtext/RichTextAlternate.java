/*
 * Parallel rich text element serialized under the XML name "Alternate"; its copy constructor
 * defers entirely to RichTextParallel.
 */
package com.solvolio.richtext;

public class RichTextAlternate extends RichTextParallel {

	public RichTextAlternate() {
	}

	@Override
	protected RichTextElement cloneCore() {
		return new RichTextAlternate(this);
	}

	@Override
	protected String xmlName() {
		return "Alternate";
	}

	protected RichTextAlternate(RichTextAlternate other) {
		super(other);
	}
}
