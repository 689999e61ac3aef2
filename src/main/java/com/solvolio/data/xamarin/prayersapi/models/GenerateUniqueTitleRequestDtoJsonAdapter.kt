/*
 * Converts GenerateUniqueTitleRequestDto to and from JSON with the keys proposedTitle and
 * prayerListId, both read and written by one shared nullable String adapter. fromJson clears one
 * mask bit for each key it sees. With both keys present it calls the constructor directly;
 * otherwise it looks up and caches the default-arguments constructor and passes it the mask.
 * Because both defaults are null, a missing key and an explicit null produce the same value.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateUniqueTitleRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateUniqueTitleRequestDto>() {
    private val options: JsonReader.Options
    /**
     * One adapter serves both properties because they share the type String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?>

    @Volatile
    private var constructorRef: Constructor<GenerateUniqueTitleRequestDto>? = null

    init {
        val names = JsonReader.Options.of(
            "proposedTitle", "prayerListId"
        )
        this.options = names
        val emptySet = emptySet<Annotation>()
        val adapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet, "proposedTitle"
        )
        this.nullableStringAdapter = adapter
    }

    override fun toString(): String {
        return StringBuilder(51).append("GeneratedJsonAdapter(")
            .append("GenerateUniqueTitleRequestDto").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): GenerateUniqueTitleRequestDto {
        reader.beginObject()
        // Bit 0 is proposedTitle and bit 1 is prayerListId, and both start set.
        var mask0 = -1
        var proposedTitle: String? = null
        var prayerListId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    proposedTitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    prayerListId = this.nullableStringAdapter.fromJson(reader)
                    // The and with -3 clears only bit 1; a repeated key just overwrites the value.
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // Example: {"proposedTitle":"A"} leaves the mask at -2, so bit 1 stays set and
        // prayerListId comes from its default.
        if (mask0 == -4) {
            return GenerateUniqueTitleRequestDto(proposedTitle, prayerListId)
        } else {
            // Fields missing from the JSON keep their set bits and get their defaults
            // through the synthetic default-arguments constructor.
            val localConstructor: Constructor<GenerateUniqueTitleRequestDto>? =
                this.constructorRef
            var constructor = localConstructor
            if (localConstructor == null) {
                constructor = GenerateUniqueTitleRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Cached so that the reflective lookup is skipped for later objects with missing
                // keys.
                this.constructorRef = constructor
            }
            return constructor!!.newInstance(proposedTitle, prayerListId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GenerateUniqueTitleRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys go out in declaration order; a null instance has already been rejected above
            // rather than written.
            writer.beginObject()
            writer.name("proposedTitle")
            this.nullableStringAdapter.toJson(writer, value.proposedTitle)
            writer.name("prayerListId")
            this.nullableStringAdapter.toJson(writer, value.prayerListId)
            writer.endObject()
        }
    }
}
