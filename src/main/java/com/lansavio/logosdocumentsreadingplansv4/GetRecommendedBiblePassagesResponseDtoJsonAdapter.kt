/*
 * Converts GetRecommendedBiblePassagesResponseDto to and from a JSON object with a single key,
 * "items". fromJson clears bit 0 of the mask when "items" is read and skips every other key. The
 * mask then picks the primary constructor or the cached reflective constructor that applies the
 * default. toJson writes the single key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
public class GetRecommendedBiblePassagesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRecommendedBiblePassagesResponseDto>() {
  /**
   * 60 is the exact length: 21 for the prefix, 38 for the class name, 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("GetRecommendedBiblePassagesResponseDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("items")
  private val nullableListOfRecommendedBiblePassageDtoAdapter: JsonAdapter<List<RecommendedBiblePassageDto>?> = moshi.adapter<List<RecommendedBiblePassageDto>?>(Types.newParameterizedType(List::class.java, RecommendedBiblePassageDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<GetRecommendedBiblePassagesResponseDto>? = null

  public override fun fromJson(reader: JsonReader): GetRecommendedBiblePassagesResponseDto {
    var items: List<RecommendedBiblePassageDto>? = null
    // With one field only bit 0 matters; it is cleared once "items" has been read, even if its
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfRecommendedBiblePassageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} leaves the mask at -1, so the reflective constructor supplies the default
    // for items. If "items" was read, the mask becomes 0xfffffffe and the primary constructor is
    // used.
    return if (mask0 == (0xfffffffe).toInt()) {
      GetRecommendedBiblePassagesResponseDto(
        items = items,
      )
    } else {
      // The parameters are the list, the mask and a marker that receives null. The lookup happens
      // only while constructorRef is still null.
      val localConstructor = this.constructorRef ?: GetRecommendedBiblePassagesResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          items,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetRecommendedBiblePassagesResponseDto?) {
    // Null input throws, so callers that need JSON null must wrap this adapter in nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfRecommendedBiblePassageDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
