/*
 * Converts FactbookSearchRequestDto to and from JSON with Moshi, handing each field's value to a
 * per-type adapter taken from the Moshi instance at construction. Reading matches each key against
 * a fixed name table, fills local variables and records in a bit mask which optional keys
 * appeared. Writing emits all ten keys in a fixed order. When every optional key was seen, the
 * primary constructor is called directly; otherwise a default-argument constructor is found by
 * reflection and cached in a volatile field for later reads.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookSearchRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookSearchRequestDto>() {

    @Volatile
    private var constructorRef: Constructor<FactbookSearchRequestDto>? = null

    /**
     * Key order fixes the indices returned by selectName, so it must stay in step with the when
     * branches in fromJson and with the bit each branch clears.
     */
    private val options = JsonReader.Options.of(
        "queryString",
        "queryParts",
        "userLanguage",
        "syntaxErrorSettings",
        "limit",
        "minimumScore",
        "topResultsIncludeMediaThumbnail",
        "next",
        "queryLanguage",
        "topResultsUseLibrarySearch"
    )

    /**
     * The only non-null adapter, used for the one required field. The nullable adapters below are
     * each reused for every field of their type; for example, nullableStringAdapter serves
     * userLanguage, next and queryLanguage.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "queryString")

    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "queryParts"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userLanguage")

    private val nullableSyntaxErrorSettingsDtoAdapter: JsonAdapter<SyntaxErrorSettingsDto?> = moshi.adapter(
        SyntaxErrorSettingsDto::class.java,
        emptySet(),
        "syntaxErrorSettings"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "minimumScore")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "topResultsIncludeMediaThumbnail")

    override fun toString(): String = "GeneratedJsonAdapter(FactbookSearchRequestDto)"

    override fun fromJson(reader: JsonReader): FactbookSearchRequestDto {
        reader.beginObject()
        // Starts with all 32 bits set. Reading optional key i (1 to 9) clears bit i even when its
        // value is JSON null, so an explicit null is kept instead of the constructor default. Bit
        // 0, for queryString, is never cleared.
        var mask = -1
        var queryString: String? = null
        var queryParts: List<String>? = null
        var userLanguage: String? = null
        var syntaxErrorSettings: SyntaxErrorSettingsDto? = null
        var limit: Int? = null
        var minimumScore: Double? = null
        var topResultsIncludeMediaThumbnail: Boolean? = null
        var next: String? = null
        var queryLanguage: String? = null
        var topResultsUseLibrarySearch: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for queryString fails here with unexpectedNull, while an absent key
                // fails later with missingProperty. A repeated key overwrites the earlier value,
                // for this and every other field.
                0 -> queryString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryString", "queryString", reader)
                1 -> {
                    queryParts = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask.and(0xfffffffd.toInt())
                }
                2 -> {
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask.and(0xfffffffb.toInt())
                }
                3 -> {
                    syntaxErrorSettings = nullableSyntaxErrorSettingsDtoAdapter.fromJson(reader)
                    mask = mask.and(0xfffffff7.toInt())
                }
                4 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask.and(0xffffffef.toInt())
                }
                5 -> {
                    minimumScore = nullableDoubleAdapter.fromJson(reader)
                    mask = mask.and(0xffffffdf.toInt())
                }
                6 -> {
                    topResultsIncludeMediaThumbnail = nullableBooleanAdapter.fromJson(reader)
                    mask = mask.and(0xffffffbf.toInt())
                }
                7 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask.and(0xffffff7f.toInt())
                }
                8 -> {
                    queryLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask.and(0xfffffeff.toInt())
                }
                9 -> {
                    topResultsUseLibrarySearch = nullableBooleanAdapter.fromJson(reader)
                    mask = mask.and(0xfffffdff.toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc01 is the mask with bits 1 to 9 cleared, meaning all nine optional keys were
        // present and no defaults are needed. For example, a body with only queryString and limit
        // leaves the mask at 0xffffffef, which fails this test and takes the reflective path with
        // only bit 4 cleared.
        return if (mask == 0xfffffc01.toInt()) {
            FactbookSearchRequestDto(
                queryString = queryString ?: throw Util.missingProperty("queryString", "queryString", reader),
                queryParts = queryParts,
                userLanguage = userLanguage,
                syntaxErrorSettings = syntaxErrorSettings,
                limit = limit,
                minimumScore = minimumScore,
                topResultsIncludeMediaThumbnail = topResultsIncludeMediaThumbnail,
                next = next,
                queryLanguage = queryLanguage,
                topResultsUseLibrarySearch = topResultsUseLibrarySearch
            )
        } else {
            // The parameter list follows Kotlin's default-argument constructor: the ten property
            // types, then an int mask whose set bits ask for default values, then a
            // DefaultConstructorMarker. Boxed types match the nullable numbers and booleans.
            val constructorRef = this.constructorRef
                ?: FactbookSearchRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    SyntaxErrorSettingsDto::class.java,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Twelve slots: the ten field values in declaration order, the mask at index 10 and a
            // null marker at index 11.
            val params = arrayOfNulls<Any>(12)
            // queryString is checked again here because the mask does not track it.
            params[0] = queryString ?: throw Util.missingProperty("queryString", "queryString", reader)
            params[1] = queryParts
            params[2] = userLanguage
            params[3] = syntaxErrorSettings
            params[4] = limit
            params[5] = minimumScore
            params[6] = topResultsIncludeMediaThumbnail
            params[7] = next
            params[8] = queryLanguage
            params[9] = topResultsUseLibrarySearch
            params[10] = mask
            params[11] = null
            constructorRef.newInstance(*params)
        }
    }

    /**
     * A null value is refused rather than written. Every key, including those with null values, is
     * passed to the writer, and the writer's serializeNulls setting decides whether null entries
     * appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: FactbookSearchRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("queryString")
        stringAdapter.toJson(writer, value_.queryString)
        writer.name("queryParts")
        nullableListOfStringAdapter.toJson(writer, value_.queryParts)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)
        writer.name("syntaxErrorSettings")
        nullableSyntaxErrorSettingsDtoAdapter.toJson(writer, value_.syntaxErrorSettings)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("minimumScore")
        nullableDoubleAdapter.toJson(writer, value_.minimumScore)
        writer.name("topResultsIncludeMediaThumbnail")
        nullableBooleanAdapter.toJson(writer, value_.topResultsIncludeMediaThumbnail)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("queryLanguage")
        nullableStringAdapter.toJson(writer, value_.queryLanguage)
        writer.name("topResultsUseLibrarySearch")
        nullableBooleanAdapter.toJson(writer, value_.topResultsUseLibrarySearch)
        writer.endObject()
    }
}
