/*
 * Converts PositionIdDto to and from JSON objects, handing each value to an adapter taken from the
 * Moshi instance at construction. Reading walks the object's keys once, keeps each recognised
 * value and clears one mask bit per key, then chooses a constructor from that mask. Writing emits
 * all eight keys in a fixed order. The only state kept between calls is the cached reflective
 * constructor.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PositionIdDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PositionIdDto>() {
  /**
   * The key order fixes the indices 0 to 7 that selectName returns, and the when branches and mask
   * bits in fromJson depend on them, so reordering one without the others mixes up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "indexedOffset",
      "saved", "article", "textRange", "milestone", "indexedArticleName", "indexedVersion")

  private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
      moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexedOffset")

  /**
   * Shared by the three String fields: saved, indexedArticleName and indexedVersion.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "saved")

  private val nullableArticleIdDtoAdapter: JsonAdapter<ArticleIdDto?> =
      moshi.adapter(ArticleIdDto::class.java, emptySet(), "article")

  private val nullableTextRangeIdDtoAdapter: JsonAdapter<TextRangeIdDto?> =
      moshi.adapter(TextRangeIdDto::class.java, emptySet(), "textRange")

  private val nullableMilestoneIdDtoAdapter: JsonAdapter<MilestoneIdDto?> =
      moshi.adapter(MilestoneIdDto::class.java, emptySet(), "milestone")

  /**
   * Looked up on the first read that lacks a key and reused after that; Volatile makes the stored
   * reference visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PositionIdDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PositionIdDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PositionIdDto {
    var resource: ResourceIdDto? = null
    var indexedOffset: Int? = null
    var saved: String? = null
    var article: ArticleIdDto? = null
    var textRange: TextRangeIdDto? = null
    var milestone: MilestoneIdDto? = null
    var indexedArticleName: String? = null
    var indexedVersion: String? = null
    // All bits start set, and bit n is cleared when the key at index n is read, even when its
    // value is null, so the mask records which keys were present and not what they held.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resource = nullableResourceIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          saved = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          article = nullableArticleIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          textRange = nullableTextRangeIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          milestone = nullableMilestoneIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          indexedArticleName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          indexedVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown keys come back as -1 and are skipped with their values; a repeated known key
          // overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is -1 with bits 0 to 7 cleared, so all eight keys appeared and the plain constructor
    // receives every value as read.
    return if (mask0 == -256) {
      PositionIdDto(
        resource = resource,
        indexedOffset = indexedOffset,
        saved = saved,
        article = article,
        textRange = textRange,
        milestone = milestone,
        indexedArticleName = indexedArticleName,
        indexedVersion = indexedVersion,
      )
    } else {
      // Otherwise the Kotlin default-arguments constructor runs with the mask and a marker and
      // applies the default for every bit still set; for example, reading only saved and article
      // gives -1 & ~4 & ~8 = -13.
      val localConstructor: Constructor<PositionIdDto> = this.constructorRef ?: PositionIdDto::class.java.getDeclaredConstructor(
          ResourceIdDto::class.java,
          Int::class.javaObjectType,
          String::class.java,
          ArticleIdDto::class.java,
          TextRangeIdDto::class.java,
          MilestoneIdDto::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
          }
      localConstructor.newInstance(
          resource,
          indexedOffset,
          saved,
          article,
          textRange,
          milestone,
          indexedArticleName,
          indexedVersion,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null, so callers wrap the adapter with nullSafe();
   * null fields are still named, and the writer's serializeNulls setting decides whether they
   * appear.
   */
  override fun toJson(writer: JsonWriter, value_: PositionIdDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("saved")
    nullableStringAdapter.toJson(writer, value_.saved)
    writer.name("article")
    nullableArticleIdDtoAdapter.toJson(writer, value_.article)
    writer.name("textRange")
    nullableTextRangeIdDtoAdapter.toJson(writer, value_.textRange)
    writer.name("milestone")
    nullableMilestoneIdDtoAdapter.toJson(writer, value_.milestone)
    writer.name("indexedArticleName")
    nullableStringAdapter.toJson(writer, value_.indexedArticleName)
    writer.name("indexedVersion")
    nullableStringAdapter.toJson(writer, value_.indexedVersion)
    writer.endObject()
  }
}
