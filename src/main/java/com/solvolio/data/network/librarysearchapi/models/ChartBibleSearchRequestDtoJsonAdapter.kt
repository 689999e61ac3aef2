/*
 * Converts ChartBibleSearchRequestDto to and from JSON with Moshi, handing each field to an
 * adapter obtained from the given Moshi instance at construction. fromJson reads keys in any order
 * into locals and fails when analyzer, queryString or resourceIds is null or absent. It also
 * records in mask0 which of the five defaulted fields appeared. If all five appeared it calls the
 * constructor directly; otherwise it calls the synthetic defaults constructor through reflection
 * and caches it in constructorRef. toJson writes all eight keys in declaration order.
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
 * ```
 * GeneratedJsonAdapter(ChartBibleSearchRequestDto)
 * ```
 */
public class ChartBibleSearchRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChartBibleSearchRequestDto>() {
  /**
   * selectName returns the position of the matched name in this list, so this order must match the
   * when branches 0 to 7 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("analyzer", "queryString",
      "resourceIds", "queryRange", "parserSettings", "userLanguage", "showZeroItems",
      "timeoutSeconds")

  private val chartAnalyzerAdapter: JsonAdapter<ChartAnalyzer> =
      moshi.adapter(ChartAnalyzer::class.java, emptySet(), "analyzer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "queryString")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  private val nullableQueryRangeDtoAdapter: JsonAdapter<QueryRangeDto?> =
      moshi.adapter(QueryRangeDto::class.java, emptySet(), "queryRange")

  private val nullableParserSettingsDtoAdapter: JsonAdapter<ParserSettingsDto?> =
      moshi.adapter(ParserSettingsDto::class.java, emptySet(), "parserSettings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userLanguage")

  /**
   * javaObjectType asks for the boxed Boolean and Integer adapters, so JSON null is an accepted
   * value here as the nullable fields need.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showZeroItems")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "timeoutSeconds")

  @Volatile
  private var constructorRef: Constructor<ChartBibleSearchRequestDto>? = null

  /**
   * Capacity 48 equals the output length: 21 characters of "GeneratedJsonAdapter(", 26 of the
   * class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChartBibleSearchRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): ChartBibleSearchRequestDto {
    var analyzer: ChartAnalyzer? = null
    var queryString: String? = null
    var resourceIds: List<String>? = null
    var queryRange: QueryRangeDto? = null
    var parserSettings: ParserSettingsDto? = null
    var userLanguage: String? = null
    var showZeroItems: Boolean? = null
    var timeoutSeconds: Int? = null
    // Bit i set to 1 marks constructor parameter i as still needing its default; starting at -1
    // sets all 32 bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null required value fails here through unexpectedNull, whereas an absent
          // key fails after the loop through missingProperty.
          analyzer = chartAnalyzerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analyzer",
              "analyzer", reader)
        }
        1 -> {
          queryString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryString",
              "queryString", reader)
        }
        2 -> {
          resourceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceIds",
              "resourceIds", reader)
        }
        3 -> {
          queryRange = nullableQueryRangeDtoAdapter.fromJson(reader)
          // Clearing bit 3 (0x8) marks queryRange, parameter 3, as supplied even when its JSON
          // value is null; branches 4 to 7 do the same for bits 4 to 7.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          parserSettings = nullableParserSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          showZeroItems = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          timeoutSeconds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff07 is -1 with bits 3 to 7 cleared, reached only when all five optional keys were
    // read; for example, reading only queryRange and timeoutSeconds leaves 0xffffff77 and takes
    // the reflective path below.
    if (mask0 == 0xffffff07.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChartBibleSearchRequestDto(
        analyzer = analyzer ?: throw Util.missingProperty("analyzer", "analyzer", reader),
        queryString = queryString ?: throw Util.missingProperty("queryString", "queryString",
            reader),
        resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds",
            reader),
        queryRange = queryRange,
        parserSettings = parserSettings,
        userLanguage = userLanguage,
        showZeroItems = showZeroItems,
        timeoutSeconds = timeoutSeconds
      )
    }
    // The parameter types must match the Kotlin default-argument constructor: the eight fields in
    // order, then the int mask and the DefaultConstructorMarker.
    val localConstructor: Constructor<ChartBibleSearchRequestDto> = this.constructorRef ?:
        ChartBibleSearchRequestDto::class.java.getDeclaredConstructor(ChartAnalyzer::class.java,
        String::class.java, List::class.java, QueryRangeDto::class.java,
        ParserSettingsDto::class.java, String::class.java, Boolean::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // That constructor uses the default for each parameter whose mask bit is still set; the
    // trailing null fills the marker slot.
    return localConstructor.newInstance(
      analyzer ?: throw Util.missingProperty("analyzer", "analyzer", reader),
      queryString ?: throw Util.missingProperty("queryString", "queryString", reader),
      resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds", reader),
      queryRange,
      parserSettings,
      userLanguage,
      showZeroItems,
      timeoutSeconds,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ChartBibleSearchRequestDto?) {
    // Nulls are rejected; a caller that needs to write null must wrap this adapter with
    // nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analyzer")
    chartAnalyzerAdapter.toJson(writer, `value`.analyzer)
    writer.name("queryString")
    stringAdapter.toJson(writer, `value`.queryString)
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, `value`.resourceIds)
    writer.name("queryRange")
    // A null optional field still goes to its nullable adapter, so the writer's serializeNulls
    // setting decides whether the key appears in the output.
    nullableQueryRangeDtoAdapter.toJson(writer, `value`.queryRange)
    writer.name("parserSettings")
    nullableParserSettingsDtoAdapter.toJson(writer, `value`.parserSettings)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, `value`.userLanguage)
    writer.name("showZeroItems")
    nullableBooleanAdapter.toJson(writer, `value`.showZeroItems)
    writer.name("timeoutSeconds")
    nullableIntAdapter.toJson(writer, `value`.timeoutSeconds)
    writer.endObject()
  }
}
