/*
 * Converts GetSermonDocumentRequestDto to and from JSON, with one member adapter per field type;
 * id and userName share nullableStringAdapter. fromJson accepts names in any order and stores each
 * value in a local. It clears one bit in mask0 per field seen, so after endObject it knows which
 * fields were absent. If all four appeared it calls the constructor directly; otherwise it uses a
 * cached reflective constructor that fills the absent fields with their defaults. toJson writes
 * the four names in declaration order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSermonDocumentRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSermonDocumentRequestDto>() {
    /**
     * Positions 0 to 3 here are the indices matched by the when branches in fromJson, so
     * reordering these names means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "userName",
        "autoPublish")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Uses the boxed Integer class so that a JSON null can become a null userId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "userId")

    private val nullableAutoPublishInfoDtoAdapter: JsonAdapter<AutoPublishInfoDto?> =
        moshi.adapter(AutoPublishInfoDto::class.java, emptySet(), "autoPublish")

    @Volatile
    private var constructorRef: Constructor<GetSermonDocumentRequestDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetSermonDocumentRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetSermonDocumentRequestDto {
        var id: String? = null
        var userId: Int? = null
        var userName: String? = null
        var autoPublish: AutoPublishInfoDto? = null
        // Bit i set means the name at position i of options was not read. Starting at -1 sets
        // every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userId = nullableIntAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    autoPublish = nullableAutoPublishInfoDtoAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffff0 means all four low bits were cleared, so every field appeared.
        // Reading only id and userName clears bits 0 and 2, which leaves 0xfffffffa. That case
        // goes to the else branch, where userId and autoPublish take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return GetSermonDocumentRequestDto(
                id = id,
                userId = userId,
                userName = userName,
                autoPublish = autoPublish)
        } else {
            // Parameter types must match the property types in declaration order, followed by the
            // int mask and the marker class. A property added to the DTO needs a type here, a name
            // in options, a mask bit and a toJson entry.
            val localConstructor: Constructor<GetSermonDocumentRequestDto> = this.constructorRef
                ?: GetSermonDocumentRequestDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, String::class.java, AutoPublishInfoDto::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                userId,
                userName,
                autoPublish,
                mask0,
                null)
        }
    }

    /**
     * Throws instead of writing null; wrap the adapter with nullSafe() for nullable output.
     */
    override fun toJson(writer: JsonWriter, value_: GetSermonDocumentRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("userId")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        // The nested value is written by the AutoPublishInfoDto adapter that Moshi supplied.
        writer.name("autoPublish")
        nullableAutoPublishInfoDtoAdapter.toJson(writer, value_.autoPublish)
        writer.endObject()
    }
}
