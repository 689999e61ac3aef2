/*
 * Converts between JSON objects and HelpSearchResultMediaDto using Moshi. fromJson reads each
 * known key through a type-specific delegate adapter and records in a bit mask which keys
 * appeared. It then builds the object with the primary constructor when all keys appeared, or with
 * a cached reflective default-argument constructor when some did not. toJson writes the four
 * properties back in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResultMediaDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HelpSearchResultMediaDto>() {
  /**
   * The order of these names fixes the index selectName returns, 0 to 3, and so which mask bit
   * each key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("thumbnailUrl", "linkUrl",
      "needsPlayOverlay", "unrestrictedVideo")

  /**
   * One String adapter serves both thumbnailUrl and linkUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thumbnailUrl")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "needsPlayOverlay")

  private val nullableUnrestrictedVideoDtoAdapter: JsonAdapter<UnrestrictedVideoDto?> =
      moshi.adapter(UnrestrictedVideoDto::class.java, emptySet(), "unrestrictedVideo")

  /**
   * Caches the default-argument constructor after the first lookup; volatile so a value stored by
   * one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<HelpSearchResultMediaDto>? = null

  /**
   * Capacity 46 is the exact length: 21 characters of prefix, 24 of the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HelpSearchResultMediaDto").append(')') }

  override fun fromJson(reader: JsonReader): HelpSearchResultMediaDto {
    reader.beginObject()
    var thumbnailUrl: String? = null
    var linkUrl: String? = null
    var needsPlayOverlay: Boolean? = null
    var unrestrictedVideo: UnrestrictedVideoDto? = null
    // All bits start set, meaning every property uses its default; each key read clears its own
    // bit, bit 0 for thumbnailUrl up to bit 3 for unrestrictedVideo.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          thumbnailUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          linkUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          needsPlayOverlay = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          unrestrictedVideo = nullableUnrestrictedVideoDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // selectName leaves an unknown name unconsumed, so both the name and its value must be
          // skipped to keep the reader in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means the low four bits are all cleared, so every key appeared, even with a null value.
    // With only thumbnailUrl and linkUrl present, mask is -1 and 0xfffffffe and 0xfffffffd, which
    // is -4, so the default constructor path runs.
    return if (mask == -16) {
      HelpSearchResultMediaDto(
        thumbnailUrl = thumbnailUrl,
        linkUrl = linkUrl,
        needsPlayOverlay = needsPlayOverlay,
        unrestrictedVideo = unrestrictedVideo
      )
    } else {
      // The constructor takes the four properties, the int mask and a DefaultConstructorMarker; it
      // is looked up once and stored for later calls.
      val localConstructor: Constructor<HelpSearchResultMediaDto> = this.constructorRef
          ?: HelpSearchResultMediaDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, UnrestrictedVideoDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .apply { this@HelpSearchResultMediaDtoJsonAdapter.constructorRef = this }
      // Set bits in mask make the constructor use defaults for those properties; the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          thumbnailUrl,
          linkUrl,
          needsPlayOverlay,
          unrestrictedVideo,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HelpSearchResultMediaDto?) {
    // A null value is rejected here; writing null needs the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names are written even for null values; whether a null pair appears in the output depends on
    // the writer's serializeNulls setting.
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
    writer.name("linkUrl")
    nullableStringAdapter.toJson(writer, value_.linkUrl)
    writer.name("needsPlayOverlay")
    nullableBooleanAdapter.toJson(writer, value_.needsPlayOverlay)
    writer.name("unrestrictedVideo")
    nullableUnrestrictedVideoDtoAdapter.toJson(writer, value_.unrestrictedVideo)
    writer.endObject()
  }
}
