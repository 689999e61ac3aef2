/*
 * Reads and writes GroupDto as a JSON object with groupId and displayName, both handled by one
 * shared String adapter. fromJson skips unknown keys, marks each known key it sees in a bit mask,
 * and uses the ordinary constructor only when both keys appeared. Otherwise it uses the defaults
 * constructor, looked up once by reflection and kept in constructorRef. toJson writes both keys in
 * the same order.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "displayName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  @Volatile
  private var constructorRef: Constructor<GroupDto>? = null

  /**
   * 30 is the exact length: 21 for the prefix, 8 for GroupDto and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("GroupDto").append(')') }

  override fun fromJson(reader: JsonReader): GroupDto {
    var groupId: String? = null
    var displayName: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue skips a nested object or array whole, so unknown structured fields do not
          // break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With input containing only groupId, the mask is 0xfffffffd, so this check fails and
    // displayName gets its default null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupDto(
        groupId = groupId,
        displayName = displayName
      )
    }
    // There are unset parameters with defaults. Use the defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GroupDto> = this.constructorRef ?:
        GroupDto::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      groupId,
      displayName,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
