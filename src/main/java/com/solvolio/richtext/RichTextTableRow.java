package com.solvolio.richtext;

/**
 * An RichTextContent instance that represents a table row. The enclosed elements, which should
 * all be {@code RichTextTableCell} instances, represent the cells.
 *
 */
public final class RichTextTableRow extends RichTextContent {
    //region Object library constructors

    RichTextTableRow() {}

    //endregion

    //region Internal methods

    @Override
    protected String xmlName() {
        return "TableRow";
    }

    //endregion

    //region Object library internal method

    @Override
    public boolean isInline() {
        // A row is a block element, so it is never laid out inline with surrounding text.
        return false;
    }

    @Override
    public boolean isStart() {
        // Reports true so the row opens a nested range: its cells follow it and a matching end
        // element closes it.
        return true;
    }

    @Override
    protected RichTextTableRow cloneCore() {
        // Copies through the protected copy constructor, so a clone keeps the row type.
        return new RichTextTableRow(this);
    }

    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    protected RichTextTableRow(RichTextTableRow record) {
        super(record);
    }

    //endregion
}
