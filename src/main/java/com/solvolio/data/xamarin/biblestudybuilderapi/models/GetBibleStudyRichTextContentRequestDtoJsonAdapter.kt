/*
 * Turns GetBibleStudyRichTextContentRequestDto into a JSON object with an id key and back, using a
 * nullable String adapter from the Moshi instance. fromJson records in a bit mask whether id was
 * present. When it was not, fromJson falls back to the reflective defaults constructor, which is
 * looked up once and cached.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GetBibleStudyRichTextContentRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBibleStudyRichTextContentRequestDto>() {
  /**
   * 60 = 21 for the prefix + 38 for the class name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyRichTextContentRequestDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<GetBibleStudyRichTextContentRequestDto>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): GetBibleStudyRichTextContentRequestDto {
    var id: String? = null
    // Starts as -1 with all bits set, so each parameter takes its default until read; a present
    // id, even a JSON null, clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return GetBibleStudyRichTextContentRequestDto(
        id = id,
      )
    } else {
      val localConstructor: Constructor<GetBibleStudyRichTextContentRequestDto> =
          this.constructorRef ?:
          GetBibleStudyRichTextContentRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the defaults constructor's order: the value, the mask with bit 0 set so
      // id takes its default, and null for the marker slot.
      return localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetBibleStudyRichTextContentRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
