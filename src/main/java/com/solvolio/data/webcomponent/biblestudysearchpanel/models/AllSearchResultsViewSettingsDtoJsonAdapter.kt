/*
 * Converts AllSearchResultsViewSettingsDto to and from a JSON object with Moshi. fromJson matches
 * keys against options, hands each value to a typed child adapter and tracks in a bit mask whether
 * the defaulted count was present. If it was, the constructor is called directly; otherwise a
 * cached reflective constructor is used so Kotlin fills in the default. toJson always writes both
 * keys in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchResultsViewSettingsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllSearchResultsViewSettingsDto>() {
    /**
     * The index order here (0, 1) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("synopsisIsExpanded",
        "yourBooksSmartSearchSuggestionSeenCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "synopsisIsExpanded")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "yourBooksSmartSearchSuggestionSeenCount")

    /**
     * Looked up lazily and shared across threads; a race only costs a duplicate lookup of the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AllSearchResultsViewSettingsDto>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AllSearchResultsViewSettingsDto").append(')') }

    override fun fromJson(reader: JsonReader): AllSearchResultsViewSettingsDto {
        var synopsisIsExpanded: Boolean? = null
        var yourBooksSmartSearchSuggestionSeenCount: Int? = null
        // Bit i set means parameter i should take its default; -1 sets every bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here; an absent key is caught only after
                    // the object ends.
                    synopsisIsExpanded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("synopsisIsExpanded",
                        "synopsisIsExpanded", reader)

                }
                1 -> {
                    yourBooksSmartSearchSuggestionSeenCount = nullableIntAdapter.fromJson(reader)
                    // Clears bit 1 (0xffffffff becomes 0xfffffffd) even when the value read is
                    // null, since a null was still supplied.
                    mask = 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only the count has a default, so clearing its bit alone selects the direct path.
        if (mask == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AllSearchResultsViewSettingsDto(
                synopsisIsExpanded ?: throw Util.missingProperty("synopsisIsExpanded", "synopsisIsExpanded", reader),
                yourBooksSmartSearchSuggestionSeenCount
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AllSearchResultsViewSettingsDto> =
                this.constructorRef ?:
                AllSearchResultsViewSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // When the key was absent the mask is still -1, leaving bit 1 set, so the count takes
            // its default null.
            return localConstructor.newInstance(
                synopsisIsExpanded ?: throw Util.missingProperty("synopsisIsExpanded", "synopsisIsExpanded", reader),
                yourBooksSmartSearchSuggestionSeenCount,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AllSearchResultsViewSettingsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("synopsisIsExpanded")
        booleanAdapter.toJson(writer, value.synopsisIsExpanded)
        writer.name("yourBooksSmartSearchSuggestionSeenCount")
        nullableIntAdapter.toJson(writer, value.yourBooksSmartSearchSuggestionSeenCount)
        writer.endObject()
    }
}
