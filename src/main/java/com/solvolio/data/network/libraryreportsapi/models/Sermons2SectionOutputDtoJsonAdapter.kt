/*
 * Converts Sermons2SectionOutputDto to and from a JSON object with four keys, handing each value
 * to a Moshi adapter for its type. fromJson records in a bit mask which keys appeared. If all four
 * did, it calls the constructor directly. Otherwise it calls the default-argument constructor
 * through reflection, cached in constructorRef, so absent keys take their declared defaults.
 * toJson writes the four keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Sermons2SectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Sermons2SectionOutputDto>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "views", "archives",
      "outlines")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "subtitle")

  private val nullableListOfSectionViewDtoAdapter: JsonAdapter<List<SectionViewDto>?> =
      moshi.adapter<List<SectionViewDto>?>(Types.newParameterizedType(List::class.java,
      SectionViewDto::class.java), emptySet(), "views")

  private val nullableSermons2SectionArchivesOutputDtoAdapter:
      JsonAdapter<Sermons2SectionArchivesOutputDto?> =
      moshi.adapter<Sermons2SectionArchivesOutputDto?>(Sermons2SectionArchivesOutputDto::class.java,
      emptySet(), "archives")

  private val nullableSermons2SectionOutlinesOutputDtoAdapter:
      JsonAdapter<Sermons2SectionOutlinesOutputDto?> =
      moshi.adapter<Sermons2SectionOutlinesOutputDto?>(Sermons2SectionOutlinesOutputDto::class.java,
      emptySet(), "outlines")

  @Volatile
  private var constructorRef: Constructor<Sermons2SectionOutputDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Sermons2SectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): Sermons2SectionOutputDto {
    var subtitle: String? = null
    var views: List<SectionViewDto>? = null
    var archives: Sermons2SectionArchivesOutputDto? = null
    var outlines: Sermons2SectionOutlinesOutputDto? = null
    // All 32 bits start set, and each key read clears its own bit, so a bit still set among the
    // low four marks a parameter left to its default.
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
          subtitle = nullableStringAdapter.fromJson(reader)
          // A key given an explicit JSON null still clears its bit, so null is passed instead of
          // the default. A repeated key overwrites the earlier value.
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0002.inv()
        }
        2 -> {
          archives = nullableSermons2SectionArchivesOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0004.inv()
        }
        3 -> {
          outlines = nullableSermons2SectionOutlinesOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0008.inv()
        }
      }
    }
    reader.endObject()
    // This equals -16 only when bits 0 to 3 are all cleared, that is, every key was present.
    // Example: with only "views" present the mask is 0xfffffffd, so this test fails and the
    // reflective path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return Sermons2SectionOutputDto(
        subtitle = subtitle,
        views = views,
        archives = archives,
        outlines = outlines
      )
    }
    @Suppress("UNCHECKED_CAST")
    var localConstructor = constructorRef
    if (localConstructor == null) {
      // The parameter list is the four property types, then the int mask, then the marker type.
      // Concurrent first calls may each look it up and each store an equal result.
      localConstructor =
          Sermons2SectionOutputDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Sermons2SectionArchivesOutputDto::class.java,
          Sermons2SectionOutlinesOutputDto::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
    }
    return localConstructor.newInstance(
      subtitle,
      views,
      archives,
      outlines,
      mask0,
      null
    )!!
  }

  override fun toJson(writer: JsonWriter, value_: Sermons2SectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("views")
    nullableListOfSectionViewDtoAdapter.toJson(writer, value_.views)
    writer.name("archives")
    nullableSermons2SectionArchivesOutputDtoAdapter.toJson(writer, value_.archives)
    writer.name("outlines")
    nullableSermons2SectionOutlinesOutputDtoAdapter.toJson(writer, value_.outlines)
    writer.endObject()
  }
}
