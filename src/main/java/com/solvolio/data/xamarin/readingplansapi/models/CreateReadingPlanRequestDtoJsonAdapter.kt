/*
 * Converts CreateReadingPlanRequestDto to and from JSON objects with Moshi. The per-property
 * adapters are fetched from the Moshi instance once, at construction, and every read and write
 * shares them. Reading collects the six known keys into locals, skips unknown keys, and records in
 * a bit mask which optional keys appeared. That mask decides whether the plain constructor or a
 * reflective constructor that fills in defaults builds the result. Writing emits all six keys in a
 * fixed order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateReadingPlanRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateReadingPlanRequestDto>() {
    /**
     * selectName returns the index of a name in this list, so the order must match the when
     * branches in fromJson, from 0 for resourceId to 5 for sessions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title", "template",
        "startDate", "daysToRead", "sessions")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val nullableReadingPlanTemplateDtoAdapter: JsonAdapter<ReadingPlanTemplateDto?> =
        moshi.adapter(ReadingPlanTemplateDto::class.java, emptySet(), "template")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "startDate")

    private val nullableListOfDayOfWeekAdapter: JsonAdapter<List<DayOfWeek>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DayOfWeek::class.java),
            emptySet(), "daysToRead")

    private val nullableListOfNewReadingSessionDtoAdapter: JsonAdapter<List<NewReadingSessionDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewReadingSessionDto::class.java),
            emptySet(), "sessions")

    /**
     * Holds the default-filling constructor, which reflection finds on the first parse that lacks
     * an optional key and later parses reuse. Volatile makes the stored reference visible to other
     * threads, and a race between first calls only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CreateReadingPlanRequestDto>? = null

    public override fun fromJson(reader: JsonReader): CreateReadingPlanRequestDto {
        var resourceId: String? = null
        var title: String? = null
        var template: ReadingPlanTemplateDto? = null
        var startDate: String? = null
        var daysToRead: List<DayOfWeek>? = null
        var sessions: List<NewReadingSessionDto>? = null
        // Starts with every bit set. Reading an optional key clears its bit: 0x4 for template, 0x8
        // for startDate, 0x10 for daysToRead and 0x20 for sessions. A bit still set later tells
        // the constructor to use that parameter's default. Bits 0 and 1 belong to the required
        // properties and are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, while a missing key fails only after the
                    // object ends. A repeated key overwrites the earlier value.
                    resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resourceId", "resourceId", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                2 -> {
                    // An explicit null still clears the bit, so null is passed as given instead of
                    // the class default.
                    template = nullableReadingPlanTemplateDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    daysToRead = nullableListOfDayOfWeekAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    sessions = nullableListOfNewReadingSessionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used.
        if (mask0 == -61) {
            return CreateReadingPlanRequestDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                    reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                template = template,
                startDate = startDate,
                daysToRead = daysToRead,
                sessions = sessions
            )
        }
        // Otherwise use the synthetic defaults constructor with the presence mask.
        val localConstructor: Constructor<CreateReadingPlanRequestDto> = this.constructorRef
            ?: CreateReadingPlanRequestDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, ReadingPlanTemplateDto::class.java, String::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The extra Int argument is the presence mask and the trailing null fills the marker
        // parameter. The required properties are still checked before the call.
        return localConstructor.newInstance(
            resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            template,
            startDate,
            daysToRead,
            sessions,
            mask0,
            null
        )
    }

    /**
     * Null optional values go through their nullable adapters rather than being left out here.
     */
    public override fun toJson(writer: JsonWriter, value_: CreateReadingPlanRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("template")
        nullableReadingPlanTemplateDtoAdapter.toJson(writer, value_.template)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("daysToRead")
        nullableListOfDayOfWeekAdapter.toJson(writer, value_.daysToRead)
        writer.name("sessions")
        nullableListOfNewReadingSessionDtoAdapter.toJson(writer, value_.sessions)
        writer.endObject()
    }

    public override fun toString(): String {
        // The capacity 49 is the exact length: 21 characters of prefix, 27 of class name and 1
        // parenthesis.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("CreateReadingPlanRequestDto")
            append(')')
        }
    }
}
