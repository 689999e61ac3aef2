/*
 * Converts PreviewDto to and from a JSON object with the keys richTextXml, isRtl and
 * mediaThumbnails, passing each value to an adapter obtained from the supplied Moshi instance.
 * fromJson collects the three values in locals and tracks in a bit mask which keys appeared. It
 * then calls the ordinary constructor, or, when any key was absent, a reflected constructor that
 * fills the missing properties with their declared defaults. That constructor is looked up on
 * first need and cached in constructorRef. toJson emits all three keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier"
)
public class PreviewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreviewDto>() {
    /**
     * The index order here must match the when branches in fromJson: richTextXml is 0, isRtl is 1
     * and mediaThumbnails is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "isRtl",
        "mediaThumbnails")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "richTextXml")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isRtl")

    private val nullableListOfMediaThumbnailDtoAdapter: JsonAdapter<List<MediaThumbnailDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaThumbnailDto::class.java),
        emptySet(), "mediaThumbnails")

    /**
     * Holds the reflected constructor after the first lookup; volatile so that a value stored by
     * one thread is visible to others using this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<PreviewDto>? = null

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PreviewDto").append(')')
    }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
    public override fun fromJson(reader: JsonReader): PreviewDto? {
        var richTextXml: String? = null
        var isRtl: Boolean? = null
        var mediaThumbnails: List<MediaThumbnailDto>? = null
        reader.beginObject()
        // Starts with every bit set. Bits 0, 1 and 2 are cleared when richTextXml, isRtl and
        // mediaThumbnails are read, even if the JSON value is null. A repeated key only overwrites
        // the local.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // richTextXml
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // isRtl
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // mediaThumbnails
                    mediaThumbnails = nullableListOfMediaThumbnailDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all three keys are seen, the mask is 0xfffffff8. If only isRtl was present, mask0
        // is 0xfffffffd: bits 0 and 2 stay set, so the defaults constructor uses the declared
        // defaults for richTextXml and mediaThumbnails.
        return if (mask0 == 0xfffffff8.toInt()) {
            PreviewDto(
                richTextXml = richTextXml,
                isRtl = isRtl,
                mediaThumbnails = mediaThumbnails
            )
        } else {
            val localConstructor: Constructor<PreviewDto> = this.constructorRef ?:
                PreviewDto::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells Kotlin's default-argument constructor which parameters to replace
            // with defaults; the trailing null fills its marker parameter.
            localConstructor.newInstance(
                richTextXml,
                isRtl,
                mediaThumbnails,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: PreviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value_.richTextXml)
        writer.name("isRtl")
        nullableBooleanAdapter.toJson(writer, value_.isRtl)
        writer.name("mediaThumbnails")
        nullableListOfMediaThumbnailDtoAdapter.toJson(writer, value_.mediaThumbnails)
        writer.endObject()
    }
}
