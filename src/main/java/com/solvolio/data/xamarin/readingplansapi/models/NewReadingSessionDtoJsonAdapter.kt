/*
 * Converts NewReadingSessionDto to and from a JSON object with the keys title, date and readings,
 * and hands each value to an adapter obtained from Moshi. fromJson reads the keys in any order and
 * records in a bitmask whether title appeared. It then builds the object with the plain
 * constructor, or, when title is absent, with a cached reflective constructor that receives the
 * mask. toJson writes the three keys in a fixed order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewReadingSessionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewReadingSessionDto>() {

    /**
     * The order of these keys fixes the indices that selectName returns: title is 0, date is 1 and
     * readings is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "date", "readings")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")
    private val listOfReadingDtoAdapter: JsonAdapter<List<ReadingDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReadingDto::class.java), emptySet(), "readings")
    /**
     * This is filled on the first decode that lacks title; it is volatile so other threads see the
     * cached constructor, although two first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<NewReadingSessionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NewReadingSessionDto)"

    override fun fromJson(reader: JsonReader): NewReadingSessionDto {
        reader.beginObject()
        var title: String? = null
        var date: String? = null
        var readings: List<ReadingDto>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // fail the decode.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even for an explicit JSON null, so a null title replaces
                    // the constructor default.
                    mask0 = mask0 and 1.inv()
                }
                // An explicit null throws unexpectedNull here, while an absent key is reported
                // after the loop as missingProperty; a repeated key keeps its last value.
                1 -> date =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                2 -> readings =
                    listOfReadingDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readings", "readings", reader)
            }
        }
        reader.endObject()
        // -2 has every bit set except bit 0, which means title was present, so all arguments are
        // known and the plain constructor is enough.
        if (mask0 == -2) {
            return NewReadingSessionDto(
                title = title,
                date = date ?: throw Util.missingProperty("date", "date", reader),
                readings = readings ?: throw Util.missingProperty("readings", "readings", reader)
            )
        }
        // When title is missing, the synthetic defaults constructor gets the mask (-1) so that
        // Kotlin supplies title's default, and the trailing marker parameter gets null.
        val localConstructor = constructorRef ?: NewReadingSessionDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            title,
            date ?: throw Util.missingProperty("date", "date", reader),
            readings ?: throw Util.missingProperty("readings", "readings", reader),
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewReadingSessionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("readings")
        listOfReadingDtoAdapter.toJson(writer, value_.readings)
        writer.endObject()
    }
}
