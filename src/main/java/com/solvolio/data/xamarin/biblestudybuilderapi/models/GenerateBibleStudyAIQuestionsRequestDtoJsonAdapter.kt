/*
 * Converts GenerateBibleStudyAIQuestionsRequestDto to and from a JSON object whose two string
 * keys, reference and next, may be null or absent. fromJson clears one bit of a mask for each key
 * it sees. It then builds the object through the ordinary constructor when both keys appeared, or
 * otherwise through a cached reflective constructor that takes the mask. toJson writes both keys
 * in a fixed order.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateBibleStudyAIQuestionsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenerateBibleStudyAIQuestionsRequestDto>() {
  /**
   * Index 0 is reference and index 1 is next, and the when branches and mask bits in fromJson
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "next")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  @Volatile
  private var constructorRef: Constructor<GenerateBibleStudyAIQuestionsRequestDto>? = null

  /**
   * The capacity 61 is the exact length: 21 characters of prefix, 39 of class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("GenerateBibleStudyAIQuestionsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GenerateBibleStudyAIQuestionsRequestDto {
    var reference: String? = null
    var next: String? = null
    // Bit 0 stands for reference and bit 1 for next. A set bit means the key never appeared, and
    // the bit is cleared even when the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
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
    // Both bits cleared means every key was present, so no default is needed. For {"next":"a"}
    // only bit 1 is cleared, so mask0 is -3 and the reflective path lets the constructor fill
    // reference from its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return GenerateBibleStudyAIQuestionsRequestDto(
          reference = reference,
          next = next
      )
    }
    // The default-arguments constructor is looked up once and kept in constructorRef. Threads
    // racing here may each look it up, and @Volatile makes the stored reference visible to other
    // threads.
    var localConstructor: Constructor<GenerateBibleStudyAIQuestionsRequestDto>? = constructorRef
    if (localConstructor == null) {
      localConstructor =
          GenerateBibleStudyAIQuestionsRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        reference,
        next,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GenerateBibleStudyAIQuestionsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties are still handed to the writer, and the writer's serializeNulls setting
    // decides whether a name with a null value appears.
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
