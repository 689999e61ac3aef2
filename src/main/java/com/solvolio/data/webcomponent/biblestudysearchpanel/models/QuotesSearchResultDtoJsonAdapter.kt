/*
 * Converts QuotesSearchResultDto to and from JSON with the keys richTextXml, attributions and
 * resourceTextRanges, and the two lists go through Moshi list adapters built from their element
 * types. fromJson reads the keys in any order and skips unknown ones. richTextXml and
 * resourceTextRanges must be present and non-null, while attributions may be null or absent. A
 * bitmask records whether attributions appeared, which picks either the plain constructor or a
 * cached reflected one that fills in the default. toJson writes all three keys in a fixed order
 * and rejects a null value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuotesSearchResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuotesSearchResultDto>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("richTextXml", "attributions", "resourceTextRanges")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "richTextXml")

  private val nullableListOfQuotesSearchAttributionDtoAdapter:
      JsonAdapter<List<QuotesSearchAttributionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      QuotesSearchAttributionDto::class.java), emptySet(),
      "attributions")

  private val listOfQuotesSearchResourceTextRangeDtoAdapter:
      JsonAdapter<List<QuotesSearchResourceTextRangeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      QuotesSearchResourceTextRangeDto::class.java), emptySet(), "resourceTextRanges")

  @Volatile
  private var constructorRef: Constructor<QuotesSearchResultDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("QuotesSearchResultDto").append(')') }

  override fun fromJson(reader: JsonReader): QuotesSearchResultDto {
    var localConstructorRef = constructorRef
    // Bit 1 stands for attributions, the second constructor parameter. It is cleared when that key
    // is read, even as an explicit null, and the other bits stay set.
    var mask0 = -1
    var richTextXml: String? = null
    var attributions: List<QuotesSearchAttributionDto>? = null
    var resourceTextRanges: List<QuotesSearchResourceTextRangeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // richTextXml
          richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
              "richTextXml", reader)
        }
        1 -> {
          // attributions
          attributions = nullableListOfQuotesSearchAttributionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // resourceTextRanges
          resourceTextRanges = listOfQuotesSearchResourceTextRangeDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resourceTextRanges", "resourceTextRanges", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with all three keys leaves -3, which equals 0xfffffffd, so the plain
    // constructor runs. Without attributions the mask stays -1 and the code below passes it on.
    if (mask0 == 0xfffffffd.toInt()) {
      return QuotesSearchResultDto(
        richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml",
            reader),
        attributions = attributions,
        resourceTextRanges = resourceTextRanges ?: throw
            Util.missingProperty("resourceTextRanges", "resourceTextRanges", reader)
      )
    }
    // The parameter types list the three properties, then the int mask and the marker type. The
    // set bit 1 in the mask asks this constructor to use the declared default null for
    // attributions. The required values are still checked before the call, so a missing
    // richTextXml throws missingProperty on either path.
    return (localConstructorRef ?: run {
  val constructorParameterTypes = arrayOf<Class<*>>(
    String::class.java,
        List::class.java,
        List::class.java,
        Int::class.javaPrimitiveType!!,
        Util.DEFAULT_CONSTRUCTOR_MARKER!!
      )
      QuotesSearchResultDto::class.java.getDeclaredConstructor(*constructorParameterTypes).also {
          constructorRef = it }
      }).newInstance(
          richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader),
          attributions,
          resourceTextRanges ?: throw Util.missingProperty("resourceTextRanges",
      "resourceTextRanges", reader),
          mask0,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: QuotesSearchResultDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    stringAdapter.toJson(writer, value.richTextXml)
    writer.name("attributions")
    nullableListOfQuotesSearchAttributionDtoAdapter.toJson(writer, value.attributions)
    writer.name("resourceTextRanges")
    listOfQuotesSearchResourceTextRangeDtoAdapter.toJson(writer, value.resourceTextRanges)
    writer.endObject()
  }
}
