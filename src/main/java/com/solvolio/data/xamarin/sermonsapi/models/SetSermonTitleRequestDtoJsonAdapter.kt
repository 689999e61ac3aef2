/*
 * Converts SetSermonTitleRequestDto to and from a JSON object with optional "id" and "title"
 * strings. fromJson records in a bit mask which keys appeared. It then picks between the plain
 * constructor and a cached reflective one that fills absent fields with the class's defaults.
 * toJson always writes both keys.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SetSermonTitleRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetSermonTitleRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<SetSermonTitleRequestDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SetSermonTitleRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetSermonTitleRequestDto {
    var id: String? = null
    var title: String? = null
    // Each set bit means the field was not seen: bit 0 is id and bit 1 is title. A key present
    // with JSON null still clears its bit, so null is passed instead of the default. A repeated
    // key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were read. Example: if only "id" is present, the mask is
    // 0xfffffffe with bit 1 still set, so the reflective path lets title take its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return SetSermonTitleRequestDto(
        id = id,
        title = title
      )
    } else {
      val localConstructor = constructorRef ?: SetSermonTitleRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
        id,
        title,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetSermonTitleRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
