/*
 * Converts GetRecommendedBiblePassagesRequestDto to and from a JSON object with the keys
 * "resourceId" and "language". fromJson clears one mask bit per key it reads. When both bits are
 * cleared it calls the primary constructor; otherwise it calls the cached reflective constructor,
 * which applies defaults for the keys still marked. toJson rejects null and writes both keys in a
 * fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
public class GetRecommendedBiblePassagesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRecommendedBiblePassagesRequestDto>() {
  /**
   * 59 is the exact length: 21 for the prefix, 37 for the class name, 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetRecommendedBiblePassagesRequestDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "language")
  /**
   * Both string fields share this one adapter; "resourceId" is only the field name passed to the
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<GetRecommendedBiblePassagesRequestDto>? = null

  public override fun fromJson(reader: JsonReader): GetRecommendedBiblePassagesRequestDto {
    var resourceId: String? = null
    var language: String? = null
    // Bit 0 tracks "resourceId" and bit 1 tracks "language"; each is cleared once its key is read,
    // even with a null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the input are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only "resourceId" appears, the mask ends as 0xfffffffd; bit 1 stays set, so
    // language takes its default through the reflective path.
    return if (mask0 == (0xfffffffc).toInt()) {
      GetRecommendedBiblePassagesRequestDto(
        resourceId = resourceId,
        language = language,
      )
    } else {
      // Looked up once and then reused. The mask and a null marker follow the two String
      // parameters.
      val localConstructor = this.constructorRef ?: GetRecommendedBiblePassagesRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          resourceId,
          language,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetRecommendedBiblePassagesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
