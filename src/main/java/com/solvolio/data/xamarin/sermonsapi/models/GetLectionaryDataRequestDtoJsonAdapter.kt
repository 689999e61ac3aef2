/*
 * Converts GetLectionaryDataRequestDto to and from JSON with the keys resourceId, textRange,
 * seasonName and filters. fromJson treats the first three as required: an explicit JSON null
 * throws unexpectedNull as soon as it is read, and an absent key throws missingProperty when the
 * DTO is built. Only filters has a default, so only bit 3 of the mask is tracked. When filters is
 * absent, the cached Kotlin default-arguments constructor supplies its default. toJson writes all
 * four keys in declaration order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class GetLectionaryDataRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetLectionaryDataRequestDto>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("resourceId", "textRange", "seasonName", "filters")

  /**
   * Shared by resourceId and seasonName, although the label passed to Moshi names only resourceId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val textRangeDtoAdapter: JsonAdapter<TextRangeDto> =
      moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

  private val nullableLectionaryDataRequestFiltersDtoAdapter:
      JsonAdapter<LectionaryDataRequestFiltersDto?> =
      moshi.adapter(LectionaryDataRequestFiltersDto::class.java, emptySet(), "filters")

  @Volatile
  private var constructorRef: Constructor<GetLectionaryDataRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetLectionaryDataRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetLectionaryDataRequestDto {
    var resourceId: String? = null
    var textRange: TextRangeDto? = null
    var seasonName: String? = null
    var filters: LectionaryDataRequestFiltersDto? = null
    // A set bit marks a parameter that should take its default; only bit 3, for filters, is ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails immediately, before the later missing-property check is
          // reached.
          resourceId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
        }
        1 -> {
          textRange = textRangeDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("textRange", "textRange", reader)
        }
        2 -> {
          seasonName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("seasonName", "seasonName", reader)
        }
        3 -> {
          filters = nullableLectionaryDataRequestFiltersDtoAdapter.fromJson(reader)
          // Bit 3 is cleared even when the value is JSON null, because an explicit null still
          // counts as supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when filters was read; an object without filters leaves mask at -1 and goes
    // to the else branch.
    if (mask0 == 0xfffffff7.toInt()) {
      return GetLectionaryDataRequestDto(
          resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
          seasonName = seasonName ?: throw Util.missingProperty("seasonName", "seasonName", reader),
          filters = filters
      )
    } else {
      // Looked up once by reflection with the extra Int mask and marker parameters, then kept in
      // constructorRef for later calls.
      val localConstructor = constructorRef
          ?: GetLectionaryDataRequestDto::class.java.getDeclaredConstructor(String::class.java,
              TextRangeDto::class.java, String::class.java,
              LectionaryDataRequestFiltersDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Required values are checked here as well, so a missing resourceId throws before the
      // constructor runs.
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
          seasonName ?: throw Util.missingProperty("seasonName", "seasonName", reader),
          filters,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetLectionaryDataRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("textRange")
    textRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.name("seasonName")
    stringAdapter.toJson(writer, value_.seasonName)
    writer.name("filters")
    nullableLectionaryDataRequestFiltersDtoAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }
}
