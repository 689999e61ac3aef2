/*
 * Table block element written under the tag Table. As a start element it holds the elements that
 * follow it until a matching end marker, and its no-argument constructor is package-private.
 */
package com.solvolio.richtext;

public final class RichTextTable extends RichTextBorderedBlock
{
    RichTextTable() { }

    protected RichTextTable(RichTextTable richTextTable) {
        super(richTextTable);
    }

    @Override
    protected String xmlName() {
        return "Table";
    }

    @Override
    protected RichTextTable cloneCore() { return new RichTextTable(this); }

    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean isStart() { return true; }
}
