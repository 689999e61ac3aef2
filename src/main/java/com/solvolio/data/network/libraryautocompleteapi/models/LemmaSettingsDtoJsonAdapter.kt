/*
 * Reads and writes LemmaSettingsDto as JSON through Moshi. fromJson matches each key against a
 * fixed name table and decodes the value with the boxed Boolean adapter or the string-list
 * adapter. It clears one mask bit per key seen, and the final mask decides whether the direct
 * constructor or the cached reflective defaults constructor builds the result. toJson emits the
 * two keys in the same order.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LemmaSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LemmaSettingsDto>() {
    /**
     * The order of these names gives the indexes 0 and 1 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("excludeNonBiblical",
        "resourceIds")

    /**
     * The boxed Boolean type lets a JSON null read as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "excludeNonBiblical")

    private val nullableListOfStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "resourceIds")

    @Volatile
    private var constructorRef: Constructor<LemmaSettingsDto>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LemmaSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): LemmaSettingsDto {
        reader.beginObject()
        var excludeNonBiblical: Boolean? = null
        var resourceIds: List<String?>? = null
        // The mask starts with all bits set. Bit 0 covers excludeNonBiblical and bit 1 covers
        // resourceIds, and a key is counted as seen even if its value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    excludeNonBiblical = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    resourceIds = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared equals -4, which means both keys came and no defaults are
        // needed. For example, JSON with only excludeNonBiblical leaves -2.
        return if (mask0 == -4) {
            LemmaSettingsDto(
                excludeNonBiblical = excludeNonBiblical,
                resourceIds = resourceIds
            )
        } else {
            // The parameter types must match the defaults constructor exactly: Boolean, List, the
            // int mask and the marker. The constructor found is kept for later calls.
            val localConstructor: Constructor<LemmaSettingsDto> =
                this.constructorRef ?: LemmaSettingsDto::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(excludeNonBiblical, resourceIds, mask0, null)
        }
    }

    /**
     * Throws on a null value. Keys are written in the same order as the name table.
     */
    override fun toJson(writer: JsonWriter, value_: LemmaSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("excludeNonBiblical")
        this.nullableBooleanAdapter.toJson(writer, value_.excludeNonBiblical)
        writer.name("resourceIds")
        this.nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.endObject()
    }
}
