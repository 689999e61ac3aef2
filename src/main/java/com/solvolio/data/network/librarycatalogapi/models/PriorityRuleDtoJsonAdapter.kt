/*
 * Converts between JSON objects and PriorityRuleDto using Moshi. fromJson reads the five known
 * keys through two shared nullable adapters, one for Long and one for String, and skips any other
 * keys. It records in a bit mask which of the five keys appeared. When all five appeared it calls
 * the ordinary constructor; otherwise it looks up the default-argument constructor by reflection
 * once, caches it, and passes the mask so missing fields take their declared defaults. toJson
 * writes all five keys in a fixed order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "DEPRECATED_SINCE_KOTLIN")
public class PriorityRuleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PriorityRuleDto>() {
  /**
   * selectName returns an index into this list, and fromJson's when branches depend on that order,
   * so reordering the names would bind values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "dataType", "language",
      "reference", "sourceResourceId")

  /**
   * Uses the boxed Long type so that a JSON null for rank becomes null rather than being forced
   * into a primitive.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "rank")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dataType")

  @Volatile
  private var constructorRef: Constructor<PriorityRuleDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PriorityRuleDto").append(')')
    }

  override fun fromJson(reader: JsonReader): PriorityRuleDto? {
    var rank: Long? = null
    var dataType: String? = null
    var language: String? = null
    var reference: String? = null
    var sourceResourceId: String? = null
    // Starts with every bit set, and each bound key clears its own bit, so a bit still set marks a
    // key absent from the JSON. A key sent with an explicit null still clears its bit, so the null
    // is kept rather than replaced by a default.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // rank
          rank = nullableLongAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          // dataType
          dataType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        2 -> {
          // language
          language = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b100.inv()
        }
        3 -> {
          // reference
          reference = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b1000.inv()
        }
        4 -> {
          // sourceResourceId
          sourceResourceId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b10000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only rank and language appear, bits 0 and 2 are cleared, giving ...11111010.
    // That differs from ~0b11111 (...11100000), so the constructor below runs with bits 1, 3 and 4
    // still set, marking dataType, reference and sourceResourceId as absent.
    return if (mask == 0b11111.inv()) {
      // All parameters have been bound, so the regular constructor can be called
      PriorityRuleDto(
          rank = rank,
          dataType = dataType,
          language = language,
          reference = reference,
          sourceResourceId = sourceResourceId
      )
    } else {
      // At least one parameter is absent, so call the synthetic constructor, which applies the
      // declared defaults for the parameters whose mask bits are still set
      val localConstructor = constructorRef ?: PriorityRuleDto::class.java.getDeclaredConstructor(
        Long::class.javaObjectType,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The argument order must match the parameter types given to getDeclaredConstructor, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          rank, // 0
          dataType, // 1
          language, // 2
          reference, // 3
          sourceResourceId, // 4
          mask, // 5
          null // 6: DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: PriorityRuleDto?): Unit {
    if (`value` == null) {
      // A null DTO is rejected instead of being written as JSON null, so callers who need null
      // output must wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each property is passed to the writer even when it is null; whether the null reaches the
    // output depends on the writer's serializeNulls setting.
    writer.name("rank")
    nullableLongAdapter.toJson(writer, `value`.rank)

    writer.name("dataType")
    nullableStringAdapter.toJson(writer, `value`.dataType)

    writer.name("language")
    nullableStringAdapter.toJson(writer, `value`.language)

    writer.name("reference")
    nullableStringAdapter.toJson(writer, `value`.reference)

    writer.name("sourceResourceId")
    nullableStringAdapter.toJson(writer, `value`.sourceResourceId)

    writer.endObject()
  }
}
