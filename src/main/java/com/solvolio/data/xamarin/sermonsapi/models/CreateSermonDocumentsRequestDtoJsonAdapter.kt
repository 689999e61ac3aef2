/*
 * Converts CreateSermonDocumentsRequestDto to and from JSON with Moshi, handing each property to a
 * sub-adapter obtained from the Moshi instance at construction. fromJson matches each name against
 * options by index, keeps the values in locals, and clears a bit in mask0 for each defaulted
 * parameter it sees. When both optional fields were read it calls the constructor directly;
 * otherwise it calls the synthetic defaults constructor by reflection and caches it in
 * constructorRef. toJson writes the three properties in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateSermonDocumentsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateSermonDocumentsRequestDto>() {
  /**
   * The order here fixes the indices selectName returns: documents is 0, userName 1 and
   * autoPublishSettings 2; reordering these names would send values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documents", "userName",
      "autoPublishSettings")

  private val listOfCreateSermonDocumentDtoAdapter:
      JsonAdapter<List<CreateSermonDocumentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CreateSermonDocumentDto::class.java), emptySet(), "documents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userName")

  private val nullableAutoPublishSettingsDtoAdapter: JsonAdapter<AutoPublishSettingsDto?> =
      moshi.adapter(AutoPublishSettingsDto::class.java, emptySet(), "autoPublishSettings")

  /**
   * The reflective constructor lookup is costly, so its result is kept here after the first call
   * that needs it and reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<CreateSermonDocumentsRequestDto>? = null

  /**
   * The capacity 53 is the exact length of the result: 21 characters of prefix, 31 of class name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("CreateSermonDocumentsRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateSermonDocumentsRequestDto {
    var documents: List<CreateSermonDocumentDto>? = null
    var userName: String? = null
    var autoPublishSettings: AutoPublishSettingsDto? = null
    // All bits start set; in the synthetic constructor a set bit tells it to use that parameter's
    // default value. Bit 1 is userName and bit 2 is autoPublishSettings.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // documents is required and has no mask bit; an explicit JSON null fails here, and an
          // absent key fails later with missingProperty.
          documents = listOfCreateSermonDocumentDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("documents", "documents", reader)
        }
        1 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          autoPublishSettings = nullableAutoPublishSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffFFffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both optional keys appeared. If only userName
    // appeared, mask0 is 0xfffffffd, bit 2 stays set, and the reflective path applies
    // autoPublishSettings' default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreateSermonDocumentsRequestDto(
          documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
          userName = userName,
          autoPublishSettings = autoPublishSettings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CreateSermonDocumentsRequestDto::class.java.getDeclaredConstructor(
              List::class.java,
              String::class.java,
              AutoPublishSettingsDto::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The arguments follow the lookup's parameter list: the three properties, the mask, and null
      // in the marker slot.
      return localConstructor.newInstance(
          documents ?: throw Util.missingProperty("documents", "documents", reader),
          userName,
          autoPublishSettings,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateSermonDocumentsRequestDto?) {
    // Null is rejected rather than written, so callers that need to write null must wrap the
    // adapter as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documents")
    listOfCreateSermonDocumentDtoAdapter.toJson(writer, value_.documents)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("autoPublishSettings")
    nullableAutoPublishSettingsDtoAdapter.toJson(writer, value_.autoPublishSettings)
    writer.endObject()
  }
}
