/*
 * Helper functions for rich text XML strings. Several of them read the XML into elements through a
 * serializer fetched from a Hilt entry point on every call, catch XmlReadException, and return
 * false or null when it is thrown. The language font preprocessor instead streams the XML through
 * a pull parser and an XML serializer, adding a FontFamily attribute where a language is given.
 * The rest check link flags and URIs, wrap XML in a Section root, zero a leading Margin, and build
 * element lists that close a parent with an end element.
 */
package com.solvolio.richtext

import android.net.Uri
import android.util.Log
import android.util.Xml

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.xml.XmlReadException
import com.solvolio.digitallibrary.FontManager
import com.solvolio.richtext.filters.RichTextFilter
import com.solvolio.utility.ResourceDisplayServices

import dagger.hilt.android.EntryPointAccessors

import java.io.StringReader
import java.io.StringWriter
import java.util.regex.Pattern

import org.xmlpull.v1.XmlPullParser

object RichTextUtility {

    fun hasRunText(richTextXml: String?): Boolean {
        val context = ApplicationUtility.getApplicationContext()
        val entryPoint = EntryPointAccessors.fromApplication(context, ResourceDisplayServices::class.java)
        val serializer = entryPoint.resourceRichTextSerializer()
        try {
            val richTextElements = serializer.readRichTextFromXml(richTextXml, null)
            // Only the first element named "Run" decides the result; any later runs are never
            // looked at.
            for (element in richTextElements) {
                val elementName = element.xmlName()
                if (elementName != null && elementName == "Run") {
                    return (element as RichTextRun).text!!.isNotEmpty()
                }
            }
        }
        catch (exception: XmlReadException) {
            // Only XmlReadException is caught here; the result then falls through to false, and
            // other exceptions propagate to the caller.
            Log.e("RichTextUtility", "Error processing RichText XML")
        }

        return false
    }

    /**
     * Rich text XML can have elements with "Language" attribute and the default font for that language. We want to process the
     * rich text in way that we apply the FontFamily attribute with the default font for that language, so that the text can be
     * displayed in that font.
     *
     * @param richText the rich text XML to preprocess
     * @return the preprocessed rich text XML with fonts applied based on language
     */
    fun preprocessRichTextForLanguageFonts(richText: String?): String? {
        // Null, empty or whitespace-only input is returned unchanged without parsing.
        if (richText.isNullOrBlank())
            return richText

        return try {
            val parser = Xml.newPullParser()
            // With namespace processing off, a prefixed attribute such as xml:lang is reported
            // under its literal name, which is what the check below compares against.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(richText))

            // Create output StringWriter to write the processed XML
            val output = StringWriter(richText.length) // Pre-allocate buffer with input length
            val serializer = Xml.newSerializer()
            serializer.setOutput(output)

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // Start the tag, preserving namespace
                        serializer.startTag(parser.getNamespace(), parser.getName())

                        // Process attributes
                        var hasFontFamily = false
                        var language: String? = null
                        // Attributes are gathered first because whether FontFamily is present is
                        // only known after all of them have been scanned.
                        var processedAttributes = buildList(parser.attributeCount) {
                            for (i in 0 until parser.attributeCount) {
                                val attributeName = parser.getAttributeName(i)
                                if (attributeName == "FontFamily") {
                                    hasFontFamily = true
                                }

                                // If both attributes are present, whichever comes later in
                                // attribute order sets the language.
                                if (attributeName == "xml:lang" || attributeName == "Language") {
                                    language = parser.getAttributeValue(i)
                                }

                                // Collect the attribute to write after any added FontFamily
                                add(
                                    Triple(
                                        parser.getAttributeNamespace(i),
                                        parser.getAttributeName(i),
                                        parser.getAttributeValue(i)
                                    )
                                )
                            }
                        }

                        // If no FontFamily attribute existed, add one based on the language
                        language?.let {
                            // Only an element that declares a language itself gets the attribute,
                            // and only when FontManager returns a font name for that language.
                            if (!hasFontFamily)
                                FontManager.getSelectedFontForLanguage(it)?.let { fontName ->
                                    serializer.attribute(null, "FontFamily", fontName)
                                }
                        }

                        for ((ns, name, value) in processedAttributes)
                            serializer.attribute(ns, name, value)
                    }
                    XmlPullParser.TEXT -> serializer.text(parser.text)
                    XmlPullParser.END_TAG -> serializer.endTag(parser.namespace, parser.name)
                    // No XML declaration is written, so the output begins directly with the root
                    // tag.
                    XmlPullParser.START_DOCUMENT -> { /* do nothing, no need to write document declaration */ }
                    XmlPullParser.END_DOCUMENT -> { /* do nothing, no need to write document end */ }
                    XmlPullParser.IGNORABLE_WHITESPACE -> serializer.ignorableWhitespace(parser.getText())
                    XmlPullParser.CDSECT -> serializer.cdsect(parser.getText())
                    XmlPullParser.COMMENT -> serializer.comment(parser.getText())
                    XmlPullParser.DOCDECL -> serializer.docdecl(parser.getText())
                    XmlPullParser.ENTITY_REF -> { /* handled via text events */ }
                    XmlPullParser.PROCESSING_INSTRUCTION -> serializer.processingInstruction(parser.getText())
                }
                eventType = parser.next()
            }

            serializer.flush()
            output.toString()
        } catch (e: Exception) {
            // Any failure, whether malformed XML or a serializer error, is logged and the original
            // input is returned, so callers still receive usable text.
            Log.e("RichTextUtility", "Error preprocessing rich text XML for language fonts", e)
            richText
        }
    }

    @JvmStatic
    fun isLink(elem: RichTextElement?): Boolean {
        // An element that is not RichTextData becomes null and so gives false.
        return isLink(elem as? RichTextData)
    }

    @JvmStatic
    fun isLink(data: RichTextData?): Boolean {
        if (data != null) {
            // An explicit isLink value wins; when it is null, the type's isLinkByDefault decides.
            val isLink = data.isLink ?: data.isLinkByDefault
            if (isLink) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isValidRichTextUri(uri: Uri): Boolean {
        if (!uri.isAbsolute) {
            // URI must be absolute
            return false
        }

        val host = uri.host
        // Any absolute URI with a host passes, whatever its scheme.
        if (!host.isNullOrEmpty()) {
            // Relative URIs don't have hosts
            return true
        }

        val scheme = uri.scheme ?: return false

        // Absolute URIs without a host pass only if their scheme starts with "logos" or is exactly
        // one of these two names.
        return scheme.startsWith("logos") || scheme == "libronixdls" || scheme == "android_asset"
    }

    private fun wrapRichTextIfNecessary(richTextXml: String): String? {
        // Empty input gives null, which the colored wrapRichText passes on to its caller.
        if (richTextXml.isEmpty())
            return null

        // "<Section>" is 9 characters long
        val preamble = richTextXml.substring(0, minOf(9, richTextXml.length))
        return if (preamble != "<Section>") wrapRichText(richTextXml) else richTextXml
    }

    private fun wrapRichText(richTextXml: String): String {
        return "<Section>" + richTextXml + "</Section>"
    }

    fun wrapRichText(richTextXml: String, colorValue: String): String? {
        val wrappedRichText = wrapRichTextIfNecessary(richTextXml)

        // Every literal "<Section>" is replaced, including any already inside the input, while
        // tags with attributes are left alone. For example, "<Run/>" with "#FF0000" becomes
        // <Section FontColor="#FF0000"><Run/></Section>.
        return wrappedRichText?.replace(Regex("<Section>"), "<Section FontColor=\"$colorValue\">")
    }

    @JvmStatic
    fun cleanRichTextXml(richTextXml: String): String? {
        // With no filter, this is a plain read-then-write round trip through the serializer.
        return cleanAndFilterRichTextXml(richTextXml)
    }

    @JvmStatic
    private fun cleanAndFilterRichTextXml(richTextXml: String, filter: RichTextFilter? = null): String? {
        val context = ApplicationUtility.getApplicationContext()
        val entryPoint = EntryPointAccessors.fromApplication(context, ResourceDisplayServices::class.java)
        val serializer = entryPoint.resourceRichTextSerializer()

        try {
            val richTextElements = serializer.readRichTextFromXml(richTextXml, null)
            // A null filter leaves the elements as read.
            val transformedElements = filter?.execute(richTextElements) ?: richTextElements
            return serializer.writeRichTextToXml(transformedElements)
        } catch (_: XmlReadException) {
            Log.e("RichTextUtility", "Error processing RichText XML")
        }

        return null
    }

    /**
     * The lookbehind needs 10 to 100 characters, other than line terminators, between the start of
     * the string and the attribute. For example, in <Paragraph Margin="5,5,5,5">, the prefix
     * "<Paragraph " is 11 characters long, so the attribute matches. The value may hold only
     * digits, dots and commas.
     */
    private val MARGIN_NEAR_START_PATTERN = Pattern.compile("(?<=^.{10,100})(Margin=\"[\\d.,]*\")")

    /**
     * Sets the first Margin attribute found near the start of the rich text to zero on all sides.
     */
    fun removeRichTextMargin(richText: String): String {
        val m = MARGIN_NEAR_START_PATTERN.matcher(richText)
        // Only the first match is replaced; with no match, the text comes back unchanged.
        val result = m.replaceFirst("Margin=\"0.00,0.00,0.00,0.00\"")

        return result
    }

    fun elementListFrom(parent: RichTextElement?, children: List<RichTextElement>): List<RichTextElement> {
        if (parent == null) {
            // With no parent, the children list itself is returned as is, not a copy.
            return children
        }

        val resultElements = mutableListOf<RichTextElement>()
        resultElements.add(parent)
        resultElements.addAll(children)

        // The result is the parent, then the children, then a new end element, unless
        // parent.isEnd() is already true.
        if (!parent.isEnd()) {
            resultElements.add(RichTextEndElement())
        }

        return resultElements
    }
}
