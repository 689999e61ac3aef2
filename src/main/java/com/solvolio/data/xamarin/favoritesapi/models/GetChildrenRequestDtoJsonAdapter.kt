/*
 * Reads and writes the one-field GetChildrenRequestDto JSON object. fromJson records whether the
 * parentId key appeared by clearing bit 0 of a mask. If it appeared, fromJson calls the primary
 * constructor; if not, it calls the reflective default-argument constructor cached in
 * constructorRef, so the declared default applies. toJson always writes the parentId key.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetChildrenRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetChildrenRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("parentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "parentId")

    @Volatile
    private var constructorRef: Constructor<GetChildrenRequestDto>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("GetChildrenRequestDto").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetChildrenRequestDto {
        var parentId: String? = null

        reader.beginObject()
        // Bit stays set when parentId is absent, so its default gets applied
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe is the inverse of 0x1, so the parentId bit is cleared even when
                    // its JSON value is null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} leaves the mask at -1 and takes the reflective branch, while
        // {"parentId": null} leaves 0xfffffffe and builds directly. Both end with parentId null,
        // because the declared default is null.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetChildrenRequestDto(
                parentId = parentId
            )
        } else {
            // The signature is the String property, the int mask and the marker type, matching the
            // default-argument constructor; newInstance passes null in the marker slot.
            val localConstructorRef = this.constructorRef ?:
                GetChildrenRequestDto::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                parentId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetChildrenRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.endObject()
    }
}
