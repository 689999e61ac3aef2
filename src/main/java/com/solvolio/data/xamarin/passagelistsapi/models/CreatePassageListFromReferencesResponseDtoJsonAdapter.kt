/*
 * Converts CreatePassageListFromReferencesResponseDto, whose single optional key passageList may
 * be null, to and from JSON. fromJson records in mask0 whether the key was seen. If it was,
 * fromJson calls the plain constructor; otherwise it reflectively calls the defaults constructor,
 * so the property default applies when the key is absent.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "DEPRECATION")
class CreatePassageListFromReferencesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreatePassageListFromReferencesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passageList")

  private val nullablePassageListDtoAdapter: JsonAdapter<PassageListDto?> =
      moshi.adapter(PassageListDto::class.java, emptySet(), "passageList")

  @Volatile
  private var constructorRef: Constructor<CreatePassageListFromReferencesResponseDto>? = null

  /**
   * 64 is 21 prefix characters plus 42 for the name plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("CreatePassageListFromReferencesResponseDto")
        .append(')') }

  override fun fromJson(reader: JsonReader): CreatePassageListFromReferencesResponseDto {
    var passageList: PassageListDto? = null
    // Every bit starts set. Bit 0 stands for passageList, and a set bit tells the defaults
    // constructor to use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          passageList = nullablePassageListDtoAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is kept
          // rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"passageList":{}} leaves 0xfffffffe and takes the direct path, while {} keeps
    // -1 and goes reflective.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreatePassageListFromReferencesResponseDto(
          passageList = passageList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CreatePassageListFromReferencesResponseDto> =
          this.constructorRef ?: CreatePassageListFromReferencesResponseDto::class.java.getDeclaredConstructor(
              PassageListDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The passageList argument is ignored while its mask bit is set; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(passageList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: CreatePassageListFromReferencesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passageList")
    // The key is always written, as JSON null when the property is null.
    nullablePassageListDtoAdapter.toJson(writer, value_.passageList)
    writer.endObject()
  }
}
