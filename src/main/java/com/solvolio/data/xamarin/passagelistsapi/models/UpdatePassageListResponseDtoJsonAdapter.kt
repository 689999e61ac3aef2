/*
 * Converts UpdatePassageListResponseDto to and from a JSON object whose one known key is
 * passageList. The nested object is handed to the PassageListDto adapter taken from the Moshi
 * instance. fromJson skips unknown keys and records in a bit mask whether passageList appeared.
 * With the key present, even as null, it calls the constructor directly. Without the key, a cached
 * reflective default-argument constructor receives the mask so the default applies. toJson rejects
 * a null value and writes the key every time.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePassageListResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdatePassageListResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("passageList")

    private val nullablePassageListDtoAdapter: JsonAdapter<PassageListDto?> =
        moshi.adapter(PassageListDto::class.java, emptySet(), "passageList")

    @Volatile
    private var constructorRef: Constructor<UpdatePassageListResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("UpdatePassageListResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdatePassageListResponseDto {
        var passageList: PassageListDto? = null
        // Bit 0 stays set until passageList is read. For {} mask0 stays -1, which fails the check
        // below and takes the reflective path.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    passageList = nullablePassageListDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return UpdatePassageListResponseDto(
                passageList = passageList
            )
        }
        // The volatile field is read once into a local so the null check and the later use see the
        // same value. A race only causes a repeated lookup.
        val localConstructor: Constructor<UpdatePassageListResponseDto>? = constructorRef
        val constructorToUse: Constructor<UpdatePassageListResponseDto>
        if (localConstructor == null) {
            constructorToUse =
                    UpdatePassageListResponseDto::class.java.getDeclaredConstructor(
                    PassageListDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructorToUse
        } else {
            constructorToUse = localConstructor
        }
        return constructorToUse.newInstance(
            passageList,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePassageListResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passageList")
        nullablePassageListDtoAdapter.toJson(writer, value_.passageList)
        writer.endObject()
    }
}
