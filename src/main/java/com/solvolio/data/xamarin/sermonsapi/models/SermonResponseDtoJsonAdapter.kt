/*
 * Reads and writes SermonResponseDto JSON with Moshi, delegating each property to a type-specific
 * adapter obtained from the Moshi instance. fromJson matches names against the options table,
 * gathers values into locals and records in a bitmask which optional properties appeared. When all
 * six appeared it calls the primary constructor; otherwise it passes the mask to Kotlin's
 * synthetic default-argument constructor, which is looked up by reflection once and then cached.
 * toJson writes all seven names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonResponseDto>() {
    /**
     * Order matters: selectName returns the index of the matched name here, so 0 is externalId and
     * 6 is documentSharingTags, matching the when branches below.
     */
    private val options: Options = Options.of("externalId", "occasionDate",
        "occasionVenue", "occasionService", "occasionIndex", "document",
        "documentSharingTags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "externalId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "occasionDate")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "occasionIndex")

    private val nullableUpdatedSermonDocumentDtoAdapter: JsonAdapter<UpdatedSermonDocumentDto?> =
        moshi.adapter(UpdatedSermonDocumentDto::class.java, emptySet(), "document")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "documentSharingTags")

    /**
     * Holds the reflective default-argument constructor after its first lookup; volatile so a
     * value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<SermonResponseDto>? = null

    /**
     * Capacity 39 is the exact length of GeneratedJsonAdapter(SermonResponseDto): 21 + 17 + 1
     * characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SermonResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SermonResponseDto {
        var externalId: String? = null
        var occasionDate: String? = null
        var occasionVenue: String? = null
        var occasionService: String? = null
        var occasionIndex: Int? = null
        var document: UpdatedSermonDocumentDto? = null
        var documentSharingTags: List<String>? = null
        // All bits start set; bit i is cleared when the property at options index i (1 to 6) is
        // read, and a bit still set tells the synthetic constructor to use that parameter's
        // default. Bit 0, for externalId, is never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their whole value, nested objects
                    // or arrays included, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    externalId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for externalId fails here with unexpectedNull; an
                    // absent key is reported after the object ends as missingProperty.
                    if (externalId == null) {
                        throw Util.unexpectedNull("externalId", "externalId", reader)
                    }
                }
                1 -> {
                    occasionDate = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is passed as an
                    // argument instead of being taken as the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    occasionVenue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    occasionService = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    occasionIndex = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    document = nullableUpdatedSermonDocumentDtoAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    documentSharingTags = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 has bits 1 to 6 cleared, so every optional property was present and the
        // ordinary constructor is enough. Example: JSON with only externalId and occasionDate
        // leaves mask 0xfffffffd, which falls through to the reflective path.
        if (mask == 0xffffff81.toInt()) {
            if (externalId != null) {
                return SermonResponseDto(
                    externalId = externalId,
                    occasionDate = occasionDate,
                    occasionVenue = occasionVenue,
                    occasionService = occasionService,
                    occasionIndex = occasionIndex,
                    document = document,
                    documentSharingTags = documentSharingTags
                )
            } else {
                throw Util.missingProperty("externalId", "externalId", reader)
            }
        }
        // Signature of the synthetic constructor: the seven properties, with Int boxed to match
        // Int?, then the primitive mask and the marker type; newInstance passes null for the
        // marker.
        val localConstructor: Constructor<SermonResponseDto> = this.constructorRef ?: SermonResponseDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            UpdatedSermonDocumentDto::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(externalId ?: throw Util.missingProperty("externalId",
            "externalId", reader), occasionDate, occasionVenue, occasionService, occasionIndex,
            document, documentSharingTags, mask, null)
    }

    /**
     * Null properties are still written through their adapters; whether their names appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SermonResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalId")
        stringAdapter.toJson(writer, value_.externalId)
        writer.name("occasionDate")
        nullableStringAdapter.toJson(writer, value_.occasionDate)
        writer.name("occasionVenue")
        nullableStringAdapter.toJson(writer, value_.occasionVenue)
        writer.name("occasionService")
        nullableStringAdapter.toJson(writer, value_.occasionService)
        writer.name("occasionIndex")
        nullableIntAdapter.toJson(writer, value_.occasionIndex)
        writer.name("document")
        nullableUpdatedSermonDocumentDtoAdapter.toJson(writer, value_.document)
        writer.name("documentSharingTags")
        nullableListOfStringAdapter.toJson(writer, value_.documentSharingTags)
        writer.endObject()
    }
}
