/*
 * Converts CreateSermonDocumentDto to and from JSON with Moshi. fromJson collects the keys into
 * local variables and records which defaulted parameters appeared. It then calls the constructor
 * directly or reflectively invokes the Kotlin defaults constructor. toJson writes all four
 * properties in a fixed order. Delegate adapters and the cached constructor are fields reused on
 * every call.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateSermonDocumentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSermonDocumentDto>() {
    /**
     * Index order must match the when branches 0 to 3 in fromJson; keys not in this list yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "externalId",
        "documentSharingTags")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableSermonContentDtoAdapter: JsonAdapter<SermonContentDto?> =
            moshi.adapter(SermonContentDto::class.java, emptySet(), "content")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "externalId")

    /**
     * Built from the parameterized List<String> type, so the elements are read as strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "documentSharingTags")

    /**
     * Filled on the first fromJson call that needs the defaults constructor and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<CreateSermonDocumentDto>? = null

    /**
     * Capacity 45 is the exact result length: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CreateSermonDocumentDto").append(')') }

    override fun fromJson(reader: JsonReader): CreateSermonDocumentDto {
        var title: String? = null
        var content: SermonContentDto? = null
        var externalId: String? = null
        var documentSharingTags: List<String>? = null
        // A set bit means use the default. Bits 0, 1 and 3 belong to title, content and
        // documentSharingTags. Bit 2 is externalId's position, but it has no default, so nothing
        // ever clears it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    content = nullableSermonContentDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    externalId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for externalId is an unexpected null, while an absent
                    // key becomes a missing-property error after the loop.
                    if (externalId == null) {
                        throw Util.unexpectedNull("externalId", "externalId", reader)
                    }
                }
                3 -> {
                    documentSharingTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unrecognised keys and their values are skipped so that they do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff4 is all ones minus 0xB (bits 0, 1 and 3). Example: JSON with only externalId
        // and title clears bit 0 alone, leaving 0xfffffffe, so the reflective branch runs and
        // content and tags take their null defaults.
        if (mask0 == 0xfffffff4.toInt()) {
            // All parameters with defaults were set, we can call the constructor directly
            if (externalId == null) {
                throw Util.missingProperty("externalId", "externalId", reader)
            }
            return CreateSermonDocumentDto(
                    title = title,
                    content = content,
                    externalId = externalId,
                    documentSharingTags = documentSharingTags
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CreateSermonDocumentDto> = this.constructorRef ?:
            CreateSermonDocumentDto::class.java.getDeclaredConstructor(String::class.java,
                    SermonContentDto::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The looked-up constructor takes the four properties, then the mask and a marker
            // passed as null. externalId has no default, so its absence fails on both paths.
            if (externalId == null) {
                throw Util.missingProperty("externalId", "externalId", reader)
            }
            return localConstructor.newInstance(
                    title,
                    content,
                    externalId,
                    documentSharingTags,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CreateSermonDocumentDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("content")
        nullableSermonContentDtoAdapter.toJson(writer, value.content)
        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)
        // A null tag list is handed to the writer, which decides through serializeNulls whether
        // the key appears.
        writer.name("documentSharingTags")
        nullableListOfStringAdapter.toJson(writer, value.documentSharingTags)
        writer.endObject()
    }
}
