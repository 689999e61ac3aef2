/*
 * Builds the WordData list for a selected text range, using WordLookupService when the device is
 * connected and the local lookup otherwise. The lookup source is closed after its single call. The
 * selected text becomes either one trimmed phrase or a list of words. If the lookup returns
 * nothing, every word gets a plain entry tagged with a language. If it returns fewer entries than
 * words, plain entries are added for the words no returned entry's text covers. The range's rich
 * text is read only when plain entries are needed, to pick their language from markup.
 */
package com.solvolio.commonlogos.wordlookup.presenter

import com.solvolio.commonlogos.wordlookup.model.IWordLookup
import com.solvolio.commonlogos.wordlookup.model.LocalWordLookup
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.model.WordLookupService
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.primitives.StringUtility
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.utility.asyncwork.StandardWorkState

class WordDataFactory(
    private val localWordLookup: LocalWordLookup
) : WordLookupFactory {

    override suspend fun getWordData(
        range: ResourceTextRange,
        initialLookupText: String,
        joinSelectedText: Boolean
    ): List<WordData> {
        // Connectivity is checked once per call, so the source cannot change partway through a
        // lookup.
        val wordLookupService: IWordLookup =
            if (ConnectivityUtility.isConnected()) WordLookupService() else localWordLookup
        // `use` closes the source even if the lookup throws; a null result stays null rather than
        // becoming an empty list.
        var returnValueIfIo = wordLookupService.use {
            it.getWordLookupData(range)
        }?.toMutableList()

        val fullLookupWords =
            if (joinSelectedText) {
                listOf(StringUtility.trimSafePunctuation(initialLookupText))
            } else {
                extractWords(initialLookupText)
            }

        val combinedData: MutableList<WordData>
        // Both a null result and an empty result fall back to plain entries for every lookup word.
        if (returnValueIfIo.isNullOrEmpty()) {
            val richTextFromRange = range.getRichTextContent(StandardWorkState())
            returnValueIfIo = createWordDataFromLookupWords(
                    richTextFromRange,
                    fullLookupWords,
                    range.resource.language
                ).toMutableList()
            combinedData = returnValueIfIo!!
        } else {
            combinedData = returnValueIfIo!!
            // fewer entries than words: some words got no lookup data
            if (combinedData.size < fullLookupWords.size) {
                val remainingWords = fullLookupWords.toMutableList()
                combinedData.forEach { wordData ->
                    if (wordData.text != null) {
                        // `removeAll` drops every exact, case-sensitive match. For example, words
                        // ["in","the","beginning"] and an entry text "the beginning" leave ["in"].
                        remainingWords.removeAll(extractWords(wordData.text.toString()))
                    }
                }

                // add plain word data for the words the lookup didn't cover
                val richTextFromRange = range.getRichTextContent(StandardWorkState())
                combinedData.addAll(
                    createWordDataFromLookupWords(
                        richTextFromRange,
                        remainingWords,
                        range.resource.language
                    )
                )
            }
        }

        return combinedData
    }

    /**
     * Trims leading and trailing characters at or below the space code, removes everything that is
     * neither a letter nor whitespace, then splits on runs of whitespace. For example, "  In the,
     * beginning. " gives ["In","the","beginning"], and empty or blank input gives [""].
     */
    private fun extractWords(initialLookupText: String): List<String> {
        var start = 0
        var end = initialLookupText.length - 1
        var first = true

        // First `start` moves past leading whitespace; once it finds a non-whitespace character,
        // `end` moves back until it finds one too.
        while (start <= end) {
            val char = if (first) initialLookupText[start] else initialLookupText[end]
            val newIsWhiteSpace = char.code <= ' '.code
            if (first) {
                if (newIsWhiteSpace) {
                    start++
                } else {
                    first = false
                }
            } else {
                if (!newIsWhiteSpace) break
                end--
            }
        }

        return initialLookupText
            .subSequence(start, end + 1)
            .replace("[^\\p{L}\\s]".toRegex(), "")
            .split("\\s+".toRegex())
    }

    private fun createWordDataFromLookupWords(
        richTextFromRange: String,
        remainingWords: List<String>,
        language: String
    ): List<WordData> {
        // language markup in the rich text overrides the resource language
        var lang = language
        // The "he" markers are checked first, so they win when the text holds both; without either
        // marker, the resource language is kept.
        if (richTextFromRange.contains("xml:lang=\"he\"") ||
            richTextFromRange.contains("Language=\"he\"")
        ) {
            lang = "he"
        } else if (richTextFromRange.contains("xml:lang=\"el\"") ||
            richTextFromRange.contains("Language=\"el\"")
        ) {
            lang = "el"
        }

        // Each entry gets its own array, but all arrays hold this same WordProperty instance.
        val properties = listOf(
            WordData.WordProperty().apply {
                property = "language"
                value = lang
            }
        )

        return remainingWords.map {
            // Each entry carries only the word as its surface text, plus the language property.
            WordData().apply {
                wordProperties = properties.toTypedArray()
                wordStudyKey = WordData.WordStudyKey().apply {
                        surfaceText = it
                }
            }
        }
    }
}
