/*
 * Converts GetIsbnResourcesResponseDto to and from a JSON object with resultKind, metadata and
 * resources keys, each handled by a nullable adapter that Moshi looks up once at construction.
 * fromJson starts every field at null, so an absent key or a JSON null is accepted, unknown keys
 * are skipped, and even an empty object yields a DTO. toJson writes the three keys in a fixed
 * order and throws on a null DTO.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetIsbnResourcesResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetIsbnResourcesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resultKind",
        "metadata",
        "resources")

    private val nullableIsbnResultKindAdapter: JsonAdapter<IsbnResultKind?> =
        moshi.adapter<IsbnResultKind?>(IsbnResultKind::class.java, emptySet(), "resultKind")

    private val nullableIsbnMetadataDtoAdapter: JsonAdapter<IsbnMetadataDto?> =
        moshi.adapter<IsbnMetadataDto?>(IsbnMetadataDto::class.java, emptySet(), "metadata")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi returns an adapter for a List of
     * IsbnResourceDto rather than a raw List, and each element is decoded by the IsbnResourceDto
     * adapter.
     */
    private val nullableListOfIsbnResourceDtoAdapter: JsonAdapter<List<IsbnResourceDto>?> =
        moshi.adapter<List<IsbnResourceDto>?>(Types.newParameterizedType(List::class.java,
        IsbnResourceDto::class.java), emptySet(), "resources")

    /**
     * The capacity 49 is the exact length of the result: 21 characters of prefix, 27 of class name
     * and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetIsbnResourcesResponseDto").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    public override fun fromJson(reader: JsonReader): GetIsbnResourcesResponseDto {
        var resultKind: IsbnResultKind? = null
        var metadata: IsbnMetadataDto? = null
        var resources: List<IsbnResourceDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> resultKind = nullableIsbnResultKindAdapter.fromJson(reader)
            1 -> metadata = nullableIsbnMetadataDtoAdapter.fromJson(reader)
            2 -> resources = nullableListOfIsbnResourceDtoAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return GetIsbnResourcesResponseDto(
            resultKind = resultKind,
            metadata = metadata,
            resources = resources,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetIsbnResourcesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultKind")
        nullableIsbnResultKindAdapter.toJson(writer, value_.resultKind)
        writer.name("metadata")
        nullableIsbnMetadataDtoAdapter.toJson(writer, value_.metadata)
        // When the writer's serializeNulls is off, Moshi's JsonWriter drops a name whose value is
        // null, so a null resources field leaves no key at all.
        writer.name("resources")
        nullableListOfIsbnResourceDtoAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }
}
