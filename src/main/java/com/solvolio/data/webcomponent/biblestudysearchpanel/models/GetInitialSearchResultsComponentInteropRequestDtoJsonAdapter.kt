/*
 * Converts GetInitialSearchResultsComponentInteropRequestDto to and from a JSON object with a
 * required searchId and an optional mostRecentSelectedViewSettings. fromJson reads the keys in any
 * order and rejects a null or missing searchId. It tracks in mask0 whether the optional key
 * appeared, and that choice selects either the direct constructor or the reflectively found
 * defaults constructor cached in constructorRef. toJson writes both keys in the same order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Note: This class was produced and compiled by Moshi Codegen, so it should not be modified manually. */
internal class GetInitialSearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetInitialSearchResultsComponentInteropRequestDto>() {
    public override fun fromJson(reader: JsonReader):
            GetInitialSearchResultsComponentInteropRequestDto {
        var result0: String? = null
        var result1: MostRecentSelectedViewSettingsDto? = null
        // Only bit 1, for mostRecentSelectedViewSettings, is ever cleared. searchId has no
        // default, so bit 0 stays set and takes no part in the check below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for searchId fails at once, naming the property and the
                    // reader path. An absent searchId is caught only after endObject.
                    result0 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("searchId", "searchId", reader)
                }
                1 -> {
                    result1 = nullableMostRecentSelectedViewSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared. For {"searchId":"a"}, mask0 stays -1, so the
        // reflective path runs with bit 1 set and mostRecentSelectedViewSettings takes its
        // default.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetInitialSearchResultsComponentInteropRequestDto(
                searchId = result0 ?: throw Util.missingProperty("searchId", "searchId", reader),
                mostRecentSelectedViewSettings = result1
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetInitialSearchResultsComponentInteropRequestDto> =
                this.constructorRef ?:
                    GetInitialSearchResultsComponentInteropRequestDto::class.java.getDeclaredConstructor(String::class.java,
                            MostRecentSelectedViewSettingsDto::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                result0 ?: throw Util.missingProperty("searchId", "searchId", reader),
                result1,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter,
            value_: GetInitialSearchResultsComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("mostRecentSelectedViewSettings")
        nullableMostRecentSelectedViewSettingsDtoAdapter.toJson(writer,
                value_.mostRecentSelectedViewSettings)
        writer.endObject()
    }

    public override fun toString(): String =
            "GeneratedJsonAdapter(GetInitialSearchResultsComponentInteropRequestDto)"

    private val options: JsonReader.Options = JsonReader.Options.of("searchId",
            "mostRecentSelectedViewSettings")

    /**
     * This adapter does not accept null, because searchId cannot be null; the settings adapter
     * below does accept null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "searchId")

    private val nullableMostRecentSelectedViewSettingsDtoAdapter:
            JsonAdapter<MostRecentSelectedViewSettingsDto?> =
            moshi.adapter<MostRecentSelectedViewSettingsDto>(MostRecentSelectedViewSettingsDto::class.java,
            emptySet(), "mostRecentSelectedViewSettings")

    /**
     * Filled on the first reflective construction and reused after that; it is volatile so other
     * threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<GetInitialSearchResultsComponentInteropRequestDto>? =
            null
}
