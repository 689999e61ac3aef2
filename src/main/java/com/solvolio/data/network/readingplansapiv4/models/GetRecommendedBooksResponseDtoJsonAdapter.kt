/*
 * Reads and writes GetRecommendedBooksResponseDto as a JSON object whose four keys each hold a
 * RecommendedBooksDto or null, all through one delegate adapter from Moshi. fromJson tracks the
 * keys it saw in a mask. It picks the plain constructor when all four are present, and otherwise
 * the reflective defaults constructor, which is cached in constructorRef after the first lookup.
 * toJson emits the same four keys in declaration order.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.lansavio.logosdocumentsreadingplansv4.RecommendedBooksDto

class GetRecommendedBooksResponseDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<GetRecommendedBooksResponseDto>() {
  /**
   * Indexes 0 to 3 here drive the when branches and the mask bits 1, 2, 4 and 8 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readLater", "open",
      "frequentlyUsed", "recentlyUpdated")

  private val nullableRecommendedBooksDtoAdapter: JsonAdapter<RecommendedBooksDto?> =
      moshi.adapter(RecommendedBooksDto::class.java, emptySet(), "readLater")

  @Volatile
  private var constructorRef: Constructor<GetRecommendedBooksResponseDto>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("GetRecommendedBooksResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetRecommendedBooksResponseDto? {
    var readLater: RecommendedBooksDto? = null
    var open: RecommendedBooksDto? = null
    var frequentlyUsed: RecommendedBooksDto? = null
    var recentlyUpdated: RecommendedBooksDto? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any name outside options, so unexpected keys in the response are skipped
      // along with their values instead of failing the read.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          readLater = nullableRecommendedBooksDtoAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          open = nullableRecommendedBooksDtoAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          frequentlyUsed = nullableRecommendedBooksDtoAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          recentlyUpdated = nullableRecommendedBooksDtoAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
      }
    }
    reader.endObject()
    // Example: a body with only readLater and open leaves the mask as 0xfffffffc. Bits 4 and 8
    // stay set, so frequentlyUsed and recentlyUpdated take their declared null defaults. Because
    // every default is null, both branches give the same result for absent keys.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GetRecommendedBooksResponseDto(
          readLater,
          open,
          frequentlyUsed,
          recentlyUpdated
       )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetRecommendedBooksResponseDto::class.java.getDeclaredConstructor(RecommendedBooksDto::class.java,
              RecommendedBooksDto::class.java, RecommendedBooksDto::class.java,
              RecommendedBooksDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which only sets this synthetic constructor's
      // signature apart from the plain one.
      localConstructor.newInstance(
          readLater,
          open,
          frequentlyUsed,
          recentlyUpdated,
          mask,
          null
       )
    }
  }

  @Suppress("LocalVariableName", "RedundantNullableReturnType")
  override fun toJson(writer: JsonWriter, value_: GetRecommendedBooksResponseDto?) {
    // A null DTO cannot be written here; a nullable top-level value needs the adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readLater")
    nullableRecommendedBooksDtoAdapter.toJson(writer, value_.readLater)
    writer.name("open")
    nullableRecommendedBooksDtoAdapter.toJson(writer, value_.open)
    writer.name("frequentlyUsed")
    nullableRecommendedBooksDtoAdapter.toJson(writer, value_.frequentlyUsed)
    writer.name("recentlyUpdated")
    nullableRecommendedBooksDtoAdapter.toJson(writer, value_.recentlyUpdated)
    writer.endObject()
  }
}
