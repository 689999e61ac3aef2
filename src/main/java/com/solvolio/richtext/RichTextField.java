/*
 * Keeps a field's names as one semicolon-joined string, exposed as a list through getFields and
 * setFields and written as the Fields attribute. On read, isWordsOfChrist is derived from that
 * string; it is not written as an attribute of its own, and inheritance and copying fill it only
 * when it is null.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@UsedByNative
public class RichTextField extends RichTextData {

    private String fields;

    public List<String> getFields() {
        if (this.fields == null) {
            return Collections.emptyList();
        }

        // "a;b" gives [a, b]; String.split drops trailing empty parts, so "a;b;" also gives [a,
        // b]. The list is fixed-size, so adding to it throws.
        return Arrays.asList(this.fields.split(";"));
    }

    public void setFields(List<String> value) {
        // An empty list is stored as null, so getFields returns an empty list and not [""] from
        // splitting an empty string.
        if (value == null || value.isEmpty()) {
            this.fields = null;
        } else {
            this.fields = String.join(";", value);
        }
    }

    /**
     * Gets a value indicating whether data in the field element represents words of Jesus.
     */
    public Boolean isWordsOfChrist;

    /**
     * Initializes a new instance of the <see cref="RichTextField"/> class.
     */
    public RichTextField() {}

    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public void inheritFrom(RichTextElement from) {
        RichTextField fromField = from instanceof RichTextField ? (RichTextField)from : null;
        if (fromField != null)
            inheritFieldProperties(fromField, this);
        super.inheritFrom(from);
    }


	protected RichTextField(RichTextField source) {
		super(source);
		inheritFieldProperties(source, this);
	}

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextField(this);
    }

    @Override
    protected String xmlName() {
        return "Field";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.Fields, this.fields);
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        super.readXmlAttributes(reader, serializer, userData);
        this.fields = reader.getAttribute(RichTextAttributeName.Fields);
        // A substring test on the whole string, so any name containing words-of-christ makes it
        // true; a missing attribute gives false, not null.
        this.isWordsOfChrist = this.fields != null && this.fields.contains("words-of-christ");
    }

    private static void inheritFieldProperties(RichTextField from, RichTextField to) {
        if (to.isWordsOfChrist == null)
            to.isWordsOfChrist = from.isWordsOfChrist;
    }
}
