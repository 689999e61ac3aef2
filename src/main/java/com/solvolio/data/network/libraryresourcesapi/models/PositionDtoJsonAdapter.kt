/*
 * Converts PositionDto to and from JSON with Moshi, using one nested adapter per property type
 * obtained at construction. fromJson tracks which of the five keys were seen in a bit mask, then
 * picks the primary constructor or a cached reflective call to Kotlin's defaults constructor.
 * toJson writes the five properties in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PositionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PositionDto>() {
  /**
   * Indices 0 to 4 returned by selectName map to these names in order; unmatched keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset", "resource",
      "saved", "article", "mediaBaggage")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexedOffset")

  private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
      moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "saved")

  private val nullableArticleDtoAdapter: JsonAdapter<ArticleDto?> =
      moshi.adapter(ArticleDto::class.java, emptySet(), "article")

  private val nullableBaggageDtoAdapter: JsonAdapter<BaggageDto?> =
      moshi.adapter(BaggageDto::class.java, emptySet(), "mediaBaggage")

  /**
   * Cached after the first lookup; a race only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<PositionDto>? = null

  /**
   * Capacity 33 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PositionDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PositionDto {
    var indexedOffset: Int? = null
    var resource: ResourceIdDto? = null
    var saved: String? = null
    var article: ArticleDto? = null
    var mediaBaggage: BaggageDto? = null
    // Bits 1, 2, 4, 8 and 16 are cleared as indexedOffset, resource, saved, article and
    // mediaBaggage are read; a repeated key overwrites the value and leaves its bit cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          resource = nullableResourceIdDtoAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          saved = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          article = nullableArticleDtoAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          mediaBaggage = nullableBaggageDtoAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 means all five keys were present, so the primary constructor is enough.
    if (mask == -32) {
      return PositionDto(
        indexedOffset = indexedOffset,
        resource = resource,
        saved = saved,
        article = article,
        mediaBaggage = mediaBaggage
      )
    }
    // For {"saved":"x"} the mask is -5, so the defaults constructor fills the other four
    // properties from their declared defaults.
    val constructorRef = this.constructorRef ?:
        PositionDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        ResourceIdDto::class.java, String::class.java, ArticleDto::class.java,
        BaggageDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return constructorRef.newInstance(indexedOffset, resource, saved, article, mediaBaggage, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: PositionDto?) {
    // A null value is rejected here; nullSafe wrapping handles it before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("resource")
    nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
    writer.name("saved")
    nullableStringAdapter.toJson(writer, value_.saved)
    writer.name("article")
    nullableArticleDtoAdapter.toJson(writer, value_.article)
    writer.name("mediaBaggage")
    nullableBaggageDtoAdapter.toJson(writer, value_.mediaBaggage)
    writer.endObject()
  }
}
