/*
 * Converts UpdatePrayerResponseDto to and from a JSON object with the key "placeholder". Unlike
 * the nullable adapters nearby, it requires a non-null string: an explicit JSON null fails
 * parsing, while a missing key falls back to the data class default through the cached
 * defaults-aware constructor. toJson writes the field every time. Unknown keys are skipped.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePrayerResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePrayerResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  /**
   * A non-null String adapter, matching the non-nullable property type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "placeholder")

  @Volatile
  private var constructorRef: Constructor<UpdatePrayerResponseDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UpdatePrayerResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdatePrayerResponseDto {
    // Nullable only as a parse-time holder. It stays null only when the key is absent.
    var placeholder: String? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                // Util.unexpectedNull builds an error that names the property, the JSON key, and
                // the reader path, so a null placeholder fails here.
                placeholder = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("placeholder", "placeholder", reader)
                mask0 = mask0 and (1 shl 0).inv()
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
          }
      }
      reader.endObject()
      // If the key was read, bit 0 is clear, mask0 is -2, and the direct constructor is used.
      when (mask0) {
          (1 shl 0).inv() /* 0x1 : placeholder is present. */ ->
            return UpdatePrayerResponseDto(
              placeholder = placeholder!!
            )
          else -> {
            // Reflectively invoke the synthetic defaults constructor when there are optional parameters.
            val localConstructor: Constructor<UpdatePrayerResponseDto> = this.constructorRef ?:
              UpdatePrayerResponseDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it}
            // When the key was absent, placeholder is passed as null with bit 0 set, so the
            // constructor ignores it and uses the default.
            return localConstructor.newInstance(
              placeholder,
              mask0,
              null
            )
          }
      }
  }

  override fun toJson(writer: JsonWriter, value_: UpdatePrayerResponseDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    // Since the field is non-null, this always writes a string value.
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
