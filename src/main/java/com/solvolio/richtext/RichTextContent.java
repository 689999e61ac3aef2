package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

@UsedByNative
abstract public class RichTextContent extends RichTextTaggedElement {
    /**
     * Gets or sets the font name associated with the element.
     */
    public String fontFamily;

    /**
     * Gets or sets a measurement of the font size.
     * <see cref="RichTextFontSizeMeasure"/>
     */
    public Double fontSize;

    /**
     * Gets or sets a value indicating whether the element is italic.
     */
    public Boolean fontItalic;

    /**
     * Gets or sets a value indicating whether the element is bold.
     */
    public Boolean fontBold;

    /**
     * Gets and sets the RGB font color associated with the element.
     * <example>#RRGGBB format (R = red, G = Green, B = Blue).</example>
     */
    public Integer fontColor;

    /**
     * Gets or sets the RGB background color associated with the element. It can be null.
     * <example>#RRGGBB format (R = red, G = Green, B = Blue)</example>
     */
    public Integer backgroundColor;

    /**
     * Gets or sets the font variant.
     */
    public RichTextFontVariant fontVariant;

    /**
     * Gets or sets font capitalization for a span of text.
     */
    public RichTextFontCapitals fontCapitals;

    /**
     * Gets or sets a value indicating whether the element has underline formatting.
     */
    public Boolean hasUnderline;

    /**
     * Gets or sets a value indicating whether the element has strikethrough formatting.
     */
    public Boolean hasStrikethrough;

    /**
     * Gets or sets the name of the style that this element inherits from.
     */
    public String namedStyle;

    /**
     * Gets or sets the xml:lang attribute.
     * <see cref="RichTextAttributeName.XmlLang"/>
     */
    public String xmlLang;

    /**
     * Content elements never close a start, and subclasses cannot change that.
     */
    @Override
    public final boolean isEnd() {
        return false;
    }

    @Override
    public void inheritFrom(RichTextElement from) {
        // Only the fields declared here are filled in this step. The call to super afterwards
        // fills the tagged-element fields.
        RichTextContent fromContent = from instanceof RichTextContent ? (RichTextContent)from : null;
        if (fromContent != null)
            inheritContentProperties(fromContent, this);
        super.inheritFrom(from);
    }

	@Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        // FontFamily and NamedStyle are written as raw strings. Every other value goes through a
        // RichTextSerializer conversion.
        writer.writeAttribute(RichTextAttributeName.FontFamily, this.fontFamily);
        writer.writeAttribute(RichTextAttributeName.FontSize, RichTextSerializer.toString(this.fontSize));
        writer.writeAttribute(RichTextAttributeName.FontItalic, RichTextSerializer.toString(this.fontItalic));
        writer.writeAttribute(RichTextAttributeName.FontBold, RichTextSerializer.toString(this.fontBold));
        // Colors are written in hex by toHexString and read back by toInt32FromHexString, so the
        // two must stay paired.
        writer.writeAttribute(RichTextAttributeName.FontColor, RichTextSerializer.toHexString(this.fontColor));
        writer.writeAttribute(RichTextAttributeName.BackgroundColor, RichTextSerializer.toHexString(this.backgroundColor));
        writer.writeAttribute(RichTextAttributeName.FontVariant, RichTextSerializer.toString(this.fontVariant));
        writer.writeAttribute(RichTextAttributeName.FontCapitals, RichTextSerializer.toString(this.fontCapitals));
        writer.writeAttribute(RichTextAttributeName.HasUnderline, RichTextSerializer.toString(this.hasUnderline));
        writer.writeAttribute(RichTextAttributeName.HasStrikethrough, RichTextSerializer.toString(this.hasStrikethrough));
        writer.writeAttribute(RichTextAttributeName.NamedStyle, this.namedStyle);
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        super.readXmlAttributes(reader, serializer, userData);
        this.fontFamily = reader.getAttribute(RichTextAttributeName.FontFamily);
        this.fontSize = RichTextSerializer.toDouble(reader.getAttribute(RichTextAttributeName.FontSize));
        this.fontItalic = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.FontItalic));
        this.fontBold = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.FontBold));
        this.fontColor = RichTextSerializer.toInt32FromHexString(reader.getAttribute(RichTextAttributeName.FontColor));
        this.backgroundColor = RichTextSerializer.toInt32FromHexString(reader.getAttribute(RichTextAttributeName.BackgroundColor));
        this.fontVariant = RichTextSerializer.toFontVariant(reader.getAttribute(RichTextAttributeName.FontVariant));
        this.fontCapitals = RichTextSerializer.toFontCapitals(reader.getAttribute(RichTextAttributeName.FontCapitals));
        // FontNumeralStyle is logged as unsupported and not kept, so it is lost on a read/write
        // round trip.
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.FontNumeralStyle);
        this.hasUnderline = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.HasUnderline));
        this.hasStrikethrough = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.HasStrikethrough));
        this.namedStyle = reader.getAttribute(RichTextAttributeName.NamedStyle);
        // The language comes from the reader's getXmlLang rather than from a named attribute.
        this.xmlLang = reader.getXmlLang();
    }


    RichTextContent() {
    }

    /**
     * When this runs, every field declared here is still null, because none has an initializer.
     * Inheriting therefore copies each listed field from source as it is.
     */
    RichTextContent(RichTextContent source) {
        super(source);
        inheritContentProperties(source, this);
    }

    /**
     * A null field means "unset" and is the only state that gets replaced. An explicit false, a
     * color of 0 or an empty string counts as set and is kept.
     */
    private static void inheritContentProperties(RichTextContent from, RichTextContent to) {
        if (to.fontFamily == null)
            to.fontFamily = from.fontFamily;
        if (to.fontSize == null)
            to.fontSize = from.fontSize;
        if (to.fontItalic == null)
            to.fontItalic = from.fontItalic;
        if (to.fontBold == null)
            to.fontBold = from.fontBold;
        if (to.fontColor == null)
            to.fontColor = from.fontColor;
        if (to.backgroundColor == null)
            to.backgroundColor = from.backgroundColor;
        if (to.fontVariant == null)
            to.fontVariant = from.fontVariant;
        if (to.fontCapitals == null)
            to.fontCapitals = from.fontCapitals;
        if (to.hasUnderline == null)
            to.hasUnderline = from.hasUnderline;
        if (to.hasStrikethrough == null)
            to.hasStrikethrough = from.hasStrikethrough;
        if (to.namedStyle == null)
            to.namedStyle = from.namedStyle;
        if (to.xmlLang == null)
            to.xmlLang = from.xmlLang;
    }
}
