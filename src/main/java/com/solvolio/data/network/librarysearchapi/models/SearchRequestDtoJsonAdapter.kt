/*
 * Converts SearchRequestDto to and from a JSON object with Moshi. fromJson matches each key to its
 * position in options, hands the value to the adapter for that property's type, and clears that
 * position's bit in mask0. Unknown keys are skipped. If all 22 keys were seen, it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic default-argument constructor through
 * reflection, caches it in constructorRef, and passes mask0 so absent properties take their
 * declared defaults. toJson writes all 22 names in the same order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * moshi is used only while the fields below are initialised, to look up one delegate adapter per
 * property type, and is not kept afterwards.
 */
internal class SearchRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchRequestDto>() {
    /**
     * Position in this list is the index that selectName returns, the branch in fromJson, and the
     * mask bit 1 shl index; for example "timeoutSeconds" is index 15, so it takes branch 15 and
     * clears bit 0x8000. Reordering or inserting names here without changing those branches sends
     * values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "kind",
            "queryString",
            "reference",
            "queryNode",
            "userLanguage",
            "resourceIds",
            "includeUnlicensed",
            "queryRange",
            "parserSettings",
            "searchInfoSettings",
            "summarySettings",
            "resultSettings",
            "resourceMetadataSettings",
            "syntaxErrorSettings",
            "syntaxVersion",
            "timeoutSeconds",
            "queryLanguage",
            "appFamily",
            "semanticQuery",
            "vectorQuery",
            "includeUsage",
            "extraSettings",
        )

    private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
        moshi.adapter(SearchKind::class.java, emptySet(), "kind")

    /**
     * One adapter serves all six String properties: queryString, reference, userLanguage,
     * queryLanguage, semanticQuery and vectorQuery.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "queryString")

    private val nullableQueryNodeDtoAdapter: JsonAdapter<QueryNodeDto?> =
        moshi.adapter(QueryNodeDto::class.java, emptySet(), "queryNode")

    /**
     * Reads and writes a JSON array of strings; the parameterized type lets Moshi resolve
     * List<String> rather than a raw List.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "resourceIds",
        )

    /**
     * javaObjectType asks for the boxed Boolean so null can be represented; this adapter is shared
     * by includeUnlicensed and includeUsage.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeUnlicensed")

    private val nullableQueryRangeDtoAdapter: JsonAdapter<QueryRangeDto?> =
        moshi.adapter(QueryRangeDto::class.java, emptySet(), "queryRange")

    private val nullableParserSettingsDtoAdapter: JsonAdapter<ParserSettingsDto?> =
        moshi.adapter(ParserSettingsDto::class.java, emptySet(), "parserSettings")

    private val nullableSearchInfoSettingsDtoAdapter: JsonAdapter<SearchInfoSettingsDto?> =
        moshi.adapter(SearchInfoSettingsDto::class.java, emptySet(), "searchInfoSettings")

    private val nullableSearchSummarySettingsDtoAdapter: JsonAdapter<SearchSummarySettingsDto?> =
        moshi.adapter(SearchSummarySettingsDto::class.java, emptySet(), "summarySettings")

    private val nullableSearchResultSettingsDtoAdapter: JsonAdapter<SearchResultSettingsDto?> =
        moshi.adapter(SearchResultSettingsDto::class.java, emptySet(), "resultSettings")

    private val nullableResourceMetadataSettingsDtoAdapter: JsonAdapter<ResourceMetadataSettingsDto?> =
        moshi.adapter(ResourceMetadataSettingsDto::class.java, emptySet(), "resourceMetadataSettings")

    private val nullableSyntaxErrorSettingsDtoAdapter: JsonAdapter<SyntaxErrorSettingsDto?> =
        moshi.adapter(SyntaxErrorSettingsDto::class.java, emptySet(), "syntaxErrorSettings")

    private val nullableQuerySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion?> =
        moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")

    /**
     * Boxed Integer for the same reason, so timeoutSeconds can be null rather than forced to 0.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "timeoutSeconds")

    private val nullableAppFamilyAdapter: JsonAdapter<AppFamily?> =
        moshi.adapter(AppFamily::class.java, emptySet(), "appFamily")

    /**
     * Moshi's Object adapter reads any JSON value into its generic form (maps, lists, strings,
     * doubles, booleans or null), so extraSettings is not type-checked here.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "extraSettings")

    @Volatile
    private var constructorRef: Constructor<SearchRequestDto>? = null

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(SearchRequestDto)", so the builder never
     * grows.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("SearchRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): SearchRequestDto {
        var kind: SearchKind? = null
        var queryString: String? = null
        var reference: String? = null
        var queryNode: QueryNodeDto? = null
        var userLanguage: String? = null
        var resourceIds: List<String>? = null
        var includeUnlicensed: Boolean? = null
        var queryRange: QueryRangeDto? = null
        var parserSettings: ParserSettingsDto? = null
        var searchInfoSettings: SearchInfoSettingsDto? = null
        var summarySettings: SearchSummarySettingsDto? = null
        var resultSettings: SearchResultSettingsDto? = null
        var resourceMetadataSettings: ResourceMetadataSettingsDto? = null
        var syntaxErrorSettings: SyntaxErrorSettingsDto? = null
        var syntaxVersion: QuerySyntaxVersion? = null
        var timeoutSeconds: Int? = null
        var queryLanguage: String? = null
        var appFamily: AppFamily? = null
        var semanticQuery: String? = null
        var vectorQuery: String? = null
        var includeUsage: Boolean? = null
        var extraSettings: Any? = null
        // Starts with all 32 bits set; a set bit among bits 0–21 means "not seen, use default" to
        // the synthetic constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would read the unknown value as a name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null still clears the bit, so an explicit null overrides the
                    // property's default with null. If a key repeats, the last value wins.
                    kind = nullableSearchKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    queryString = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    queryNode = nullableQueryNodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    userLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    resourceIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    includeUnlicensed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    queryRange = nullableQueryRangeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    parserSettings = nullableParserSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    searchInfoSettings = nullableSearchInfoSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    summarySettings = nullableSearchSummarySettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    resultSettings = nullableSearchResultSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    resourceMetadataSettings =
                        nullableResourceMetadataSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    syntaxErrorSettings =
                        nullableSyntaxErrorSettingsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    syntaxVersion = nullableQuerySyntaxVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    timeoutSeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    queryLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    appFamily = nullableAppFamilyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> {
                    semanticQuery = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }

                19 -> {
                    vectorQuery = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }

                20 -> {
                    includeUsage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }

                21 -> {
                    extraSettings = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffc00000 is -1 with bits 0–21 cleared, and it is reached only when every one of the 22
        // keys appeared at least once. Example: if only "kind" and "timeoutSeconds" arrive, mask0
        // keeps bits 1–14 and 16–21 set and this check fails.
        if (mask0 == 0xffc00000.toInt()) {
            // Every property was supplied, so no default is needed and no reflection is used.
            return SearchRequestDto(
                kind = kind,
                queryString = queryString,
                reference = reference,
                queryNode = queryNode,
                userLanguage = userLanguage,
                resourceIds = resourceIds,
                includeUnlicensed = includeUnlicensed,
                queryRange = queryRange,
                parserSettings = parserSettings,
                searchInfoSettings = searchInfoSettings,
                summarySettings = summarySettings,
                resultSettings = resultSettings,
                resourceMetadataSettings = resourceMetadataSettings,
                syntaxErrorSettings = syntaxErrorSettings,
                syntaxVersion = syntaxVersion,
                timeoutSeconds = timeoutSeconds,
                queryLanguage = queryLanguage,
                appFamily = appFamily,
                semanticQuery = semanticQuery,
                vectorQuery = vectorQuery,
                includeUsage = includeUsage,
                extraSettings = extraSettings,
            )
        } else {
            // The parameter list must match the synthetic constructor exactly: the 22 property
            // types in declaration order, then an int mask, then Moshi's DefaultConstructorMarker.
            // A property added to or reordered in SearchRequestDto must be mirrored here, in
            // options, and in newInstance below.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchRequestDto> =
                this.constructorRef ?: SearchRequestDto::class.java.getDeclaredConstructor(
                    SearchKind::class.java,
                    String::class.java,
                    String::class.java,
                    QueryNodeDto::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    QueryRangeDto::class.java,
                    ParserSettingsDto::class.java,
                    SearchInfoSettingsDto::class.java,
                    SearchSummarySettingsDto::class.java,
                    SearchResultSettingsDto::class.java,
                    ResourceMetadataSettingsDto::class.java,
                    SyntaxErrorSettingsDto::class.java,
                    QuerySyntaxVersion::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    AppFamily::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The constructor replaces each argument whose bit is still set in mask0 with its
            // default, and keeps the parsed values for cleared bits. The trailing null fills the
            // marker parameter. Any exception thrown inside the constructor reaches the caller
            // wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                kind,
                queryString,
                reference,
                queryNode,
                userLanguage,
                resourceIds,
                includeUnlicensed,
                queryRange,
                parserSettings,
                searchInfoSettings,
                summarySettings,
                resultSettings,
                resourceMetadataSettings,
                syntaxErrorSettings,
                syntaxVersion,
                timeoutSeconds,
                queryLanguage,
                appFamily,
                semanticQuery,
                vectorQuery,
                includeUsage,
                extraSettings,
                mask0,
                null,
            )
        }
    }

    /**
     * A null top-level value is rejected. Callers needing null support must use the nullSafe()
     * wrapper, which writes JSON null itself before reaching this method.
     */
    override fun toJson(writer: JsonWriter, value_: SearchRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including null ones. Whether a null shows up as "key": null
        // or is left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kind")
        nullableSearchKindAdapter.toJson(writer, value_.kind)
        writer.name("queryString")
        nullableStringAdapter.toJson(writer, value_.queryString)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("queryNode")
        nullableQueryNodeDtoAdapter.toJson(writer, value_.queryNode)
        writer.name("userLanguage")
        nullableStringAdapter.toJson(writer, value_.userLanguage)
        writer.name("resourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.name("includeUnlicensed")
        nullableBooleanAdapter.toJson(writer, value_.includeUnlicensed)
        writer.name("queryRange")
        nullableQueryRangeDtoAdapter.toJson(writer, value_.queryRange)
        writer.name("parserSettings")
        nullableParserSettingsDtoAdapter.toJson(writer, value_.parserSettings)
        writer.name("searchInfoSettings")
        nullableSearchInfoSettingsDtoAdapter.toJson(writer, value_.searchInfoSettings)
        writer.name("summarySettings")
        nullableSearchSummarySettingsDtoAdapter.toJson(writer, value_.summarySettings)
        writer.name("resultSettings")
        nullableSearchResultSettingsDtoAdapter.toJson(writer, value_.resultSettings)
        writer.name("resourceMetadataSettings")
        // Same pattern as the other properties, only split over lines.
        nullableResourceMetadataSettingsDtoAdapter.toJson(
            writer,
            value_.resourceMetadataSettings,
        )
        writer.name("syntaxErrorSettings")
        nullableSyntaxErrorSettingsDtoAdapter.toJson(writer, value_.syntaxErrorSettings)
        writer.name("syntaxVersion")
        nullableQuerySyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
        writer.name("timeoutSeconds")
        nullableIntAdapter.toJson(writer, value_.timeoutSeconds)
        writer.name("queryLanguage")
        nullableStringAdapter.toJson(writer, value_.queryLanguage)
        writer.name("appFamily")
        nullableAppFamilyAdapter.toJson(writer, value_.appFamily)
        writer.name("semanticQuery")
        nullableStringAdapter.toJson(writer, value_.semanticQuery)
        writer.name("vectorQuery")
        nullableStringAdapter.toJson(writer, value_.vectorQuery)
        writer.name("includeUsage")
        nullableBooleanAdapter.toJson(writer, value_.includeUsage)
        writer.name("extraSettings")
        // For an Any value, Moshi's Object adapter picks an adapter from the value's runtime
        // class, so extraSettings must hold something Moshi can serialize.
        nullableAnyAdapter.toJson(writer, value_.extraSettings)
        // Closes the object opened by beginObject; the two calls must stay paired.
        writer.endObject()
    }
}
