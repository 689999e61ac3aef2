/*
 * Converts SetConversationRequestDto to and from a JSON object with the keys "conversation" and
 * "title", handing each value to an adapter obtained from the given Moshi instance. fromJson
 * records in a bit mask which keys appeared. It uses that mask to choose between the plain
 * constructor and Kotlin's default-arguments constructor, which is found by reflection once and
 * cached.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetConversationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetConversationRequestDto>() {
  /**
   * selectName returns a name's position in this list, so this order must match the branch numbers
   * in fromJson; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversation", "title")

  private val nullableConversationIdDtoAdapter: JsonAdapter<ConversationIdDto?> =
      moshi.adapter(ConversationIdDto::class.java, emptySet(), "conversation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<SetConversationRequestDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SetConversationRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetConversationRequestDto {
    var conversation: ConversationIdDto? = null
    var title: String? = null
    // Bit 0 stands for conversation and bit 1 for title. Starting at -1 marks both as absent, and
    // reading a key clears its bit even when its JSON value is null.
    var mask__arg_0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conversation = nullableConversationIdDtoAdapter.fromJson(reader)
          mask__arg_0 = mask__arg_0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask__arg_0 = mask__arg_0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc. Otherwise the bits still set tell the default-arguments
    // constructor which parameters take their defaults; for example, only "title" present leaves
    // 0xfffffffd, so conversation is defaulted.
    return if (mask__arg_0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SetConversationRequestDto(
          conversation = conversation,
          title = title
      )
    } else {
      val localConstructorRef = this.constructorRef ?: SetConversationRequestDto::class.java.getDeclaredConstructor(
          ConversationIdDto::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructorRef.newInstance(
          /* conversation = */ conversation,
          /* title = */ title,
          /* mask__arg_0 = */ mask__arg_0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetConversationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always written; when the value is null, the writer drops the pair unless
    // serializeNulls is on.
    writer.name("conversation")
    nullableConversationIdDtoAdapter.toJson(writer, value_.conversation)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
