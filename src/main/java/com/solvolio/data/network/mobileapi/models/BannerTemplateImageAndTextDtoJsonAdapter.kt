/*
 * Converts BannerTemplateImageAndTextDto to and from JSON, with one Moshi-supplied adapter per
 * value type. While reading, a bit mask records which defaulted properties appeared. When all of
 * them appeared, the constructor is called directly. Otherwise Kotlin's defaults constructor is
 * found by reflection and cached in constructorRef, so omitted properties get their declared
 * defaults. Required properties throw on absence or null in both paths, and writing emits all
 * seven keys in declaration order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BannerTemplateImageAndTextDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BannerTemplateImageAndTextDto>() {
  /**
   * Set by the first fromJson that needs defaults and reused afterwards; a race between threads
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BannerTemplateImageAndTextDto>? = null

  /**
   * Positions here are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonStyle", "callToAction",
      "images", "imageWidth", "largeMessageText", "messageText", "textColor")

  private val nullableBannerButtonStyleAdapter: JsonAdapter<BannerButtonStyle?> =
      moshi.adapter(BannerButtonStyle::class.java, emptySet(), "buttonStyle")

  /**
   * Serves callToAction, largeMessageText and messageText.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "callToAction")

  private val listOfImageDtoAdapter: JsonAdapter<List<ImageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java), emptySet(),
      "images")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "imageWidth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "textColor")

  /**
   * 51 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BannerTemplateImageAndTextDto").append(')')
      }

  public override fun fromJson(reader: JsonReader): BannerTemplateImageAndTextDto {
    var buttonStyle: BannerButtonStyle? = null
    var callToAction: String? = null
    var images: List<ImageDto>? = null
    var imageWidth: Int? = null
    var largeMessageText: String? = null
    var messageText: String? = null
    var textColor: String? = null
    // Starts with every bit set. Reading a defaulted key clears the bit at that property's
    // constructor position (0 buttonStyle, 1 callToAction, 4 largeMessageText, 5 messageText), so
    // a key present with JSON null still counts as given.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          buttonStyle = nullableBannerButtonStyleAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          callToAction = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null is rejected here; a missing key is caught after the loop.
          images = listOfImageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
        }
        3 -> {
          imageWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageWidth",
              "imageWidth", reader)
        }
        4 -> {
          largeMessageText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          messageText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
              "textColor", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcc is -1 with bits 0, 1, 4 and 5 cleared (low byte 0xff minus 0x33), meaning every
    // defaulted key appeared. For example, a payload without messageText leaves 0xffffffec and
    // takes the reflective path.
    if (mask == 0xffffffcc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BannerTemplateImageAndTextDto(
          buttonStyle = buttonStyle,
          callToAction = callToAction,
          images = images ?: throw Util.missingProperty("images", "images", reader),
          imageWidth = imageWidth ?: throw Util.missingProperty("imageWidth", "imageWidth", reader),
          largeMessageText = largeMessageText,
          messageText = messageText,
          textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<BannerTemplateImageAndTextDto> =
        this.constructorRef ?: BannerTemplateImageAndTextDto::class.java.getDeclaredConstructor(BannerButtonStyle::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The looked-up constructor takes the seven properties, the int mask and the marker type. A
    // set bit makes it use that position's declared default. Bits at required positions are also
    // set, but those arguments are checked non-null before the call. The trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        buttonStyle,
        callToAction,
        images ?: throw Util.missingProperty("images", "images", reader),
        imageWidth ?: throw Util.missingProperty("imageWidth", "imageWidth", reader),
        largeMessageText,
        messageText,
        textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
        mask,
        null
    )
  }

  /**
   * Writes every key, including null optional ones; how a null appears is left to the writer's
   * settings.
   */
  public override fun toJson(writer: JsonWriter, value_: BannerTemplateImageAndTextDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonStyle")
    nullableBannerButtonStyleAdapter.toJson(writer, value_.buttonStyle)
    writer.name("callToAction")
    nullableStringAdapter.toJson(writer, value_.callToAction)
    writer.name("images")
    listOfImageDtoAdapter.toJson(writer, value_.images)
    writer.name("imageWidth")
    intAdapter.toJson(writer, value_.imageWidth)
    writer.name("largeMessageText")
    nullableStringAdapter.toJson(writer, value_.largeMessageText)
    writer.name("messageText")
    nullableStringAdapter.toJson(writer, value_.messageText)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.endObject()
  }
}
