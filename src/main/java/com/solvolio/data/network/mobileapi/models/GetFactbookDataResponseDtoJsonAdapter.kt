/*
 * Converts GetFactbookDataResponseDto to and from JSON with Moshi, handing each nested object to
 * the adapter for its own type. fromJson skips unknown names and records in a mask which of the
 * two fields appeared. When both appeared it calls the primary constructor. Otherwise it calls the
 * default-argument constructor, which is found once by reflection and cached in constructorRef,
 * and that constructor fills any absent field with its null default.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFactbookDataResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetFactbookDataResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("factbookDataSet",
      "upsellMessage")

  private val nullableFactbookDataSetDtoAdapter: JsonAdapter<FactbookDataSetDto?> =
      moshi.adapter(FactbookDataSetDto::class.java, emptySet(), "factbookDataSet")

  private val nullableUpsellMessageDtoAdapter: JsonAdapter<UpsellMessageDto?> =
      moshi.adapter(UpsellMessageDto::class.java, emptySet(), "upsellMessage")

  @Volatile
  private var constructorRef: Constructor<GetFactbookDataResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetFactbookDataResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetFactbookDataResponseDto {
    var factbookDataSet: FactbookDataSetDto? = null
    var upsellMessage: UpsellMessageDto? = null
    // Bit 0x1 stands for factbookDataSet and bit 0x2 for upsellMessage. Each bit is cleared when
    // its name is read, whether the value is an object or null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          factbookDataSet = nullableFactbookDataSetDtoAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          upsellMessage = nullableUpsellMessageDtoAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with the low two bits cleared, meaning both fields appeared. If only upsellMessage
    // came, mask is -2, and the set bit 0x1 tells the constructor to default factbookDataSet.
    if (mask == -4) {
      return GetFactbookDataResponseDto(
          factbookDataSet = factbookDataSet,
          upsellMessage = upsellMessage,
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<GetFactbookDataResponseDto> =
          this.constructorRef ?:
              GetFactbookDataResponseDto::class.java.getDeclaredConstructor(
              FactbookDataSetDto::class.java, UpsellMessageDto::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          factbookDataSet,
          upsellMessage,
          mask,
          /* DefaultConstructorMarker */ null,
      )
    }
  }

  /**
   * Both fields are always named. A null value goes out as JSON null or is dropped, according to
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetFactbookDataResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("factbookDataSet")
    nullableFactbookDataSetDtoAdapter.toJson(writer, value_.factbookDataSet)
    writer.name("upsellMessage")
    nullableUpsellMessageDtoAdapter.toJson(writer, value_.upsellMessage)
    writer.endObject()
  }
}
