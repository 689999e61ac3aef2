/*
 * Converts RenderCitationBatchRequestDto to and from a JSON object with the keys "items" and
 * "settings". fromJson reads the object once and hands each known value to a delegate adapter
 * taken from the Moshi instance. It also records in a bit mask which keys appeared, and that mask
 * decides between the plain constructor and a defaults constructor found by reflection and cached
 * in constructorRef. toJson always writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderCitationBatchRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderCitationBatchRequestDto>() {
  /**
   * The order matters because selectName returns 0 for "items" and 1 for "settings", which match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "settings")

  private val nullableListOfCitationIdDtoAdapter: JsonAdapter<List<CitationIdDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CitationIdDto::class.java),
      emptySet(), "items")

  private val nullableCitationSettingsDtoAdapter: JsonAdapter<CitationSettingsDto?> =
      moshi.adapter(CitationSettingsDto::class.java, emptySet(), "settings")

  /**
   * This is looked up on the first object that lacks a key and then reused; if two threads race,
   * each may look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RenderCitationBatchRequestDto>? = null

  /**
   * The capacity of 51 is the exact length: 21 characters of prefix, 29 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RenderCitationBatchRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): RenderCitationBatchRequestDto {
    var items: List<CitationIdDto>? = null
    var settings: CitationSettingsDto? = null
    // The mask starts with every bit set, and each key found clears its bit (bit 0 for items, bit
    // 1 for settings). A set bit therefore marks a parameter that is left to its default, and an
    // explicit JSON null still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfCitationIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          settings = nullableCitationSettingsDtoAdapter.fromJson(reader)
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
    // When both bits are cleared the mask is 0xfffffffc. For example, if only "items" is present
    // the mask is 0xfffffffe, so bit 1 stays set and settings comes from the constructor default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RenderCitationBatchRequestDto(
          items = items,
          settings = settings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?: RenderCitationBatchRequestDto::class.java.getDeclaredConstructor(
          List::class.java,
          CitationSettingsDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only sets the synthetic constructor's
      // signature apart.
      localConstructor.newInstance(
          items,
          settings,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here, so nullable fields need this adapter wrapped.
   */
  override fun toJson(writer: JsonWriter, value_: RenderCitationBatchRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfCitationIdDtoAdapter.toJson(writer, value_.items)
    writer.name("settings")
    nullableCitationSettingsDtoAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
