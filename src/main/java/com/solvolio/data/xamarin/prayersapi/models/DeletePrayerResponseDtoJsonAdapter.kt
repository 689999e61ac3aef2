/*
 * Converts DeletePrayerResponseDto to and from a JSON object holding one string key, placeholder,
 * using a non-null String adapter from Moshi. Reading rejects a JSON null for that key, skips any
 * other key, and tracks in a bit mask whether the key appeared. When it is absent, a cached
 * reflective lookup of the default-arguments constructor lets the class supply its own default, an
 * empty string.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeletePrayerResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeletePrayerResponseDto>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>

    @Volatile
    private var constructorRef: Constructor<DeletePrayerResponseDto>? = null

    init {
        val names = JsonReader.Options.of(
            "placeholder"
        )
        this.options = names
        val emptySet = emptySet<Annotation>()
        val adapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet, "placeholder"
        )
        this.stringAdapter = adapter
    }

    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("DeletePrayerResponseDto")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): DeletePrayerResponseDto {
        reader.beginObject()
        var placeholder: String? = null
        // Bit 0 stays set until placeholder is read; a final value of -2 means the key was
        // present.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    placeholder = this.stringAdapter.fromJson(reader)
                    if (placeholder == null) {
                        // A null from the non-null adapter throws instead of building an object,
                        // since the property cannot hold null.
                        throw Util.unexpectedNull(
                            "placeholder", "placeholder",
                            reader
                        )
                    }
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // This branch is only reached after placeholder was assigned a non-null value, so the !!
        // cannot fail here.
        if (mask0 == -2) {
            return DeletePrayerResponseDto(placeholder!!)
        } else {
            // A missing field keeps its set bit and gets its default
            // through the synthetic default-arguments constructor.
            val localConstructor: Constructor<DeletePrayerResponseDto>? =
                this.constructorRef
            var constructor = localConstructor
            // The lookup by the signature String, int and marker runs only while the cache is
            // empty; the result is stored for later objects that lack the key.
            if (localConstructor == null) {
                constructor = DeletePrayerResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // For an empty object {} the mask is still -1, so the call passes null with bit 0 set
            // and the constructor substitutes the default empty string.
            return constructor!!.newInstance(placeholder, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DeletePrayerResponseDto?) {
        if (value == null) {
            // Writing a null instance throws; nullSafe() is the route for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("placeholder")
            // placeholder is always written, even when it holds the empty default.
            this.stringAdapter.toJson(writer, value.placeholder)
            writer.endObject()
        }
    }
}
