/*
 * Converts GenerateUniquePassageListTitleRequestDto to and from a JSON object with the keys
 * proposedTitle and passageListId, both read and written by one shared nullable String adapter.
 * fromJson gives each key a mask bit: 1 for proposedTitle and 2 for passageListId. Only when both
 * keys were present does it call the constructor directly; otherwise the cached defaults
 * constructor receives the mask. toJson always writes both keys, in that order.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateUniquePassageListTitleRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenerateUniquePassageListTitleRequestDto>() {
  /**
   * selectName returns the option indexes 0 and 1, which map to the when branches below, so this
   * order must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("proposedTitle", "passageListId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "proposedTitle")

  @Volatile
  private var constructorRef: Constructor<GenerateUniquePassageListTitleRequestDto>? = null

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("GenerateUniquePassageListTitleRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): GenerateUniquePassageListTitleRequestDto {
    var proposedTitle: String? = null
    var passageListId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          proposedTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          passageListId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~3 is -4, the mask with both bits cleared. For example, if only proposedTitle is sent, the
    // mask becomes -1 and ~1 = -2, with bit 2 still set, so the else branch runs and passageListId
    // takes its declared default.
    return if (mask0 == 3.inv()) {
      GenerateUniquePassageListTitleRequestDto(
          proposedTitle = proposedTitle,
          passageListId = passageListId
      )
    } else {
      val localConstructor: Constructor<GenerateUniquePassageListTitleRequestDto> =
          this.constructorRef ?:
              GenerateUniquePassageListTitleRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          proposedTitle,
          passageListId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GenerateUniquePassageListTitleRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("proposedTitle")
    nullableStringAdapter.toJson(writer, value_.proposedTitle)
    writer.name("passageListId")
    nullableStringAdapter.toJson(writer, value_.passageListId)
    writer.endObject()
  }
}
