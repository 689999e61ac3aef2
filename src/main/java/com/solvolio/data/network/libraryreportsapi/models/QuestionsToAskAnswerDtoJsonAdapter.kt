/*
 * Converts QuestionsToAskAnswerDto to and from a JSON object with six keys. Each value is
 * delegated to a nullable adapter fetched from Moshi when this adapter is built, and the four
 * string fields share one String adapter. fromJson tracks present keys in a bit mask and uses the
 * plain constructor only when all six appeared; otherwise it uses a cached reflective
 * default-argument constructor. toJson emits all six keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class QuestionsToAskAnswerDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuestionsToAskAnswerDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsellRichText",
      "creditResetDate", "assistant", "conversationId", "userMessageId", "assistantMessage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subscriptionUpsellRichText")

  /**
   * Moshi has no built-in Date adapter, so the Moshi instance must supply one. The lookup runs
   * here at construction, so a missing adapter fails before any parsing.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "creditResetDate")

  /**
   * Requesting Any gives Moshi's object adapter. It reads JSON into maps, lists, strings, doubles,
   * booleans or null, and it writes values according to their runtime type.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "assistantMessage")

  @Volatile
  private var constructorRef: Constructor<QuestionsToAskAnswerDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("QuestionsToAskAnswerDto").append(')') }

  override fun fromJson(reader: JsonReader): QuestionsToAskAnswerDto {
    var subscriptionUpsellRichText: String? = null
    var creditResetDate: Date? = null
    var assistant: String? = null
    var conversationId: String? = null
    var userMessageId: String? = null
    var assistantMessage: Any? = null
    // Bits 0 to 5 follow the options order. Each read clears its bit even for a JSON null, so set
    // bits mark keys absent from the object.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptionUpsellRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          creditResetDate = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          assistant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          conversationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          userMessageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          assistantMessage = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has all six low bits cleared. For example, an object with only "assistant" and
    // "conversationId" clears bits 2 and 3, leaving 0xfffffff3. The reflective constructor then
    // applies the null defaults to the other four fields.
    if (mask0 == 0xffffffc0.toInt()) {
      return QuestionsToAskAnswerDto(
        subscriptionUpsellRichText = subscriptionUpsellRichText,
        creditResetDate = creditResetDate,
        assistant = assistant,
        conversationId = conversationId,
        userMessageId = userMessageId,
        assistantMessage = assistantMessage
      )
    }
    // The parameter types must match the default-argument constructor exactly: the six field
    // types, then the Int mask, then the marker, which is passed as null below.
    val localConstructor: Constructor<QuestionsToAskAnswerDto> = this.constructorRef ?:
        QuestionsToAskAnswerDto::class.java.getDeclaredConstructor(String::class.java,
        Date::class.java, String::class.java, String::class.java, String::class.java, Any::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      subscriptionUpsellRichText,
      creditResetDate,
      assistant,
      conversationId,
      userMessageId,
      assistantMessage,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuestionsToAskAnswerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionUpsellRichText")
    nullableStringAdapter.toJson(writer, value_.subscriptionUpsellRichText)
    writer.name("creditResetDate")
    nullableDateAdapter.toJson(writer, value_.creditResetDate)
    writer.name("assistant")
    nullableStringAdapter.toJson(writer, value_.assistant)
    writer.name("conversationId")
    nullableStringAdapter.toJson(writer, value_.conversationId)
    writer.name("userMessageId")
    nullableStringAdapter.toJson(writer, value_.userMessageId)
    writer.name("assistantMessage")
    nullableAnyAdapter.toJson(writer, value_.assistantMessage)
    writer.endObject()
  }
}
