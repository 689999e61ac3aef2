/*
 * Converts MilestoneSettingsDto to and from JSON objects with Moshi. fromJson reads keys in any
 * order and records which of the six were seen in a bit mask. It then builds the object through
 * the primary constructor, or through Kotlin's defaults constructor found by reflection and
 * cached. toJson writes all six properties in a fixed order, each through a nested adapter
 * obtained from Moshi at construction.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestoneSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MilestoneSettingsDto>() {
  /**
   * selectName returns the index of the key in this list, or -1 for any other key; the when
   * branches in fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("textRangeSettings",
      "referencesField", "headwordsField", "indexField", "referenceField", "headwordField")

  private val nullableTextRangeSettingsDtoAdapter: JsonAdapter<TextRangeSettingsDto?> =
      moshi.adapter(TextRangeSettingsDto::class.java, emptySet(), "textRangeSettings")

  /**
   * One nullable Boolean adapter serves all five Boolean properties.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "referencesField")

  /**
   * Filled on first use of the defaults path; two threads may both run the reflective lookup, each
   * storing an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MilestoneSettingsDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MilestoneSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MilestoneSettingsDto {
    var textRangeSettings: TextRangeSettingsDto? = null
    var referencesField: Boolean? = null
    var headwordsField: Boolean? = null
    var indexField: Boolean? = null
    var referenceField: Boolean? = null
    var headwordField: Boolean? = null
    // All bits start set, and each key read clears its bit (1, 2, 4, 8, 16, 32 in options order),
    // so a key with an explicit JSON null still counts as present.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          textRangeSettings = nullableTextRangeSettingsDtoAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          referencesField = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          headwordsField = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          indexField = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          referenceField = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          headwordField = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        -1 -> {
          // Unknown keys are consumed and ignored rather than failing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the low six bits cleared, meaning every key appeared, so no defaults are
    // needed.
    if (mask == -64) {
      return MilestoneSettingsDto(
        textRangeSettings = textRangeSettings,
        referencesField = referencesField,
        headwordsField = headwordsField,
        indexField = indexField,
        referenceField = referenceField,
        headwordField = headwordField
      )
    }
    // Otherwise the synthetic constructor takes the six values, the mask whose set bits mark
    // parameters to default, and a null marker; for example, if only indexField is present, the
    // mask is -9.
    val constructorRef = this.constructorRef ?:
        MilestoneSettingsDto::class.java.getDeclaredConstructor(TextRangeSettingsDto::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return constructorRef.newInstance(textRangeSettings, referencesField, headwordsField, indexField,
        referenceField, headwordField, mask, null)
  }

  /**
   * Null fields are passed to the nullable adapters; whether their names then appear depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MilestoneSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textRangeSettings")
    nullableTextRangeSettingsDtoAdapter.toJson(writer, value_.textRangeSettings)
    writer.name("referencesField")
    nullableBooleanAdapter.toJson(writer, value_.referencesField)
    writer.name("headwordsField")
    nullableBooleanAdapter.toJson(writer, value_.headwordsField)
    writer.name("indexField")
    nullableBooleanAdapter.toJson(writer, value_.indexField)
    writer.name("referenceField")
    nullableBooleanAdapter.toJson(writer, value_.referenceField)
    writer.name("headwordField")
    nullableBooleanAdapter.toJson(writer, value_.headwordField)
    writer.endObject()
  }
}
