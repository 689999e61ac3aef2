/*
 * Converts GenerateSermonAssistantResultsResponseDto to and from JSON with Moshi, delegating each
 * field to an adapter that the Moshi instance supplies at construction. fromJson reads names in
 * any order, stores each value in a local, and clears that field's bit in mask0. If both fields
 * were read, the plain constructor is called. Otherwise a reflective constructor is looked up
 * once, cached, and handed the mask so the missing fields take their declared defaults. toJson
 * writes both names in declaration order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GenerateSermonAssistantResultsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateSermonAssistantResultsResponseDto>() {
  /**
   * The position in this list is the index selectName returns, so 0 selects ok and 1 selects
   * tooManyRequests in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ok", "tooManyRequests")

  private val nullableGenerateSermonAssistantResponseDtoAdapter:
      JsonAdapter<GenerateSermonAssistantResponseDto?> =
      moshi.adapter(GenerateSermonAssistantResponseDto::class.java, emptySet(), "ok")

  private val nullableUsageLimitErrorDtoAdapter: JsonAdapter<UsageLimitErrorDto?> =
      moshi.adapter(UsageLimitErrorDto::class.java, emptySet(), "tooManyRequests")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; threads racing here
   * just repeat the same lookup.
   */
  @Volatile
  private var constructorRef:
      Constructor<GenerateSermonAssistantResultsResponseDto>? = null

  override fun toString(): String =
      buildString(63) {
        append("GeneratedJsonAdapter(").append("GenerateSermonAssistantResultsResponseDto")
            .append(')')
      }

  override fun fromJson(reader: JsonReader): GenerateSermonAssistantResultsResponseDto {
    var ok: GenerateSermonAssistantResponseDto? = null
    var tooManyRequests: UsageLimitErrorDto? = null
    // Starts with every bit set, meaning every defaulted parameter is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // ok
          ok = nullableGenerateSermonAssistantResponseDtoAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null counts
          // as present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // tooManyRequests
          tooManyRequests = nullableUsageLimitErrorDtoAdapter.fromJson(reader)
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
    // Example: reading both names gives -1 with bits 0 and 1 cleared, which is 0xfffffffc. Reading
    // only ok leaves 0xfffffffd, which sends control to the reflective path below.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GenerateSermonAssistantResultsResponseDto(
          ok = ok,
          tooManyRequests = tooManyRequests)
    }
    val localConstructor: Constructor<GenerateSermonAssistantResultsResponseDto> =
        this.constructorRef ?:
        GenerateSermonAssistantResultsResponseDto::class.java.getDeclaredConstructor(GenerateSermonAssistantResponseDto::class.java,
            UsageLimitErrorDto::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter, and any bit still set in mask0 makes that
    // parameter take its default.
    return localConstructor.newInstance(ok, tooManyRequests, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: GenerateSermonAssistantResultsResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written; whether a null value appears in the output depends on the
    // writer's serializeNulls setting.
    writer.name("ok")
    nullableGenerateSermonAssistantResponseDtoAdapter.toJson(writer, value.ok)
    writer.name("tooManyRequests")
    nullableUsageLimitErrorDtoAdapter.toJson(writer, value.tooManyRequests)
    writer.endObject()
  }
}
