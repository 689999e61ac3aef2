/*
 * Reads and writes SaintsSectionOutputDto as a JSON object with the keys items and next. Moshi
 * supplies the list adapter, and that adapter parses each element through the adapter Moshi
 * resolves for SaintsGroupDto. fromJson tracks which keys appeared in a bit mask and calls the
 * direct constructor only when both are present. Otherwise it uses a cached, reflected
 * default-argument constructor. toJson writes items, then next.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaintsSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaintsSectionOutputDto>() {
  /**
   * selectName returns 0 for items and 1 for next, and the when branches below depend on this
   * order.
   */
  private val reader: JsonReader.Options = JsonReader.Options.of("items", "next")

  /**
   * The parameterized List<SaintsGroupDto> type makes each array element decode as a
   * SaintsGroupDto object.
   */
  private val nullableListOfSaintsGroupDtoAdapter: JsonAdapter<List<SaintsGroupDto>?> =
      moshi.adapter<List<SaintsGroupDto>?>(Types.newParameterizedType(List::class.java,
      SaintsGroupDto::class.java), emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<SaintsSectionOutputDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SaintsSectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SaintsSectionOutputDto {
     var items: List<SaintsGroupDto>? = null
    var next: String? = null
    // Bit 0 is items and bit 1 is next; reading a key clears its bit, whether the value was null
    // or not.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.reader)) {
        -1 -> {
          // Unlisted keys are skipped with their values; a repeated key overwrites the earlier
          // value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfSaintsGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // With only next present, mask0 is 0xfffffffd, so the reflected constructor runs and items
    // takes its default of null, which is the same value the direct path would give.
    return if (mask0 == 0xfffffffc.toInt()) {
      SaintsSectionOutputDto(
          items = items,
          next = next,
      )
    } else {
      val localConstructor: Constructor<SaintsSectionOutputDto> =
        this.constructorRef ?:
          SaintsSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          items,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SaintsSectionOutputDto?): Unit {
    // Writing a null DTO throws; nullSafe() is needed for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfSaintsGroupDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
