/*
 * Reads XML fragments into a flat list of rich-text elements, where paragraphs, fields and links
 * are each closed by a later End and runs stand alone, then writes them back. The tests cover the
 * round trip with escaping, plain-text settings, unsupported markup reported through OutputInfo,
 * malformed XML and stray End markers.
 */
package com.solvolio.richtext

import bribetra.DotNetDataTypeManagerCreator
import com.solvolio.datatypes.IDataTypeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rich text (notes, selections, citations) read from and written to its XML form, as the component builds the serializer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RichTextSerializerTest {
    private val serializer = RichTextSerializer(DotNetDataTypeManagerCreator().create(RuntimeEnvironment.getApplication()) as IDataTypeManager)

    @Test
    fun readsAFragmentAndWritesItBack() {
        val xml = """<Paragraph TextAlignment="Center"><Field Fields="versenum;chapter"><Run FontVariant="Superscript" Text="16" /></Field>""" +
            """<Run Text="For God &amp; the &lt;world&gt;" /></Paragraph><Paragraph><UriLink Uri="https://ref.ly/Jn3.16"><Run Text="John 3:16" /></UriLink></Paragraph>"""

        val elements = serializer.readRichTextFromXmlFragment(xml, null)

        // Runs are leaves, so the first End closes the Field, not the superscript Run.
        assertEquals(listOf("Paragraph", "Field", "Run", "End", "Run", "End", "Paragraph", "UriLink", "Run", "End", "End"),
            elements.map { if (it.isEnd) "End" else it.internalXmlName() })
        assertEquals(RichTextAlignment.Center, (elements[0] as RichTextParagraph).textAlignment)
        assertEquals(listOf("versenum", "chapter"), (elements[1] as RichTextField).fields)
        assertEquals(RichTextFontVariant.Superscript, (elements[2] as RichTextRun).fontVariant)
        // Entities are decoded on read and escaped again on write, as the exact round trip below
        // requires.
        assertEquals("For God & the <world>", (elements[4] as RichTextRun).text)
        assertEquals(xml, serializer.writeRichTextToXml(elements))

        // By default the superscript verse number is kept and joined straight to the text, and a
        // paragraph break becomes a blank line.
        assertEquals("16For God & the <world>\n\nJohn 3:16", RichText.fromRichTextToPlainText(elements, RichTextToPlainTextSettings(), null))
        // Stripping superscript drops the 16, and single spacing turns the paragraph break into
        // one newline.
        assertEquals("For God & the <world>\nJohn 3:16", RichText.fromRichTextToPlainText(elements,
            RichTextToPlainTextSettings().apply { stripSuperscriptSubscript = true; singleSpaced = true }, null))
    }

    @Test
    fun unknownMarkupIsSkippedAndReportedAndBrokenMarkupReadsAsNothing() {
        val info = RichTextSerializer.OutputInfo()

        val elements = serializer.readRichTextFromXmlFragment(
            """<Paragraph><Run Text="kept" /><Sidebar><Run Text="dropped" /></Sidebar><Run Text=" too" /></Paragraph>""", info)

        // The unsupported Sidebar is dropped together with the run inside it, while the runs
        // around it stay.
        assertEquals("<Paragraph><Run Text=\"kept\" /><Run Text=\" too\" /></Paragraph>", serializer.writeRichTextToXml(elements))
        assertTrue(info.hasUnsupportedRichText)

        val clean = RichTextSerializer.OutputInfo()
        serializer.readRichTextFromXmlFragment("""<Paragraph><Run Text="fine" /></Paragraph>""", clean)
        assertFalse(clean.hasUnsupportedRichText)
        val keepWithNext = RichTextSerializer.OutputInfo()
        serializer.readRichTextFromXmlFragment("""<Paragraph KeepWithNext="true"><Run Text="x" /></Paragraph>""", keepWithNext)
        // A known element with an unsupported attribute, KeepWithNext, also sets the flag.
        assertTrue(keepWithNext.hasUnsupportedRichText)

        // An unclosed element or a broken attribute gives an empty list, not a partial one.
        assertEquals(emptyList<RichTextElement>(), serializer.readRichTextFromXmlFragment("""<Paragraph><Run Text="open" />""", null))
        assertEquals(emptyList<RichTextElement>(), serializer.readRichTextFromXmlFragment("""<Run Text="a" b""", null))
    }

    @Test
    fun anEndWithNothingOpenIsDropped() {
        // The leading End has nothing open to close and is left out; the last End closes the
        // Paragraph.
        val xml = serializer.writeRichTextToXml(listOf(RichTextEndElement.instance, RichTextParagraph(), RichTextRun("a"), RichTextEndElement.instance))

        assertEquals("<Paragraph><Run Text=\"a\" /></Paragraph>", xml)
    }

    @Test
    fun textAfterAParagraphIsShownWhole() {
        val elements = serializer.readRichTextFromXmlFragment(
            """<Paragraph><Run Text="In the beginning" /></Paragraph><Run Text="God created" />""", null)

        // Only a paragraph break at the very end is trimmed, never the text that follows a paragraph.
        assertEquals("In the beginning\n\nGod created", RichText.fromRichText(elements, RichTextToSpannedSettings()).toString())
        // subList(0, 3) is the first Paragraph, its Run and its End, so the break after it falls
        // at the very end and is trimmed.
        assertEquals("In the beginning", RichText.fromRichText(elements.subList(0, 3), RichTextToSpannedSettings()).toString())
    }
}
