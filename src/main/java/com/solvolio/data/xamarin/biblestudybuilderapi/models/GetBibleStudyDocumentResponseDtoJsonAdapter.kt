/*
 * Converts GetBibleStudyDocumentResponseDto to and from a JSON object with one key, bibleStudy,
 * and hands that key's value to a nested BibleStudyDocumentDto adapter from the Moshi instance.
 * While parsing, a bit mask records whether the key was seen, so the constructor default applies
 * when it was not. When writing, the key is named for every value.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class GetBibleStudyDocumentResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBibleStudyDocumentResponseDto>() {
  /**
   * 54 is the exact text length: 21 for the prefix, 32 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("GetBibleStudyDocumentResponseDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("bibleStudy")

  private val nullableBibleStudyDocumentDtoAdapter:
      JsonAdapter<BibleStudyDocumentDto?> =
      moshi.adapter(BibleStudyDocumentDto::class.java, emptySet(),
      "bibleStudy")

  /**
   * Holds the reflective defaults constructor after its first lookup; at worst, concurrent callers
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetBibleStudyDocumentResponseDto>? = null

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): GetBibleStudyDocumentResponseDto {
    var bibleStudy: BibleStudyDocumentDto? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bibleStudy = nullableBibleStudyDocumentDtoAdapter.fromJson(reader)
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
    // If the key was seen, the constructor is called directly. Otherwise mask -1 is passed, whose
    // set bit 0 makes bibleStudy take its default, along with null for the trailing marker
    // parameter.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetBibleStudyDocumentResponseDto(
        bibleStudy = bibleStudy,
      )
    } else {
      val localConstructor: Constructor<GetBibleStudyDocumentResponseDto> =
          this.constructorRef ?:
          GetBibleStudyDocumentResponseDto::class.java.getDeclaredConstructor(BibleStudyDocumentDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          bibleStudy,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetBibleStudyDocumentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bibleStudy")
    nullableBibleStudyDocumentDtoAdapter.toJson(writer, value_.bibleStudy)
    writer.endObject()
  }
}
