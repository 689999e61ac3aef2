/*
 * Converts between JSON objects and SearchResultDto with Moshi, using one sub-adapter per property
 * type that is fetched from the Moshi instance at construction. fromJson matches each key against
 * a fixed name table and decodes its value with the matching sub-adapter. It also records in a bit
 * mask which of the 17 properties appeared. When all 17 appeared it calls the constructor
 * directly; otherwise it passes the mask to the Kotlin default-arguments constructor, found by
 * reflection and cached in constructorRef, so absent keys take their declared defaults. toJson
 * writes all 17 names in the same fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultDto>() {
    /**
     * selectName returns a key's position in this list, so each index must match its branch in
     * fromJson and its bit in the mask; adding or reordering a name means updating both, or values
     * land in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
        "resourceVersion", "offset", "length", "referenceSet", "articleName", "articleTitle",
        "preview", "totalHits", "hits", "relevanceInfo", "isAnswer", "score", "uavReferences",
        "segmentOffset", "segmentLength", "extra")

    /**
     * One nullable adapter per distinct type is shared by every property of that type, so this one
     * serves all four string fields and nullableIntAdapter serves all five integer fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resourceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "offset")

    private val nullableReferenceSetDtoAdapter: JsonAdapter<ReferenceSetDto?> =
        moshi.adapter(ReferenceSetDto::class.java, emptySet(), "referenceSet")

    private val nullablePreviewDtoAdapter: JsonAdapter<PreviewDto?> =
        moshi.adapter(PreviewDto::class.java, emptySet(), "preview")

    /**
     * Built from a parameterized List type so Moshi resolves an element adapter for
     * SearchResultHitDto instead of treating the items as untyped values.
     */
    private val nullableListOfSearchResultHitDtoAdapter: JsonAdapter<List<SearchResultHitDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchResultHitDto::class.java),
            emptySet(), "hits")

    private val nullableResultRelevanceInfoDtoAdapter:
            JsonAdapter<ResultRelevanceInfoDto?> = moshi.adapter(ResultRelevanceInfoDto::class.java,
        emptySet(), "relevanceInfo")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAnswer")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "score")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "uavReferences")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "extra")

    @Volatile
    private var constructorRef: Constructor<SearchResultDto>? = null

    /**
     * Capacity 37 is the exact length of the resulting text,
     * GeneratedJsonAdapter(SearchResultDto).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SearchResultDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchResultDto {
        reader.beginObject()
        var resourceId: String? = null
        var resourceVersion: String? = null
        var offset: Int? = null
        var length: Int? = null
        var referenceSet: ReferenceSetDto? = null
        var articleName: String? = null
        var articleTitle: String? = null
        var preview: PreviewDto? = null
        var totalHits: Int? = null
        var hits: List<SearchResultHitDto>? = null
        var relevanceInfo: ResultRelevanceInfoDto? = null
        var isAnswer: Boolean? = null
        var score: Double? = null
        var uavReferences: List<String>? = null
        var segmentOffset: Int? = null
        var segmentLength: Int? = null
        var extra: Any? = null
        // Starts with every bit set, and each key read clears bit n for its index n. A cleared bit
        // means the property was present, even if its value was JSON null; a set bit means it was
        // absent and should take its default. A repeated key overwrites the earlier value and
        // clears the same bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    resourceVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    referenceSet = nullableReferenceSetDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    articleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    articleTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    preview = nullablePreviewDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    totalHits = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    hits = nullableListOfSearchResultHitDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    relevanceInfo = nullableResultRelevanceInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    isAnswer = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    score = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    uavReferences = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    segmentOffset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    segmentLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    extra = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key, so
                    // unknown fields are ignored instead of failing the decode.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 is -1 with exactly bits 0 to 16 cleared, meaning all 17 keys were seen and no
        // default is needed. For input holding only resourceId and hits, bits 0 and 9 are cleared,
        // giving 0xfffffdfe, so decoding takes the reflective branch below.
        if (mask0 == 0xfffe0000.toInt()) {
            return SearchResultDto(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                offset = offset,
                length = length,
                referenceSet = referenceSet,
                articleName = articleName,
                articleTitle = articleTitle,
                preview = preview,
                totalHits = totalHits,
                hits = hits,
                relevanceInfo = relevanceInfo,
                isAnswer = isAnswer,
                score = score,
                uavReferences = uavReferences,
                segmentOffset = segmentOffset,
                segmentLength = segmentLength,
                extra = extra
            )
        } else {
            // Looks up the synthetic constructor that Kotlin generates for default arguments: the
            // 17 property types in order, then an Int mask and a DefaultConstructorMarker. The
            // parameter list must match that constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<SearchResultDto> = this.constructorRef ?:
                SearchResultDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, ReferenceSetDto::class.java,
                String::class.java, String::class.java, PreviewDto::class.java,
                Int::class.javaObjectType, List::class.java, ResultRelevanceInfoDto::class.java,
                Boolean::class.javaObjectType, Double::class.javaObjectType, List::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Any::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Set bits in mask0 tell the synthetic constructor which arguments to replace with
            // their defaults, so the values passed for absent keys, all still null, are ignored;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                resourceId,
                resourceVersion,
                offset,
                length,
                referenceSet,
                articleName,
                articleTitle,
                preview,
                totalHits,
                hits,
                relevanceInfo,
                isAnswer,
                score,
                uavReferences,
                segmentOffset,
                segmentLength,
                extra,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written in options order whether or not its value is null. A null
        // goes through the nullable adapter as JSON null, and the writer's serializeNulls setting
        // decides whether the name then appears in the output.
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.name("referenceSet")
        nullableReferenceSetDtoAdapter.toJson(writer, value_.referenceSet)
        writer.name("articleName")
        nullableStringAdapter.toJson(writer, value_.articleName)
        writer.name("articleTitle")
        nullableStringAdapter.toJson(writer, value_.articleTitle)
        writer.name("preview")
        nullablePreviewDtoAdapter.toJson(writer, value_.preview)
        writer.name("totalHits")
        nullableIntAdapter.toJson(writer, value_.totalHits)
        writer.name("hits")
        nullableListOfSearchResultHitDtoAdapter.toJson(writer, value_.hits)
        writer.name("relevanceInfo")
        nullableResultRelevanceInfoDtoAdapter.toJson(writer, value_.relevanceInfo)
        writer.name("isAnswer")
        nullableBooleanAdapter.toJson(writer, value_.isAnswer)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("uavReferences")
        nullableListOfStringAdapter.toJson(writer, value_.uavReferences)
        writer.name("segmentOffset")
        nullableIntAdapter.toJson(writer, value_.segmentOffset)
        writer.name("segmentLength")
        nullableIntAdapter.toJson(writer, value_.segmentLength)
        writer.name("extra")
        // The Any adapter chooses how to write by the value's runtime type, so extra must hold
        // something Moshi can serialize.
        nullableAnyAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
