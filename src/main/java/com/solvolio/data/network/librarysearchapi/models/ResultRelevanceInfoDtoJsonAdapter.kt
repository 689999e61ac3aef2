/*
 * Reads and writes ResultRelevanceInfoDto as a JSON object for Moshi, with one nested adapter per
 * property. fromJson clears a presence bit for each recognized key and discards all other keys.
 * When both keys are present it calls the constructor directly; otherwise the mask goes to a
 * cached reflective default-argument constructor. toJson always writes postingCount, then
 * termHitCount.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResultRelevanceInfoDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResultRelevanceInfoDto>() {
    /**
     * Order decides the bits: postingCount is index 0 with bit 1, and termHitCount is index 1 with
     * bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postingCount", "termHitCount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "postingCount")

    /**
     * The element type is boxed Integer, because a List<Int> holds Integer objects on the JVM.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "termHitCount")

    @Volatile
    private var constructorRef: Constructor<ResultRelevanceInfoDto>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ResultRelevanceInfoDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ResultRelevanceInfoDto {
        var postingCount: Int? = null
        var termHitCount: List<Int>? = null
        // -1 has every bit set, meaning no property has been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unrecognized key, the name and its entire value are consumed so
                    // reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    postingCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    termHitCount = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // ~3 means exactly bits 0 and 1 are cleared. If only termHitCount arrives, mask0 is ~2,
        // bit 1 stays set, and postingCount falls back to its default.
        if (mask0 == 3.inv()) {
            return ResultRelevanceInfoDto(
                postingCount = postingCount,
                termHitCount = termHitCount
            )
        }
        // Looked up on the first incomplete object and reused afterwards. The trailing int carries
        // the mask, and the marker parameter sets this constructor apart from the primary one.
        val localConstructor: Constructor<ResultRelevanceInfoDto> = this.constructorRef ?:
                ResultRelevanceInfoDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(postingCount, termHitCount, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ResultRelevanceInfoDto?) {
        // A null root cannot be written here and must be handled by a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("postingCount")
        nullableIntAdapter.toJson(writer, value_.postingCount)
        writer.name("termHitCount")
        nullableListOfIntAdapter.toJson(writer, value_.termHitCount)
        writer.endObject()
    }
}
