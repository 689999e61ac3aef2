/*
 * Holds one looked-up word as a record that Moshi can serialize: its position, named properties
 * whose values are rich-text strings, and a study key with lemma, surface text and word number.
 * The read-only getters derive display values from these fields, searching the properties by name
 * on each access.
 */
package com.solvolio.commonlogos.wordlookup.model

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.richtext.RichText
import com.solvolio.richtext.RichTextToSpannedSettings
import com.solvolio.utility.FontUtility
import com.solvolio.utility.ResourceDisplayServices
import com.squareup.moshi.JsonClass
import dagger.hilt.android.EntryPointAccessors

@JsonClass(generateAdapter = true)
class WordData(
    var textRange: String? = null,
    var indexedOffset: Int = 0,
    var indexedLength: Int = 0,
    var wordProperties: Array<WordProperty>? = null,
    var wordStudyKey: WordStudyKey? = null
) {

    @get:JvmName("getLanguage")
    val language: CharSequence?
        get() = wordProperties?.find { "language" == it.property }?.value

    /**
     * Parses the first Text property's value with the app's rich-text serializer and renders it
     * with font selection. The serializer is fetched through the Hilt entry point on each read.
     * The result is null when there is no Text property.
     */
    @get:JvmName("getText")
    val text: CharSequence?
        get() {
            return wordProperties?.find { "Text" == it.property }?.let {
                return@let FontUtility.renderWithBestFonts(
                    RichText.fromRichTextChildren(
                        it.value,
                        EntryPointAccessors.fromApplication(
                            ApplicationUtility.getApplicationContext(),
                            ResourceDisplayServices::class.java
                        ).richTextSerializer(),
                        RichTextToSpannedSettings(),
                        null
                    )
                )
            }
        }

    @get:JvmName("getStudySurfaceText")
    val studySurfaceText: CharSequence?
        get() = wordStudyKey?.surfaceText

    /**
     * Prefers the rendered Text property and falls back to the study key's surface text, which
     * LocalWordLookup fills in from the lemma reference.
     */
    val anyText: String?
        get() = (text ?: studySurfaceText)?.toString()

    @get:JvmName("getLemma")
    val lemma: String?
        get() = wordStudyKey?.lemma

    /**
     * The value holds rich-text markup rather than plain text, which is why the text getter parses
     * it.
     */
    @JsonClass(generateAdapter = true)
    data class WordProperty(
        var property: String? = null,
        var value: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class WordStudyKey(
        var lemma: String? = null,
        var surfaceText: String? = null,
        var wordNumber: String? = null
    )

    companion object {
        private val BASIC_PROPERTIES = setOf("Text", "language")
    }
}
