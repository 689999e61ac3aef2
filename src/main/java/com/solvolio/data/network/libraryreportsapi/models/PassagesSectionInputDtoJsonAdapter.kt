/*
 * Reads and writes PassagesSectionInputDto as a JSON object with the keys lensKind, limit,
 * includeReferenceGroups and next. Each value goes through a nullable adapter fetched from Moshi
 * in the constructor. While reading, fromJson clears one bit of mask0 for each known key and skips
 * any other key. That mask then chooses between the direct constructor and a cached reflective
 * defaults constructor. toJson throws on a null value and otherwise writes all four keys in a
 * fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PassagesSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PassagesSectionInputDto>() {
  /**
   * Order matters: selectName returns 0 to 3 from this list, and those indices are the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "limit",
      "includeReferenceGroups", "next")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  /**
   * javaObjectType gives boxed Integer, so limit can be null both when read and when written.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "includeReferenceGroups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<PassagesSectionInputDto>? = null

  /**
   * 45 equals 21 prefix characters, 23 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PassagesSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PassagesSectionInputDto {
    var localLensKind: ReportLensKind? = null
    var localLimit: Int? = null
    var localIncludeReferenceGroups: Boolean? = null
    var localNext: String? = null
    // Bits 0 to 3 stand for lensKind, limit, includeReferenceGroups and next, in that order; a set
    // bit after the loop means the key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // lensKind
          localLensKind = nullableReportLensKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // limit
          localLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // includeReferenceGroups
          localIncludeReferenceGroups = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // next
          localNext = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for input {"limit":5}, mask0 becomes 0xfffffffd. That differs from 0xfffffff0, so
    // the reflective path runs, and bits 0, 2 and 3 default lensKind, includeReferenceGroups and
    // next.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PassagesSectionInputDto(
        lensKind = localLensKind,
        limit = localLimit,
        includeReferenceGroups = localIncludeReferenceGroups,
        next = localNext
      )
    }
    // Reading constructorRef once into a local means the null check and the use see the same
    // value. The lookup happens only while the cache is still null.
    val localConstructorRef = constructorRef
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    return (localConstructorRef ?: PassagesSectionInputDto::class.java.getDeclaredConstructor(
        ReportLensKind::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(localLensKind,
        localLimit, localIncludeReferenceGroups, localNext, mask0, null)
  }

  /**
   * value_ must be non-null; a nullable position needs this adapter wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: PassagesSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("includeReferenceGroups")
    nullableBooleanAdapter.toJson(writer, value_.includeReferenceGroups)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
