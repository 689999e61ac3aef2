/*
 * Converts ReadingPlanManagerPanelYoursTabViewDto to and from a JSON object with keys kind,
 * isSelected, isAllCaughtUp and totalCount. kind is required and non-null, so it is validated
 * rather than tracked in the mask. Each of the three optional keys clears its own mask bit when
 * read. fromJson uses the plain constructor when all optional keys appeared, and otherwise a
 * cached reflective constructor that applies the class defaults. toJson writes all four keys in
 * order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanManagerPanelYoursTabViewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingPlanManagerPanelYoursTabViewDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("kind", "isSelected", "isAllCaughtUp", "totalCount")

    private val readingPlanManagerPanelYoursTabViewKindAdapter:
        JsonAdapter<ReadingPlanManagerPanelYoursTabViewKind> =
        moshi.adapter(
            ReadingPlanManagerPanelYoursTabViewKind::class.java,
            emptySet(),
            "kind"
        )

    /**
     * One Boolean adapter serves both isSelected and isAllCaughtUp; the javaObjectType class lets
     * it carry null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalCount")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanManagerPanelYoursTabViewDto>? = null

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("ReadingPlanManagerPanelYoursTabViewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanManagerPanelYoursTabViewDto {
        var kind: ReadingPlanManagerPanelYoursTabViewKind? = null
        var isSelected: Boolean? = null
        var isAllCaughtUp: Boolean? = null
        var totalCount: Int? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = readingPlanManagerPanelYoursTabViewKindAdapter.fromJson(reader)
                    // A kind key with a JSON null value fails here at once, whereas a missing kind
                    // key is only caught when the object is built.
                    if (kind == null) throw Util.unexpectedNull("kind", "kind", reader)
                }
                1 -> {
                    isSelected = nullableBooleanAdapter.fromJson(reader)
                    // Bits 1, 2 and 3 track isSelected, isAllCaughtUp and totalCount through masks
                    // -3, -5 and -9. Bit 0 is never cleared, since kind is checked separately.
                    mask = mask and -3
                }
                2 -> {
                    isAllCaughtUp = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    totalCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1 to 3 cleared. Example: with only kind and totalCount present the
        // mask is -9, so bits 1 and 2 stay set and isSelected and isAllCaughtUp take their default
        // of null.
        if (mask == -15) {
            return ReadingPlanManagerPanelYoursTabViewDto(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                isSelected,
                isAllCaughtUp,
                totalCount
            )
        }
        // Some optional properties were absent: let the synthetic defaults constructor fill them from the mask.
        val localConstructor = constructorRef ?: ReadingPlanManagerPanelYoursTabViewDto::class.java.getDeclaredConstructor(
            ReadingPlanManagerPanelYoursTabViewKind::class.java,
            java.lang.Boolean::class.java,
            java.lang.Boolean::class.java,
            Integer::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // kind is still checked before the call, so a missing kind key throws missingProperty on
        // both paths.
        return localConstructor.newInstance(
            kind ?: throw Util.missingProperty("kind", "kind", reader),
            isSelected,
            isAllCaughtUp,
            totalCount,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerPanelYoursTabViewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        readingPlanManagerPanelYoursTabViewKindAdapter.toJson(writer, value_.kind)
        writer.name("isSelected")
        nullableBooleanAdapter.toJson(writer, value_.isSelected)
        writer.name("isAllCaughtUp")
        nullableBooleanAdapter.toJson(writer, value_.isAllCaughtUp)
        writer.name("totalCount")
        nullableIntAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
