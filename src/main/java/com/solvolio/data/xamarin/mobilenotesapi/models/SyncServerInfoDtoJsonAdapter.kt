/*
 * Converts SyncServerInfoDto to and from a two-key JSON object. fromJson reads serverId and epoch
 * in any order and skips unknown keys. It tracks which keys appeared in a bitmask, then chooses
 * between the plain constructor and a cached reflective constructor that supplies defaults. toJson
 * writes both names back.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncServerInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncServerInfoDto>() {
    /**
     * Index 0 clears bit 1 and index 1 clears bit 2 in fromJson, so this order must stay in step
     * with the cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serverId", "epoch")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "serverId")

    /**
     * Uses the boxed Integer type so that a JSON null can be read and written as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "epoch")

    @Volatile
    private var constructorRef: Constructor<SyncServerInfoDto>? = null

    /**
     * 39 = 21 for the prefix + 17 for SyncServerInfoDto + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SyncServerInfoDto").append(')') }

    override fun fromJson(reader: JsonReader): SyncServerInfoDto {
        var serverId: String? = null
        var epoch: Int? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    epoch = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits from -1 gives -4. If only epoch is present, mask0 is -3, so the
        // reflective path fills serverId from its default.
        return if (mask0 == -4) {
            SyncServerInfoDto(
                    serverId = serverId,
                    epoch = epoch
            )
        } else {
            // The constructor's extra int parameter receives mask0, and the trailing marker
            // parameter receives null.
            val localConstructor: Constructor<SyncServerInfoDto> = this.constructorRef ?:
                    SyncServerInfoDto::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    serverId,
                    epoch,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SyncServerInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serverId")
        nullableStringAdapter.toJson(writer, value_.serverId)
        writer.name("epoch")
        nullableIntAdapter.toJson(writer, value_.epoch)
        writer.endObject()
    }
}
