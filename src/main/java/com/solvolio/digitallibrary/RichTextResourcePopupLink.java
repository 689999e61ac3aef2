/*
 * Represents a rich-text link carrying a resource id and a position, stored as the ResourceId and
 * Position attributes of a ResourcePopupLink XML element. Both fields treat null as unset, so
 * inheritFrom and the copy constructor fill only the fields that are still null.
 */
package com.solvolio.digitallibrary;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.richtext.RichTextAttributeName;
import com.solvolio.richtext.RichTextAttributeReader;
import com.solvolio.richtext.RichTextAttributeWriter;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextLink;
import com.solvolio.richtext.RichTextSerializationCache;
import com.solvolio.richtext.RichTextSerializer;

public class RichTextResourcePopupLink extends RichTextLink
{
	public String ResourceId;
	public String Position;

	public RichTextResourcePopupLink()
	{
	}

	@Override
	public void inheritFrom(RichTextElement parent)
	{
		RichTextResourcePopupLink parentLink = null;
		if (parent instanceof RichTextResourcePopupLink)
			parentLink = (RichTextResourcePopupLink)parent;
		if (parentLink != null)
			inheritResourcePopupLinkProperties(parentLink, this);
		super.inheritFrom(parent);
	}

	protected RichTextResourcePopupLink(RichTextResourcePopupLink source)
	{
		super(source);
		inheritResourcePopupLinkProperties(source, this);
	}

	/**
	 * A child value that is already set is never overwritten.
	 */
	private static void inheritResourcePopupLinkProperties(RichTextResourcePopupLink parent, RichTextResourcePopupLink child)
	{
		if (child.ResourceId == null)
			child.ResourceId = parent.ResourceId;
		if (child.Position == null)
			child.Position = parent.Position;
	}

	@Override
	protected RichTextElement cloneCore()
	{
		return new RichTextResourcePopupLink(this);
	}

	@Override
	protected String xmlName()
	{
		return "ResourcePopupLink";
	}

	@Override
	protected void writeXmlAttributes(RichTextAttributeWriter w, RichTextSerializer s) throws XmlWriteException
	{
		super.writeXmlAttributes(w, s);
		w.writeAttribute(RichTextAttributeName.ResourceId, ResourceId);
		w.writeAttribute(RichTextAttributeName.Position, Position);
	}

	@Override
	protected void readXmlAttributes(RichTextAttributeReader r, RichTextSerializer s, RichTextSerializationCache c)
	{
		super.readXmlAttributes(r, s, c);
		// Only the resource id is passed through the serialization cache, while the position is
		// stored as read.
		ResourceId = c.cacheString(r.getAttribute(RichTextAttributeName.ResourceId));
		Position = r.getAttribute(RichTextAttributeName.Position);
	}
}
