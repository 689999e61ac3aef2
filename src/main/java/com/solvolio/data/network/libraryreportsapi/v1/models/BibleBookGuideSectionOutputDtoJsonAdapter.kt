/*
 * Reads and writes BibleBookGuideSectionOutputDto as a JSON object with the single key items. The
 * list and its elements are handled by an adapter obtained from the Moshi instance. fromJson
 * records in a bit mask whether items appeared. It then picks either the plain constructor or a
 * reflective default-argument constructor, which is cached after first use. toJson always writes
 * the items name.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

public class BibleBookGuideSectionOutputDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BibleBookGuideSectionOutputDto>() {
    // Index 0 here selects the items branch in fromJson; selectName returns -1 for every other
    // key.
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfBibleBookGuideCategoryDtoAdapter:
            JsonAdapter<List<BibleBookGuideCategoryDto>?> =
            moshi.adapter<List<BibleBookGuideCategoryDto>?>(Types.newParameterizedType(List::class.java,
                    BibleBookGuideCategoryDto::class.java), emptySet(), "items")

    // Cached after the first lookup; Volatile publishes the reference to other threads, and
    // threads racing on first use may each look it up and store an equivalent constructor.
    @Volatile
    private var constructorRef: Constructor<BibleBookGuideSectionOutputDto>? = null

    // Capacity 52 is exactly the finished length: 21 characters of prefix, 30 of type name and the
    // closing parenthesis.
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("BibleBookGuideSectionOutputDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BibleBookGuideSectionOutputDto {
        reader.beginObject()
        var items: List<BibleBookGuideCategoryDto>? = null

        // Starts with every bit set; reading items clears bit 0 and leaves -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfBibleBookGuideCategoryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields never
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A cleared bit in mask0 marks a property read from JSON; missing ones use the constructor defaults.
        return if (mask0 == -2) {
            BibleBookGuideSectionOutputDto(
                    items = items
            )
        } else {
            // Reached only when items was absent, so mask0 is still -1; the synthetic constructor
            // takes the values, the mask and a marker slot, and applies the default for each set
            // bit.
            val localConstructorRef = this.constructorRef ?:
                    BibleBookGuideSectionOutputDto::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructorRef.newInstance(
                    items,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BibleBookGuideSectionOutputDto?) {
        // A null DTO throws instead of producing JSON null; a null items list is still passed to
        // the list adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfBibleBookGuideCategoryDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
