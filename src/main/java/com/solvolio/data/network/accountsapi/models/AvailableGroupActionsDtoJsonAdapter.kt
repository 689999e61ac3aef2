/*
 * Reads and writes AvailableGroupActionsDto, four nullable Boolean flags, as a JSON object through
 * Moshi. fromJson sends each known name to one shared Boolean adapter and records in an int mask
 * which flags appeared. The mask selects either the primary constructor or a cached constructor
 * that fills in defaults. toJson writes the four names in a fixed order with the same adapter.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [AvailableGroupActionsDto].
 */
class AvailableGroupActionsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableGroupActionsDto>() {

    @Volatile
    private var constructorRef: Constructor<AvailableGroupActionsDto>? = null

    /**
     * One adapter serves all four properties because they share the boxed Boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "createNewsletter")

    override fun fromJson(reader: JsonReader): AvailableGroupActionsDto {
        var createNewsletter: Boolean? = null
        var manageMembers: Boolean? = null
        var shareDocument: Boolean? = null
        var shareReadingPlan: Boolean? = null
        // Bit n is cleared once the n-th property has been read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are the indexes of names in options, so they must follow the
            // Options.of order; unknown names give -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                0 -> {
                    createNewsletter = booleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    manageMembers = booleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    shareDocument = booleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    shareReadingPlan = booleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 has bits 0 to 3 cleared, meaning every flag appeared in the JSON.
        if (mask == -16) {
            return AvailableGroupActionsDto(createNewsletter, manageMembers, shareDocument, shareReadingPlan)
        }
        // Missing properties take their defaults through the synthetic default constructor.
        val constructor = constructorRef ?: AvailableGroupActionsDto::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Bits still set in mask mark the arguments to default: if only manageMembers was read,
        // mask is -1 and ~2 = -3, leaving bits 0, 2 and 3 set, so the other three flags take their
        // defaults.
        return constructor.newInstance(createNewsletter, manageMembers, shareDocument, shareReadingPlan, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AvailableGroupActionsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createNewsletter")
        booleanAdapter.toJson(writer, value_.createNewsletter)
        writer.name("manageMembers")
        booleanAdapter.toJson(writer, value_.manageMembers)
        writer.name("shareDocument")
        booleanAdapter.toJson(writer, value_.shareDocument)
        writer.name("shareReadingPlan")
        booleanAdapter.toJson(writer, value_.shareReadingPlan)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "createNewsletter",
        "manageMembers",
        "shareDocument",
        "shareReadingPlan",
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(AvailableGroupActionsDto)"
    }
}
