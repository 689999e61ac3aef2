/*
 * Converts between JSON objects and SearchResultHitContextDto with Moshi. offset and length are
 * required: a JSON null for either fails at once, and a missing one fails after the object is
 * read. header and subheader are optional and tracked in a bit mask. When both appear the
 * constructor is called directly; otherwise a reflectively found default-arguments constructor,
 * cached in constructorRef, fills in the absent ones.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultHitContextDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchResultHitContextDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "length", "header",
        "subheader")

    /**
     * Typed as non-null Int because offset and length have no default; fromJson still checks the
     * decoded value and throws unexpectedNull naming the property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "offset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "header")

    @Volatile
    private var constructorRef: Constructor<SearchResultHitContextDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchResultHitContextDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchResultHitContextDto {
        reader.beginObject()
        var offset: Int? = null
        var length: Int? = null
        var header: String? = null
        var subheader: String? = null
        // Only bits 2 and 3 are ever cleared, for header and subheader; presence of offset and
        // length is checked by null tests instead.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offset = intAdapter.fromJson(reader)
                    if (offset == null) {
                        throw Util.unexpectedNull("offset", "offset", reader)
                    }
                }
                1 -> {
                    length = intAdapter.fromJson(reader)
                    if (length == null) {
                        throw Util.unexpectedNull("length", "length", reader)
                    }
                }
                2 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    subheader = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both optional keys appeared. For
        // {"offset":3,"length":5,"header":"H"} only bit 2 is cleared, giving 0xfffffffb, so the
        // reflective branch runs and subheader takes its default.
        if (mask0 == 0xfffffff3.toInt()) {
            return SearchResultHitContextDto(
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                length = length ?: throw Util.missingProperty("length", "length", reader),
                header = header,
                subheader = subheader
            )
        } else {
            // The signature is the two Ints and two Strings, then the Int mask and
            // DefaultConstructorMarker of the synthetic default-arguments constructor.
            val localConstructor: Constructor<SearchResultHitContextDto> = this.constructorRef ?:
                SearchResultHitContextDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // offset and length are checked again here, so an object missing either fails with
            // missingProperty on this path too.
            return localConstructor.newInstance(
                offset ?: throw Util.missingProperty("offset", "offset", reader),
                length ?: throw Util.missingProperty("length", "length", reader),
                header,
                subheader,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchResultHitContextDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("subheader")
        nullableStringAdapter.toJson(writer, value_.subheader)
        writer.endObject()
    }
}
