/*
 * Reads and writes the JSON for ConvertQueryResultDto with Moshi, handling the keys queryString
 * and syntaxError, each through its own delegate adapter. fromJson clears one mask bit for each
 * key it sees and skips unknown keys. It then builds the object directly when both keys appeared,
 * or through the cached default-arguments constructor otherwise. toJson writes both keys in order
 * and throws on a null value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ConvertQueryResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertQueryResultDto>() {
    /**
     * Index 0 is queryString and index 1 is syntaxError, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("queryString", "syntaxError")

    private val queryStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "queryString")

    private val syntaxErrorAdapter: JsonAdapter<QuerySyntaxErrorDto?> =
        moshi.adapter(QuerySyntaxErrorDto::class.java, emptySet(), "syntaxError")

    @Volatile
    private var constructorRef: Constructor<ConvertQueryResultDto>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ConvertQueryResultDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ConvertQueryResultDto {
        var queryString: String? = null
        var syntaxError: QuerySyntaxErrorDto? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    queryString = queryStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    syntaxError = syntaxErrorAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffc has bits 0 and 1 cleared, meaning both keys were seen. For example,
        // {"queryString":"a"} clears only bit 0, leaving 0xfffffffe, so syntaxError takes its
        // default null through the reflective constructor.
        if (mask == 0xfffffffc.toInt()) {
            return ConvertQueryResultDto(queryString, syntaxError)
        } else {
            val localConstructor: Constructor<ConvertQueryResultDto> =
                constructorRef ?: ConvertQueryResultDto::class.java.getDeclaredConstructor(
                    String::class.java, QuerySyntaxErrorDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter, which exists only to
            // make the synthetic constructor's signature distinct.
            return localConstructor.newInstance(queryString, syntaxError, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertQueryResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queryString")
        queryStringAdapter.toJson(writer, value_.queryString)
        writer.name("syntaxError")
        syntaxErrorAdapter.toJson(writer, value_.syntaxError)
        writer.endObject()
    }
}
