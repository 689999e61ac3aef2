/*
 * A paragraph subtype for headings that adds an optional level. It is written as a "Heading"
 * element with a Level attribute. When read back, KeepWithNext and TabStops attributes are logged
 * as unsupported. Copying and inheriting take paragraph properties and fill in the level only
 * where it is still unset.
 */
package com.solvolio.richtext

import com.solvolio.core.utility.xml.XmlWriteException
import com.solvolio.utility.UsedByNative

@UsedByNative
class RichTextHeading : RichTextParagraph {
    override fun accept(visitor: IRichTextVisitor): Boolean = visitor.visit(this)

    constructor()

    /**
     * The copy constructor used by cloneCore, so clones keep the source's level.
     */
    private constructor(elem: RichTextHeading) : super(elem) {
        inheritHeadingProperties(elem)
    }

    override fun cloneCore(): RichTextElement = RichTextHeading(this)

    /**
     * Heading properties are taken only from another heading; any other element reaches just the
     * parent's inheritance.
     */
    override fun inheritFrom(elem: RichTextElement) {
        (elem as? RichTextHeading)?.also {
            inheritHeadingProperties(it)
        }
        super.inheritFrom(elem)
    }

    /**
     * Heading level; null leaves the value unset.
     */
    var level: Int? = null

    override fun xmlName(): String = "Heading"

    @Throws(XmlWriteException::class)
    override fun writeXmlAttributes(writer: RichTextAttributeWriter, serializer: RichTextSerializer) {
        super.writeXmlAttributes(writer, serializer)
        writer.writeAttribute(RichTextAttributeName.Level, RichTextSerializer.toString(level))
    }

    override fun readXmlAttributes(
        reader: RichTextAttributeReader,
        serializer: RichTextSerializer,
        cache: RichTextSerializationCache
    ) {
        super.readXmlAttributes(reader, serializer, cache)

        // headings don't support keep with next
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.KeepWithNext)

        level = RichTextSerializer.toInt32(reader.getAttribute(RichTextAttributeName.Level))

        // headings don't allow specifying tab stops
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.TabStops)
    }

    /**
     * An existing level is never overwritten; only a null level takes the source's value.
     */
    private fun inheritHeadingProperties(from: RichTextHeading) {
        inheritParagraphProperties(from)

        if (level == null) {
            level = from.level
        }
    }
}
