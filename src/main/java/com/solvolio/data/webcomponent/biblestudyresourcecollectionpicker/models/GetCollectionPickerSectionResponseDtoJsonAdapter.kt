/*
 * Converts GetCollectionPickerSectionResponseDto to and from a JSON object with one optional
 * "options" array. The array is decoded by a list adapter taken from Moshi. fromJson records in
 * mask0 whether the key appeared, and picks the direct constructor when it did. When the key is
 * missing, it uses a reflective defaults constructor, cached in constructorRef, so the list gets
 * its declared default.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class GetCollectionPickerSectionResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCollectionPickerSectionResponseDto>() {
  /**
   * The local variable named options in fromJson hides this property, which is why selectName
   * reads this.options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("options")

  private val nullableListOfCollectionPickerOptionDtoAdapter:
      JsonAdapter<List<CollectionPickerOptionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CollectionPickerOptionDto::class.java), emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<GetCollectionPickerSectionResponseDto>? = null

  /**
   * The capacity of 59 is 21 for the prefix, 37 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetCollectionPickerSectionResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetCollectionPickerSectionResponseDto {
    var options: List<CollectionPickerOptionDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // .options
          options = nullableListOfCollectionPickerOptionDtoAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so {"options": null} still takes
          // the direct constructor with a null list.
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
    // 0x1.inv() equals 0xfffffffe, the value left after the options key is read. An empty object
    // keeps mask0 at -1 and goes to the reflective branch.
    @Suppress("NAME_SHADOWING")
    return if (mask0 == 0x1.inv()) {
      // Single-arg constructor, no need for the reflective one
      GetCollectionPickerSectionResponseDto(options)
    } else {
      // Reflective synthetic constructor fills in missing default values
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        constructorRef =
            GetCollectionPickerSectionResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
      }
      // mask0 is -1 here, so the constructor applies the declared default of null; the trailing
      // null fills the marker parameter.
      constructorRef.newInstance(options, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetCollectionPickerSectionResponseDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    nullableListOfCollectionPickerOptionDtoAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
