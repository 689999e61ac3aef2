/*
 * Reads and writes PositionSettingsDto as a JSON object with three keys, using the Boolean and
 * nested-settings adapters obtained from Moshi at construction. fromJson records each key it sees
 * in a bit mask and uses the plain constructor only when all three were present. Otherwise it
 * calls a reflectively found defaults constructor, which is cached for later reads.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PositionSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PositionSettingsDto>() {
  /**
   * The order here yields the indices 0 to 2 that the when branches and mask bits in fromJson rely
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("savedField", "articleSettings",
      "mediaBaggageSettings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "savedField")

  private val nullableArticleSettingsDtoAdapter: JsonAdapter<ArticleSettingsDto?> =
      moshi.adapter(ArticleSettingsDto::class.java, emptySet(), "articleSettings")

  private val nullableBaggageSettingsDtoAdapter: JsonAdapter<BaggageSettingsDto?> =
      moshi.adapter(BaggageSettingsDto::class.java, emptySet(), "mediaBaggageSettings")

  @Volatile
  private var constructorRef: Constructor<PositionSettingsDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PositionSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PositionSettingsDto {
    var savedField: Boolean? = null
    var articleSettings: ArticleSettingsDto? = null
    var mediaBaggageSettings: BaggageSettingsDto? = null
    // Bit n is cleared when key n is read, including when its value is null, so the mask tracks
    // presence.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          savedField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          articleSettings = nullableArticleSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          mediaBaggageSettings = nullableBaggageSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          reader.skipName()
          // Unmatched keys are skipped together with their values, so extra fields in the payload
          // are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared, which means all three keys were read.
    return if (mask0 == -8) {
      PositionSettingsDto(
        savedField = savedField,
        articleSettings = articleSettings,
        mediaBaggageSettings = mediaBaggageSettings,
      )
    } else {
      // With any key missing, the mask tells the defaults constructor which parameters to replace;
      // for example, reading only savedField leaves mask0 at -2, so the other two fields take
      // their defaults.
      val localConstructor: Constructor<PositionSettingsDto> = this.constructorRef ?: PositionSettingsDto::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType,
          ArticleSettingsDto::class.java,
          BaggageSettingsDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
          }
      localConstructor.newInstance(
          savedField,
          articleSettings,
          mediaBaggageSettings,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PositionSettingsDto?) {
    // A null value throws; nullable output requires wrapping the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("savedField")
    nullableBooleanAdapter.toJson(writer, value_.savedField)
    writer.name("articleSettings")
    nullableArticleSettingsDtoAdapter.toJson(writer, value_.articleSettings)
    writer.name("mediaBaggageSettings")
    nullableBaggageSettingsDtoAdapter.toJson(writer, value_.mediaBaggageSettings)
    writer.endObject()
  }
}
