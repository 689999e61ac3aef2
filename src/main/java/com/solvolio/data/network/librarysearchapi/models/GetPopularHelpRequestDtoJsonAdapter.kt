/*
 * Reads and writes GetPopularHelpRequestDto as a JSON object with "userLanguage" and "appFamily".
 * Each value is passed to a nullable String or AppFamily adapter obtained from Moshi when this
 * adapter is built. Unknown keys are skipped on read. When either key is absent, fromJson builds
 * the object through the default-argument constructor, so the missing field gets its declared null
 * default. That constructor is found once by reflection and kept in constructorRef.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPopularHelpRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetPopularHelpRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userLanguage", "appFamily")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "userLanguage",
        )

    private val nullableAppFamilyAdapter: JsonAdapter<AppFamily?> =
        moshi.adapter(
            AppFamily::class.java,
            emptySet(),
            "appFamily",
        )

    @Volatile
    private var constructorRef: Constructor<GetPopularHelpRequestDto>? = null

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("GetPopularHelpRequestDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetPopularHelpRequestDto {
        var userLanguage: String? = null
        var appFamily: AppFamily? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is userLanguage and bit 1 is appFamily, matching the option indexes. A
                    // JSON null still counts as present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    appFamily = nullableAppFamilyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        if (mask0 == 0xfffffffc.toInt()) {
            return GetPopularHelpRequestDto(
                userLanguage = userLanguage,
                appFamily = appFamily,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor = constructorRef
            return (
                localConstructor
                    ?: GetPopularHelpRequestDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        AppFamily::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            ).newInstance(
                userLanguage,
                appFamily,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetPopularHelpRequestDto?,
    ) {
        // Null is rejected rather than written. Callers that need a JSON null must use the
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value.userLanguage)

        writer.name("appFamily")
        nullableAppFamilyAdapter.toJson(writer, value.appFamily)

        writer.endObject()
    }
}
