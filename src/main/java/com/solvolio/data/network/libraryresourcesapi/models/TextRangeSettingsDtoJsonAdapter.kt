/*
 * Converts TextRangeSettingsDto to and from a JSON object with thirteen optional properties,
 * handing each value to a Moshi adapter obtained once at construction. fromJson reads names
 * through a fixed options table. Each index picks both the field to fill and the bit to clear in a
 * presence mask. The mask then decides between the plain constructor and the Kotlin
 * default-argument constructor, which is found by reflection and cached in constructorRef. toJson
 * writes every property by name in the same order and needs a non-null value.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class TextRangeSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextRangeSettingsDto>() {
  /**
   * Order matters here: selectName returns a position in this list, and fromJson maps that
   * position to a field and to bit 1 shl index in mask0. Inserting or reordering names must be
   * matched in both the when branches and the bit values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("emptyIfUnsupported", "savedField",
      "positionSettings", "contentSettings", "citationFields", "milestoneSettings",
      "milestoneIndexFilter", "wordNumbersLimit", "wordNumbersSkip", "mediaBaggageSettings",
      "requireMilestoneStart", "requireMilestoneEnd", "language")

  /**
   * One Boolean? adapter serves all five Boolean properties, and the field name passed is only the
   * first of them. Likewise the Int? adapter below serves both word-number properties.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "emptyIfUnsupported")

  private val nullablePositionSettingsDtoAdapter: JsonAdapter<PositionSettingsDto?> = moshi.adapter<PositionSettingsDto?>(PositionSettingsDto::class.java, emptySet(), "positionSettings")

  private val nullableResourceContentSettingsDtoAdapter: JsonAdapter<ResourceContentSettingsDto?> = moshi.adapter<ResourceContentSettingsDto?>(ResourceContentSettingsDto::class.java, emptySet(), "contentSettings")

  private val nullableMilestoneSettingsDtoAdapter: JsonAdapter<MilestoneSettingsDto?> = moshi.adapter<MilestoneSettingsDto?>(MilestoneSettingsDto::class.java, emptySet(), "milestoneSettings")

  private val nullableMilestoneIndexFilterDtoAdapter: JsonAdapter<MilestoneIndexFilterDto?> = moshi.adapter<MilestoneIndexFilterDto?>(MilestoneIndexFilterDto::class.java, emptySet(), "milestoneIndexFilter")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "wordNumbersLimit")

  private val nullableBaggageSettingsDtoAdapter: JsonAdapter<BaggageSettingsDto?> = moshi.adapter<BaggageSettingsDto?>(BaggageSettingsDto::class.java, emptySet(), "mediaBaggageSettings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "language")

  /**
   * Holds the default-argument constructor after the first reflective lookup, so later partial
   * objects skip getDeclaredConstructor. Volatile makes a stored value visible to other threads.
   * Two threads may both do the lookup before either stores it, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<TextRangeSettingsDto>? = null

  /**
   * The 42 is only a starting capacity for the builder; the resulting text never changes.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter").append('(').append("TextRangeSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TextRangeSettingsDto {
    var emptyIfUnsupported: Boolean? = null
    var savedField: Boolean? = null
    var positionSettings: PositionSettingsDto? = null
    var contentSettings: ResourceContentSettingsDto? = null
    var citationFields: Boolean? = null
    var milestoneSettings: MilestoneSettingsDto? = null
    var milestoneIndexFilter: MilestoneIndexFilterDto? = null
    var wordNumbersLimit: Int? = null
    var wordNumbersSkip: Int? = null
    var mediaBaggageSettings: BaggageSettingsDto? = null
    var requireMilestoneStart: Boolean? = null
    var requireMilestoneEnd: Boolean? = null
    var language: String? = null
    // Starts with every bit set, and each recognised property clears its own bit. A bit still set
    // afterwards means that property was absent and its declared default should be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          emptyIfUnsupported = nullableBooleanAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its declared default. A repeated name overwrites the earlier value, and its bit is
          // already clear.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          savedField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          positionSettings = nullablePositionSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          contentSettings = nullableResourceContentSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          citationFields = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          milestoneSettings = nullableMilestoneSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          milestoneIndexFilter = nullableMilestoneIndexFilterDtoAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          wordNumbersLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          wordNumbersSkip = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          mediaBaggageSettings = nullableBaggageSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          requireMilestoneStart = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          requireMilestoneEnd = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (2048.inv())
        }
        12 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4096.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low 13 bits, one per property, can be cleared, so 0xffffe000 means every property
    // was present. Example: an object holding only language gives -1 and not 4096 = 0xffffefff.
    // That takes the else branch, and the other twelve parameters take their defaults.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters have defaults and are present, invoke the primary constructor directly.
      return TextRangeSettingsDto(
          emptyIfUnsupported = emptyIfUnsupported,
          savedField = savedField,
          positionSettings = positionSettings,
          contentSettings = contentSettings,
          citationFields = citationFields,
          milestoneSettings = milestoneSettings,
          milestoneIndexFilter = milestoneIndexFilter,
          wordNumbersLimit = wordNumbersLimit,
          wordNumbersSkip = wordNumbersSkip,
          mediaBaggageSettings = mediaBaggageSettings,
          requireMilestoneStart = requireMilestoneStart,
          requireMilestoneEnd = requireMilestoneEnd,
          language = language,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TextRangeSettingsDto> = this.constructorRef ?:
          TextRangeSettingsDto::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              PositionSettingsDto::class.java,
              ResourceContentSettingsDto::class.java,
              Boolean::class.javaObjectType,
              MilestoneSettingsDto::class.java,
              MilestoneIndexFilterDto::class.java,
              Int::class.javaObjectType,
              Int::class.javaObjectType,
              BaggageSettingsDto::class.java,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // If the model's constructor parameters change, this type list must change too, or
              // getDeclaredConstructor throws NoSuchMethodException.
              this.constructorRef = it
          }

      // The mask tells the constructor which of the thirteen arguments to ignore in favour of
      // their defaults. An exception thrown inside the constructor arrives wrapped in
      // InvocationTargetException.
      return localConstructor.newInstance(
          /* emptyIfUnsupported = */ emptyIfUnsupported,
          /* savedField = */ savedField,
          /* positionSettings = */ positionSettings,
          /* contentSettings = */ contentSettings,
          /* citationFields = */ citationFields,
          /* milestoneSettings = */ milestoneSettings,
          /* milestoneIndexFilter = */ milestoneIndexFilter,
          /* wordNumbersLimit = */ wordNumbersLimit,
          /* wordNumbersSkip = */ wordNumbersSkip,
          /* mediaBaggageSettings = */ mediaBaggageSettings,
          /* requireMilestoneStart = */ requireMilestoneStart,
          /* requireMilestoneEnd = */ requireMilestoneEnd,
          /* language = */ language,
          /* mask0 = */ mask0,
          /* constructorMarker = */ null
      )
    }
  }

  /**
   * Writes all thirteen names in the same order as the options table, whatever was present when
   * decoding. Defaults filled in by fromJson are therefore written out explicitly.
   */
  override fun toJson(writer: JsonWriter, value_: TextRangeSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null property comes out as a name with null or is dropped is decided by the
    // writer's serializeNulls setting, not here.
    writer.name("emptyIfUnsupported")
    nullableBooleanAdapter.toJson(writer, value_.emptyIfUnsupported)
    writer.name("savedField")
    nullableBooleanAdapter.toJson(writer, value_.savedField)
    writer.name("positionSettings")
    nullablePositionSettingsDtoAdapter.toJson(writer, value_.positionSettings)
    writer.name("contentSettings")
    nullableResourceContentSettingsDtoAdapter.toJson(writer, value_.contentSettings)
    writer.name("citationFields")
    nullableBooleanAdapter.toJson(writer, value_.citationFields)
    writer.name("milestoneSettings")
    nullableMilestoneSettingsDtoAdapter.toJson(writer, value_.milestoneSettings)
    writer.name("milestoneIndexFilter")
    nullableMilestoneIndexFilterDtoAdapter.toJson(writer, value_.milestoneIndexFilter)
    writer.name("wordNumbersLimit")
    nullableIntAdapter.toJson(writer, value_.wordNumbersLimit)
    writer.name("wordNumbersSkip")
    nullableIntAdapter.toJson(writer, value_.wordNumbersSkip)
    writer.name("mediaBaggageSettings")
    nullableBaggageSettingsDtoAdapter.toJson(writer, value_.mediaBaggageSettings)
    writer.name("requireMilestoneStart")
    nullableBooleanAdapter.toJson(writer, value_.requireMilestoneStart)
    writer.name("requireMilestoneEnd")
    nullableBooleanAdapter.toJson(writer, value_.requireMilestoneEnd)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
