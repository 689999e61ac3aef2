/*
 * Serializes MaximizedInsightsCard to and from a JSON object whose "item" string names the card
 * kind, plus a "type" string for the related-books case. The factory answers only when the
 * requested raw type is MaximizedInsightsCard and returns null otherwise, so Moshi moves on to its
 * other factories. Reading collects both fields in one pass, skips every other key, and picks the
 * card only after the object closes. Writing emits the same "item" strings that reading accepts,
 * so a written card reads back as the same kind.
 */
package com.solvolio.data.insights.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

object MaximizedInsightsCardAdapterModule {
    /**
     * Each call builds a new factory instance, and that factory holds no state of its own.
     */
    fun provideMaximizedInsightsCardAdapterFactory(): JsonAdapter.Factory {
        return object : JsonAdapter.Factory {
            override fun create(
                type: Type,
                annotations: Set<Annotation?>,
                moshi: Moshi,
            ): JsonAdapter<MaximizedInsightsCard>? {
                // getRawType strips generic parameters, and the annotations are never checked, so
                // a qualified request for MaximizedInsightsCard also gets this adapter.
                if (Types.getRawType(type) != MaximizedInsightsCard::class.java) {
                    return null
                }
                return object : JsonAdapter<MaximizedInsightsCard>() {
                    override fun fromJson(reader: JsonReader): MaximizedInsightsCard? {
                        // A JSON null is consumed and returned as a null card instead of being
                        // treated as an object.
                        if (reader.peek() == JsonReader.Token.NULL) {
                            return reader.nextNull()
                        }
                        reader.beginObject()
                        // All three start null, so a missing or unrecognized "item" leaves card
                        // null and fromJson returns null rather than throwing.
                        var card: MaximizedInsightsCard? = null
                        var item: String? = null
                        var resourceType: String? = null
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if (name == "item") {
                                // If a key is repeated, the last value wins. A value that is
                                // neither a string nor a number makes nextString throw.
                                item = reader.nextString()
                            } else if (name == "type") {
                                resourceType = reader.nextString()
                            } else {
                                // Unknown keys are consumed here, so they cannot desynchronize the
                                // reader.
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                        // The card is resolved only after the whole object is read, so "type" may appear after "item".
                        when (item) {
                            "crossReferences" -> card = MaximizedInsightsCard.CrossReferences
                            "debugResourceInfo" -> card = MaximizedInsightsCard.DebugResourceInfo
                            "debugRichText" -> card = MaximizedInsightsCard.DebugRichText
                            "factbook" -> card = MaximizedInsightsCard.Factbook
                            "parallelPassages" -> card = MaximizedInsightsCard.ParallelPassages
                            "relatedBooks" -> card = MaximizedInsightsCard.RelatedBooks(resourceType ?: "")
                            "relationsForReference" -> card = MaximizedInsightsCard.ReferenceRelations
                            "sermonsBibleStudy" -> card = MaximizedInsightsCard.SermonsBibleStudy
                            "translation" -> card = MaximizedInsightsCard.Translation
                            "wordInfo" -> card = MaximizedInsightsCard.WordInfo
                            else -> Unit
                        }
                        // For example, {"item":"relatedBooks"} with no "type" gives
                        // RelatedBooks(""), and {"item":"other"} gives null.
                        return card
                    }

                    override fun toJson(writer: JsonWriter, value: MaximizedInsightsCard?) {
                        if (value == null) {
                            writer.nullValue()
                            return
                        }
                        writer.beginObject()
                        // Every branch writes "item", and only RelatedBooks also writes "type",
                        // which is the one field fromJson reads back into resourceType.
                        when (value) {
                            is MaximizedInsightsCard.CrossReferences -> writer.name("item").value("crossReferences")
                            is MaximizedInsightsCard.DebugResourceInfo -> writer.name("item").value("debugResourceInfo")
                            is MaximizedInsightsCard.DebugRichText -> writer.name("item").value("debugRichText")
                            is MaximizedInsightsCard.Factbook -> writer.name("item").value("factbook")
                            is MaximizedInsightsCard.ParallelPassages -> writer.name("item").value("parallelPassages")
                            is MaximizedInsightsCard.RelatedBooks -> {
                                writer.name("item").value("relatedBooks")
                                writer.name("type").value(value.resourceType)
                            }
                            is MaximizedInsightsCard.ReferenceRelations -> {
                                // The string "relationsForReference" differs from the class name
                                // and must stay identical to the one matched in fromJson.
                                writer.name("item").value("relationsForReference")
                            }
                            is MaximizedInsightsCard.SermonsBibleStudy -> writer.name("item").value("sermonsBibleStudy")
                            is MaximizedInsightsCard.Translation -> writer.name("item").value("translation")
                            is MaximizedInsightsCard.WordInfo -> writer.name("item").value("wordInfo")
                        }
                        writer.endObject()
                    }
                }
            }
        }
    }
}
