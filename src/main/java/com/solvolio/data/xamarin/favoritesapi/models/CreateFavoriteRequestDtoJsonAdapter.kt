/*
 * Maps CreateFavoriteRequestDto to and from a JSON object. title and appCommand are required and
 * go through the non-null string adapter, while resourceId is optional and tracked in a bit mask.
 * After the object is read, the required fields are checked for presence. The mask then decides
 * whether the direct constructor or the cached defaults constructor builds the result.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateFavoriteRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateFavoriteRequestDto>() {
  /**
   * Indexes 0, 1 and 2 returned by selectName map to title, appCommand and resourceId in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "appCommand",
      "resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<CreateFavoriteRequestDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CreateFavoriteRequestDto)"

  override fun fromJson(reader: JsonReader): CreateFavoriteRequestDto {
    var title: String? = null
    var appCommand: String? = null
    var resourceId: String? = null
    // Only bit 2, for the third parameter resourceId, is ever cleared. The required fields have no
    // defaults and keep their bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws immediately instead of waiting for the
        // missing-property check.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> appCommand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appCommand",
            "appCommand", reader)
        2 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb means resourceId was read, possibly as null. If it was absent the mask stays -1,
    // and the defaults constructor supplies resourceId's default.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CreateFavoriteRequestDto(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          appCommand = appCommand ?: throw Util.missingProperty("appCommand", "appCommand", reader),
          resourceId = resourceId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CreateFavoriteRequestDto> = this.constructorRef
          ?: CreateFavoriteRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          appCommand ?: throw Util.missingProperty("appCommand", "appCommand", reader),
          resourceId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateFavoriteRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("appCommand")
    stringAdapter.toJson(writer, value_.appCommand)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
