/*
 * Converts GetSuggestionsResponseDto to and from JSON with Moshi. fromJson walks the object's keys
 * and hands each known key's value to a nested adapter for its type. A bitmask records which keys
 * were seen, and that mask picks either the plain constructor or the reflective defaults
 * constructor. toJson writes both keys in a fixed order through the same nested adapters. The
 * reflective constructor is looked up once and then reused.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSuggestionsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSuggestionsResponseDto>() {
    /**
     * The indexes 0 and 1 of these names are the cases matched in fromJson, so reordering the
     * names breaks that match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "morphBuilder")

    private val nullableListOfAutoCompleteSuggestionDtoAdapter:
            JsonAdapter<List<AutoCompleteSuggestionDto>?> = moshi.adapter(
                Types.newParameterizedType(List::class.java,
                AutoCompleteSuggestionDto::class.java
            ), emptySet(), "items")

    private val nullableMorphBuilderDtoAdapter: JsonAdapter<MorphBuilderDto?> =
        moshi.adapter(MorphBuilderDto::class.java, emptySet(), "morphBuilder")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetSuggestionsResponseDto>? = null

    /**
     * The capacity 47 is exactly the length of the built text.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetSuggestionsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSuggestionsResponseDto {
        reader.beginObject()
        var items: List<AutoCompleteSuggestionDto>? = null
        var morphBuilder: MorphBuilderDto? = null
        // Every bit starts set, and each key found clears its bit, so the bits still set mark
        // parameters that take their defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = this.nullableListOfAutoCompleteSuggestionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    morphBuilder = this.nullableMorphBuilderDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // When both keys are present, -1 with bits 0 and 1 cleared is -4. If only items arrives,
        // the mask is -2, and bit 1 tells the defaults constructor to use morphBuilder's default.
        return if (mask0 == -4) {
            GetSuggestionsResponseDto(
                items = items,
                morphBuilder = morphBuilder
            )
        } else {
            // The Kotlin defaults constructor takes the fields, then the int mask, then a marker,
            // for which newInstance passes null.
            val localConstructor: Constructor<GetSuggestionsResponseDto> =
                this.constructorRef ?: GetSuggestionsResponseDto::class.java.getDeclaredConstructor(
                        List::class.java, MorphBuilderDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(items, morphBuilder, mask0, null)
        }
    }

    /**
     * A null value throws instead of writing null. Both keys are written even when they are null,
     * and the writer's serializeNulls setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: GetSuggestionsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        this.nullableListOfAutoCompleteSuggestionDtoAdapter.toJson(writer, value_.items)
        writer.name("morphBuilder")
        this.nullableMorphBuilderDtoAdapter.toJson(writer, value_.morphBuilder)
        writer.endObject()
    }
}
