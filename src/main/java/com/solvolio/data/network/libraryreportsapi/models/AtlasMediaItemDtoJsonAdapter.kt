/*
 * Reads and writes AtlasMediaItemDto as a JSON object with the optional string fields mapId and
 * biblicalPlaceReference, sharing one nullable string adapter for both. fromJson records each key
 * it sees by clearing a bit in a mask. It builds the object directly when both keys appeared, or
 * else through a cached reflective constructor that lets Kotlin apply defaults for the missing
 * ones. toJson always writes both names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AtlasMediaItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AtlasMediaItemDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mapId", "biblicalPlaceReference")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "mapId"
    )

    @Volatile
    private var constructorRef: Constructor<AtlasMediaItemDto>? = null

    override fun fromJson(reader: JsonReader): AtlasMediaItemDto {
        var mapId: String? = null
        var biblicalPlaceReference: String? = null
        // Bit 0 stands for mapId and bit 1 for biblicalPlaceReference; a set bit means the key was
        // absent.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, nested or not, are skipped, so extra fields
                    // do not fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    mapId = nullableStringAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000001.inv()
                }
                1 -> {
                    biblicalPlaceReference = nullableStringAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // ~3 is -4, reached only when both keys were read, even with null values; explicit nulls
        // are passed as they are.
        return if (localMask == 0x00000003.inv()) {
            AtlasMediaItemDto(
                mapId = mapId,
                biblicalPlaceReference = biblicalPlaceReference
            )
        } else {
            // For {"mapId":"m1"} the mask is -2, so bit 1 stays set and the constructor applies
            // biblicalPlaceReference's default.
            val localConstructor = this.constructorRef ?: AtlasMediaItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                mapId,
                biblicalPlaceReference,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AtlasMediaItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mapId")
        nullableStringAdapter.toJson(writer, value_.mapId)

        writer.name("biblicalPlaceReference")
        nullableStringAdapter.toJson(writer, value_.biblicalPlaceReference)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("AtlasMediaItemDto").append(')').toString()
    }
}
