/*
 * Converts GetAssistantInfoResponseDto to and from a JSON object whose single "extra" key may hold
 * any JSON value. The Any adapter from the Moshi instance reads that value into maps, lists,
 * strings, numbers, booleans or null. Unknown keys are skipped. If "extra" never appears, the
 * reflective constructor is used with the mask so the class default for extra applies.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi JSON adapter for [GetAssistantInfoResponseDto].
 */
public class GetAssistantInfoResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAssistantInfoResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("extra")

  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter<Any?>(Any::class.java, emptySet(), "extra")

  @Volatile
  private var constructorRef: Constructor<GetAssistantInfoResponseDto>? = null

  override fun fromJson(reader: JsonReader): GetAssistantInfoResponseDto {
    reader.beginObject()
    var extra: Any? = null
    // Bit 0 belongs to extra, and reading it clears that bit, leaving 0xfffffffe.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          extra = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // So {} or an object with only unknown keys goes to the else branch, while {"extra":null} is
    // built directly with null.
    return if(mask0 == 0xfffffffe.toInt()) {
      GetAssistantInfoResponseDto(
          extra = extra
      )
    } else {
      val localConstructorRef = this.constructorRef ?: GetAssistantInfoResponseDto::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor to use the default for extra, and the trailing null fills
      // the marker parameter.
      localConstructorRef.newInstance(extra, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetAssistantInfoResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extra")
    // Whatever structure was stored in extra is written back through the same adapter.
    nullableAnyAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }

  /**
   * The capacity is 49, which is 21 + 27 + 1 characters.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetAssistantInfoResponseDto").append(')')
    }
}
