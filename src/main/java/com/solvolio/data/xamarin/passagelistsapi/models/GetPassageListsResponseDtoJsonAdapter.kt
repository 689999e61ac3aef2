/*
 * Converts between JSON objects and GetPassageListsResponseDto, reading and writing the single
 * "passageLists" key, whose value goes to Moshi's adapter for List<PassageListDto>. Reading walks
 * the object once and records in a bit mask whether the key was seen. If it was, the constructor
 * is called directly; if not, the Kotlin default-argument constructor is found by reflection,
 * cached and called instead. Writing always emits the one key.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GetPassageListsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetPassageListsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passageLists")

  private val nullableListOfPassageListDtoAdapter:
      JsonAdapter<List<PassageListDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PassageListDto::class.java),
      emptySet(), "passageLists")

  @Volatile
  private var constructorRef: Constructor<GetPassageListsResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetPassageListsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetPassageListsResponseDto {
    var passageLists: List<PassageListDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          passageLists = nullableListOfPassageListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
          // $mask = $mask and (1 shl 0).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If bit 0 is still set, "passageLists" never appeared: for example, {} leaves mask0 at -1, so
    // the reflective path passes mask0 and the default null is applied. A present key, even an
    // explicit null, clears mask0 to 0xfffffffe and takes the direct call.
    return if (mask0 == 0xfffffffe.toInt()) {
      GetPassageListsResponseDto(
          passageLists = passageLists,
      )
    } else {
      val localConstructor: Constructor<GetPassageListsResponseDto> =
          this.constructorRef ?:
          GetPassageListsResponseDto::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          passageLists,
          mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: GetPassageListsResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passageLists")
    nullableListOfPassageListDtoAdapter.toJson(writer, value.passageLists)
    writer.endObject()
  }
}
