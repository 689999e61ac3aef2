/*
 * Reads and writes CollaborationDto as a JSON object with keys group, date, collaboratorCount and
 * isConnected, passing each value to an adapter obtained from Moshi. fromJson clears one mask bit
 * per recognised key it sees. With all four present it calls the plain constructor. Otherwise it
 * calls the Kotlin defaults constructor, looked up once and cached in constructorRef, so absent
 * keys take the data class defaults.
 */
package com.solvolio.documents.contracts.accounts

import com.solvolio.documents.contracts.documentsharing.GroupDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CollaborationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CollaborationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group", "date", "collaboratorCount",
      "isConnected")

  /**
   * group and date accept JSON null, and an explicit null still clears that key's bit, so null is
   * passed instead of the default.
   */
  private val nullableGroupDtoAdapter: JsonAdapter<GroupDto?> =
      moshi.adapter(GroupDto::class.java, emptySet(), "group")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "collaboratorCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isConnected")

  @Volatile
  private var constructorRef: Constructor<CollaborationDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CollaborationDto").append(')') }

  override fun fromJson(reader: JsonReader): CollaborationDto {
    var collaboratorCount: Int? = 0
    var isConnected: Boolean? = false
    reader.beginObject()
    var group: GroupDto? = null
    var date: String? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          group = nullableGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // collaboratorCount and isConnected may be absent but not null; a JSON null throws the
          // exception from Util.unexpectedNull.
          collaboratorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "collaboratorCount", "collaboratorCount", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isConnected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConnected",
              "isConnected", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Keys not in options get -1 from selectName and are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means all four bits were cleared. For {"date":"x"} only bit 1 clears, leaving
    // 0xfffffffd, so the defaults constructor gives group null, collaboratorCount 0 and
    // isConnected false.
    if (mask0 == 0xfffffff0.toInt()) {
      return CollaborationDto(
        group = group,
        date = date,
        collaboratorCount = collaboratorCount!!,
        isConnected = isConnected!!,
      )
    } else {
      // The parameter types must match the defaults constructor exactly: the four properties, then
      // the Int mask, then the marker.
      val localConstructor: Constructor<CollaborationDto>? = this.constructorRef
          ?: CollaborationDto::class.java.getDeclaredConstructor(GroupDto::class.java, String::class.java,
              Integer.TYPE, java.lang.Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor!!.newInstance(
          group,
          date,
          collaboratorCount,
          isConnected,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CollaborationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    // A null group or date goes to the nullable adapter here instead of being skipped by this
    // method.
    nullableGroupDtoAdapter.toJson(writer, value_.group)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("collaboratorCount")
    intAdapter.toJson(writer, value_.collaboratorCount)
    writer.name("isConnected")
    booleanAdapter.toJson(writer, value_.isConnected)
    writer.endObject()
  }
}
