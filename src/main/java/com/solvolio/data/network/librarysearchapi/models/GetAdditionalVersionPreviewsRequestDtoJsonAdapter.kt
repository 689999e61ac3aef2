/*
 * Converts GetAdditionalVersionPreviewsRequestDto to and from a JSON object with the keys
 * resourceGroups and shouldTruncate. Each value is handed to an adapter obtained from the Moshi
 * instance. fromJson reads keys in any order and skips unknown ones. It also keeps a bitmask of
 * whether shouldTruncate appeared, and that mask picks either the plain constructor or a
 * reflective default-arguments constructor cached in a volatile field. toJson always writes both
 * keys.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAdditionalVersionPreviewsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAdditionalVersionPreviewsRequestDto>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 for resourceGroups and 1 for
     * shouldTruncate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups", "shouldTruncate")

    private val listOfAdditionalVersionPreviewsRequestResourceGroupDtoAdapter:
        JsonAdapter<List<AdditionalVersionPreviewsRequestResourceGroupDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdditionalVersionPreviewsRequestResourceGroupDto::class.java,
            ),
            emptySet(),
            "resourceGroups",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shouldTruncate")

    /**
     * Set by the first fromJson call that needs default arguments; if two threads race, the
     * reflective lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<GetAdditionalVersionPreviewsRequestDto>? = null

    /**
     * Capacity 60 is the exact length: 21 characters of prefix, a 38-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("GetAdditionalVersionPreviewsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAdditionalVersionPreviewsRequestDto {
        var resourceGroups: List<AdditionalVersionPreviewsRequestResourceGroupDto>? = null
        var shouldTruncate: Boolean? = null
        // Every bit starts set, which means "use the default"; only bit 1, for shouldTruncate, is
        // ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here, while a missing key is caught after the loop by
                    // missingProperty; if the key repeats, the last value wins.
                    resourceGroups =
                        listOfAdditionalVersionPreviewsRequestResourceGroupDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resourceGroups", "resourceGroups", reader)
                }
                1 -> {
                    shouldTruncate = nullableBooleanAdapter.fromJson(reader)
                    // -1 and 0xfffffffd gives -3. An explicit JSON null also clears the bit, so
                    // null overrides the declared default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == -3) {
            return GetAdditionalVersionPreviewsRequestDto(
                resourceGroups = resourceGroups
                    ?: throw Util.missingProperty("resourceGroups", "resourceGroups", reader),
                shouldTruncate = shouldTruncate,
            )
        } else {
            // The synthetic constructor takes the arguments plus the mask and a marker, and uses
            // the default for each parameter whose bit is still set.
            val localConstructor: Constructor<GetAdditionalVersionPreviewsRequestDto> =
                this.constructorRef ?: GetAdditionalVersionPreviewsRequestDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                resourceGroups ?: throw Util.missingProperty("resourceGroups", "resourceGroups", reader),
                shouldTruncate,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAdditionalVersionPreviewsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceGroups")
        listOfAdditionalVersionPreviewsRequestResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.name("shouldTruncate")
        nullableBooleanAdapter.toJson(writer, value_.shouldTruncate)
        writer.endObject()
    }
}
