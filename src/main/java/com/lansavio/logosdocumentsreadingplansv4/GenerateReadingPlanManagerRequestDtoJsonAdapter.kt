/*
 * Reads and writes GenerateReadingPlanManagerRequestDto as JSON for Moshi. fromJson maps each
 * known key to an index, decodes its value with a delegate adapter and clears that field's bit in
 * a mask. After the object closes, the mask picks either the plain constructor or a defaults
 * constructor. That constructor is found by reflection and cached for later calls. toJson emits
 * all five fields in declaration order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateReadingPlanManagerRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateReadingPlanManagerRequestDto>() {
    /**
     * Index order here must match the when branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("language", "timeZoneId", "today", "tabSettings",
            "next")

    /**
     * One String adapter is reused for language, timeZoneId, today and next.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "language")

    private val nullableReadingPlanManagerPanelTabSettingsDtoAdapter:
            JsonAdapter<ReadingPlanManagerPanelTabSettingsDto?> =
            moshi.adapter(ReadingPlanManagerPanelTabSettingsDto::class.java, emptySet(), "tabSettings")

    @Volatile
    private var constructorRef: Constructor<GenerateReadingPlanManagerRequestDto>? = null

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("GenerateReadingPlanManagerRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateReadingPlanManagerRequestDto {
        var language: String? = null
        var timeZoneId: String? = null
        var today: String? = null
        var tabSettings: ReadingPlanManagerPanelTabSettingsDto? = null
        var next: String? = null
        // -1 has all bits set. Bits 0 to 4 stand for the five fields in declaration order, and
        // each is cleared once its field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a key seen twice keeps
            // its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    language = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    timeZoneId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    today = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // A JSON null for tabSettings clears bit 3 like any value, so null is passed
                    // directly rather than taken as a default.
                    tabSettings = this.nullableReadingPlanManagerPanelTabSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    next = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 4 of -1 leaves -32, which means all five keys appeared.
        return if (mask0 == -32) {
            GenerateReadingPlanManagerRequestDto(
                language = language,
                timeZoneId = timeZoneId,
                today = today,
                tabSettings = tabSettings,
                next = next
            )
        } else {
            // Some fields were absent: the synthetic defaults constructor fills them in from the mask.
            val localConstructor: Constructor<GenerateReadingPlanManagerRequestDto> = this.constructorRef
                    ?: GenerateReadingPlanManagerRequestDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, ReadingPlanManagerPanelTabSettingsDto::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // If only language and today were read, mask0 is -6, which leaves bits 1, 3 and 4 set.
            // So timeZoneId, tabSettings and next take their declared defaults. The arguments must
            // mirror the lookup above: five fields, the mask, then null for the marker.
            localConstructor.newInstance(
                language,
                timeZoneId,
                today,
                tabSettings,
                next,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenerateReadingPlanManagerRequestDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A name is written for every field, null or not; the writer's serializeNulls setting
        // decides whether null entries appear.
        writer.name("language")
        this.nullableStringAdapter.toJson(writer, value_.language)
        writer.name("timeZoneId")
        this.nullableStringAdapter.toJson(writer, value_.timeZoneId)
        writer.name("today")
        this.nullableStringAdapter.toJson(writer, value_.today)
        writer.name("tabSettings")
        this.nullableReadingPlanManagerPanelTabSettingsDtoAdapter.toJson(writer, value_.tabSettings)
        writer.name("next")
        this.nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
