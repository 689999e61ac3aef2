/*
 * Turns the rich-text markup of a resource text range into WordData entries, one for each
 * word-number reference, each carrying Text, Lemma, Gloss and Morph properties. getWordLookupData
 * runs a pull parser over the markup and hands Reference, Field and Run tags to the private
 * handlers, which all write into the same instance-level lists. Properties collect in
 * wordProperties until the next word-number reference or the end of the document. Then
 * orderWordProperties filters and sorts them, and they are attached to the most recent WordData.
 * The lists, the parser and the interlinear flag are reset at the start of each call.
 */
package com.solvolio.commonlogos.wordlookup.model

import com.solvolio.commonlogos.wordlookup.model.WordData.WordProperty
import com.solvolio.commonlogos.wordlookup.model.WordData.WordStudyKey
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.ILemmaReference
import com.solvolio.digitallibrary.ResourceTextRange
import com.solvolio.richtext.RichText
import com.solvolio.utility.asyncwork.StandardWorkState
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class LocalWordLookup(private val dataTypeManager: IDataTypeManager) : IWordLookup {

    private val wordDataList = mutableListOf<WordData>()
    private val wordProperties = mutableListOf<WordProperty>()
    /**
     * One parser is reused for every call; setInput in getWordLookupData rebinds it to the new
     * markup.
     */
    private val parser = XmlPullParserFactory.newInstance().newPullParser()

    /**
     * Set once an InterlinearRun tag is seen and only cleared at the next call, so it affects
     * every later Field tag in the same document.
     */
    private var interlinear = false
    /**
     * Fixed order of the properties kept per word; any other property name is dropped by
     * orderWordProperties.
     */
    private val propertyTypes = listOf("Text", "Lemma", "Gloss", "Morph")

    override suspend fun getWordLookupData(range: ResourceTextRange): List<WordData> {
        return withContext(Dispatchers.Default) {
            wordDataList.clear()
            wordProperties.clear()
            interlinear = false
            val richText = range.getRichTextContent(StandardWorkState())

            // The markup is encoded as UTF-8 bytes and the parser is told the same encoding, so
            // non-ASCII text reads back unchanged.
            parser.setInput(ByteArrayInputStream(richText.toByteArray(charset("UTF-8"))), "UTF-8")
            var eventType = parser.eventType
            // Holds the kind of Run expected next ("text", "gloss" or empty); while it is empty,
            // Run tags are ignored.
            var currentField = ""

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "InterlinearRun" -> interlinear = true
                        "Reference" -> {
                            // A reference ends any pending field, so a later Run is not recorded
                            // until another Field tag appears.
                            handleReferenceTag()
                            currentField = ""
                        }
                        "Field" -> currentField = handleFieldTag()
                        "Run" -> when (currentField) {
                            "gloss" -> {
                                for (i in 0 until parser.attributeCount) {
                                    when (parser.getAttributeName(i)) {
                                        "Text" -> {
                                            val propertyText = parser.getAttributeValue(i)
                                            handleRunProperties(propertyText, "Gloss")
                                            // Clearing the field here means only the first Run
                                            // after a Field adds a property.
                                            currentField = ""
                                        }
                                    }
                                }
                            }
                            "text" -> {
                                for (i in 0 until parser.attributeCount) {
                                    when (parser.getAttributeName(i)) {
                                        "Text" -> {
                                            val propertyText = parser.getAttributeValue(i)
                                            handleRunProperties(propertyText, "Text")
                                            currentField = ""
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                eventType = parser.next()
            }

            // The last word is never followed by another word-number reference, so its properties
            // are attached here; if no word was found, the collected properties are discarded.
            if (wordDataList.isNotEmpty()) {
                orderWordProperties()
                wordDataList.last().wordProperties = wordProperties.toTypedArray()
            }

            // A copy is returned so the next call's clear does not empty the caller's list.
            wordDataList.toList()
        }
    }

    /**
     * Closes the previous word before opening a new one. Properties seen before the first
     * word-number reference stay in the list, because there is no word to attach them to yet, so
     * they end up on the first word.
     */
    private fun handleWordNumberReference(wordNumber: String) {
        if (wordProperties.isNotEmpty() && wordDataList.isNotEmpty()) {
            orderWordProperties()
            wordDataList.last().wordProperties = wordProperties.toTypedArray()
            wordProperties.clear()
        }

        val wordData = WordData()
        wordData.wordStudyKey = WordStudyKey().also { it.wordNumber = wordNumber }
        wordDataList.add(wordData)
    }

    private fun handleReferenceTag() {
        for (i in 0 until parser.attributeCount) {
            when (parser.getAttributeName(i)) {
                "Reference" -> {
                    val referenceValue = parser.getAttributeValue(i)
                    when {
                        // The checks run in this order, so a value containing both "wn." and
                        // "lemma." counts only as a word number.
                        referenceValue.contains("wn.") -> handleWordNumberReference(referenceValue)
                        referenceValue.contains("lemma.") -> handleLemmaReference(referenceValue)
                        referenceValue.contains("morph") -> handleMorphReference(referenceValue)
                    }
                }
            }
        }
    }

    /**
     * Stores the lemma on the most recently opened word's study key; a lemma before any word only
     * adds a Lemma property, which the first word later receives.
     */
    private fun handleLemmaReference(lemma: String) {
        if (wordDataList.isNotEmpty()) {
            val currentWordData = wordDataList.last()
            val studyKey = (currentWordData.wordStudyKey ?: WordStudyKey()).also { it.lemma = lemma }
            studyKey.surfaceText = (dataTypeManager.tryLoadReference(lemma) as ILemmaReference?)?.text
            currentWordData.wordStudyKey = studyKey
        }

        // When the reference cannot be loaded, no Lemma property is added, though the lemma string
        // is already stored on the study key above.
        val lemmaReference = dataTypeManager.tryLoadReference(lemma) ?: return
        val property = WordProperty()
        property.property = "Lemma"
        property.value = RichText.fromPlainTextToRichTextParagraphs(
            lemmaReference.renderCurrentLocalePlainText()
        )
        wordProperties.add(property)
    }

    private fun handleMorphReference(morph: String) {
        val property = WordProperty()
        property.property = "Morph"
        property.value = RichText.fromPlainTextToRichTextParagraphs(
            dataTypeManager.tryLoadReference(morph).renderCurrentLocalePlainText()
        )
        wordProperties.add(property)
    }

    /**
     * Wraps the plain attribute text as rich-text paragraphs, the same format the Lemma and Morph
     * properties use.
     */
    private fun handleRunProperties(propertyText: String, type: String) {
        val property = WordProperty()
        property.property = type
        property.value = RichText.fromPlainTextToRichTextParagraphs(propertyText)
        wordProperties.add(property)
    }

    /**
     * Maps the first attribute of a Field tag to the run kind to record. "bible" always yields
     * text; the form and lexval variants count only inside an interlinear run; any other name
     * containing "gloss", such as "gloss;content", yields gloss; the rest yield empty.
     */
    private fun handleFieldTag(): String {
        return when (val name = parser.getAttributeValue(0)) {
            "bible" -> "text"
            "form;bible", "form;content" -> if (interlinear) "text" else ""
            "lexval;content", "lexval;bible" -> if (interlinear) "gloss" else ""
            else -> {
                if (name.contains("gloss")) "gloss" else ""
            }
        }
    }

    /**
     * Keeps the first property of each type in propertyTypes order and drops duplicates and
     * unknown types. For example, [Gloss a, Morph m, Text b, Gloss c] becomes [Text b, Gloss a,
     * Morph m].
     */
    private fun orderWordProperties() {
        val properties = mutableListOf<WordProperty>()
        for (propertyType in propertyTypes) {
            val property = wordProperties.firstOrNull { it.property == propertyType }
            if (property != null) {
                properties.add(property)
            }
        }

        wordProperties.clear()
        wordProperties.addAll(properties)
    }

    /**
     * The lists and parser are left as they are; the next lookup resets them.
     */
    override fun close() {
        // do nothing
    }
}
