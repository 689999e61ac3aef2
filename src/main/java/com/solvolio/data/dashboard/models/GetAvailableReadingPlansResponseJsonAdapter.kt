/*
 * Converts GetAvailableReadingPlansResponse to and from a JSON object whose only known key is
 * "plans", using a nullable list adapter for AvailableReadingPlan taken from Moshi. fromJson skips
 * unknown keys and tracks in mask0 whether "plans" was seen. It then builds the result either with
 * a normal constructor call or through a reflective default-argument constructor cached in
 * constructorRef. toJson rejects a null value and writes the "plans" key in every case.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAvailableReadingPlansResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAvailableReadingPlansResponse>() {
    /**
     * selectName returns 0 for "plans" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("plans")

    private val nullableListOfAvailableReadingPlanAdapter: JsonAdapter<List<AvailableReadingPlan>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AvailableReadingPlan::class.java),
            setOf(), "plans")

    @Volatile
    private var constructorRef: Constructor<GetAvailableReadingPlansResponse>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetAvailableReadingPlansResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAvailableReadingPlansResponse {
        var plans: List<AvailableReadingPlan>? = null
        // Starts with every bit set; bit 0 is cleared once "plans" is read, whatever its value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both null and an empty array are accepted, and a second "plans" key replaces
                    // the first.
                    plans = nullableListOfAvailableReadingPlanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"plans":[]}, mask0 is 0xfffffffe and the list goes in directly; for {"other":1},
        // mask0 stays -1 and plans falls back to its default of null.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetAvailableReadingPlansResponse(
                plans = plans,
            )
        } else {
            // Unlike the other two adapters, this one returns the newInstance call itself instead
            // of storing it in a local first; the result is the same.
            val localConstructor: Constructor<GetAvailableReadingPlansResponse> =
                this.constructorRef ?:
                    GetAvailableReadingPlansResponse::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The null last argument fills the marker parameter, and mask0 tells the constructor
            // which parameters to default.
            localConstructor.newInstance(
                plans,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetAvailableReadingPlansResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plans")
        nullableListOfAvailableReadingPlanAdapter.toJson(writer, value.plans)
        writer.endObject()
    }
}
