/*
 * Converts MilestonesInRangeDto to and from JSON objects with Moshi. The milestones list is read
 * and written through a list adapter, and its elements go through the MilestoneDto adapter that
 * Moshi resolves. fromJson tracks the three optional keys in a mask. It uses the direct
 * constructor only when all three keys appear, and the cached reflective one otherwise.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestonesInRangeDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MilestonesInRangeDto>() {
  /**
   * Resolved lazily and cached for later objects that omit a key.
   */
  @Volatile
  private var constructorRef: Constructor<MilestonesInRangeDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("milestones", "indexedOffset",
      "indexedLength")

  /**
   * Built for List<MilestoneDto>, so each array element is parsed as a MilestoneDto object.
   */
  private val nullableListOfMilestoneDtoAdapter: JsonAdapter<List<MilestoneDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MilestoneDto::class.java),
      emptySet(), "milestones")

  /**
   * Shared by indexedOffset and indexedLength.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexedOffset")

  /**
   * GeneratedJsonAdapter(MilestonesInRangeDto) is 21 + 20 + 1 = 42 characters.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MilestonesInRangeDto").append(')') }

  public override fun fromJson(reader: JsonReader): MilestonesInRangeDto {
    var milestones: List<MilestoneDto>? = null
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    // Bits 0x1, 0x2 and 0x4 correspond to milestones, indexedOffset and indexedLength.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          milestones = nullableListOfMilestoneDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          indexedLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0x1, 0x2 and 0x4 cleared is -8, so every key appeared.
    if (mask0 == -8) {
      return MilestonesInRangeDto(
          milestones = milestones,
          indexedOffset = indexedOffset,
          indexedLength = indexedLength
      )
    }
    // Some values are missing, so let the synthetic constructor apply their defaults.
    val localConstructor: Constructor<MilestonesInRangeDto> = this.constructorRef
        ?: MilestonesInRangeDto::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Remaining set bits in mask0 select which arguments take their defaults. The final null is
    // the marker argument.
    return localConstructor.newInstance(
        milestones,
        indexedOffset,
        indexedLength,
        mask0,
        null
    )
  }

  /**
   * Writes the three names in a fixed order. Null properties follow the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: MilestonesInRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("milestones")
    nullableListOfMilestoneDtoAdapter.toJson(writer, value_.milestones)
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    nullableIntAdapter.toJson(writer, value_.indexedLength)
    writer.endObject()
  }
}
