/*
 * Moshi adapter for SaveUserIsbnDataResponseDto, whose two optional properties share one
 * UserIsbnDataDto adapter. fromJson records in a bitmask which of updated and created appeared. It
 * builds directly when both appeared and otherwise goes through the cached defaults constructor.
 * toJson writes updated, then created.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SaveUserIsbnDataResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SaveUserIsbnDataResponseDto>() {
    private val options: JsonReader.Options
    private val nullableUserIsbnDataDtoAdapter: JsonAdapter<UserIsbnDataDto?>
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SaveUserIsbnDataResponseDto").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<SaveUserIsbnDataResponseDto>? = null
    public override fun fromJson(reader: JsonReader): SaveUserIsbnDataResponseDto {
        var updated: UserIsbnDataDto? = null
        var created: UserIsbnDataDto? = null
        // Bit 1 tracks updated and bit 2 tracks created; a bit left set makes the defaults
        // constructor substitute that property's default.
        var `$mask`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    updated = nullableUserIsbnDataDtoAdapter.fromJson(reader)
                    `$mask` = `$mask` and 1.inv()
                }

                1 -> {
                    created = nullableUserIsbnDataDtoAdapter.fromJson(reader)
                    `$mask` = `$mask` and 2.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 1 and 2 cleared, meaning both keys were present. Example: an
        // empty object {} keeps the mask at -1, so both properties come from their defaults
        // through reflection.
        if (`$mask` == 0xfffffffc.toInt()) {
            return SaveUserIsbnDataResponseDto(
                updated = updated,
                created = created
            )
        }
        val localConstructor: Constructor<SaveUserIsbnDataResponseDto> =
                this.constructorRef ?:
                SaveUserIsbnDataResponseDto::class.java.getDeclaredConstructor(UserIsbnDataDto::class.java,
                UserIsbnDataDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null argument fills the marker parameter of the defaults constructor.
        return localConstructor.newInstance(updated, created, `$mask`, null)
    }

    public override fun toJson(writer: JsonWriter, value_: SaveUserIsbnDataResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updated")
        nullableUserIsbnDataDtoAdapter.toJson(writer, value_.updated)
        writer.name("created")
        nullableUserIsbnDataDtoAdapter.toJson(writer, value_.created)
        writer.endObject()
    }

    init {
        this.options = JsonReader.Options.of("updated", "created")
        // One adapter serves both properties because they share a type.
        this.nullableUserIsbnDataDtoAdapter = moshi.adapter(UserIsbnDataDto::class.java,
                emptySet(), "updated")
    }

}
