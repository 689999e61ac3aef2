/*
 * Converts MessageCitationDto to and from JSON through Moshi, following the same pattern as the
 * block adapter with four properties. fromJson reads keys through a fixed options table and clears
 * one mask bit per key seen. When every key appeared it calls the primary constructor; otherwise
 * it calls the cached default-argument constructor with the mask. toJson always writes the four
 * names in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageCitationDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessageCitationDto>() {
  /**
   * Index order must stay aligned with the when branches in fromJson and the mask bits 0x1 to 0x8.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("textRanges", "startPosition", "footnoteNumber", "extra")

  private val nullableListOfLibraryTextRangeDtoAdapter:
      JsonAdapter<List<LibraryTextRangeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LibraryTextRangeDto::class.java),
      emptySet(), "textRanges")

  private val nullableMessagePositionDtoAdapter: JsonAdapter<MessagePositionDto?> =
      moshi.adapter(MessagePositionDto::class.java, emptySet(), "startPosition")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "footnoteNumber")

  /**
   * extra has no fixed shape, so its value is whatever Moshi's adapter for Any builds from the
   * JSON: maps, lists, strings, numbers, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "extra")

  @Volatile
  private var constructorRef: Constructor<MessageCitationDto>? = null

  /**
   * Capacity 40 is 21 characters of prefix, 18 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MessageCitationDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageCitationDto {
    var textRanges: List<LibraryTextRangeDto>? = null
    var startPosition: MessagePositionDto? = null
    var footnoteNumber: Int? = null
    var extra: Any? = null
    // Each key read clears one bit, and an explicit JSON null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          textRanges = nullableListOfLibraryTextRangeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          startPosition = nullableMessagePositionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          footnoteNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          extra = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four keys present clears bits 0x1 through 0x8, leaving 0xFFFFFFF0. Example: only
    // footnoteNumber present gives 0xFFFFFFFB, which takes the reflective path.
    if (mask0 == 0xFFFFFFF0.toInt()) {
      return MessageCitationDto(
          textRanges = textRanges,
          startPosition = startPosition,
          footnoteNumber = footnoteNumber,
          extra = extra
      )
    } else {
      // The lookup names the four property types, then the int mask and the marker type that
      // Kotlin adds to the default-argument constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessageCitationDto> = this.constructorRef ?:
          MessageCitationDto::class.java.getDeclaredConstructor(List::class.java,
          MessagePositionDto::class.java, Int::class.javaObjectType, Any::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Set bits in mask0 mark parameters that take their declared default, and null fills the
      // marker slot.
      return localConstructor.newInstance(
          textRanges,
          startPosition,
          footnoteNumber,
          extra,
          mask0,
          null
      )
    }
  }

  /**
   * A null top-level value is rejected; the properties themselves may be null, and the child
   * adapters write them.
   */
  override fun toJson(writer: JsonWriter, value_: MessageCitationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textRanges")
    nullableListOfLibraryTextRangeDtoAdapter.toJson(writer, value_.textRanges)
    writer.name("startPosition")
    nullableMessagePositionDtoAdapter.toJson(writer, value_.startPosition)
    writer.name("footnoteNumber")
    nullableIntAdapter.toJson(writer, value_.footnoteNumber)
    writer.name("extra")
    nullableAnyAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
