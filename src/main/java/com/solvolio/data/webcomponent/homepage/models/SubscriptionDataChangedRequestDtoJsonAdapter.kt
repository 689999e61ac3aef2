/*
 * Reads and writes SubscriptionDataChangedRequestDto, whose four fields are all nullable and have
 * defaults. fromJson clears one bit in a mask for each key it sees. If all four keys were seen, it
 * calls the constructor directly. Otherwise it calls the defaults constructor through reflection
 * and passes the mask, so absent fields take their declared defaults. That constructor is looked
 * up once and cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class SubscriptionDataChangedRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionDataChangedRequestDto>() {
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SubscriptionDataChangedRequestDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("edition", "ctaLinkText",
      "ctaLinkUrl", "isCtaLinkExternal")

  /**
   * One nullable string adapter serves all three string fields; the "edition" name only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "edition")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isCtaLinkExternal")

  public override fun fromJson(reader: JsonReader): SubscriptionDataChangedRequestDto {
    var edition: String? = null
    var ctaLinkText: String? = null
    var ctaLinkUrl: String? = null
    var isCtaLinkExternal: Boolean? = null
    // Starts with every bit set; a bit that is still set tells the defaults constructor to use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          edition = nullableStringAdapter.fromJson(reader)
          // Clears bit 0. A present key clears its bit even when its value is JSON null, so an
          // explicit null and an absent key are tracked differently.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ctaLinkText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ctaLinkUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isCtaLinkExternal = nullableBooleanAdapter.fromJson(reader)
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
    // Example: if only "edition" and "ctaLinkUrl" are seen, the mask is 0xfffffffa rather than
    // 0xfffffff0, so the reflective path runs with bits 1 and 3 set and ctaLinkText and
    // isCtaLinkExternal take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SubscriptionDataChangedRequestDto(
          edition = edition,
          ctaLinkText = ctaLinkText,
          ctaLinkUrl = ctaLinkUrl,
          isCtaLinkExternal = isCtaLinkExternal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SubscriptionDataChangedRequestDto> =
          this.constructorRef ?: SubscriptionDataChangedRequestDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // The argument order must match the parameter types looked up above; the trailing null fills
      // the marker parameter.
      localConstructor.newInstance(
          edition,
          ctaLinkText,
          ctaLinkUrl,
          isCtaLinkExternal,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionDataChangedRequestDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether the null appears or the key is
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("edition")
    nullableStringAdapter.toJson(writer, value_.edition)
    writer.name("ctaLinkText")
    nullableStringAdapter.toJson(writer, value_.ctaLinkText)
    writer.name("ctaLinkUrl")
    nullableStringAdapter.toJson(writer, value_.ctaLinkUrl)
    writer.name("isCtaLinkExternal")
    nullableBooleanAdapter.toJson(writer, value_.isCtaLinkExternal)
    writer.endObject()
  }

  /**
   * Volatile makes the cached constructor visible to other threads; threads that race here may
   * each perform the same lookup and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<SubscriptionDataChangedRequestDto>? = null
}
