/*
 * Joins rich-text runs into one string for speech, with a newline after each closed paragraph.
 * Each run first passes through the text replacements, currently only the saint-abbreviation
 * rewrite. While text is appended, an AudioMark is recorded at the first qualifying character
 * after each paragraph start or sentence-ending character. The mark links the run's indexed offset
 * to an estimated speaking time. Callers feed elements through RichTextProcessor, then read
 * getTTSText and getAudiomarks.
 */
package com.solvolio.commonlogos.audio.tts

import android.util.Log

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.audio.AudioMark
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.filters.RichTextProcessor

/**
 * Builds the text for TTS from rich text, replacing saint abbreviations and adding an audio mark
 * at the start of each sentence and paragraph.
 *
 * @param stringMapper maps string ids to strings, provided by the Android UI
 */
class TTSNonBibleRichTextBuilder(private val stringMapper: ((Int) -> String)? = null) : RichTextProcessor() {
    /**
     * Group 1 captures "St" or "St." between whitespace and a capitalized word. Because .* is
     * greedy, the match runs to the last whitespace in the run, but only group 1 is used.
     */
    private val saintMatcher = "\\s(St\\.?)\\s[A-Z].*\\s".toRegex()
    /**
     * processText applies these in list order, each receiving the previous result.
     */
    private val textReplacements = listOf(::saintReplacer)

    private val audioMarks = mutableListOf<AudioMark>()
    private val allTextBuilder = StringBuilder()

    private var pendingAudioMark = true

    fun getAudiomarks(): List<AudioMark> {
        // Returns the backing list itself, so marks added by later processing also appear in what
        // the caller holds.
        return audioMarks
    }

    fun getTTSText(): String {
        return allTextBuilder.toString()
    }

    override fun processItem(element: RichTextElement) {
        when (element) {
            is RichTextRun -> {
                val indexedOffset = element.indexedOffset

                // Replacements run before marking, so mark indices refer to the text that is
                // actually appended.
                val currentText: String = processText(element.text ?: "")

                // Runs without an indexed offset still add text but never produce marks.
                if (indexedOffset != null) {
                    currentText.forEachIndexed { index, char ->
                        // A digit cancels a pending audio mark
                        pendingAudioMark = pendingAudioMark && !char.isDigit()
                        // Whitespace is skipped while a mark is pending. For example, a run at
                        // offset 100 with text " He", appended at builder length 40, gets a mark
                        // for 'H' at offset 101 with the time estimated for character 41.
                        if (pendingAudioMark && !char.isWhitespace()) {
                            val currentAudioMark =
                                createAudioMark(indexedOffset + index,
                                    allTextBuilder.length + index)
                            if (currentAudioMark != null) {
                                audioMarks.add(currentAudioMark)
                                pendingAudioMark = false
                            }
                        }
                        // This is checked after marking, so the mark goes to a later character. In
                        // "Ch. 3", the '.' arms a mark, the space is skipped, and '3' cancels it.
                        if (SENTENCE_END_MARKERS.contains(char)) {
                            pendingAudioMark = true
                        }
                    }
                }
                if (currentText.isNotEmpty()) {
                    allTextBuilder.append(currentText)
                }
            }
            is RichTextParagraph -> {
                pendingAudioMark = true
            }
            // Any other non-end element is logged and ignored; end elements pass silently.
            !is RichTextEndElement -> {
                Log.w(TAG, "Unexpected element $element")
            }
        }
    }

    /**
     * Appends newline for each paragraph that closes.
     */
    override fun tagClosed(tagClosed: String) {
        // Matches on the paragraph class's simple name.
        if (tagClosed == PARAGRAPH_CLASS_NAME) {
            allTextBuilder.append("\n")
        }
    }

    private fun processText(ttsText: String): String {
        var text = ttsText
        textReplacements.forEach {
            text = it(text)
        }
        return text
    }

    private fun createAudioMark(indexedOffset: Int?, startChar: Int): AudioMark? {
        return if (indexedOffset != null) {
            AudioMark(
                indexedOffset,
                TTSSpeakSpeed.estimateSpeakTimeMs(startChar),
                AudioMark.AudioMarkType.MILESTONE)
        } else {
            null
        }
    }

    private fun saintReplacer(input: String): String {
        // Only the first match in the run is replaced.
        val saintToRemove = saintMatcher.find(input)?.groups?.get(1)
        return if (saintToRemove != null) {
            // Without a mapper, the matched text replaces itself and the input is unchanged.
            val saintReplacement = stringMapper?.invoke(R.string.tts_replacement_saint_abbreviation)
                ?: saintToRemove.value
            // Only the matched abbreviation is replaced, not the same letters elsewhere in the run.
            input.replaceRange(saintToRemove.range, saintReplacement)
        } else {
            input
        }
    }

    companion object {
        /**
         * Includes the ideographic full stop, so CJK sentences also start new marks.
         */
        private const val SENTENCE_END_MARKERS = ".!?\u3002"
        private val PARAGRAPH_CLASS_NAME = RichTextParagraph::class.java.simpleName
        private const val TAG = "TTSNonBibleRichTextBuilder"
    }
}
