/*
 * Reads and writes CopyMessageToClipboardResponseDto as a JSON object with one optional key,
 * failed, and hands the value to Moshi's Boolean adapter. fromJson records in a bit mask whether
 * failed was present. It then calls the constructor directly when the key was present, or the
 * Kotlin default-argument constructor when it was absent; that constructor is cached across calls.
 * toJson writes the single field back.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CopyMessageToClipboardResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CopyMessageToClipboardResponseDto>() {
  /**
   * selectName returns 0 for failed and -1 for any other key name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("failed")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "failed")

  /**
   * Looked up by the first call whose input lacks failed, then reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<CopyMessageToClipboardResponseDto>? = null

  /**
   * Capacity 55 is the exact length: 21 characters of prefix, 33 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CopyMessageToClipboardResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): CopyMessageToClipboardResponseDto {
    var failed: Boolean? = null
    var `mask0` = -1
    reader.beginObject()
    // If failed appears twice, the later value overwrites the earlier one, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          failed = nullableBooleanAdapter.fromJson(reader)
          // $mask is inverted
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits still set in the mask mark parameters that take their defaults; for an empty object {}
    // the mask stays -1 and control falls through to the reflective path.
    if (`mask0` == 0xfffffffe.toInt()) {
      // Constructor parameters are in positional order: call directly to avoid reflection.
      return CopyMessageToClipboardResponseDto(
          failed = failed
      )
    }
    val localConstructor: Constructor<CopyMessageToClipboardResponseDto> =
        this.constructorRef ?:
            CopyMessageToClipboardResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        failed,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CopyMessageToClipboardResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("failed")
    nullableBooleanAdapter.toJson(writer, value_.failed)
    writer.endObject()
  }
}
