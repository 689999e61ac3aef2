/*
 * Converts BibliaUrlPositionDto to and from a JSON object. fromJson reads each known key through
 * the nullable adapter for its type and clears that key's bit in a mask, so the mask records which
 * fields appeared; unknown keys are skipped. If all six appeared, the constructor is called
 * directly. Otherwise Kotlin's synthetic defaults constructor is looked up by reflection, cached
 * in constructorRef, and passed the mask so omitted fields take their declared defaults. toJson
 * passes all six fields in fixed order through the same nullable adapters, including fields that
 * are null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BibliaUrlPositionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BibliaUrlPositionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "reference",
        "article", "headword", "indexedOffset", "percent")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    /**
     * javaObjectType yields the boxed Integer, so a JSON null can map to a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "indexedOffset")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "percent")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BibliaUrlPositionDto>? = null

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter").append('(').append("BibliaUrlPositionDto").append(')') }

    public override fun fromJson(reader: JsonReader): BibliaUrlPositionDto {
        // Starts with every bit set; reading option n clears bit n, so only the low six bits carry
        // information.
        var localMask = -1
        var resourceId: String? = null
        var reference: String? = null
        var article: String? = null
        var headword: String? = null
        var indexedOffset: Int? = null
        var percent: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x1.inv()
                }

                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x2.inv()
                }

                2 -> {
                    article = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x4.inv()
                }

                3 -> {
                    headword = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 0x8.inv()
                }

                4 -> {
                    indexedOffset = nullableIntAdapter.fromJson(reader)
                    localMask = localMask and 0x10.inv()
                }

                5 -> {
                    percent = nullableDoubleAdapter.fromJson(reader)
                    localMask = localMask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every field was read. Example:
        // JSON with only resourceId and percent clears 0x1 and 0x20, giving 0xffffffde, which
        // differs from 0xffffffc0, so the reflective path below runs.
        if (localMask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BibliaUrlPositionDto(
                resourceId = resourceId,
                reference = reference,
                article = article,
                headword = headword,
                indexedOffset = indexedOffset,
                percent = percent
            )
        }
        val localConstructorRef = this.constructorRef
        val constructorRef: Constructor<BibliaUrlPositionDto> =
                if (localConstructorRef == null) {
            // These are the parameter types of the synthetic defaults constructor: the six boxed
            // field types, a primitive int mask (Int::class.java), then the marker class.
            val types = arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER!!)
            BibliaUrlPositionDto::class.java.getDeclaredConstructor(*types).also { this.constructorRef = it }
        }
        else {
            localConstructorRef
        }
        // The mask tells the constructor which parameters to replace with defaults; the trailing
        // null fills the marker parameter.
        return constructorRef.newInstance(resourceId, reference, article, headword,
                indexedOffset, percent, localMask, null)
    }

    public override fun toJson(writer: JsonWriter, value_: BibliaUrlPositionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("article")
        nullableStringAdapter.toJson(writer, value_.article)
        writer.name("headword")
        nullableStringAdapter.toJson(writer, value_.headword)
        writer.name("indexedOffset")
        nullableIntAdapter.toJson(writer, value_.indexedOffset)
        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.endObject()
    }
}
