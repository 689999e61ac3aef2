/*
 * Holds a data type reference and an optional list of field names as an inline rich text element,
 * written as the "Reference" XML element. On write, the reference is turned into text by the
 * serializer and the fields are joined with ";". On read, both are restored through the serializer
 * and the cache. Cloning and inheritance fill only the fields still null on the target.
 */
package com.solvolio.datatypes;

import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.richtext.RichTextAttributeName;
import com.solvolio.richtext.RichTextAttributeReader;
import com.solvolio.richtext.RichTextAttributeWriter;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextSerializationCache;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.utility.UsedByNative;

import java.util.List;

/**
 * A data type reference inlined in a rich text stream.
 * Requires the data from a RichTextData object.
 */
@UsedByNative
public class RichTextReference extends RichTextData {
    public IDataTypeReference reference;
    public List<String> referenceFields;

    @Override
    public void inheritFrom(RichTextElement richTextElement)
    {
        // Any other element type skips reference inheritance but is still passed to the base
        // class.
        RichTextReference rtReference =
                richTextElement instanceof RichTextReference ? (RichTextReference)richTextElement : null;
		if (rtReference != null)
		{
			// This runs before the base class inherits, and it never overwrites values this
			// element already has.
			inheritReferenceProperties(rtReference, this);
		}
		super.inheritFrom(richTextElement);
    }

    @Override
    protected RichTextElement cloneCore()
    {
        return new RichTextReference(this);
    }

    @Override
    protected String xmlName()
    {
        return "Reference";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException
    {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.Reference, RichTextSerializer.toString(reference));
        // A null or empty list writes no fields attribute at all, so no stray empty separator is
        // ever written.
        if (referenceFields != null && !referenceFields.isEmpty()) {
            writer.writeAttribute(RichTextAttributeName.ReferenceFields, StringUtility.join(referenceFields, ";"));
        }
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache)
    {
        super.readXmlAttributes(reader, serializer, cache);
        reference = serializer.toDataTypeReference(reader.getAttribute(RichTextAttributeName.Reference));
        referenceFields = cache.getFields(reader.getAttribute(RichTextAttributeName.ReferenceFields));
    }

    private static void inheritReferenceProperties(RichTextReference source, RichTextReference destination)
    {
        if (destination.reference == null)
        {
            // The assignment shares the instance rather than copying it. A clone and its source
            // hold the same field list, so changing one list changes both.
            destination.reference = source.reference;
        }
        if (destination.referenceFields == null)
        {
            destination.referenceFields = source.referenceFields;
        }
    }

    public RichTextReference()
    {
    }

    protected RichTextReference(RichTextReference source)
    {
        super(source);
        inheritReferenceProperties(source, this);
    }
}
