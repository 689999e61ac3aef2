/*
 * Converts GenerateUniqueTitleResponseDto to and from a JSON object whose only known key is
 * newTitle, which is read and written through a nullable String adapter. While reading, other keys
 * are skipped and bit 0 of a mask records whether newTitle appeared. When the key is present the
 * constructor is called directly. When it is absent, a cached default-arguments constructor
 * receives the mask so the class default of null applies.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateUniqueTitleResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateUniqueTitleResponseDto>() {
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>

    @Volatile
    private var constructorRef: Constructor<GenerateUniqueTitleResponseDto>? = null

    init {
        val names = JsonReader.Options.of(
            "newTitle"
        )
        this.options = names
        val emptySet = emptySet<Annotation>()
        val adapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet, "newTitle"
        )
        this.nullableStringAdapter = adapter
    }

    override fun toString(): String {
        return StringBuilder(52).append("GeneratedJsonAdapter(")
            .append("GenerateUniqueTitleResponseDto").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GenerateUniqueTitleResponseDto {
        reader.beginObject()
        var newTitle: String? = null
        // Starts with all bits set; reading newTitle clears bit 0 and leaves -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is accepted and still counts as present.
                    newTitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return GenerateUniqueTitleResponseDto(newTitle)
        } else {
            // A missing field keeps its set bit and gets its default
            // through the synthetic default-arguments constructor.
            val localConstructor: Constructor<GenerateUniqueTitleResponseDto>? =
                this.constructorRef
            var constructor = localConstructor
            if (localConstructor == null) {
                // Found by the signature String, int and marker; reflection runs only while the
                // cache is empty.
                constructor = GenerateUniqueTitleResponseDto::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // For {} this becomes newInstance(null, -1, null), and the constructor's default gives
            // newTitle the value null.
            return constructor!!.newInstance(newTitle, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GenerateUniqueTitleResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("newTitle")
            // newTitle is written on every call whatever its value.
            this.nullableStringAdapter.toJson(writer, value.newTitle)
            writer.endObject()
        }
    }
}
