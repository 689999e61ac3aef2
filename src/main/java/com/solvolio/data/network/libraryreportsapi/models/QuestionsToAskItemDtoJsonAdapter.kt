/*
 * Converts QuestionsToAskItemDto to and from a JSON object with keys "question", "next",
 * "noSubscriptionRequired" and "answer". The nested answer goes through whatever adapter Moshi
 * returns for QuestionsToAskAnswerDto, so that adapter's decoding rules apply inside this one.
 * fromJson records read keys in a bit mask. It builds directly when all four keys appear and
 * otherwise uses a cached reflective default-argument constructor. toJson writes all four keys in
 * order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionsToAskItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuestionsToAskItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question", "next",
      "noSubscriptionRequired", "answer")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "question")

  /**
   * The boxed Boolean class is requested so the field can hold a JSON null. The same boxed type
   * must appear in the constructor lookup below.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "noSubscriptionRequired")

  private val nullableQuestionsToAskAnswerDtoAdapter: JsonAdapter<QuestionsToAskAnswerDto?> =
      moshi.adapter(QuestionsToAskAnswerDto::class.java, emptySet(), "answer")

  @Volatile
  private var constructorRef: Constructor<QuestionsToAskItemDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("QuestionsToAskItemDto").append(')') }

  override fun fromJson(reader: JsonReader): QuestionsToAskItemDto {
    var question: String? = null
    var next: String? = null
    var noSubscriptionRequired: Boolean? = null
    var answer: QuestionsToAskAnswerDto? = null
    // Bits 0 to 3 follow the options order, and any read, even of null, clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          question = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          noSubscriptionRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          answer = nullableQuestionsToAskAnswerDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were read. For {"question":"q","answer":null} the mask is
    // 0xfffffff6: bits 1 and 2 stay set, so next and noSubscriptionRequired take their null
    // defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return QuestionsToAskItemDto(
        question = question,
        next = next,
        noSubscriptionRequired = noSubscriptionRequired,
        answer = answer
      )
    }
    val localConstructor: Constructor<QuestionsToAskItemDto> = this.constructorRef ?:
        QuestionsToAskItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Boolean::class.javaObjectType, QuestionsToAskAnswerDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      question,
      next,
      noSubscriptionRequired,
      answer,
      mask0,
      null
    )
  }

  /**
   * A null field still has its name written; whether the name and null value appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: QuestionsToAskItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    nullableStringAdapter.toJson(writer, value_.question)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("noSubscriptionRequired")
    nullableBooleanAdapter.toJson(writer, value_.noSubscriptionRequired)
    writer.name("answer")
    nullableQuestionsToAskAnswerDtoAdapter.toJson(writer, value_.answer)
    writer.endObject()
  }
}
