/*
 * Converts between JSON objects and FindRecommendedReadingPlansResponseDto for Moshi. fromJson
 * matches each key against a fixed option table and passes the value to a per-field delegate
 * adapter. It also records in a bit mask which fields were seen. The mask then chooses between the
 * data class's plain constructor and its defaults constructor, which is found by reflection once
 * and cached. toJson writes the three fields back in a fixed order through the same delegates.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindRecommendedReadingPlansResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindRecommendedReadingPlansResponseDto>() {
    /**
     * The order of these names fixes the indices selectName returns, which are 0, 1 and 2 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("readingPlanTemplates", "groupReadingPlans",
            "hasMoreGroupReadingPlans")

    private val nullableListOfReadingPlanTemplateDtoAdapter: JsonAdapter<List<ReadingPlanTemplateDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanTemplateDto::class.java), emptySet(),
            "readingPlanTemplates")

    private val nullableListOfGroupReadingPlanDtoAdapter: JsonAdapter<List<GroupReadingPlanDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GroupReadingPlanDto::class.java), emptySet(),
            "groupReadingPlans")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "hasMoreGroupReadingPlans")

    /**
     * Cached defaults constructor; if threads race, each may look it up and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FindRecommendedReadingPlansResponseDto>? = null

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("FindRecommendedReadingPlansResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FindRecommendedReadingPlansResponseDto {
        var readingPlanTemplates: List<ReadingPlanTemplateDto>? = null
        var groupReadingPlans: List<GroupReadingPlanDto>? = null
        var hasMoreGroupReadingPlans: Boolean? = null
        // Every bit starts set, and each field read clears its own bit, so a set bit marks a field
        // missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1, and its name and value are skipped; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the field counts as present
                    // with value null.
                    readingPlanTemplates = this.nullableListOfReadingPlanTemplateDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    groupReadingPlans = this.nullableListOfGroupReadingPlanDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    hasMoreGroupReadingPlans = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 1 and 2 of -1 leaves -8, so this branch runs only when all three keys
        // appeared.
        return if (mask0 == -8) {
            FindRecommendedReadingPlansResponseDto(
                readingPlanTemplates = readingPlanTemplates,
                groupReadingPlans = groupReadingPlans,
                hasMoreGroupReadingPlans = hasMoreGroupReadingPlans
            )
        } else {
            // Some fields were absent: the synthetic defaults constructor fills them in from the mask.
            val localConstructor: Constructor<FindRecommendedReadingPlansResponseDto> = this.constructorRef
                    ?: FindRecommendedReadingPlansResponseDto::class.java.getDeclaredConstructor(List::class.java,
                            List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits tell the constructor which arguments to replace with defaults. If only
            // readingPlanTemplates was read, mask0 is -2, so the other two fields take their
            // declared null defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                readingPlanTemplates,
                groupReadingPlans,
                hasMoreGroupReadingPlans,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindRecommendedReadingPlansResponseDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field name is written even when its value is null; the writer's serializeNulls
        // setting decides whether null entries reach the output.
        writer.name("readingPlanTemplates")
        this.nullableListOfReadingPlanTemplateDtoAdapter.toJson(writer, value_.readingPlanTemplates)
        writer.name("groupReadingPlans")
        this.nullableListOfGroupReadingPlanDtoAdapter.toJson(writer, value_.groupReadingPlans)
        writer.name("hasMoreGroupReadingPlans")
        this.nullableBooleanAdapter.toJson(writer, value_.hasMoreGroupReadingPlans)
        writer.endObject()
    }
}
