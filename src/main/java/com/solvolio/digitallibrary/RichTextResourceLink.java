/*
 * Represents a rich-text link that points into a resource by id, article, position, data-type
 * references, headword, offset and length. It is written to and read from XML as a ResourceLink
 * element, with each field stored as an attribute after the base link's attributes. Unset fields
 * are null, and both inheritFrom and the copy constructor fill only the null fields from another
 * link.
 */
package com.solvolio.digitallibrary;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.richtext.RichTextAttributeName;
import com.solvolio.richtext.RichTextAttributeReader;
import com.solvolio.richtext.RichTextAttributeWriter;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextLink;
import com.solvolio.richtext.RichTextSerializationCache;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.utility.UsedByNative;

@UsedByNative
@SuppressWarnings("unused")
public class RichTextResourceLink extends RichTextLink
{
	public String resourceId;
	public String article;
	public String position;
	public IDataTypeReference reference;
	public String headword;
	public IDataTypeReference overrideReference;
	public Integer offset;
	public Integer length;

	public RichTextResourceLink()
	{
	}

	@Override
	protected String xmlName()
	{
		return "ResourceLink";
	}

	@Override
	protected void writeXmlAttributes(RichTextAttributeWriter w, RichTextSerializer s) throws XmlWriteException
	{
		super.writeXmlAttributes(w, s);
		w.writeAttribute(RichTextAttributeName.ResourceId, resourceId);
		w.writeAttribute(RichTextAttributeName.Article, article);
		w.writeAttribute(RichTextAttributeName.Position, position);
		w.writeAttribute(RichTextAttributeName.Reference, RichTextSerializer.toString(reference));
		w.writeAttribute(RichTextAttributeName.Headword, headword);
		w.writeAttribute(RichTextAttributeName.OverrideReference, RichTextSerializer.toString(overrideReference));
		w.writeAttribute(RichTextAttributeName.Offset, RichTextSerializer.toString(offset));
		w.writeAttribute(RichTextAttributeName.Length, RichTextSerializer.toString(length));
	}

	/**
	 * The resource id is passed through the serialization cache. HeadwordLanguage and
	 * PopupPosition are not kept and are only logged when present, so reading and writing again
	 * drops them.
	 */
	@Override
	protected void readXmlAttributes(RichTextAttributeReader r, RichTextSerializer s, RichTextSerializationCache c)
	{
		super.readXmlAttributes(r, s, c);
		resourceId = c.cacheString(r.getAttribute(RichTextAttributeName.ResourceId));
		article = r.getAttribute(RichTextAttributeName.Article);
		position = r.getAttribute(RichTextAttributeName.Position);
		reference = s.toDataTypeReference(r.getAttribute(RichTextAttributeName.Reference));
		headword = r.getAttribute(RichTextAttributeName.Headword);
		r.logUnsupportedAttributeIfExists(RichTextAttributeName.HeadwordLanguage);
		overrideReference = s.toDataTypeReference(r.getAttribute(RichTextAttributeName.OverrideReference));
		offset = RichTextSerializer.toInt32(r.getAttribute(RichTextAttributeName.Offset));
		length = RichTextSerializer.toInt32(r.getAttribute(RichTextAttributeName.Length));
		r.logUnsupportedAttributeIfExists(RichTextAttributeName.PopupPosition);
	}

	/**
	 * Only a parent that is itself a RichTextResourceLink supplies link fields, since a null or
	 * other parent fails the instanceof test. These fields are filled before the base class
	 * inherits its own.
	 */
	@Override
	public void inheritFrom(RichTextElement parent)
	{
		RichTextResourceLink parentLink = null;
		if (parent instanceof RichTextResourceLink)
			parentLink = (RichTextResourceLink)parent;
		if (parentLink != null)
			inheritResourceLinkProperties(parentLink, this);
		super.inheritFrom(parent);
	}

	/**
	 * Starts from the base-class copy, then uses the null-only fill to take each unset field from
	 * source. References are shared, not duplicated.
	 */
	protected RichTextResourceLink(RichTextResourceLink source)
	{
		super(source);
		inheritResourceLinkProperties(source, this);
	}

	@Override
	protected RichTextElement cloneCore()
	{
		return new RichTextResourceLink(this);
	}

	/**
	 * A child value that is already set always wins. For example, child offset 0 is kept over
	 * parent offset 5, because null rather than zero marks an unset Integer.
	 */
	private static void inheritResourceLinkProperties(RichTextResourceLink parent, RichTextResourceLink child)
	{
		if (child.resourceId == null)
			child.resourceId = parent.resourceId;
		if (child.article == null)
			child.article = parent.article;
		if (child.position == null)
			child.position = parent.position;
		if (child.reference == null)
			child.reference = parent.reference;
		if (child.headword == null)
			child.headword = parent.headword;
		if (child.overrideReference == null)
			child.overrideReference = parent.overrideReference;
		if (child.offset == null)
			child.offset = parent.offset;
		if (child.length == null)
			child.length = parent.length;
	}
}
