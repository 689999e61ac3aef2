/*
 * Converts CreatePassageListResponseDto to and from a JSON object with one key, passageList, and
 * hands the nested value to a Moshi adapter for PassageListDto. fromJson records in a bit mask
 * which keys appeared. It then builds the object through the plain constructor, or, when a key is
 * missing, through a cached reflective constructor that lets Kotlin apply the declared default.
 * toJson always writes the single key.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreatePassageListResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreatePassageListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passageList")

  private val nullablePassageListDtoAdapter: JsonAdapter<PassageListDto?> =
      moshi.adapter(PassageListDto::class.java, emptySet(), "passageList")

  @Volatile
  private var constructorRef: Constructor<CreatePassageListResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CreatePassageListResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): CreatePassageListResponseDto {
    var passageList: PassageListDto? = null
    // Starts with every bit set, and each key read clears its bit, so a bit still set marks a
    // parameter that Kotlin must fill with its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the result holds null rather than the
          // default.
          passageList = nullablePassageListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Taken only when passageList was read, since ~1 is the mask with only bit 0 cleared.
    return if (mask0 == 1.inv()) {
      CreatePassageListResponseDto(
          passageList = passageList
      )
    } else {
      val localConstructor: Constructor<CreatePassageListResponseDto> =
          this.constructorRef ?: CreatePassageListResponseDto::class.java.getDeclaredConstructor(PassageListDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          passageList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreatePassageListResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passageList")
    nullablePassageListDtoAdapter.toJson(writer, value_.passageList)
    writer.endObject()
  }
}
