/*
 * Converts NotifyHistoryChangedResponseDto to and from a JSON object with one string field,
 * placeholder, through Moshi. Reading records in a bit mask whether placeholder appeared. It then
 * builds the object with the plain constructor, or with Kotlin's default-argument constructor when
 * the field was absent. That second constructor is looked up by reflection and cached in
 * constructorRef.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotifyHistoryChangedResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyHistoryChangedResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "placeholder")

    @Volatile
    private var constructorRef: Constructor<NotifyHistoryChangedResponseDto>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NotifyHistoryChangedResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): NotifyHistoryChangedResponseDto {
        var placeholder0: String? = null
        // Bit 0 set means placeholder was not read and its Kotlin default must apply; -1 starts
        // with every bit set.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // placeholder 
                    placeholder0 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("placeholder", "placeholder", reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, which is -2; a repeated placeholder
                    // key overwrites the earlier value and leaves the mask at -2.
                    `mask0` = `mask0` and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the field was read, so the plain constructor runs; -1 falls to the
        // reflective call, where bit 0 makes Kotlin use the default instead of the null
        // placeholder0.
        return if (`mask0` == 0xfffffffe.toInt()) {
            NotifyHistoryChangedResponseDto(
                placeholder = placeholder0!!
            )
        } else {
            val localConstructor: Constructor<NotifyHistoryChangedResponseDto> = this.constructorRef ?:
            NotifyHistoryChangedResponseDto::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            localConstructor.newInstance(
                placeholder0,
                `mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotifyHistoryChangedResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
