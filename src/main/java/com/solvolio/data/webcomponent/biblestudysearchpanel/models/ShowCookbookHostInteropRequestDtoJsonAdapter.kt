/*
 * Maps JSON to ShowCookbookHostInteropRequestDto, whose searchKind is required while
 * usingSemanticEngine and settings have default values. fromJson records in the bitmask mask0
 * which optional members were present. If both were present, it calls the plain constructor.
 * Otherwise it calls Kotlin's default-argument constructor through reflection, so the data class
 * fills in its own defaults for the absent members. The reflected constructor is cached in
 * constructorRef, and toJson writes all three members.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ShowCookbookHostInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShowCookbookHostInteropRequestDto>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("searchKind", "usingSemanticEngine", "settings")

  private val searchKindAdapter: JsonAdapter<SearchKind> =
      moshi.adapter(SearchKind::class.java, emptySet(), "searchKind")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "usingSemanticEngine")

  private val nullableCookbookSettingsDtoAdapter: JsonAdapter<CookbookSettingsDto?> =
      moshi.adapter(CookbookSettingsDto::class.java, emptySet(), "settings")

  /**
   * Caches the reflected defaults constructor, and volatile makes a value stored by one thread
   * visible to others. Two threads racing here may both do the lookup, which only repeats the same
   * work.
   */
  @Volatile
  private var constructorRef: Constructor<ShowCookbookHostInteropRequestDto>? = null

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ShowCookbookHostInteropRequestDto")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): ShowCookbookHostInteropRequestDto {
    var searchKind: SearchKind? = null
    var usingSemanticEngine: Boolean? = null
    var settings: CookbookSettingsDto? = null
    // Starts with every bit set, so each defaulted parameter uses its default. Each optional
    // member that is present clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          searchKind = searchKindAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("searchKind", "searchKind", reader)
        }
        1 -> {
          // Unlike searchKind, an explicit JSON null is accepted here and still counts as present.
          usingSemanticEngine = nullableBooleanAdapter.fromJson(reader)
          // Clear bit 1: usingSemanticEngine was present.
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          settings = nullableCookbookSettingsDtoAdapter.fromJson(reader)
          // Clear bit 2: settings was present.
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing bits 1 and 2 gives binary ...11111001, which is -7. Only then
    // were both optional members given, so no defaults are needed.
    if (mask0 == -7) {
      return ShowCookbookHostInteropRequestDto(
          searchKind = searchKind ?: throw Util.missingProperty("searchKind", "searchKind",
              reader),
          usingSemanticEngine = usingSemanticEngine,
          settings = settings
      )
    }
    // The parameter types are the three fields, then the Int mask and the marker type, which is
    // the shape of Kotlin's constructor for default arguments.
    val localConstructor: Constructor<ShowCookbookHostInteropRequestDto> =
        this.constructorRef ?: ShowCookbookHostInteropRequestDto::class.java.getDeclaredConstructor(
        SearchKind::class.java, Boolean::class.javaObjectType, CookbookSettingsDto::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }

    // With mask0 of -3, only usingSemanticEngine was read, and the still-set bit 2 makes the
    // constructor use the default null for settings.
    return localConstructor.newInstance(
        searchKind ?: throw Util.missingProperty("searchKind", "searchKind", reader),
        usingSemanticEngine,
        settings,
        mask0,

        /* DefaultConstructorMarker */ null)
  }

  public override fun toJson(writer: JsonWriter, value_: ShowCookbookHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchKind")
    searchKindAdapter.toJson(writer, value_.searchKind)
    // Null optional values are written as JSON null or dropped, depending on the writer's
    // serializeNulls setting.
    writer.name("usingSemanticEngine")
    nullableBooleanAdapter.toJson(writer, value_.usingSemanticEngine)
    writer.name("settings")
    nullableCookbookSettingsDtoAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
