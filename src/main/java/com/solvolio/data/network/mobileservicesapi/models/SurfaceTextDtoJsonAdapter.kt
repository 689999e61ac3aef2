/*
 * Converts SurfaceTextDto to and from a JSON object through Moshi. Each of the four keys is
 * matched by its index in a precompiled Options table and decoded by a delegate adapter fetched
 * from Moshi once, at construction. fromJson accepts keys in any order and records which ones
 * appeared in a bitmask. If all four appeared, it calls the normal constructor; otherwise it calls
 * a cached, reflectively found defaults constructor. toJson writes every key in a fixed order,
 * handing null values to the delegates.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurfaceTextDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SurfaceTextDto>() {
  /**
   * Caches the reflective constructor lookup; volatile makes one thread's write visible to others,
   * and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SurfaceTextDto>? = null

  /**
   * The index of each name here must match the branch numbers in fromJson, so 0 is "text" and 3 is
   * "showUpsellMessage".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isRtl", "originalText",
      "showUpsellMessage")

  private val nullableStringAdapter: JsonAdapter<String?> =     moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * Shared by isRtl and showUpsellMessage, since both are nullable Booleans.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =     moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRtl")

  private val nullableListOfOriginalTextDtoAdapter: JsonAdapter<List<OriginalTextDto>?> =     moshi.adapter(Types.newParameterizedType(List::class.java, OriginalTextDto::class.java),
      emptySet(), "originalText")

  override fun toString(): String = "GeneratedJsonAdapter(SurfaceTextDto)"

  override fun fromJson(reader: JsonReader): SurfaceTextDto {
    reader.beginObject()
    var text: String? = null
    var isRtl: Boolean? = null
    var originalText: List<OriginalTextDto>? = null
    var showUpsellMessage: Boolean? = null
    // Each bit cleared marks a property that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          isRtl = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          originalText = nullableListOfOriginalTextDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          showUpsellMessage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2, 4 and 8 cleared is -16, so every key was seen; if only "isRtl" was
    // missing, the mask would be -14, which takes the defaults path.
    if (mask0 == -16) {
      return SurfaceTextDto(
          text = text,
          isRtl = isRtl,
          originalText = originalText,
          showUpsellMessage = showUpsellMessage
      )
    }
    // Some properties were missing; use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<SurfaceTextDto> = this.constructorRef
        ?: SurfaceTextDto::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaObjectType, List::class.java, Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The mask goes in as the Int parameter, and its still-set bits select which parameters take
    // defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(text, isRtl, originalText, showUpsellMessage, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: SurfaceTextDto?) {
    if (value == null) {
      // The adapter rejects a null DTO instead of writing JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("isRtl")
    nullableBooleanAdapter.toJson(writer, value.isRtl)
    writer.name("originalText")
    nullableListOfOriginalTextDtoAdapter.toJson(writer, value.originalText)
    writer.name("showUpsellMessage")
    nullableBooleanAdapter.toJson(writer, value.showUpsellMessage)
    writer.endObject()
  }
}
