/*
 * Reads and writes GenerateReadingSessionsRequestDto as a JSON object with one required key,
 * resourceId, and four optional ones. fromJson collects each known key into a local and records in
 * the bit mask mask0 which optional keys appeared. It then builds the object through the plain
 * constructor, or, when some optional key is absent, through the class's synthetic defaults
 * constructor. That constructor is found by reflection and cached in constructorRef. toJson writes
 * all five keys in declaration order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateReadingSessionsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GenerateReadingSessionsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "templateId",
            "startDate", "daysToRead", "sessions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "templateId")

    private val nullableListOfDayOfWeekAdapter: JsonAdapter<List<DayOfWeek>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, DayOfWeek::class.java), emptySet(),
            "daysToRead")

    private val nullableListOfNewReadingSessionDtoAdapter: JsonAdapter<List<NewReadingSessionDto>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            NewReadingSessionDto::class.java), emptySet(), "sessions")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GenerateReadingSessionsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateReadingSessionsRequestDto {
        reader.beginObject()
        var resourceId: String? = null
        var templateId: String? = null
        var startDate: String? = null
        var daysToRead: List<DayOfWeek>? = null
        var sessions: List<NewReadingSessionDto>? = null
        // Bit i stands for constructor parameter i, and a set bit means use that parameter's
        // default. All bits start set, and bits 1 to 4 are cleared as templateId, startDate,
        // daysToRead and sessions appear; resourceId, bit 0, is never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // resourceId may not be JSON null; a missing key is reported later, when the
                    // object is built.
                    resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
                            "resourceId", reader)
                }
                1 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    daysToRead = nullableListOfDayOfWeekAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    sessions = nullableListOfNewReadingSessionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared, so this branch runs only when all four
        // optional keys were present. Example: with only templateId and startDate, mask0 is
        // 0xfffffff9, so this test fails and the reflective branch is taken.
        return if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GenerateReadingSessionsRequestDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                        reader),
                templateId = templateId,
                startDate = startDate,
                daysToRead = daysToRead,
                sessions = sessions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GenerateReadingSessionsRequestDto> =
                this.constructorRef ?:
                    GenerateReadingSessionsRequestDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask tells the defaults constructor which arguments to replace with
            // their defaults. The final null fills the marker parameter that sets this constructor
            // apart from the plain one.
            localConstructor.newInstance(
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                templateId,
                startDate,
                daysToRead,
                sessions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenerateReadingSessionsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null optional fields are still handed to their adapters; whether they appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("templateId")
        nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("daysToRead")
        nullableListOfDayOfWeekAdapter.toJson(writer, value_.daysToRead)
        writer.name("sessions")
        nullableListOfNewReadingSessionDtoAdapter.toJson(writer, value_.sessions)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<GenerateReadingSessionsRequestDto>? = null
}
