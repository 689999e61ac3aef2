/*
 * Converts ReadingPlanSessionInfoDto to and from a JSON object with Moshi. fromJson reads names in
 * any order, maps each to a local through the options index, skips unknown names, and tracks in a
 * bitmask which defaultable fields appeared. It then builds the object through the plain
 * constructor when all of them appeared, or else through the defaults constructor, which is found
 * by reflection and cached in constructorRef. Nested readings go to a list-of-lists adapter from
 * the same Moshi instance.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanSessionInfoDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReadingPlanSessionInfoDto>() {
    /**
     * The position of each name is the index selectName returns and the when branch in fromJson
     * that handles it, so any reordering here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "date", "isRead",
            "completedDate", "wasRepaired", "readings")

    /**
     * Shared by title and completedDate; the field name given to moshi.adapter only labels lookup
     * errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "date")

    /**
     * The boxed Boolean keeps a missing or JSON null value as null rather than false; shared by
     * isRead and wasRepaired.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRead")

    private val nullableListOfListOfReadingPlanSessionReadingDtoAdapter:
            JsonAdapter<List<List<ReadingPlanSessionReadingDto>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(List::class.java, ReadingPlanSessionReadingDto::class.java)),
            emptySet(), "readings")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanSessionInfoDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ReadingPlanSessionInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanSessionInfoDto {
        var title: String? = null
        var date: String? = null
        var isRead: Boolean? = null
        var completedDate: String? = null
        var wasRepaired: Boolean? = null
        var readings: List<List<ReadingPlanSessionReadingDto>>? = null
        // Starts with every bit set. Each defaultable field that appears clears its bit: title bit
        // 0, isRead 2, completedDate 3, wasRepaired 4, readings 5. The bit for date, bit 1, is
        // never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                // A JSON null for date throws here, while an absent date is caught after the loop
                // by missingProperty on both constructor paths.
                1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                2 -> {
                    isRead = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    completedDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    wasRepaired = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    readings = nullableListOfListOfReadingPlanSessionReadingDtoAdapter.fromJson(
                            reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc2 has only bit 1 and bits 6 and up set, so it matches once all five defaultable
        // fields appeared, even as JSON null. For example, input with only title and date leaves
        // the mask at 0xfffffffe, so the reflective path runs.
        if (mask == 0xffffffc2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadingPlanSessionInfoDto(
                    title = title,
                    date = date ?: throw Util.missingProperty("date", "date", reader),
                    isRead = isRead,
                    completedDate = completedDate,
                    wasRepaired = wasRepaired,
                    readings = readings
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor with the mask of unset values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanSessionInfoDto> =
                    this.constructorRef ?:
                    ReadingPlanSessionInfoDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaObjectType, String::class.java,
                    Boolean::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, so the
            // nulls held for unset fields are ignored; the final null fills the marker parameter.
            return localConstructor.newInstance(
                    title,
                    date ?: throw Util.missingProperty("date", "date", reader),
                    isRead,
                    completedDate,
                    wasRepaired,
                    readings,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes all six names in a fixed order. Whether null values appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ReadingPlanSessionInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("isRead")
        nullableBooleanAdapter.toJson(writer, value_.isRead)
        writer.name("completedDate")
        nullableStringAdapter.toJson(writer, value_.completedDate)
        writer.name("wasRepaired")
        nullableBooleanAdapter.toJson(writer, value_.wasRepaired)
        writer.name("readings")
        nullableListOfListOfReadingPlanSessionReadingDtoAdapter.toJson(writer, value_.readings)
        writer.endObject()
    }
}
