/*
 * Converts ResourceSearchRequestDto to and from a JSON object with nine optional keys. Each value
 * is delegated to a nullable adapter obtained from the Moshi instance, including the nested
 * ResourceRangeDto, which Moshi resolves to its own adapter. fromJson tracks which keys appeared
 * in a bit mask, bit n for options index n. It calls the primary constructor only when all nine
 * keys were present, and otherwise calls the reflectively cached default-arguments constructor.
 * toJson emits the properties in declaration order, and a null object makes it throw instead of
 * writing JSON null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceSearchRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceSearchRequestDto>() {
    /**
     * These indexes 0 through 8 must stay aligned with the when branches in fromJson and with the
     * bit values 1 through 256 cleared there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "queryString",
            "queryRange", "resourceRange", "hitSettings", "userLanguage", "contextKind",
            "syntaxErrorSettings", "syntaxVersion")

    private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
            moshi.adapter(SearchKind::class.java, emptySet(), "kind")

    /**
     * Shared by queryString and userLanguage, since both are plain nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "queryString")

    private val nullableQueryRangeDtoAdapter: JsonAdapter<QueryRangeDto?> =
            moshi.adapter(QueryRangeDto::class.java, emptySet(), "queryRange")

    /**
     * The nested resourceRange object is parsed and written by whatever adapter Moshi supplies for
     * ResourceRangeDto.
     */
    private val nullableResourceRangeDtoAdapter: JsonAdapter<ResourceRangeDto?> =
            moshi.adapter(ResourceRangeDto::class.java, emptySet(), "resourceRange")

    private val nullableSearchHitSettingsDtoAdapter: JsonAdapter<SearchHitSettingsDto?> =
            moshi.adapter(SearchHitSettingsDto::class.java, emptySet(), "hitSettings")

    private val nullableContextKindAdapter: JsonAdapter<ContextKind?> =
            moshi.adapter(ContextKind::class.java, emptySet(), "contextKind")

    private val nullableSyntaxErrorSettingsDtoAdapter: JsonAdapter<SyntaxErrorSettingsDto?> =
            moshi.adapter(SyntaxErrorSettingsDto::class.java, emptySet(), "syntaxErrorSettings")

    private val nullableQuerySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion?> =
            moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")

    /**
     * Looked up lazily the first time a key is missing; Volatile makes the cached value visible
     * across threads, and concurrent first calls merely repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceSearchRequestDto>? = null

    /**
     * 46 matches the result length: 21 for the prefix, 24 for the class name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ResourceSearchRequestDto").append(')')
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): ResourceSearchRequestDto {
        // All bits start set, and a set bit marks a property not seen. Because every default in
        // the data class is null, an omitted key and an explicit JSON null end up with the same
        // value.
        var mask = -1
        var kind: SearchKind? = null
        var queryString: String? = null
        var queryRange: QueryRangeDto? = null
        var resourceRange: ResourceRangeDto? = null
        var hitSettings: SearchHitSettingsDto? = null
        var userLanguage: String? = null
        var contextKind: ContextKind? = null
        var syntaxErrorSettings: SyntaxErrorSettingsDto? = null
        var syntaxVersion: QuerySyntaxVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are consumed, name and value, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { 
                    kind = nullableSearchKindAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> { 
                    queryString = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> { 
                    queryRange = nullableQueryRangeDtoAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> { 
                    resourceRange = nullableResourceRangeDtoAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> { 
                    hitSettings = nullableSearchHitSettingsDtoAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> { 
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> { 
                    contextKind = nullableContextKindAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> { 
                    syntaxErrorSettings = nullableSyntaxErrorSettingsDtoAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }
                8 -> { 
                    syntaxVersion = nullableQuerySyntaxVersionAdapter.fromJson(reader)
                    // 256 is bit 8, the highest of the nine property bits.
                    mask = mask and (256.inv())
                }
            }
        }
        // -512 is -1 with the low nine bits cleared. For example, {"kind":…,"queryString":"x"}
        // clears bits 1 and 2 and leaves the mask at -4, so the reflective constructor fills the
        // other seven with defaults.
        reader.endObject()
        // All properties were read; otherwise missing ones take their defaults via the synthetic constructor.
        if (mask == -512) {
            return ResourceSearchRequestDto(kind, queryString, queryRange, resourceRange,
                    hitSettings, userLanguage, contextKind, syntaxErrorSettings, syntaxVersion)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceSearchRequestDto> = this.constructorRef ?:
                ResourceSearchRequestDto::class.java.getDeclaredConstructor(SearchKind::class.java,
                        String::class.java, QueryRangeDto::class.java, ResourceRangeDto::class.java,
                        SearchHitSettingsDto::class.java, String::class.java,
                        ContextKind::class.java, SyntaxErrorSettingsDto::class.java,
                        QuerySyntaxVersion::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed as the int parameter that selects which arguments to replace with
            // defaults; the final null fills the DefaultConstructorMarker slot that only marks
            // this overload.
            return localConstructor.newInstance(kind,
                    queryString,
                    queryRange,
                    resourceRange,
                    hitSettings,
                    userLanguage,
                    contextKind,
                    syntaxErrorSettings,
                    syntaxVersion,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ResourceSearchRequestDto?) {
        // Moshi's nullSafe() wrapper handles null before reaching this method, which is why a bare
        // null is rejected here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether nulls appear in the output is
        // left to the nested adapters and the writer's settings.
        writer.beginObject()
        writer.name("kind")
        nullableSearchKindAdapter.toJson(writer, value_.kind)
        writer.name("queryString")
        nullableStringAdapter.toJson(writer, value_.queryString)
        writer.name("queryRange")
        nullableQueryRangeDtoAdapter.toJson(writer, value_.queryRange)
        writer.name("resourceRange")
        nullableResourceRangeDtoAdapter.toJson(writer, value_.resourceRange)
        writer.name("hitSettings")
        nullableSearchHitSettingsDtoAdapter.toJson(writer, value_.hitSettings)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)
        writer.name("contextKind")
        nullableContextKindAdapter.toJson(writer, value_.contextKind)
        writer.name("syntaxErrorSettings")
        nullableSyntaxErrorSettingsDtoAdapter.toJson(writer, value_.syntaxErrorSettings)
        writer.name("syntaxVersion")
        nullableQuerySyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
        writer.endObject()
    }
}
