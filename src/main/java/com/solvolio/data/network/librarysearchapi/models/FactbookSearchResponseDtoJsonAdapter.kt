/*
 * Converts FactbookSearchResponseDto to and from JSON with Moshi, using a list adapter for groups
 * and an object adapter for syntaxError. fromJson records in a bit mask which of the two keys
 * appeared. When both did, it calls the constructor directly; otherwise it goes through a cached
 * default-argument constructor so missing properties take their declared defaults.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookSearchResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookSearchResponseDto>() {

    @Volatile
    private var constructorRef: Constructor<FactbookSearchResponseDto>? = null

    private val options = JsonReader.Options.of("groups", "syntaxError")

    private val nullableListOfFactbookLinkGroupDtoAdapter = moshi.adapter<List<FactbookLinkGroupDto>?>(
        Types.newParameterizedType(List::class.java, FactbookLinkGroupDto::class.java),
        emptySet(),
        "groups"
    )

    private val nullableQuerySyntaxErrorDtoAdapter: JsonAdapter<QuerySyntaxErrorDto?> = moshi.adapter(
        QuerySyntaxErrorDto::class.java,
        emptySet(),
        "syntaxError"
    )

    override fun toString(): String = "GeneratedJsonAdapter(FactbookSearchResponseDto)"

    override fun fromJson(reader: JsonReader): FactbookSearchResponseDto {
        reader.beginObject()
        // Bit 0 tracks groups and bit 1 tracks syntaxError. A key present with a JSON null still
        // clears its bit.
        var mask = -1
        var groups: List<FactbookLinkGroupDto>? = null
        var syntaxError: QuerySyntaxErrorDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groups = nullableListOfFactbookLinkGroupDtoAdapter.fromJson(reader)
                    mask = mask.and(0xfffffffe.toInt())
                }
                1 -> {
                    syntaxError = nullableQuerySyntaxErrorDtoAdapter.fromJson(reader)
                    mask = mask.and(0xfffffffd.toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. For example, a body containing only groups gives
        // mask 0xfffffffe and takes the reflective path. Because both declared defaults are null,
        // the result is the same as an explicit null for syntaxError.
        return if (mask == 0xfffffffc.toInt()) {
            FactbookSearchResponseDto(groups = groups, syntaxError = syntaxError)
        } else {
            // Looked up once and kept in the volatile field. The trailing int receives the mask,
            // and the last slot, passed as null, is the DefaultConstructorMarker.
            val constructorRef = this.constructorRef
                ?: FactbookSearchResponseDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    QuerySyntaxErrorDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            constructorRef.newInstance(groups, syntaxError, mask, null)
        }
    }

    /**
     * Both keys are always handed to the writer, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value_: FactbookSearchResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groups")
        nullableListOfFactbookLinkGroupDtoAdapter.toJson(writer, value_.groups)
        writer.name("syntaxError")
        nullableQuerySyntaxErrorDtoAdapter.toJson(writer, value_.syntaxError)
        writer.endObject()
    }
}
