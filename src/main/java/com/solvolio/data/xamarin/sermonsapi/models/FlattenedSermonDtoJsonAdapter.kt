/*
 * Converts FlattenedSermonDto to and from a JSON object with seven named fields, using field
 * adapters built once from the given Moshi. Reading walks the object and matches each name against
 * options by index. It decodes the value with that field's adapter and records in a bitmask which
 * optional fields appeared. After the closing brace, the mask decides between the plain
 * constructor and a Kotlin defaults constructor found by reflection and cached. Writing emits the
 * same seven names in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UNUSED_ANONYMOUS_PARAMETER",
    "MemberVisibilityCanBePrivate",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType"
)

public class FlattenedSermonDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FlattenedSermonDto>() {
    /**
     * The position of each name here is the index selectName returns, so both the when branches in
     * fromJson and the mask bit numbers depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("externalId", "occasionDate",
        "occasionVenue", "occasionService", "occasionIndex", "document", "documentSharingTags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "externalId")

    /**
     * Shared by occasionDate, occasionVenue and occasionService; the field name passed here only
     * labels Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "occasionDate")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "occasionIndex")

    private val sermonDocumentDtoAdapter: JsonAdapter<SermonDocumentDto> =
        moshi.adapter<SermonDocumentDto>(SermonDocumentDto::class.java, emptySet(), "document")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "documentSharingTags")

    /**
     * Filled on the first read that needs defaults and reused after that; volatile so other
     * threads see the stored reference, and threads racing on the first read may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<FlattenedSermonDto>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "FlattenedSermonDto" + ")"

    override fun fromJson(reader: JsonReader): FlattenedSermonDto {
        var externalId: String? = null
        var occasionDate: String? = null
        var occasionVenue: String? = null
        var occasionService: String? = null
        var occasionIndex: Int? = null
        var document: SermonDocumentDto? = null
        var documentSharingTags: List<String>? = null
        // All 32 bits start set, and each optional field that appears clears the bit at its
        // options index, even when its value is JSON null; a bit still set later means "use the
        // Kotlin default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null externalId or document fails here at once; an absent one
                // fails only when the object is built.
                0 -> externalId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("externalId", "externalId", reader)
                1 -> {
                    occasionDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    occasionVenue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    occasionService = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    occasionIndex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> document = sermonDocumentDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("document", "document", reader)
                6 -> {
                    documentSharingTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFA1 is all ones with bits 1, 2, 3, 4 and 6 cleared, so it matches only when all
        // five optional fields were present and every value can go straight to the plain
        // constructor.
        if (mask0 == 0xFFFFFFA1.toInt()) {
            return FlattenedSermonDto(
                externalId = externalId ?: throw Util.missingProperty("externalId", "externalId",
                    reader),
                occasionDate = occasionDate,
                occasionVenue = occasionVenue,
                occasionService = occasionService,
                occasionIndex = occasionIndex,
                document = document ?: throw Util.missingProperty("document", "document",
                    reader),
                documentSharingTags = documentSharingTags
            )
        } else {
            // Example: JSON holding only externalId, document and occasionDate leaves mask
            // 0xFFFFFFFD, so this branch runs, and the bits still set for venue, service, index
            // and tags make the synthetic constructor apply their declared defaults; the trailing
            // null fills its marker parameter.
            val localConstructor: Constructor<FlattenedSermonDto> =
                this.constructorRef ?:
                    FlattenedSermonDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, SermonDocumentDto::class.java,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
                occasionDate,
                occasionVenue,
                occasionService,
                occasionIndex,
                document ?: throw Util.missingProperty("document", "document", reader),
                documentSharingTags,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all seven names in options order, nullable fields included; whether a null
     * value shows up in the output is left to the writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: FlattenedSermonDto?) {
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
        sermonDocumentDtoAdapter.toJson(writer, value_.document)
        writer.name("documentSharingTags")
        nullableListOfStringAdapter.toJson(writer, value_.documentSharingTags)
        writer.endObject()
    }
}
