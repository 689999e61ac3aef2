/*
 * Converts GroupResults to and from a JSON object with the keys "groups" and "total". It hands the
 * list to a Moshi adapter for List<Group> and the count to an Int adapter. fromJson records which
 * keys it saw in a bit mask. When both keys are present it calls the primary constructor.
 * Otherwise it calls a defaults-filling constructor, which is found by reflection once and kept in
 * constructorRef.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupResultsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupResults>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups", "total")

  /**
   * The last argument, "groups", is only the name Moshi reports on errors; the adapter itself
   * accepts a JSON null and returns null.
   */
  private val nullableListOfGroupAdapter: JsonAdapter<List<Group>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Group::class.java), emptySet(),
      "groups")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "total")

  @Volatile
  private var constructorRef: Constructor<GroupResults>? = null

  /**
   * The capacity of 34 is exactly the length of "GeneratedJsonAdapter(GroupResults)", which is 21
   * + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GroupResults").append(')') }

  override fun fromJson(reader: JsonReader): GroupResults {
    var groups: List<Group>? = null
    var total: Int? = 0
    // Every bit starts set, and each key seen clears its own bit: bit 0 for groups and bit 1 for
    // total. With both keys the value is 0xfffffffc (-4). A repeated key clears the same bit
    // again, and its later value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groups = nullableListOfGroupAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for total fails here instead of falling back to a default. A null groups
          // value is kept as an explicit null.
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters were present, invoke the primary constructor directly.
      GroupResults(
          groups = groups,
          total = total ?: 0
      )
    } else {
      // A missing key leaves its bit set, and the Kotlin defaults constructor uses the declared
      // default for any parameter whose bit is set. For example, if only groups is present the
      // mask is -2, so total takes its default.
      val localConstructor = this.constructorRef ?:
          GroupResults::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          groups,
          total,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupResults?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    nullableListOfGroupAdapter.toJson(writer, value_.groups)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
