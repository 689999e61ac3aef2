/*
 * Reads and writes SermonDocumentSortDto as a JSON object with the keys field and order. fromJson
 * records which keys appeared in a two-bit mask and uses it to choose between the plain
 * constructor and the cached defaults constructor. toJson writes both keys, always in that order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonDocumentSortDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SermonDocumentSortDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("field", "order")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "field")

  @Volatile
  private var constructorRef: Constructor<SermonDocumentSortDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SermonDocumentSortDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonDocumentSortDto {
    var field: String? = null
    var order: String? = null

    // Bit 0 tracks field and bit 1 tracks order; starting at -1 marks both as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          order = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared the mask equals ~0x3 (-4). Example: if only order is present, mask0 =
    // ~0x2 (-3), so the defaults constructor supplies field.
    if (mask0 == 0x3.inv()) {
      return SermonDocumentSortDto(
          field = field,
          order = order
      )
    } else {
      // The signature is the two strings, the int mask and the marker that Kotlin adds for default
      // arguments. It is looked up on the first miss and reused from constructorRef after that.
      val localConstructor: Constructor<SermonDocumentSortDto> = this.constructorRef ?:
          SermonDocumentSortDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
      return localConstructor.newInstance(
          field,
          order,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonDocumentSortDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableStringAdapter.toJson(writer, value_.field)
    writer.name("order")
    nullableStringAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
