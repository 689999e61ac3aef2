/*
 * Inline element that always reports itself as a start element and carries an optional display
 * title. The title is read from and written to the Title XML attribute. Visitors reach it through
 * the RichTextArticle visit overload. Copying and inheritFrom both use inheritArticleProperties,
 * which fills the title from another article only while this one's title is null.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public class RichTextArticle extends RichTextInline {

	@Override
	public boolean accept(IRichTextVisitor visitor) {
		return visitor.visit(this);
	}

	/**
	 * A display title for this article.
	 * May be null if not specified.
	 */
	public String title;

	/** {@inheritDoc} */
	@Override
	public final boolean isStart() {
		return true;
	}

	@Override
	public void inheritFrom(RichTextElement other) {
		// When other is not an article, only the superclass properties are inherited.
		RichTextArticle otherArticle = other instanceof RichTextArticle ? (RichTextArticle)other : null;
		if (otherArticle != null) {
			inheritArticleProperties(otherArticle, this);
		}

		super.inheritFrom(other);
	}

	@Override
	protected RichTextElement cloneCore() {
		return new RichTextArticle(this);
	}

	@Override
	protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
		super.writeXmlAttributes(writer, serializer);

		// writeAttribute skips null values, so an unset title writes no Title attribute.
		writer.writeAttribute(RichTextAttributeName.Title, title);
	}

	@Override
	protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache) {
		super.readXmlAttributes(reader, serializer, cache);

		// The reader returns null both for a missing attribute and for Title="", so both cases
		// leave the title unset.
		title = reader.getAttribute(RichTextAttributeName.Title);
	}

	@Override
	protected String xmlName() {
		return "Article";
	}

	/**
	 * Only a null destination title is filled. For example, with dest "A" and source "B" the
	 * result is "A", and with dest null and source "B" it is "B".
	 */
	private static void inheritArticleProperties(RichTextArticle sourceInline, RichTextArticle destInline) {
		if (destInline.title == null) {
			destInline.title = sourceInline.title;
		}
	}

	public RichTextArticle() {
	}

	protected RichTextArticle(RichTextArticle other) {
		super(other);
		// The new instance's title starts null, so the copy always takes the other article's
		// title.
		inheritArticleProperties(other, this);
	}
}
