package com.solvolio.commonlogos.audio.tts

import com.solvolio.commonlogos.audio.AudioMark
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextReferenceMilestoneStart
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.filters.RichTextProcessor

class TTSBibleRichTextBuilder : RichTextProcessor() {
    private val audioMarks = mutableListOf<AudioMark>()

    private val allTextBuilder = StringBuilder()

    // Starts as true so the first text run gets an audio mark, and is set again at each
    // Bible reference milestone, so there is one audio mark per reference.
    private var pendingAudioMark = true

    fun getAudiomarks(): List<AudioMark> {
        // A copy is returned, so callers cannot change the builder's list.
        return audioMarks.toList()
    }

    fun getTTSText(): String {
        return allTextBuilder.toString()
    }

    override fun processItem(element: RichTextElement) {
        when (element) {
            is RichTextRun -> {
                val indexedOffset = element.indexedOffset
                // This throws if a run has null text.
                val originalText = element.text!!
                // Text nodes of length 0 seem to be common, we should skip these
                if (originalText.length > 0) {
                    if (pendingAudioMark) {
                        val currentAudioMark =
                            createAudioMark(indexedOffset, allTextBuilder.length)
                        if (currentAudioMark != null) {
                            audioMarks.add(currentAudioMark)
                            // If the run has no indexedOffset, the flag stays set and the next run
                            // that has one gets the mark.
                            pendingAudioMark = false
                        }
                    }
                    allTextBuilder.append(originalText)
                }
            }
            is RichTextReferenceMilestoneStart -> {
                val name = element.name
                //Todo ask about <c31>Luther:<c31>?
                //TODO:: Why do we not set pendingAudioMark to false for <fni> notes?
                if (name.contains("bible")) {
                    pendingAudioMark = true
                }
            }
        }
    }

    /**
     * Appends newline for each paragraph that closes.
     */
    override fun tagClosed(tagClosed: String) {
        if (tagClosed == PARAGRAPH_CLASS_NAME) {
            // The newline counts toward the character offsets, and so toward the times, of later
            // marks.
            allTextBuilder.append("\n")
        }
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

    companion object {
        private val PARAGRAPH_CLASS_NAME = RichTextParagraph::class.java.simpleName
    }
}
