/*
 * Reads and writes the JSON object for ConvertQueryBatchRequestDto with Moshi, using one delegate
 * adapter per property type. fromJson matches known keys by index against options, skips unknown
 * keys, and records which keys appeared in a bit mask. When all five keys appear, it calls the
 * primary constructor. Otherwise it calls the Kotlin default-arguments constructor, which it looks
 * up by reflection and caches in constructorRef, so absent properties take their declared
 * defaults. toJson writes all five keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ConvertQueryBatchRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertQueryBatchRequestDto>() {
    /**
     * The order of these strings fixes the indices that selectName returns, and the when branches
     * in fromJson depend on those indices, so reordering them means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("queryStrings",
        "syntaxErrorSettings", "syntaxVersion", "toSyntaxVersion", "userLanguage")

    private val queryStringsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "queryStrings")

    private val syntaxErrorSettingsAdapter: JsonAdapter<SyntaxErrorSettingsDto> =
        moshi.adapter(SyntaxErrorSettingsDto::class.java, emptySet(), "syntaxErrorSettings")

    private val syntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion> =
        moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")

    private val userLanguageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userLanguage")

    @Volatile
    private var constructorRef: Constructor<ConvertQueryBatchRequestDto>? = null

    /**
     * A capacity of 49 is the exact length: 21 characters of prefix, 27 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ConvertQueryBatchRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ConvertQueryBatchRequestDto {
        var queryStrings: List<String>? = null
        var syntaxErrorSettings: SyntaxErrorSettingsDto? = null
        var syntaxVersion: QuerySyntaxVersion? = null
        var toSyntaxVersion: QuerySyntaxVersion? = null
        var userLanguage: String? = null
        // The mask starts with every bit set, and bit i is cleared when key i is read, even if its
        // value is null, so an explicit null is passed instead of a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    queryStrings = queryStringsAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    syntaxErrorSettings = syntaxErrorSettingsAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    syntaxVersion = syntaxVersionAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    toSyntaxVersion = syntaxVersionAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    userLanguage = userLanguageAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    // An unknown key must have both its name and its value consumed, so the reader
                    // stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xffffffe0 means bits 0 to 4 are all cleared. For example, JSON with only
        // queryStrings and userLanguage leaves 0xffffffee, with bits 1 to 3 still set, so the else
        // branch runs.
        if (mask == 0xffffffe0.toInt()) {
            return ConvertQueryBatchRequestDto(
                queryStrings, syntaxErrorSettings, syntaxVersion, toSyntaxVersion, userLanguage)
        } else {
            val localConstructor: Constructor<ConvertQueryBatchRequestDto> =
                constructorRef ?: ConvertQueryBatchRequestDto::class.java.getDeclaredConstructor(
                    List::class.java, SyntaxErrorSettingsDto::class.java, QuerySyntaxVersion::class.java,
                    QuerySyntaxVersion::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The set bits of mask tell the synthetic constructor which arguments to replace with
            // defaults, and the trailing null fills its marker parameter.
            return localConstructor.newInstance(queryStrings, syntaxErrorSettings, syntaxVersion, toSyntaxVersion,
                    userLanguage, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertQueryBatchRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queryStrings")
        queryStringsAdapter.toJson(writer, value_.queryStrings)
        writer.name("syntaxErrorSettings")
        syntaxErrorSettingsAdapter.toJson(writer, value_.syntaxErrorSettings)
        writer.name("syntaxVersion")
        syntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
        writer.name("toSyntaxVersion")
        syntaxVersionAdapter.toJson(writer, value_.toSyntaxVersion)
        writer.name("userLanguage")
        userLanguageAdapter.toJson(writer, value_.userLanguage)
        writer.endObject()
    }
}
