package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;

/**
 * A {@code RichTextElement} that contains a tag of some form.
 *
 */
public abstract class RichTextTaggedElement extends RichTextElement {
    //region Properties


    public String tag;

    //endregion

    //region Object library constructor

    RichTextTaggedElement() {
    }

    //endregion

    //region Object library method

    @Override
    public void inheritFrom(RichTextElement element) {
        // Only a tagged source can supply a tag; any other element type still passes through to
        // the base inheritance below.
        RichTextTaggedElement record = element instanceof RichTextTaggedElement ? (RichTextTaggedElement) element : null;
        if (record != null) {
            inheritTaggedElementProperties(record, this);
        }
        // Runs after this class's own step, so each level of the hierarchy fills its own
        // properties.
        super.inheritFrom(element);
    }

    //endregion

    //region Internal methods

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        writer.writeAttribute(RichTextAttributeName.Tag, tag);
    }

    @Override
    protected void readXmlAttributes(
            RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache) {
        // Replaces any existing tag with whatever the reader returns for the attribute.
        tag = reader.getAttribute(RichTextAttributeName.Tag);
    }

    //endregion

    //region Object library method

    @Override
    public boolean isEnd() {
        // Never an end element, so writeSubtree in the converter does not stop on it.
        return false;
    }

    RichTextTaggedElement(RichTextTaggedElement record) {
        super(record);

        // The new object's tag starts null, so this always copies the record's tag.
        inheritTaggedElementProperties(record, this);
    }

    //endregion

    //region Helpers

    private static void inheritTaggedElementProperties(RichTextTaggedElement from, RichTextTaggedElement to) {
        // Fills the tag only when unset, so a tag already set on the target is never overwritten.
        if (to.tag == null)
            to.tag = from.tag;
    }

    //endregion
}
