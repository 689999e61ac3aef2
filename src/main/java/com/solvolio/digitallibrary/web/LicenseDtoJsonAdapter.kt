/*
 * Reads and writes LicenseDto as a JSON object with a single resourceId key, and hands the string
 * itself to Moshi's nullable String adapter. While reading, fromJson records in a bit mask which
 * keys appeared. When every field was seen it calls the constructor directly; otherwise it calls
 * the Kotlin default-arguments constructor through reflection, so absent fields get their declared
 * defaults. That reflective constructor is looked up on first need and cached in a volatile field.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LicenseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LicenseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    @Volatile
    private var constructorRef: Constructor<LicenseDto>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LicenseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LicenseDto {
        var resourceId: String? = null
        // Starts with every bit set, and each field read clears its own bit, so a cleared bit
        // means the key was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, the resourceId bit: -1 becomes 0xfffffffe, the value the check
                    // below compares against.
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown keys are consumed with their values so that extra fields from the
                    // server do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xfffffffe.toInt()) {
            LicenseDto(
                resourceId = resourceId
            )
        } else {
            // Reached only when resourceId was absent: the synthetic constructor takes the value,
            // the mask (a set bit means use the default) and a marker. Two threads making the
            // first call at once may both look it up, which only repeats the same work.
            val localConstructor: Constructor<LicenseDto> = this.constructorRef ?: kotlin.run {
                val constructor = LicenseDto::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            }
            localConstructor.newInstance(
                resourceId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LicenseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
