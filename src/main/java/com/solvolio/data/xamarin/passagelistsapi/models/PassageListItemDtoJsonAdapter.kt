/*
 * Reads and writes PassageListItemDto as a JSON object with one "reference" key, passing the
 * string value to Moshi's nullable String adapter. fromJson uses a single mask bit for the key.
 * When the key was seen, it calls the constructor directly; otherwise it calls a cached reflective
 * default-argument constructor.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class PassageListItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PassageListItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<PassageListItemDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PassageListItemDto").append(')') }

  override fun fromJson(reader: JsonReader): PassageListItemDto {
    var reference: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
          // $mask = $mask and (1 shl 0).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"reference": null} clears bit 0 to 0xfffffffe and takes the direct path with null,
    // while {} leaves mask0 at -1 so the constructor default applies.
    return if (mask0 == 0xfffffffe.toInt()) {
      PassageListItemDto(
          reference = reference,
      )
    } else {
      val localConstructor: Constructor<PassageListItemDto> =
          this.constructorRef ?:
          PassageListItemDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          reference,
          mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PassageListItemDto?) {
    // A null value throws instead of writing JSON null; callers that need null output wrap the
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value.reference)
    writer.endObject()
  }
}
