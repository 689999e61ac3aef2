/*
 * Converts PresentationListItem to and from JSON with Moshi. fromJson reads an object field by
 * field and matches each name against a fixed options list. It stores each value in a nullable
 * local and builds the item only after the object closes. toJson writes all seven fields in the
 * same order. The string and int adapters are looked up once from the Moshi instance at
 * construction and are shared by both directions.
 */
package com.solvolio.data.network.proclaimsync.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PresentationListItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PresentationListItem>() {
  /**
   * selectName returns a name's index in this list, so this order must match the when branches in
   * fromJson: 0 is id and 6 is date.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "groupId", "groupName",
      "title", "revision", "aspectRatio", "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Looked up for the primitive int type, and used for both groupId and revision.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "groupId")

  /**
   * 42 is only the builder's starting capacity; the result reads
   * GeneratedJsonAdapter(PresentationListItem).
   */
  override fun toString(): String = StringBuilder(42).apply {
      append("GeneratedJsonAdapter(").append("PresentationListItem").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): PresentationListItem {
    // Locals start as null so that the end of fromJson can tell a field that never appeared from
    // one that was read.
    var id: String? = null
    var groupId: Int? = null
    var groupName: String? = null
    var title: String? = null
    var revision: Int? = null
    var aspectRatio: String? = null
    var date: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a null value throws here at once instead of being stored as
          // null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId",
              reader)
        }
        2 -> {
          groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
              "groupName", reader)
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        4 -> {
          revision = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revision",
              "revision", reader)
        }
        5 -> {
          aspectRatio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aspectRatio",
              "aspectRatio", reader)
        }
        6 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName drops the key and skipValue drops its value, nested
          // objects and arrays included, which keeps the reader aligned for the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the JSON throws here. Checks run in declaration order, so if both id and
    // date are missing, the error names id.
    return PresentationListItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        revision = revision ?: throw Util.missingProperty("revision", "revision", reader),
        aspectRatio = aspectRatio ?: throw Util.missingProperty("aspectRatio", "aspectRatio", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PresentationListItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, in the same order as the options list.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("groupId")
    intAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("revision")
    intAdapter.toJson(writer, value_.revision)
    writer.name("aspectRatio")
    stringAdapter.toJson(writer, value_.aspectRatio)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
