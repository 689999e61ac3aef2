/*
 * Converts SyncSuccessDto to and from a JSON object with the keys rev and epoch. fromJson reads
 * them in any order, skips other keys and marks each key seen in a bitmask. It then uses the plain
 * constructor when both keys appeared, or a lazily cached reflective constructor that fills the
 * missing one from its default. toJson writes both values back.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncSuccessDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncSuccessDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rev", "epoch")

    /**
     * rev uses a boxed Long, so values beyond the Int range are read whole and a JSON null maps to
     * null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "rev")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "epoch")

    @Volatile
    private var constructorRef: Constructor<SyncSuccessDto>? = null

    /**
     * 36 = 21 for the prefix + 14 for SyncSuccessDto + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SyncSuccessDto").append(')') }

    override fun fromJson(reader: JsonReader): SyncSuccessDto {
        var rev: Long? = null
        var epoch: Int? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated rev key overwrites the earlier value, and the same bit is cleared
                    // again.
                    rev = nullableLongAdapter.fromJson(reader)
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
        // -4 means both bits are cleared. If only rev is present, mask0 is -2, so epoch comes from
        // its default.
        return if (mask0 == -4) {
            SyncSuccessDto(
                    rev = rev,
                    epoch = epoch
            )
        } else {
            // The cached constructor is shared across calls, and racing threads would each find
            // the same one.
            val localConstructor: Constructor<SyncSuccessDto> = this.constructorRef ?:
                    SyncSuccessDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    rev,
                    epoch,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SyncSuccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rev")
        nullableLongAdapter.toJson(writer, value_.rev)
        writer.name("epoch")
        nullableIntAdapter.toJson(writer, value_.epoch)
        writer.endObject()
    }
}
