/*
 * Converts a lectionary data JSON object to and from LectionaryDataDto with Moshi's streaming
 * reader and writer. Reading matches each key against a fixed options table, hands the value to a
 * child adapter obtained once from the supplied Moshi instance, and skips unknown keys. All four
 * properties are required: an explicit JSON null fails at once, while a missing key fails only
 * after the whole object has been read. Writing emits the four keys in a fixed order and rejects a
 * null root value.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LectionaryDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LectionaryDataDto>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the 0 to 3 branches in
     * fromJson; any key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "reference",
        "resource",
        "content")

    /**
     * One String adapter serves both date and reference, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "date")

    /**
     * Nested objects go through their own adapters from the same Moshi instance, so the nested
     * type's field rules apply inside this object.
     */
    private val lectionaryDataResourceDtoAdapter: JsonAdapter<LectionaryDataResourceDto> =
            moshi.adapter(LectionaryDataResourceDto::class.java, emptySet(), "resource")

    private val lectionaryDataContentDtoAdapter: JsonAdapter<LectionaryDataContentDto> =
            moshi.adapter(LectionaryDataContentDto::class.java, emptySet(), "content")

    public override fun toString(): String {
        // 39 is the exact length of the result: 21 characters for the prefix, 17 for the class
        // name and 1 for the closing parenthesis.
        return (39).let { capacity ->
            StringBuilder(capacity).apply {
                append("GeneratedJsonAdapter(")
                append("LectionaryDataDto")
                append(')')
            }.toString()
        }
    }

    public override fun fromJson(reader: JsonReader): LectionaryDataDto {
        try {
            // Each field stays null until its key is seen; a repeated key simply overwrites the
            // earlier value.
            var date: String? = null
            var reference: String? = null
            var resource: LectionaryDataResourceDto? = null
            var content: LectionaryDataContentDto? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        date = stringAdapter.fromJson(reader)
                        if (date == null) {
                            // A key present with a JSON null is rejected here, before the rest of
                            // the object is read.
                            throw Util.unexpectedNull("date", "date", reader)
                        }
                    }

                    1 -> reference = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reference", "reference", reader)

                    2 -> resource = lectionaryDataResourceDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resource", "resource", reader)

                    3 -> content = lectionaryDataContentDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)

                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            // Presence is checked only after the closing brace, so {"date":"x"} is read completely
            // and then fails on reference, the first absent field in constructor argument order.
            reader.endObject()
            return LectionaryDataDto(
                date = date ?: throw Util.missingProperty("date", "date", reader),
                reference = reference ?: throw Util.missingProperty("reference", "reference",
                        reader),
                resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader)
            )
        } catch (e: Throwable) {
            // Exceptions pass through unchanged; the catch adds no wrapping.
            throw e
        }
    }

    public override fun toJson(writer: JsonWriter, value_: LectionaryDataDto?) {
        // A null root is refused here; wrapping this adapter with nullSafe() gives one that writes
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order, each value going through the same child adapter
        // used for reading.
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("resource")
        lectionaryDataResourceDtoAdapter.toJson(writer, value_.resource)
        writer.name("content")
        lectionaryDataContentDtoAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
