/*
 * Converts GetContextKindsResponseDto to and from JSON with Moshi, handing each field to its own
 * nested adapter. fromJson matches keys by their index in options and clears one mask bit for each
 * key it sees. It then calls either the plain constructor or, when a key was absent, a reflective
 * default-argument constructor that fills the gap from the class defaults. That constructor is
 * looked up once and cached in constructorRef. toJson always writes both keys, including null
 * ones.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetContextKindsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetContextKindsResponseDto>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for resourceId, 1 for
     * contextualizationKinds and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("resourceId", "contextualizationKinds")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val nullableListOfContextualizationKindAdapter: JsonAdapter<List<ContextualizationKind>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ContextualizationKind::class.java),
            emptySet(),
            "contextualizationKinds",
        )

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads; if two threads
     * race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<GetContextKindsResponseDto>? = null

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("GetContextKindsResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetContextKindsResponseDto {
        reader.beginObject()
        var resourceId: String? = null
        var contextualizationKinds: List<ContextualizationKind>? = null
        // All bits start set, and a set bit tells the default constructor to use that parameter's
        // default. A key that is present with an explicit JSON null still clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    contextualizationKinds =
                        nullableListOfContextualizationKindAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys appeared. If only resourceId is present, mask0 is
        // 0xfffffffe, so the else branch runs and contextualizationKinds gets its default of null.
        return if (mask0 == 0xfffffffc.toInt()) {
            GetContextKindsResponseDto(
                resourceId,
                contextualizationKinds,
            )
        } else {
            val localConstructor: Constructor<GetContextKindsResponseDto> =
                constructorRef
                    ?: GetContextKindsResponseDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The mask is passed as the Int argument, and null fills the marker parameter.
            localConstructor.newInstance(
                resourceId,
                contextualizationKinds,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetContextKindsResponseDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("contextualizationKinds")
        nullableListOfContextualizationKindAdapter.toJson(
            writer,
            value_.contextualizationKinds,
        )
        writer.endObject()
    }
}
