/*
 * Reads and writes OnThisDaySectionInputDto as JSON with Moshi. fromJson decodes limit with a
 * boxed Int adapter and next with a String adapter. It tracks the keys it sees in a bit mask and
 * builds the result through the primary constructor when both keys appear. Otherwise it uses the
 * reflected defaults constructor, which is cached after the first lookup. toJson writes limit and
 * then next.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class OnThisDaySectionInputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OnThisDaySectionInputDto>()
    {
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")
    /**
     * javaObjectType requests the boxed Integer adapter, which can carry a JSON null. An adapter
     * for the primitive int could not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")
    @Volatile
    private var constructorRef: Constructor<OnThisDaySectionInputDto>? = null
    public override fun toString(): String = "GeneratedJsonAdapter(OnThisDaySectionInputDto)"
    public override fun fromJson(reader: JsonReader): OnThisDaySectionInputDto? {
        var limit: Int? = null
        var next: String? = null
        // Bit 0 tracks limit and bit 1 tracks next. A bit stays set only while its key has not
        // been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // A key outside options is consumed together with its value and ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields present: call the primary constructor; otherwise let the defaults constructor fill the gaps.
        return if (mask0 == -4) {
            // Reached when the mask is -4: -1 with bits 0 and 1 cleared.
            OnThisDaySectionInputDto(
                limit = limit,
                next = next,
            )
        } else {
            // The Int? parameter is matched with javaObjectType because its JVM type is Integer,
            // while the mask uses javaPrimitiveType because it is a plain int.
            val localConstructor: Constructor<OnThisDaySectionInputDto> = this.constructorRef ?:
                OnThisDaySectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Example: JSON with only next gives a mask of -2. Bit 0 is still set, so limit takes
            // its default.
            localConstructor.newInstance(
                limit,
                next,
                mask0,
                null)
        }
    }

    /**
     * Both names are always emitted in this order. A null value argument throws rather than
     * writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: OnThisDaySectionInputDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
