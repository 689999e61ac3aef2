/*
 * Converts GenerateBibleStudyAIQuestionsResponseDto to and from a JSON object with a nullable
 * questions array of QuestionDto and a nullable next string. fromJson tracks the keys it has seen
 * in a bit mask. With both keys present it calls the constructor directly; otherwise it calls the
 * cached default-arguments constructor, which supplies the class's null defaults. toJson emits
 * questions, then next.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateBibleStudyAIQuestionsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenerateBibleStudyAIQuestionsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("questions", "next")

  /**
   * Built from a parameterized List<QuestionDto> type, so each array element is decoded by the
   * adapter Moshi supplies for QuestionDto.
   */
  private val nullableListOfQuestionDtoAdapter: JsonAdapter<List<QuestionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionDto::class.java),
      emptySet(), "questions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<GenerateBibleStudyAIQuestionsResponseDto>? = null

  /**
   * Capacity 62 is 21 prefix characters, 40 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("GenerateBibleStudyAIQuestionsResponseDto")
      append(')') }

  override fun fromJson(reader: JsonReader): GenerateBibleStudyAIQuestionsResponseDto {
    var questions: List<QuestionDto>? = null
    var next: String? = null
    // Bit 0 tracks questions and bit 1 tracks next. Each bit is cleared once its key is read, even
    // if the JSON value is null, so an explicit null is passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          questions = nullableListOfQuestionDtoAdapter.fromJson(reader)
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
    // For {"questions":[]} alone only bit 0 clears, so mask0 becomes -2 and next takes its default
    // of null on the reflective path. Because both defaults are null, that result equals passing
    // null explicitly.
    if (mask0 == 0xfffffffc.toInt()) {
      return GenerateBibleStudyAIQuestionsResponseDto(
          questions = questions,
          next = next
      )
    }
    // Looked up once and cached in the volatile field, so later calls skip the reflective lookup.
    var localConstructor: Constructor<GenerateBibleStudyAIQuestionsResponseDto>? = constructorRef
    if (localConstructor == null) {
      localConstructor =
          GenerateBibleStudyAIQuestionsResponseDto::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        questions,
        next,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GenerateBibleStudyAIQuestionsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null questions or next value is written as a name depends on the writer's
    // serializeNulls setting.
    writer.name("questions")
    nullableListOfQuestionDtoAdapter.toJson(writer, value_.questions)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
