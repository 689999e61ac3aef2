/*
 * Visitor over the rich text element kinds, with one visit overload for each kind. An element's
 * accept calls visitor.visit(this), and overload resolution picks the method for that element's
 * static type. Each visit returns a boolean, which accept hands back unchanged to its caller.
 */
package com.solvolio.richtext;

public interface IRichTextVisitor {

	boolean visit(RichTextArticle richTextArticle);

	boolean visit(RichTextData richTextData);

	boolean visit(RichTextEndElement richTextEndElement);

	boolean visit(RichTextField richTextField);

	/**
	 * There is no overload for RichTextBitmap, a subclass of RichTextInlineObject, so a call made
	 * with a bitmap argument resolves to this overload.
	 */
	boolean visit(RichTextInlineObject richTextInlineObject);

	boolean visit(RichTextInterlinearLine richTextInterlinearLine);

	boolean visit(RichTextInterlinearRun richTextInterlinearRun);

	boolean visit(RichTextList richTextList);

	boolean visit(RichTextListItem richTextListItem);

	boolean visit(RichTextParagraph richTextParagraph);

	boolean visit(RichTextReferenceMilestoneStart richTextReferenceMilestoneStart);

	boolean visit(RichTextResourceMedia richTextResourceMedia);

	boolean visit(RichTextRun richTextRun);

	boolean visit(RichTextSection richTextSection);

	boolean visit(RichTextSpan richTextSpan);

	boolean visit(RichTextTab richTextTab);

	boolean visit(RichTextTable richTextTable);

	boolean visit(RichTextTableCell richTextTableCell);

	boolean visit(RichTextTableRow richTextTableRow);
}
