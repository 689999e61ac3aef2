/*
 * Converts FindRecommendedReadingPlansResponseDto to and from JSON. Each key is matched by index
 * against options and decoded by its own delegate, fetched once from Moshi at construction: two
 * list adapters built from parameterized types and one boxed Boolean adapter. fromJson collects
 * values into locals and builds the DTO at the end; toJson writes all three keys in declaration
 * order.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * `JsonAdapter<FindRecommendedReadingPlansResponseDto>` in the form moshi-kotlin-codegen produces.
 */
class FindRecommendedReadingPlansResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FindRecommendedReadingPlansResponseDto>() {
    /**
     * This order fixes the indices 0 to 2 that the when in fromJson relies on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("readingPlanTemplates", "groupReadingPlans", "hasMoreGroupReadingPlans")

    /**
     * newParameterizedType keeps the element type, so Moshi resolves an adapter for
     * ReadingPlanTemplateDto items instead of using an erased List.
     */
    private val nullableListOfReadingPlanTemplateDtoAdapter: JsonAdapter<List<ReadingPlanTemplateDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ReadingPlanTemplateDto::class.java,
            ),
            emptySet(),
            "readingPlanTemplates",
        )
    private val nullableListOfGroupReadingPlanDtoAdapter: JsonAdapter<List<GroupReadingPlanDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GroupReadingPlanDto::class.java,
            ),
            emptySet(),
            "groupReadingPlans",
        )
    /**
     * javaObjectType asks for java.lang.Boolean rather than the primitive boolean, matching the
     * nullable property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasMoreGroupReadingPlans")

    /**
     * 60 is the exact result length: 21 for the prefix, 38 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("FindRecommendedReadingPlansResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FindRecommendedReadingPlansResponseDto {
        reader.beginObject()
        var readingPlanTemplates: List<ReadingPlanTemplateDto>? = null
        var groupReadingPlans: List<GroupReadingPlanDto>? = null
        var hasMoreGroupReadingPlans: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> readingPlanTemplates = nullableListOfReadingPlanTemplateDtoAdapter.fromJson(reader)
                1 -> groupReadingPlans = nullableListOfGroupReadingPlanDtoAdapter.fromJson(reader)
                2 -> hasMoreGroupReadingPlans = nullableBooleanAdapter.fromJson(reader)
                else -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FindRecommendedReadingPlansResponseDto(
            readingPlanTemplates,
            groupReadingPlans,
            hasMoreGroupReadingPlans,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FindRecommendedReadingPlansResponseDto?,
    ) {
        // Only a non-null DTO is written here; callers that need null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readingPlanTemplates")
        nullableListOfReadingPlanTemplateDtoAdapter.toJson(writer, value_.readingPlanTemplates)
        writer.name("groupReadingPlans")
        nullableListOfGroupReadingPlanDtoAdapter.toJson(writer, value_.groupReadingPlans)
        writer.name("hasMoreGroupReadingPlans")
        nullableBooleanAdapter.toJson(writer, value_.hasMoreGroupReadingPlans)
        writer.endObject()
    }
}
