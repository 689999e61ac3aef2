/*
 * Converts between JSON objects and SurfaceTextDto, whose three properties are all nullable with
 * defaults. fromJson reads each known key through its own delegate adapter, skips unknown keys,
 * and clears one mask bit per key read. Only when all three keys were read does it call the
 * constructor directly. Otherwise it uses a cached reflective constructor that fills in defaults
 * for the absent keys. toJson writes all three keys in a fixed order. The delegate adapters and
 * the cached constructor live in fields reused across calls.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurfaceTextDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurfaceTextDto>() {
  /**
   * The key order here fixes the selectName indices 0, 1 and 2 that fromJson uses.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isRtl", "originalText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "text")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isRtl")

  /**
   * The list type is passed as a parameterized type so the delegate parses each element as
   * OriginalTextDto.
   */
  private val nullableListOfOriginalTextDtoAdapter: JsonAdapter<List<OriginalTextDto>?> =
      moshi.adapter<List<OriginalTextDto>?>(Types.newParameterizedType(List::class.java,
      OriginalTextDto::class.java), emptySet(), "originalText")

  @Volatile
  private var constructorRef: Constructor<SurfaceTextDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SurfaceTextDto").append(')') }

  override fun fromJson(reader: JsonReader): SurfaceTextDto {
    var text: String? = null
    var isRtl: Boolean? = null
    var originalText: List<OriginalTextDto>? = null
    // Bits 0, 1 and 2 track text, isRtl and originalText. Each bit is cleared when its key is
    // read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isRtl = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          originalText = nullableListOfOriginalTextDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits were cleared. Example: with only text and isRtl present
    // the mask is 0xfffffffc, so bit 2 is still set and the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return SurfaceTextDto(
        text = text,
        isRtl = isRtl,
        originalText = originalText
      )
    } else {
      @Suppress("UNCHECKED_CAST") 
      var localConstructorRef = constructorRef
      if (localConstructorRef == null) {
        // The lookup runs once; later calls reuse the stored constructor.
        localConstructorRef = SurfaceTextDto::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructorRef
      }
      // Each set bit makes the constructor use that parameter's default rather than the null
      // passed in.
      return localConstructorRef.newInstance(
        /* text = */ text,
        /* isRtl = */ isRtl,
        /* originalText = */ originalText,
        /* mask0 = */ mask0,
      /* constructorMarker = */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SurfaceTextDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("isRtl")
    nullableBooleanAdapter.toJson(writer, value_.isRtl)
    writer.name("originalText")
    nullableListOfOriginalTextDtoAdapter.toJson(writer, value_.originalText)
    writer.endObject()
  }
}
