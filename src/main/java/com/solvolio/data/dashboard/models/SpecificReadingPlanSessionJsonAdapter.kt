/*
 * Reads and writes SpecificReadingPlanSession as a JSON object, with one sub-adapter per value
 * type. fromJson tracks the four optional keys in a bitmask, but requires readings, which is not
 * in the mask. A non-null readings list must be present by the end of the object, or reading
 * fails. The object is then built by the plain constructor when every optional key appeared, or by
 * the cached reflective default-argument constructor otherwise.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Compiled from [com.solvolio.data.dashboard.models.SpecificReadingPlanSession]
 *
 * Adapter for logic retrieved from @JsonClass generateAdapter annotation
 *  Provides methods required for serialization and deserialization support
 *
 */
class SpecificReadingPlanSessionJsonAdapter : JsonAdapter<SpecificReadingPlanSession> {
    constructor(moshi: Moshi) {
        // The order sets the selectName indices used in fromJson, so "readings" is index 4.
        this.options = JsonReader.Options.of("isToday", "sessionNumber", "resourceCoverImageUrl", "resourceTitle",
            "readings")
        // Boxed types for Boolean and Int allow JSON nulls for these optional fields.
        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isToday")
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "sessionNumber")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "resourceCoverImageUrl")
        // Reads and writes each list element with whatever adapter this Moshi instance resolves
        // for SpecificReadingPlanReading.
        this.listOfSpecificReadingPlanReadingAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                SpecificReadingPlanReading::class.java), emptySet(), "readings")
    }
    private val options: JsonReader.Options
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val listOfSpecificReadingPlanReadingAdapter: JsonAdapter<List<SpecificReadingPlanReading>>

    /**
     * Filled on the first partial object and reused afterward; a race only repeats the lookup.
     */
    @Volatile

    private var constructorRef: Constructor<SpecificReadingPlanSession>? = null
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SpecificReadingPlanSession {
        var isToday: Boolean? = null
        var sessionNumber: Int? = null
        var resourceCoverImageUrl: String? = null
        var resourceTitle: String? = null
        var readings: List<SpecificReadingPlanReading>? = null
        // Bits 0 to 3 mark isToday, sessionNumber, resourceCoverImageUrl and resourceTitle; bit 4
        // is never cleared, because readings has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isToday = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    sessionNumber = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    resourceCoverImageUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    resourceTitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // An explicit null for readings fails at once with a JsonDataException naming
                    // the field and the reader's path.
                    readings = this.listOfSpecificReadingPlanReadingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readings", "readings", reader)
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four optional keys were seen. A body with only "readings" keeps the
        // mask at -1 and goes through reflection, which with the shown null defaults gives the
        // same values.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // we know all mask-able parameters.
            // Caution: this will not hold if a constructor parameter is
            // added/removed/reordered.
            // In that case, a new default mask value will be required
            return SpecificReadingPlanSession(isToday, sessionNumber
                , resourceCoverImageUrl, resourceTitle,
                readings ?: throw Util.missingProperty("readings", "readings",
                    reader))
        } else {
            // The parameter types must match the data class's constructor exactly, followed by the
            // int mask and the marker.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = SpecificReadingPlanSession::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // A missing readings key is reported as a missing property before any constructor
            // runs, on either branch.
            val localInstance = localConstructor!!.newInstance(isToday, sessionNumber, resourceCoverImageUrl
                , resourceTitle, readings ?: throw Util.missingProperty("readings",
                    "readings", reader), mask0, /*DefaultConstructorMarker*/null)
            return localInstance
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SpecificReadingPlanSession?) {
        // Rejects null; wrap the adapter with nullSafe() to write null sessions.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isToday")
        this.nullableBooleanAdapter.toJson(writer, value.isToday)
        writer.name("sessionNumber")
        this.nullableIntAdapter.toJson(writer, value.sessionNumber)
        writer.name("resourceCoverImageUrl")
        this.nullableStringAdapter.toJson(writer, value.resourceCoverImageUrl)
        writer.name("resourceTitle")
        this.nullableStringAdapter.toJson(writer, value.resourceTitle)
        writer.name("readings")
        // The list is always written, because the class never holds a null readings.
        this.listOfSpecificReadingPlanReadingAdapter.toJson(writer, value.readings)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SpecificReadingPlanSession").append(')')
    }
}
