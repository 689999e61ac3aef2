/*
 * Converts ReadingPlanManagerGroupDto to and from a JSON object with the keys groupId, groupName,
 * plans and next, using one delegate adapter per field type obtained from the Moshi instance.
 * fromJson reads keys in any order, skips unknown ones, and records in a bit mask which of the
 * fields with defaults were present. If all of them were present it calls the ordinary
 * constructor; otherwise it calls a cached, reflectively found constructor that fills the missing
 * fields with their defaults. toJson writes all four keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED
 */
public class ReadingPlanManagerGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadingPlanManagerGroupDto>() {
  /**
   * The key order here fixes the indexes that selectName returns below, from 0 for groupId to 3
   * for next.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupName", "plans",
      "next")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupId")

  private val nullableListOfGroupReadingPlanDtoAdapter:
      JsonAdapter<List<GroupReadingPlanDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupReadingPlanDto::class.java),
      emptySet(), "plans")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<ReadingPlanManagerGroupDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ReadingPlanManagerGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlanManagerGroupDto {
    var groupId: String? = null
    var groupName: String? = null
    var plans: List<GroupReadingPlanDto>? = null
    var next: String? = null
    // Every bit starts set; reading plans clears bit 2 and reading next clears bit 3, so a bit
    // that is still set marks a field that takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required string fails at once, while a missing key is only
          // caught after the loop ends.
          groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
              "groupId", reader)
        }
        1 -> {
          groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
              "groupName", reader)
        }
        2 -> {
          plans = nullableListOfGroupReadingPlanDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004.inv())
        }
        3 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both plans and next were present; if
    // only plans was present the mask is 0xfffffffb, so the else branch runs and next gets its
    // default.
    if (mask0 == 0xfffffff3.toInt()) {
      return ReadingPlanManagerGroupDto(
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
        plans = plans,
        next = next
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?:
          ReadingPlanManagerGroupDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults, and the trailing
      // null fills the marker parameter.
      return constructor.newInstance(
        groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
        plans,
        next,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerGroupDto?) {
    // Null values are rejected, so callers must wrap the adapter with nullSafe to write a JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("plans")
    // The key is named even when plans is null; whether the pair then appears depends on the
    // writer's null handling.
    nullableListOfGroupReadingPlanDtoAdapter.toJson(writer, value_.plans)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
