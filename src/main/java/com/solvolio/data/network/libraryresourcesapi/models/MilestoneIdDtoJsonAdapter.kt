/*
 * Converts MilestoneIdDto to and from a JSON object through Moshi, with one nested adapter per
 * field type, all created in the constructor. While reading, fromJson records in a nine-bit mask
 * which keys were present. When every key appeared, it calls the ordinary constructor. Otherwise
 * it calls the Kotlin default-argument constructor, looked up by reflection on first need and kept
 * in constructorRef, so that absent fields get their declared defaults. Writing always emits the
 * nine names in the same order as options.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestoneIdDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MilestoneIdDto>() {
  /**
   * selectName returns the position of a name in this list, so the case numbers in fromJson must
   * follow this order exactly.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "resource",
      "id",
      "query",
      "indexFilter",
      "special",
      "includeSeries",
      "textRange",
      "requireStart",
      "requireEnd",
  )

  private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
      moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableMilestoneQueryDtoAdapter: JsonAdapter<MilestoneQueryDto?> =
      moshi.adapter(MilestoneQueryDto::class.java, emptySet(), "query")

  private val nullableMilestoneIndexFilterDtoAdapter: JsonAdapter<MilestoneIndexFilterDto?> =
      moshi.adapter(MilestoneIndexFilterDto::class.java, emptySet(), "indexFilter")

  private val nullableSpecialMilestoneAdapter: JsonAdapter<SpecialMilestone?> =
      moshi.adapter(SpecialMilestone::class.java, emptySet(), "special")

  /**
   * Uses the boxed Boolean class so the adapter can yield null. It is shared by includeSeries,
   * requireStart and requireEnd.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeSeries")

  private val nullableTextRangeIdDtoAdapter: JsonAdapter<TextRangeIdDto?> =
      moshi.adapter(TextRangeIdDto::class.java, emptySet(), "textRange")

  @Volatile
  private var constructorRef: Constructor<MilestoneIdDto>? = null

  /**
   * A capacity of 36 matches the result: a 21-character prefix, 14 characters of class name and a
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MilestoneIdDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): MilestoneIdDto {
    var resource: ResourceIdDto? = null
    var id: String? = null
    var query: MilestoneQueryDto? = null
    var indexFilter: MilestoneIndexFilterDto? = null
    var special: SpecialMilestone? = null
    var includeSeries: Boolean? = null
    var textRange: TextRangeIdDto? = null
    var requireStart: Boolean? = null
    var requireEnd: Boolean? = null
    // Each read key clears its own bit, including a key whose value is JSON null, and that null
    // then overrides any default. Example: an object with only special and requireEnd clears bits
    // 4 and 8, leaving 0xfffffeef.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resource = nullableResourceIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          query = nullableMilestoneQueryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          indexFilter = nullableMilestoneIndexFilterDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          special = nullableSpecialMilestoneAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          includeSeries = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          textRange = nullableTextRangeIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          requireStart = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        // Index 8 clears bit 8, the highest bit this class uses.
        8 -> {
          requireEnd = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 means bits 0 to 8 were all cleared, so all nine keys appeared at least once.
    if (mask0 == 0xfffffe00.toInt()) {
      // Return object ctor call
      return MilestoneIdDto(
          resource = resource,
          id = id,
          query = query,
          indexFilter = indexFilter,
          special = special,
          includeSeries = includeSeries,
          textRange = textRange,
          requireStart = requireStart,
          requireEnd = requireEnd,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<MilestoneIdDto>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter types must match the declaration exactly, including the boxed Boolean for
        // the three flags. After the nine fields come the int mask and the marker class, eleven
        // parameters in all.
        localConstructor = MilestoneIdDto::class.java.getDeclaredConstructor(ResourceIdDto::class.java,
            String::class.java, MilestoneQueryDto::class.java, MilestoneIndexFilterDto::class.java,
            SpecialMilestone::class.java, Boolean::class.javaObjectType, TextRangeIdDto::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask goes through unchanged; only its low nine bits correspond to parameters, and each
      // one still set asks for that parameter's default.
      return localConstructor.newInstance(
          resource,
          id,
          query,
          indexFilter,
          special,
          includeSeries,
          textRange,
          requireStart,
          requireEnd,
          mask0,
          null,
      )
    }
  }

  /**
   * A null value throws at once instead of writing JSON null; wrapping the adapter with nullSafe()
   * handles that case before this method runs.
   */
  public override fun toJson(writer: JsonWriter, value_: MilestoneIdDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("query")
    nullableMilestoneQueryDtoAdapter.toJson(writer, value_.query)
    writer.name("indexFilter")
    nullableMilestoneIndexFilterDtoAdapter.toJson(writer, value_.indexFilter)
    writer.name("special")
    nullableSpecialMilestoneAdapter.toJson(writer, value_.special)
    writer.name("includeSeries")
    nullableBooleanAdapter.toJson(writer, value_.includeSeries)
    writer.name("textRange")
    nullableTextRangeIdDtoAdapter.toJson(writer, value_.textRange)
    writer.name("requireStart")
    nullableBooleanAdapter.toJson(writer, value_.requireStart)
    writer.name("requireEnd")
    nullableBooleanAdapter.toJson(writer, value_.requireEnd)
    writer.endObject()
  }
}
