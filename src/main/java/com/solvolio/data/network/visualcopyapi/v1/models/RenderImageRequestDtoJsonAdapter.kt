/*
 * Converts RenderImageRequestDto to and from JSON with the keys desiredWidth, desiredHeight and
 * items. fromJson reads each known key with the boxed Int adapter or the list adapter, skips any
 * other key, and records the keys it sees in a bit mask. The mask chooses the plain constructor
 * when all three keys appear, or the cached defaults constructor otherwise. toJson writes all
 * three keys in that same order.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenderImageRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderImageRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("desiredWidth", "desiredHeight",
      "items")

  /**
   * Int::class.javaObjectType asks Moshi for the boxed Integer type, so a JSON null reads as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "desiredWidth")

  /**
   * Builds the parameterized List<SmartMediaFieldValueDto> type so that Moshi can pick an element
   * adapter for the items.
   */
  private val nullableListOfSmartMediaFieldValueDtoAdapter:
      JsonAdapter<List<SmartMediaFieldValueDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SmartMediaFieldValueDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<RenderImageRequestDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RenderImageRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): RenderImageRequestDto {
    var desiredWidth: Int? = null
    var desiredHeight: Int? = null
    var items: List<SmartMediaFieldValueDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the JSON is read again, and its last value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          desiredWidth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          desiredHeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          items = nullableListOfSmartMediaFieldValueDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // A mask of -8 is -1 with bits 0, 1 and 2 cleared, which means all three keys were present.
    if (mask0 == -8) {
      return RenderImageRequestDto(
        desiredWidth = desiredWidth,
        desiredHeight = desiredHeight,
        items = items,
      )
    } else {
      // The parameter types mirror the defaults constructor: boxed Integer for the nullable Ints,
      // an erased List, then the mask and the marker. For example, if only width is present, mask0
      // is -2, so height and items get their defaults.
      val localConstructor: Constructor<RenderImageRequestDto> = this.constructorRef ?:
          RenderImageRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          desiredWidth,
          desiredHeight,
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RenderImageRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desiredWidth")
    nullableIntAdapter.toJson(writer, value_.desiredWidth)
    writer.name("desiredHeight")
    nullableIntAdapter.toJson(writer, value_.desiredHeight)
    writer.name("items")
    nullableListOfSmartMediaFieldValueDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
