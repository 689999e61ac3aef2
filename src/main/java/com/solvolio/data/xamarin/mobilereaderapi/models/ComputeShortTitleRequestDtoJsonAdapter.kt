/*
 * Converts ComputeShortTitleRequestDto to and from a JSON object with the keys resourceId, title
 * and abbreviatedTitle, and one nullable String adapter from Moshi handles all three values.
 * fromJson reads the keys in any order into locals and clears one bit of mask0 for each key it
 * sees. It then calls the constructor directly when all three keys were present; otherwise it
 * calls the defaults constructor, found once by reflection and cached in constructorRef, so that
 * missing keys take the class defaults. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ComputeShortTitleRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ComputeShortTitleRequestDto>() {
  /**
   * The order here fixes what selectName returns: 0 for resourceId, 1 for title and 2 for
   * abbreviatedTitle, and the when branches and mask bits depend on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
      "abbreviatedTitle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<ComputeShortTitleRequestDto>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(ComputeShortTitleRequestDto)".toString()

  override fun fromJson(reader: JsonReader): ComputeShortTitleRequestDto {
    var resourceId: String? = null
    var title: String? = null
    var abbreviatedTitle: String? = null
    // Starts with every bit set, and reading resourceId, title or abbreviatedTitle clears bit 0, 1
    // or 2, so a bit left set marks a parameter to default; a key given as JSON null still clears
    // its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          //resourceId
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          //title
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          //abbreviatedTitle
          abbreviatedTitle = nullableStringAdapter.fromJson(reader)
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
    // For example, input with only title leaves 0xfffffffd, so the reflective path defaults
    // resourceId and abbreviatedTitle, while all three keys leave exactly 0xfffffff8.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ComputeShortTitleRequestDto(
          resourceId = resourceId,
          title = title,
          abbreviatedTitle = abbreviatedTitle
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor =
            ComputeShortTitleRequestDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          resourceId,
          title,
          abbreviatedTitle,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ComputeShortTitleRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
    writer.endObject()
  }
}
