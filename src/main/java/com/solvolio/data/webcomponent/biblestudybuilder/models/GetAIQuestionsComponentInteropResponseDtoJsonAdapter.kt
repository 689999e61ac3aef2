/*
 * Converts GetAIQuestionsComponentInteropResponseDto to and from a JSON object with the keys
 * questions and next. The list and string values go through adapters obtained from the Moshi
 * instance at construction. As fromJson reads, it records in a bitmask which optional keys
 * appeared, then calls either the ordinary constructor or a cached, reflectively found constructor
 * that fills in defaults. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAIQuestionsComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAIQuestionsComponentInteropResponseDto>() {
  /**
   * selectName returns an index into this list, so this order must match the 0 and 1 branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questions", "next")

  private val listOfAIQuestionDtoAdapter: JsonAdapter<List<AIQuestionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AIQuestionDto::class.java),
      emptySet(), "questions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  // Cached synthetic constructor that applies default values for absent properties.
  @Volatile
  private var constructorRef: Constructor<GetAIQuestionsComponentInteropResponseDto>? = null

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("GetAIQuestionsComponentInteropResponseDto")
      append(')') }

  override fun fromJson(reader: JsonReader): GetAIQuestionsComponentInteropResponseDto? {
    var questions: List<AIQuestionDto>? = null
    var next: String? = null
    // Every bit starts set, and reading next clears bit 1 (value 2); a bit still set tells the
    // synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          questions = listOfAIQuestionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questions", "questions",
              reader)
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // When next was read, mask0 is -1 with bit 1 cleared, which is 0xfffffffd, so the ordinary
    // constructor runs. A missing questions key still throws missingProperty in either branch.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetAIQuestionsComponentInteropResponseDto(
        questions = questions ?: throw Util.missingProperty("questions", "questions", reader),
        next = next
      )
    } else {
      // The constructor is looked up once and cached. Its parameters are questions, next, the int
      // mask and a marker type that keeps the signature distinct; the marker is passed as null.
      val localConstructor: Constructor<GetAIQuestionsComponentInteropResponseDto> =
          this.constructorRef ?:
          GetAIQuestionsComponentInteropResponseDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        questions ?: throw Util.missingProperty("questions", "questions", reader),
        next,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetAIQuestionsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questions")
    listOfAIQuestionDtoAdapter.toJson(writer, value_.questions)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
