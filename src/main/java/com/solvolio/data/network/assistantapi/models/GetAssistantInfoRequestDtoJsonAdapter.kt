/*
 * Converts GetAssistantInfoRequestDto to and from a JSON object with the keys "assistant" and
 * "assistantVariant". Unknown keys are skipped when reading, and both keys are always written.
 * fromJson records in a bit mask whether "assistantVariant" was seen. If it was, the ordinary
 * constructor is called. If not, a reflective constructor that takes the mask is looked up once,
 * cached in constructorRef, and used so the class's own default fills the missing value.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi JSON adapter for [GetAssistantInfoRequestDto].
 */
public class GetAssistantInfoRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAssistantInfoRequestDto>() {
  /**
   * Positions in this list are the indices that selectName returns, so the when branches below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assistant", "assistantVariant")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "assistant")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "assistantVariant")

  @Volatile
  private var constructorRef: Constructor<GetAssistantInfoRequestDto>? = null

  override fun fromJson(reader: JsonReader): GetAssistantInfoRequestDto {
    reader.beginObject()
    var assistant: String? = null
    var assistantVariant: String? = null
    // Starts with every bit set. Reading assistantVariant clears bit 1 (0xfffffffd) even when its
    // JSON value is null, so an explicit null is kept rather than replaced by a default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for assistant fails here, while a missing "assistant" key fails only after
          // the loop ends.
          assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
              "assistant", reader)
        }
        1 -> {
          assistantVariant = nullableStringAdapter.fromJson(reader)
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
    // Example: {"assistant":"a"} leaves mask0 at -1, so the else branch runs. Adding
    // "assistantVariant":null makes mask0 equal 0xfffffffd, which takes this direct path.
    return if(mask0 == 0xfffffffd.toInt()) {
      GetAssistantInfoRequestDto(
          assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
          assistantVariant = assistantVariant
      )
    } else {
      // The lookup is cached after first use. Concurrent first calls may each look it up, and
      // either result can be stored.
      val localConstructorRef = this.constructorRef ?: GetAssistantInfoRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells this constructor which arguments to replace with their defaults, and the
      // trailing null fills the marker parameter.
      localConstructorRef.newInstance(assistant ?: throw Util.missingProperty("assistant", "assistant",
          reader), assistantVariant, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetAssistantInfoRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assistant")
    stringAdapter.toJson(writer, value_.assistant)
    writer.name("assistantVariant")
    nullableStringAdapter.toJson(writer, value_.assistantVariant)
    writer.endObject()
  }

  /**
   * The capacity of 48 is the exact length of the result: 21 + 26 + 1 characters.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetAssistantInfoRequestDto").append(')')
    }
}
