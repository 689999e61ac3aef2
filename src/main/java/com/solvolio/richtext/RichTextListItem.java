/*
 * Marks one entry of a list block. It adds no fields or attributes of its own, so serialization
 * and cloning rely on the base block, and only the XML name "ListItem" and the visitor overload
 * differ.
 */
package com.solvolio.richtext;

/** An item in a {@link RichTextList}. */
public class RichTextListItem extends RichTextBorderedBlock {
    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextListItem(this);
    }

    @Override
    protected String xmlName() {
        return "ListItem";
    }

    RichTextListItem() {
    }

    protected RichTextListItem(RichTextListItem other) {
        super(other);
    }

    @Override
    public boolean isStart() {
        return true;
    }
}
