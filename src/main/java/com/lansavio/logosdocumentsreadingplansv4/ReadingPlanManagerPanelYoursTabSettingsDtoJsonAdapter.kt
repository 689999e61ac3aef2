/*
 * Converts ReadingPlanManagerPanelYoursTabSettingsDto to and from a JSON object whose only
 * recognised key is viewKind, with the enum value handled by an adapter from the Moshi instance.
 * fromJson ignores unknown keys and tracks in bit 0 of a mask whether viewKind appeared. It then
 * picks either the plain constructor or a cached reflective one. toJson always writes the viewKind
 * key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanManagerPanelYoursTabSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingPlanManagerPanelYoursTabSettingsDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("viewKind")

    private val nullableReadingPlanManagerPanelYoursTabViewKindAdapter:
        JsonAdapter<ReadingPlanManagerPanelYoursTabViewKind?> =
        moshi.adapter(ReadingPlanManagerPanelYoursTabViewKind::class.java, emptySet(), "viewKind")

    /**
     * Caches the reflective constructor lookup after its first use; it is volatile so a stored
     * reference is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPlanManagerPanelYoursTabSettingsDto>? = null

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("ReadingPlanManagerPanelYoursTabSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanManagerPanelYoursTabSettingsDto {
        var viewKind: ReadingPlanManagerPanelYoursTabViewKind? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    viewKind = nullableReadingPlanManagerPanelYoursTabViewKindAdapter.fromJson(reader)
                    // -2 clears bit 0. An explicit JSON null still counts as present and is passed
                    // to the constructor as null.
                    mask = mask and -2
                }
            }
        }
        reader.endObject()
        // When viewKind was absent the mask stays -1 and bit 0 is set, so the defaults constructor
        // gives viewKind its declared default of null.
        if (mask == -2) {
            return ReadingPlanManagerPanelYoursTabSettingsDto(
                viewKind = viewKind
            )
        }
        // The property was absent: let the synthetic defaults constructor fill it from the mask.
        val localConstructor = constructorRef ?: ReadingPlanManagerPanelYoursTabSettingsDto::class.java.getDeclaredConstructor(
            ReadingPlanManagerPanelYoursTabViewKind::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(viewKind, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerPanelYoursTabSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("viewKind")
        nullableReadingPlanManagerPanelYoursTabViewKindAdapter.toJson(writer, value_.viewKind)
        writer.endObject()
    }
}
