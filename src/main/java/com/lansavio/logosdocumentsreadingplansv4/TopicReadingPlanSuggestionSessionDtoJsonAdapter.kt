/*
 * Converts TopicReadingPlanSuggestionSessionDto to and from a JSON object with "title" and
 * "references" keys, handing each value to an adapter obtained from the given Moshi. On read,
 * fields collect into locals while a bit mask records whether the defaultable title was absent.
 * The mask then selects either the plain constructor or a cached reflective one that fills in
 * defaults. Writing emits both keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicReadingPlanSuggestionSessionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicReadingPlanSuggestionSessionDto>() {
  /**
   * The order here sets what selectName returns: 0 for "title" and 1 for "references".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "references")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "title")

  private val listOfBibleReferenceDtoAdapter: JsonAdapter<List<BibleReferenceDto>> =
      moshi.adapter<List<BibleReferenceDto>>(Types.newParameterizedType(List::class.java,
      BibleReferenceDto::class.java), emptySet(), "references")

  @Volatile
  private var constructorRef: Constructor<TopicReadingPlanSuggestionSessionDto>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("TopicReadingPlanSuggestionSessionDto").append(')') }

  override fun fromJson(reader: JsonReader): TopicReadingPlanSuggestionSessionDto {
    var title: String? = null
    var references: List<BibleReferenceDto>? = null
    // All bits start set; bit 0 stands for "title" and is cleared once that key is read, so the
    // mask stays -1 if title was omitted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // Clear the default bit for "title" since it was given explicitly.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // An explicit JSON null for references fails here, while a missing key is caught after
          // the loop.
          references = listOfBibleReferenceDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("references", "references", reader)
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when title was present, even as null, so the ordinary
    // constructor can be used.
    if (mask0 == 0xfffffffe.toInt()) {
      return TopicReadingPlanSuggestionSessionDto(
          title = title,
          references = references ?: throw Util.missingProperty("references", "references", reader)
      )
    } else {
      // Fall back to the synthetic defaults constructor so that omitted properties get their default values.
      constructorRef = constructorRef ?:
          TopicReadingPlanSuggestionSessionDto::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Bit 0 still set in the mask tells the defaults constructor to use the declared default for
      // title, and the trailing null fills the marker parameter.
      val result = constructorRef!!.newInstance(
          title,
          references ?: throw Util.missingProperty("references", "references", reader),
          mask0,
          null
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopicReadingPlanSuggestionSessionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("references")
    listOfBibleReferenceDtoAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
