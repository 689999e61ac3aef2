/*
 * Converts CopySynopsisV2ComponentInteropResponseDto to and from JSON through a nullable Boolean
 * adapter. fromJson records in one mask bit whether the failed key appeared. It calls the plain
 * constructor when the key was present and the cached defaults constructor when it was not. toJson
 * always writes the failed name, even when the value is null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CopySynopsisV2ComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CopySynopsisV2ComponentInteropResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("failed")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null decodes to null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "failed")

  @Volatile
  private var constructorRef: Constructor<CopySynopsisV2ComponentInteropResponseDto>? = null

  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("CopySynopsisV2ComponentInteropResponseDto").append(')'
      ) }

  public override fun fromJson(reader: JsonReader): CopySynopsisV2ComponentInteropResponseDto {
    var failed: Boolean? = null
    // All bits set means nothing has been read yet; only bit 0 is used, and it tracks failed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          failed = nullableBooleanAdapter.fromJson(reader)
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
    // For example, {"failed":true} clears bit 0 to give 0xfffffffe and the direct call, while {}
    // or a payload with only unknown keys leaves -1 and takes the reflective path, where the set
    // bit gives failed its default null.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST") return CopySynopsisV2ComponentInteropResponseDto(
        failed = failed,
      )
    }
    // The constructor is looked up once and kept in constructorRef for later calls that also lack
    // the key.
    val localConstructor: Constructor<CopySynopsisV2ComponentInteropResponseDto> =
        this.constructorRef ?:
        CopySynopsisV2ComponentInteropResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
      failed,
      mask0,
      /* DefaultConstructorMarker */ null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CopySynopsisV2ComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("failed")
    nullableBooleanAdapter.toJson(writer, value_.failed)
    writer.endObject()
  }
}
