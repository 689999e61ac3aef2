/*
 * Converts MilestoneQueryDto to and from JSON with Moshi. One adapter is shared by the five String
 * fields, one by the two Boolean fields, and one handles the nested filter. fromJson matches each
 * key by its position in options and records in a bitmask which fields appeared. When all eight
 * appeared, it calls the plain constructor; otherwise it calls a default-argument constructor,
 * found by reflection and cached in constructorRef. toJson writes all eight names in declaration
 * order and rejects a null value.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MilestoneQueryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MilestoneQueryDto>() {

    /**
     * selectName returns the index of the matched name in this list, so this order must agree with
     * the when branches and mask bits in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "reference", "headword", "headwordLanguage", "allowFallback",
            "resourceFilter", "preferredResourceLanguage",
            "overrideReference", "firstOnly"
        )

    /**
     * Shared by all five String fields; it reads and writes JSON null as Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reference")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean so the adapter can carry null, which the
     * primitive boolean could not.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowFallback")

    private val nullableMilestoneQueryResourceFilterDtoAdapter:
        JsonAdapter<MilestoneQueryResourceFilterDto?> =
        moshi.adapter(MilestoneQueryResourceFilterDto::class.java, emptySet(), "resourceFilter")

    @Volatile private var constructorRef:
        Constructor<MilestoneQueryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MilestoneQueryDto)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): MilestoneQueryDto = reader.run {
        var reference: String? = null
        var headword: String? = null
        var headwordLanguage: String? = null
        var allowFallback: Boolean? = null
        var resourceFilter: MilestoneQueryResourceFilterDto? = null
        var preferredResourceLanguage: String? = null
        var overrideReference: String? = null
        var firstOnly: Boolean? = null
        // All 32 bits start set and each key read clears its own bit, so a set bit among the low
        // eight marks an absent field. A duplicate key clears the same bit again and its last
        // value wins; an explicit JSON null still counts as present.
        var mask = -1

        beginObject()
        while (hasNext()) {
            // Keys not in options come back as -1 and are skipped together with their value.
            when (selectName(options)) {
                0 -> { reference = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { headword = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { headwordLanguage = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { allowFallback = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xfffffff7.toInt() }
                4 -> { resourceFilter = nullableMilestoneQueryResourceFilterDtoAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt() }
                5 -> { preferredResourceLanguage = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffdf.toInt() }
                6 -> { overrideReference = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffbf.toInt() }
                7 -> { firstOnly = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xffffff7f.toInt() }
                -1 -> { skipName(); skipValue() }
            }
        }
        endObject()

        // 0xffffff00 is -1 with the low eight bits cleared, reached only when every key appeared,
        // so the plain constructor receives a value for each parameter.
        if (mask == 0xffffff00.toInt()) {
            return@run MilestoneQueryDto(
                reference = reference,
                headword = headword,
                headwordLanguage = headwordLanguage,
                allowFallback = allowFallback,
                resourceFilter = resourceFilter,
                preferredResourceLanguage = preferredResourceLanguage,
                overrideReference = overrideReference,
                firstOnly = firstOnly
            )
        }

        // Example: {"headword":"x","firstOnly":true} clears bits 1 and 7, leaving 0xffffff7d. The
        // set bits 0 and 2 through 6 tell this constructor, which takes the eight values plus an
        // Int mask and a marker, to use defaults for those six parameters.
        val localConstructor = constructorRef ?: MilestoneQueryDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            MilestoneQueryResourceFilterDto::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The mask goes in the Int slot, and the trailing null fills the marker parameter's slot.
        localConstructor.newInstance(
            reference,
            headword,
            headwordLanguage,
            allowFallback,
            resourceFilter,
            preferredResourceLanguage,
            overrideReference,
            firstOnly,
            mask,
            null
        )
    }

    /**
     * A null value throws. Null fields go to their adapter as JSON null, which Moshi's JsonWriter
     * drops together with the pending name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: MilestoneQueryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("headword")
        nullableStringAdapter.toJson(writer, value_.headword)
        writer.name("headwordLanguage")
        nullableStringAdapter.toJson(writer, value_.headwordLanguage)
        writer.name("allowFallback")
        nullableBooleanAdapter.toJson(writer, value_.allowFallback)
        writer.name("resourceFilter")
        nullableMilestoneQueryResourceFilterDtoAdapter.toJson(writer, value_.resourceFilter)
        writer.name("preferredResourceLanguage")
        nullableStringAdapter.toJson(writer, value_.preferredResourceLanguage)
        writer.name("overrideReference")
        nullableStringAdapter.toJson(writer, value_.overrideReference)
        writer.name("firstOnly")
        nullableBooleanAdapter.toJson(writer, value_.firstOnly)
        writer.endObject()
    }
}
