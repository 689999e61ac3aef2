/*
 * Converts a ReadingPlanManagerPanelTabSettingsDto to and from a JSON object with the optional
 * keys yours and explore, passing each value to a nested adapter obtained from the Moshi instance.
 * fromJson records in a bitmask which keys appeared. When both appeared it builds the object
 * directly; otherwise it uses a reflectively found constructor that is looked up once and cached
 * in constructorRef. toJson writes both keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanManagerPanelTabSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingPlanManagerPanelTabSettingsDto>() {

    /**
     * Index order matters: selectName returns 0 for yours and 1 for explore, and fromJson's
     * branches and mask bits rely on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("yours", "explore")

    private val nullableReadingPlanManagerPanelYoursTabSettingsDtoAdapter:
        JsonAdapter<ReadingPlanManagerPanelYoursTabSettingsDto?> =
        moshi.adapter(ReadingPlanManagerPanelYoursTabSettingsDto::class.java, emptySet(), "yours")

    private val nullableReadingPlanManagerPanelExploreTabSettingsDtoAdapter:
        JsonAdapter<ReadingPlanManagerPanelExploreTabSettingsDto?> =
        moshi.adapter(ReadingPlanManagerPanelExploreTabSettingsDto::class.java, emptySet(), "explore")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanManagerPanelTabSettingsDto>? = null

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("ReadingPlanManagerPanelTabSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanManagerPanelTabSettingsDto {
        var yours: ReadingPlanManagerPanelYoursTabSettingsDto? = null
        var explore: ReadingPlanManagerPanelExploreTabSettingsDto? = null
        // Every bit starts set. Reading a key clears its bit even when its value is JSON null, so
        // bit 0 tracks yours and bit 1 tracks explore.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    yours = nullableReadingPlanManagerPanelYoursTabSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    explore = nullableReadingPlanManagerPanelExploreTabSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys appeared. With only yours present
        // the mask is -2, and explore is left to its default.
        if (mask == -4) {
            return ReadingPlanManagerPanelTabSettingsDto(
                yours = yours,
                explore = explore
            )
        }
        // Some properties were absent: let the synthetic defaults constructor fill them from the mask.
        val localConstructor = constructorRef ?: ReadingPlanManagerPanelTabSettingsDto::class.java.getDeclaredConstructor(
            ReadingPlanManagerPanelYoursTabSettingsDto::class.java,
            ReadingPlanManagerPanelExploreTabSettingsDto::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(yours, explore, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerPanelTabSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("yours")
        nullableReadingPlanManagerPanelYoursTabSettingsDtoAdapter.toJson(writer, value_.yours)
        writer.name("explore")
        nullableReadingPlanManagerPanelExploreTabSettingsDtoAdapter.toJson(writer, value_.explore)
        writer.endObject()
    }
}
