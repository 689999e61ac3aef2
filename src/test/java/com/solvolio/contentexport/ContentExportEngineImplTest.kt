/*
 * Tests the content export engine obtained from the component, with app.core scripted to answer
 * the link call and the rich-text-to-HTML call. Each test passes rich-text XML to export and
 * checks the plain text, rich text, HTML and citation, plus the exact requests the core recorded.
 * The tests cover superscript footnote marks and verse numbers kept only for several verses. They
 * also cover empty or unsupported input, a short selection with no citation, and a link error that
 * becomes an IOException.
 */
package com.solvolio.contentexport

import com.solvolio.citation.CitationEngine
import com.solvolio.commonlogos.StudyTestApp
import com.solvolio.data.accounts.keyvalue.AccountKeyValueManager
import com.solvolio.data.accounts.models.Credentials
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Copying a selection: the export engine from the program's component, with the .NET core's link and HTML
 * conversion answered by the test app's stand-in core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StudyTestApp::class)
class ContentExportEngineImplTest {
    private val app = RuntimeEnvironment.getApplication() as StudyTestApp
    /**
     * Taken from the component once per test instance; the init block then scripts the core before
     * any test body runs.
     */
    private val engine = app.provided<ContentExportEngine>("contentExportEngineImplProvider")

    /**
     * Both answers are in place for every test; the last test replaces the link answer with an
     * error.
     */
    init {
        app.core.answer("MobileReaderApi.generateLogosUrl", """{"url":"https://ref.ly/logosres/nivcomm"}""")
        app.core.answer("MobileReaderApi.convertRichTextToHtml", """{"html":"<p>converted</p>"}""")
    }

    @After
    fun tearDown() = app.restore()

    @Test
    fun copiesTheTextWithoutFootnoteMarksAndItsHtml() = runBlocking {
        // The superscript run "a" is a footnote mark and is dropped from the plain text, and the
        // two paragraphs are joined by a blank line.
        val xml = """<Paragraph><Run Text="In the beginning"/><Run Text="a" FontVariant="Superscript"/><Run Text=" was the Word"/></Paragraph>""" +
            """<Paragraph><Run Text="and the Word was with God"/></Paragraph>"""

        val export = engine.export(xml, "LLS:NIVCOMM", isBible = false, multipleBibleVerses = false, textRange = null, referenceRange = null)!!

        assertEquals("In the beginning was the Word\n\nand the Word was with God", export.plainText)
        // Without a citation, the plain text with and without the citation is the same.
        assertEquals(export.plainText, export.plainTextContentWithoutCitation)
        assertNull(export.citationPlainText)
        // The rich text is passed through unchanged.
        assertEquals(xml, export.richText)
        // The HTML is the core's answer with a UTF-8 meta tag in front.
        assertEquals("<meta charset='utf-8'><p>converted</p>", export.htmlText)
        assertEquals(listOf("""{"data":{"resourceId":"LLS:NIVCOMM"}}"""), app.core.requestsTo("MobileReaderApi.generateLogosUrl"))
        // The XML travels as a JSON string, so its double quotes arrive escaped.
        assertEquals(listOf("""{"richText":"${xml.replace("\"", "\\\"")}"}"""), app.core.requestsTo("MobileReaderApi.convertRichTextToHtml"))

        // With willUseHtml false there is no htmlText, and the count below shows no second
        // conversion request was made.
        assertNull(engine.export(xml, "LLS:NIVCOMM", false, false, null, null, willUseHtml = false)!!.htmlText)
        assertEquals(1, app.core.requestsTo("MobileReaderApi.convertRichTextToHtml").size)
    }

    @Test
    fun verseNumbersStayOnlyWhenSeveralVersesAreCopied() = runBlocking {
        // One paragraph holding a heading, two verse-number fields and a superscript crossref
        // mark.
        val xml = """<Paragraph><Field Fields="heading"><Run Text="God's Love"/></Field>""" +
            """<Field Fields="versenum"><Run Text="16" FontVariant="Superscript"/></Field><Run Text="For God so loved the world"/>""" +
            """<Field Fields="crossref"><Run Text="a" FontVariant="Superscript"/></Field>""" +
            """<Field Fields="versenum"><Run Text="17" FontVariant="Superscript"/></Field><Run Text=" to save it."/></Paragraph>"""

        // A single verse drops the heading, both verse numbers and the crossref mark.
        assertEquals("For God so loved the world to save it.",
            engine.export(xml, "LLS:1.0.30", isBible = true, multipleBibleVerses = false, textRange = null, referenceRange = null)!!.plainText)
        // Several verses keep 16 and 17 inline, but the heading and crossref mark are still
        // dropped.
        assertEquals("16For God so loved the world17 to save it.",
            engine.export(xml, "LLS:1.0.30", isBible = true, multipleBibleVerses = true, textRange = null, referenceRange = null)!!.plainText)
    }

    @Test
    fun nothingIsExportedFromEmptyTextAndAFailedLinkFailsTheExport() = runBlocking {
        // Empty XML and an unsupported element both give null, and the check below shows neither
        // reached the core.
        assertNull(engine.export("", "LLS:NIVCOMM", false, false, null, null))
        assertNull(engine.export("<Unsupported><Run Text=\"hidden\"/></Unsupported>", "LLS:NIVCOMM", false, false, null, null))
        assertEquals(emptyList<String>(), app.core.requests)

        // Signed in with citations on, a selection of 25 characters or fewer gets no citation (and no citation lookup).
        AccountKeyValueManager(app).setUserCredentials(Credentials("user-token", "user-secret"))
        // Storing credentials is enough for the citation engine to report itself enabled.
        assertTrue(app.provided<CitationEngine>("citationEngineImplProvider").enabled())
        // "Jesus wept." is 11 characters, under the 25-character limit, so no citation is built.
        val short = engine.export("<Run Text=\"Jesus wept.\"/>", "LLS:NIVCOMM", false, false, null, null)!!
        assertEquals("Jesus wept.", short.plainText)
        assertNull(short.citationPlainText)

        // The core now answers with an error object, and its message becomes the IOException's
        // message.
        app.core.answers["MobileReaderApi.generateLogosUrl"] = { """{"value":null,"error":{"code":"Failed","message":"no link"}}""" }
        val failure = assertThrows(IOException::class.java) {
            runBlocking { engine.export("<Run Text=\"Jesus wept.\"/>", "LLS:NIVCOMM", false, false, null, null) }
        }
        assertEquals("no link", failure.message)
    }
}
