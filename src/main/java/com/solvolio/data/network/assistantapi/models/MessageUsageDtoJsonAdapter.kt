/*
 * Converts MessageUsageDto to and from a JSON object with the keys cost, conversationSettings and
 * extra. Each value goes through a nullable adapter obtained from the Moshi instance. fromJson
 * records in a bitmask which keys appeared. If all three appeared, it calls the constructor
 * directly; otherwise it uses a cached reflective constructor so that absent properties take their
 * defaults. toJson writes all three names in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

public class MessageUsageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageUsageDto>() {
  /**
   * selectName returns the index in this list, so the order must match the 0, 1 and 2 branches in
   * fromJson; names not in the list give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cost",
      "conversationSettings", "extra")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "cost")

  private val nullableConversationSettingsDtoAdapter: JsonAdapter<ConversationSettingsDto?> =
      moshi.adapter(ConversationSettingsDto::class.java, emptySet(), "conversationSettings")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "extra")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageUsageDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<MessageUsageDto>? = null

  public override fun fromJson(reader: JsonReader): MessageUsageDto {
    var cost: BigDecimal? = null
    var conversationSettings: ConversationSettingsDto? = null
    var extra: Any? = null
    // Starts with all bits set, and reading key i clears bit i. Example: if only cost is present,
    // -1 and -2 gives -2, which leaves bits 1 and 2 set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cost = nullableBigDecimalAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          conversationSettings = nullableConversationSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          extra = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared, so every key was present, even if its value was JSON
    // null, and no defaults are needed.
    if (mask0 == -8) {
      return MessageUsageDto(
        cost = cost,
        conversationSettings = conversationSettings,
        extra = extra,
      )
    }
    else {
      val localConstructor: Constructor<MessageUsageDto> = this.constructorRef ?:
          MessageUsageDto::class.java.getDeclaredConstructor(BigDecimal::class.java,
          ConversationSettingsDto::class.java, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The Int argument is the mask: a set bit tells the constructor to use that parameter's
      // default instead of the null passed here, and the final null fills the marker slot.
      return localConstructor.newInstance(
        /* p1 = */cost,
        /* p2 = */conversationSettings,
        /* p3 = */extra,
        /* p4 = */mask0,
        /* p5 = */null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MessageUsageDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("cost")
    nullableBigDecimalAdapter.toJson(writer, value_.cost)
    writer.name("conversationSettings")
    nullableConversationSettingsDtoAdapter.toJson(writer, value_.conversationSettings)
    writer.name("extra")
    nullableAnyAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
