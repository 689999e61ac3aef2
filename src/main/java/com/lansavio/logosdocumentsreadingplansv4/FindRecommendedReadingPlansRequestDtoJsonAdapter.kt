/*
 * Converts FindRecommendedReadingPlansRequestDto to and from a JSON object with "query",
 * "language", "today" and "includeGroupTemplatePlans". One nullable String adapter serves the
 * first three keys and a nullable Boolean adapter serves the last. fromJson clears one mask bit
 * for each key it reads. If all four keys arrived, it calls the constructor directly. Otherwise it
 * calls Kotlin's default-argument constructor, found by reflection on first use and cached, which
 * substitutes defaults for the keys whose bits remain set.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes FindRecommendedReadingPlansRequestDto instances as JSON.
 */
public class FindRecommendedReadingPlansRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FindRecommendedReadingPlansRequestDto>() {
    /**
     * Positions 0 to 3 map to mask bits 0 to 3, which are cleared by -2, -3, -5 and -9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "language", "today", "includeGroupTemplatePlans")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "query",
    )

    /**
     * The boxed Boolean type lets JSON null be held; the primitive type could not represent it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "includeGroupTemplatePlans",
    )

    @Volatile
    private var constructorRef: Constructor<FindRecommendedReadingPlansRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FindRecommendedReadingPlansRequestDto)"

    override fun fromJson(reader: JsonReader): FindRecommendedReadingPlansRequestDto {
        // A JSON null still counts as present and clears its bit, so null is passed rather than
        // the default.
        var ctorMask = -1

        var query: String? = null
        var language: String? = null
        var today: String? = null
        var includeGroupTemplatePlans: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -2
                }
                1 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -3
                }
                2 -> {
                    today = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -5
                }
                3 -> {
                    includeGroupTemplatePlans = nullableBooleanAdapter.fromJson(reader)
                    ctorMask = ctorMask and -9
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all four keys gives -1 and -2 and -3 and -5 and -9 = -16. Example: an object
        // with only "language" leaves -3, so query, today and includeGroupTemplatePlans are filled
        // from their defaults.
        return when (ctorMask) {
            -16 -> FindRecommendedReadingPlansRequestDto(
                query,
                language,
                today,
                includeGroupTemplatePlans,
            )
            else -> {
                // Some properties were missing from the JSON; the synthetic constructor
                // fills them with their default values according to the mask.
                val localConstructorRef = this.constructorRef ?: FindRecommendedReadingPlansRequestDto::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

                // The arguments follow the looked-up signature: the four values, the mask, then
                // null for the marker parameter.
                localConstructorRef.newInstance(
                    query,
                    language,
                    today,
                    includeGroupTemplatePlans,
                    ctorMask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindRecommendedReadingPlansRequestDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        // All four keys are written in declaration order; null values are emitted or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("today")
        nullableStringAdapter.toJson(writer, value_.today)
        writer.name("includeGroupTemplatePlans")
        nullableBooleanAdapter.toJson(writer, value_.includeGroupTemplatePlans)
        writer.endObject()
    }
}
