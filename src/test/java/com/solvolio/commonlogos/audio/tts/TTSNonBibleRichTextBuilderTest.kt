package com.solvolio.commonlogos.audio.tts

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.audio.AudioMark
import com.solvolio.commonlogos.audio.AudioMark.AudioMarkType.MILESTONE
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.richtext.filters.RichTextIncludeElementTypesFilter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Reading a book aloud: the resource's rich text (runs tagged "indexedOffset:..." inside paragraphs) becomes the
 * text to speak, with a mark at each sentence and paragraph start, timed at 14 characters a second, so the
 * reader can follow along.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TTSNonBibleRichTextBuilderTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun speak(xml: String): TTSNonBibleRichTextBuilder {
        // Runs and paragraphs read by the serializer need no data types; the builder sees only them, as in TTSTextPreparer.
        val dataTypes = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDataTypeManager::class.java)) { _, method, _ ->
            throw AssertionError(method.name)
        } as IDataTypeManager
        val richText = RichTextIncludeElementTypesFilter(listOf("RichTextRun", "RichTextParagraph"))
            .execute(RichTextSerializer(dataTypes).readRichTextFromXmlFragment(xml, null))
        return TTSNonBibleRichTextBuilder(context::getString).apply { execute(richText) }
    }

    @Test
    fun eachSentenceAndParagraphGetsAMark() {
        val builder = speak("""<Paragraph><Run Text="Paul wrote. Then " Tag="100:a"/><Run Text="he left! 3 days passed." Tag="120:b"/></Paragraph>""" +
            """<Paragraph><Run Text="Next" Tag="200:c"/></Paragraph>""")

        assertEquals("Paul wrote. Then he left! 3 days passed.\nNext\n", builder.getTTSText())
        // No mark after "left!": a sentence starting with a number is not marked.
        assertEquals(listOf(AudioMark(100, 0, MILESTONE), AudioMark(112, 857, MILESTONE), AudioMark(200, 2929, MILESTONE)), builder.getAudiomarks())
    }

    @Test
    fun anAbbreviatedSaintIsReadInFull() {
        val builder = speak("""<Paragraph><Run Text="the letters of St Paul to Rome " Tag="10:a"/></Paragraph>""")

        assertEquals("the letters of ${context.getString(R.string.tts_replacement_saint_abbreviation)} Paul to Rome \n", builder.getTTSText())
    }
}
