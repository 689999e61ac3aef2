/*
 * Converts a SermonClippingDto to and from a JSON object with the keys resource, textRange, title
 * and slideText. Nested values go through delegate adapters, and one string adapter serves both
 * title and slideText. fromJson tracks which keys it has seen in a bitmask. When all four keys
 * appeared it uses the plain constructor; otherwise it uses a defaults constructor found by
 * reflection and cached.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonClippingDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonClippingDto>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "resource",
      "textRange",
      "title",
      "slideText")

  private val nullableSermonResourceDtoAdapter: JsonAdapter<SermonResourceDto?> =
      moshi.adapter(SermonResourceDto::class.java, emptySet(), "resource")

  private val nullableSermonTextRangeDtoAdapter: JsonAdapter<SermonTextRangeDto?> =
      moshi.adapter(SermonTextRangeDto::class.java, emptySet(), "textRange")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Found the first time a partial object is read, then reused; volatile so a stored constructor
   * is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SermonClippingDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SermonClippingDto"})"

  override fun fromJson(reader: JsonReader): SermonClippingDto {
    var resource: SermonResourceDto? = null
    var textRange: SermonTextRangeDto? = null
    var title: String? = null
    var slideText: String? = null
    // Starts with all bits set. Bits 0 to 3 are cleared as resource, textRange, title and
    // slideText are read, even when the value read is JSON null.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values; a repeated known key overwrites
          // the earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resource = nullableSermonResourceDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          textRange = nullableSermonTextRangeDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          slideText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: an object with only title gives mask 0xfffffffb rather than 0xfffffff0. The
    // reflective path then runs with bits 0, 1 and 3 set, which by the Kotlin convention tell the
    // constructor to use the defaults for resource, textRange and slideText.
    if (mask == 0xfffffff0.toInt()) {
      return SermonClippingDto(
          resource = resource,
          textRange = textRange,
          title = title,
          slideText = slideText
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SermonClippingDto> = this.constructorRef ?:
          SermonClippingDto::class.java.getDeclaredConstructor(SermonResourceDto::class.java,
          SermonTextRangeDto::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          resource,
          textRange,
          title,
          slideText,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonClippingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null; whether nulls reach the output depends on
    // the writer's serializeNulls setting.
    writer.name("resource")
    nullableSermonResourceDtoAdapter.toJson(writer, value_.resource)
    writer.name("textRange")
    nullableSermonTextRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("slideText")
    nullableStringAdapter.toJson(writer, value_.slideText)
    writer.endObject()
  }
}
