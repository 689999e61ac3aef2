/*
 * Reads and writes AgentRevisionDto as a JSON object of eight named fields, and each value goes
 * through an adapter looked up from Moshi. fromJson collects the fields into locals in any order
 * and skips unknown names. It tracks in a bit mask which optional fields appeared. It then builds
 * the object through the plain constructor, or, when some fields are absent, through the Kotlin
 * defaults constructor, which it finds by reflection and caches in constructorRef. Only id is
 * required.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class AgentRevisionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AgentRevisionDto>() {
  /**
   * The position of each name here is the index selectName returns, so this order must stay
   * aligned with the numbered when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "fileCount",
      "created", "createdBy", "modified", "modifiedBy", "isArchived")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * fileCount, createdBy and modifiedBy all share this adapter, since all three are nullable boxed
   * integers.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fileCount")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "created")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isArchived")

  @Volatile
  private var constructorRef: Constructor<AgentRevisionDto>? = null

  /**
   * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 of type name
   * and the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AgentRevisionDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AgentRevisionDto {
    var id: String? = null
    var name: String? = null
    var fileCount: Int? = null
    var created: Date? = null
    var createdBy: Int? = null
    var modified: Date? = null
    var modifiedBy: Int? = null
    var isArchived: Boolean? = null
    // Bit i stands for constructor parameter i, and every bit starts set. Each optional field that
    // is read clears its own bit, from bit 1 for name to bit 7 for isArchived. Bit 0, for id, is
    // never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          // A field that is present with a JSON null still clears its bit, so an explicit null
          // replaces the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fileCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          created = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          createdBy = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          modified = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          modifiedBy = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isArchived = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff01 is -1 with bits 1 to 7 cleared, which means every optional field appeared.
    if (mask0 == 0xffffff01.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AgentRevisionDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        fileCount = fileCount,
        created = created,
        createdBy = createdBy,
        modified = modified,
        modifiedBy = modifiedBy,
        isArchived = isArchived
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AgentRevisionDto> = this.constructorRef ?:
          AgentRevisionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Date::class.java, Int::class.javaObjectType, Date::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits tell the defaults constructor which parameters to default. For a document
      // holding only id and name, mask0 is 0xfffffffd, so fileCount through isArchived get their
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          fileCount,
          created,
          createdBy,
          modified,
          modifiedBy,
          isArchived,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AgentRevisionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null properties appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("fileCount")
    nullableIntAdapter.toJson(writer, value.fileCount)
    writer.name("created")
    nullableDateAdapter.toJson(writer, value.created)
    writer.name("createdBy")
    nullableIntAdapter.toJson(writer, value.createdBy)
    writer.name("modified")
    nullableDateAdapter.toJson(writer, value.modified)
    writer.name("modifiedBy")
    nullableIntAdapter.toJson(writer, value.modifiedBy)
    writer.name("isArchived")
    nullableBooleanAdapter.toJson(writer, value.isArchived)
    writer.endObject()
  }
}
