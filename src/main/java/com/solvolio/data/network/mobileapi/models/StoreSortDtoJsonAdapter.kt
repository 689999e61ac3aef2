/*
 * Converts StoreSortDto to and from JSON with Moshi, using the same scheme as
 * StoreSectionDtoJsonAdapter. Names are matched through options, a bit mask records whether
 * descending appeared, and a cached reflective defaults constructor is used when it did not.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreSortDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreSortDto>() {
    /**
     * Index 0 is kind and index 1 is descending, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "descending")

    private val storeSortKindAdapter: JsonAdapter<StoreSortKind> =
            moshi.adapter(StoreSortKind::class.java, emptySet(), "kind")

    /**
     * javaObjectType requests the boxed Boolean, so this adapter can carry null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "descending")

    @Volatile
    private var constructorRef: Constructor<StoreSortDto>? = null

    /**
     * 34 is 21 characters for the prefix, plus 12 for StoreSortDto, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("StoreSortDto").append(')') }

    override fun fromJson(reader: JsonReader): StoreSortDto {
        var kind: StoreSortKind? = null
        var descending: Boolean? = null
        // Bit 1 stands for descending; bit 0, which belongs to kind, is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = storeSortKindAdapter.fromJson(reader)
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }
                1 -> {
                    descending = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFD is -1 with bit 1 cleared. {"kind":"price","descending":true} takes this
        // direct path, while {"kind":"price"} leaves mask0 at -1 and goes to the defaults
        // constructor, which gives descending its default of null.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return StoreSortDto(
                    kind = kind ?: throw Util.missingProperty("kind", "kind", reader), descending =
                    descending)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoreSortDto> = this.constructorRef ?:
                    StoreSortDto::class.java.getDeclaredConstructor(StoreSortKind::class.java,
                    Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // mask0 is passed as the Integer.TYPE argument and null as the marker; a missing kind
            // throws before the constructor is called.
            return localConstructor.newInstance(
                    kind ?: throw Util.missingProperty("kind", "kind", reader), descending,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreSortDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written on every call, even when descending is null.
        writer.beginObject()
        writer.name("kind")
        storeSortKindAdapter.toJson(writer, value_.kind)
        writer.name("descending")
        nullableBooleanAdapter.toJson(writer, value_.descending)
        writer.endObject()
    }
}
