/*
 * Table cell block written under the tag TableCell. As a start element it holds the elements that
 * follow it until an end marker, and cloning copies it through the bordered-block base
 * constructor.
 */
package com.solvolio.richtext;

public final class RichTextTableCell extends RichTextBorderedBlock
{
    RichTextTableCell() { }

    protected RichTextTableCell(RichTextTableCell cellToClone) {
        super(cellToClone);
    }

    @Override
    protected RichTextTableCell cloneCore() { return new RichTextTableCell(this); }

    @Override
    protected String xmlName() {
        return "TableCell";
    }

    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean isStart() { return true; }
}
