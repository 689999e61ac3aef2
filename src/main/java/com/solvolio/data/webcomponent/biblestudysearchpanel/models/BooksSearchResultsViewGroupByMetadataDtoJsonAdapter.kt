/*
 * Reads and writes BooksSearchResultsViewGroupByMetadataDto as a JSON object with a required
 * metadataGroups list and optional next and missingCloudResults values, using list, string and
 * boolean adapters taken from the Moshi instance. fromJson collects the three values in any key
 * order, skips unknown keys, and uses a bit mask to track which optional keys were seen. When both
 * optional keys are present, it calls the primary constructor. Otherwise it reflectively calls the
 * Kotlin default-arguments constructor, cached in constructorRef, so the missing parameters take
 * their declared defaults. toJson always writes all three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsViewGroupByMetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BooksSearchResultsViewGroupByMetadataDto>() {
    /**
     * selectName returns 0, 1 or 2 according to position in this list, matching the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("metadataGroups", "next",
        "missingCloudResults")

    private val listOfBooksSearchResultsMetadataGroupDtoAdapter:
            JsonAdapter<List<BooksSearchResultsMetadataGroupDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BooksSearchResultsMetadataGroupDto::class.java), emptySet(), "metadataGroups")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "missingCloudResults")

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("BooksSearchResultsViewGroupByMetadataDto").append(')')
    }

    /**
     * Stored by the first fromJson call that needs the defaults constructor; it is volatile so
     * that a value stored by one thread is seen by others, and a concurrent duplicate lookup only
     * stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSearchResultsViewGroupByMetadataDto>? = null

    override fun fromJson(reader: JsonReader): BooksSearchResultsViewGroupByMetadataDto {
        var metadataGroups1: List<BooksSearchResultsMetadataGroupDto>? = null
        var next1: String? = null
        var missingCloudResults1: Boolean? = null
        reader.beginObject()
        // Starts with all bits set. Bit 1 stands for next and bit 2 for missingCloudResults, and a
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // metadataGroups
                    metadataGroups1 = listOfBooksSearchResultsMetadataGroupDtoAdapter.fromJson(reader)
                    if (metadataGroups1 == null) {
                        throw Util.unexpectedNull("metadataGroups", "metadataGroups", reader)
                    }
                }

                1 -> { // next
                    next1 = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd is every bit except bit 1 (value 2), so this marks next as
                    // supplied even when its JSON value is null.
                    mask = mask and 0xfffffffd.toInt()
                }
                
                2 -> { // missingCloudResults
                    missingCloudResults1 = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 equals -1 with bits 1 and 2 cleared (-1 & ~2 & ~4), which is reached only
        // when both optional keys appeared.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (metadataGroups1 == null) {
                throw Util.missingProperty("metadataGroups", "metadataGroups", reader)
            }
            @Suppress("UNCHECKED_CAST")
            return BooksSearchResultsViewGroupByMetadataDto(
                metadataGroups1,
                next1,
                missingCloudResults1
            )
        }
        // Look up the synthetic defaults constructor once and cache it
        val localConstructor = this.constructorRef ?:
        BooksSearchResultsViewGroupByMetadataDto::class.java.getDeclaredConstructor(
            List::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // metadataGroups has no default, so its absence throws on the reflective path too.
        if (metadataGroups1 == null) {
            throw Util.missingProperty("metadataGroups", "metadataGroups", reader)
        }
        return localConstructor.newInstance(
            metadataGroups1,
            next1,
            missingCloudResults1,
            mask, /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BooksSearchResultsViewGroupByMetadataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metadataGroups")
        // Null optional values go through the nullable adapters; whether the key then appears with
        // null depends on the writer's serializeNulls setting.
        listOfBooksSearchResultsMetadataGroupDtoAdapter.toJson(writer, value_.metadataGroups)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("missingCloudResults")
        nullableBooleanAdapter.toJson(writer, value_.missingCloudResults)
        writer.endObject()
    }
}
