/*
 * Converts SensesSectionOutputDto to and from a JSON object holding an "items" list of
 * SenseInfoDto and a "next" string. The list adapter is built from a parameterized List type, so
 * Moshi resolves an element adapter for the SenseInfoDto entries. Reading follows the same mask
 * scheme as the other adapters here: bits are cleared for keys seen, the plain constructor is used
 * when all keys are present, and the cached reflective defaults constructor is used otherwise.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SensesSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SensesSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  private val nullableListOfSenseInfoDtoAdapter: JsonAdapter<List<SenseInfoDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SenseInfoDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; concurrent first calls
   * may each perform the lookup and store it.
   */
  @Volatile
  private var constructorRef: Constructor<SensesSectionOutputDto>? = null

  public override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("SensesSectionOutputDto").append(')') }

  public override fun fromJson(reader: JsonReader): SensesSectionOutputDto {
    var items: List<SenseInfoDto>? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfSenseInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value are consumed, so unknown nested objects or arrays do
          // not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return SensesSectionOutputDto(
        items = items,
        next = next,
      )
    } else {
      val localConstructor: Constructor<SensesSectionOutputDto> = this.constructorRef ?:
          SensesSectionOutputDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
        items,
        next,
        mask0,
        null,
      )
    }
  }

  /**
   * Both keys are always written, even when the property is null; whether a null entry actually
   * appears depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SensesSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfSenseInfoDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
