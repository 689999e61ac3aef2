/*
 * Reads and writes Sermons2SectionOutputDto as a JSON object with four optional keys: a subtitle
 * string, a list of SectionViewDto, and the archives and outlines module outputs. Nested values
 * are delegated to adapters that Moshi resolves once in the constructor. fromJson clears one mask
 * bit per key it meets. If all four keys are present, it calls the primary constructor. Otherwise
 * it calls the cached defaults constructor, so missing keys fall back to the data class defaults.
 * toJson always emits the four keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

public class Sermons2SectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Sermons2SectionOutputDto>() {
  // The index order here must match the when branches in fromJson: 0 is subtitle, 1 views, 2
  // archives and 3 outlines.
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "views", "archives",
      "outlines")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val nullableListOfSectionViewDtoAdapter: JsonAdapter<List<SectionViewDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionViewDto::class.java),
      emptySet(), "views")

  private val nullableSermons2SectionArchivesOutputDtoAdapter:
      JsonAdapter<Sermons2SectionArchivesOutputDto?> =
      moshi.adapter(Sermons2SectionArchivesOutputDto::class.java, emptySet(), "archives")

  private val nullableSermons2SectionOutlinesOutputDtoAdapter:
      JsonAdapter<Sermons2SectionOutlinesOutputDto?> =
      moshi.adapter(Sermons2SectionOutlinesOutputDto::class.java, emptySet(), "outlines")

  @Volatile
  private var constructorRef: Constructor<Sermons2SectionOutputDto>? = null

  // 46 is the exact result length: 21 for the prefix, 24 for the class name and 1 for the
  // parenthesis.
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Sermons2SectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): Sermons2SectionOutputDto {
    var subtitle: String? = null
    var views: List<SectionViewDto>? = null
    var archives: Sermons2SectionArchivesOutputDto? = null
    var outlines: Sermons2SectionOutlinesOutputDto? = null
    // The four keys clear bits 1, 2, 4 and 8 in turn. If all four are seen, -16 is left.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value. Its bit is already clear, so the mask
          // does not change.
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // The nested object is parsed entirely by the adapter that Moshi returned for its type.
          archives = nullableSermons2SectionArchivesOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          outlines = nullableSermons2SectionOutlinesOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unrecognised keys are skipped together with their values, whatever their nesting
          // depth.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: call the primary constructor; otherwise use the defaults constructor
    return if (mask0 == -16) {
      Sermons2SectionOutputDto(
        subtitle = subtitle,
        views = views,
        archives = archives,
        outlines = outlines
      )
    } else {
      // The parameter list must match the defaults constructor exactly: the four properties in
      // declaration order, an Int mask and the marker type. If it does not match,
      // getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<Sermons2SectionOutputDto> =
          this.constructorRef ?:
          Sermons2SectionOutputDto::class.java.getDeclaredConstructor(String::class.java, List::class.java, Sermons2SectionArchivesOutputDto::class.java, Sermons2SectionOutlinesOutputDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For input with only subtitle and outlines, mask0 is -1 and not 1 and not 8, which is -10.
      // Bits 2 and 4 stay set, so views and archives get their defaults.
      localConstructor.newInstance(
        subtitle,
        views,
        archives,
        outlines,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Sermons2SectionOutputDto?): Unit {
    // A null DTO is rejected with NullPointerException instead of being written as a JSON null.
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
