/*
 * Converts NotebookHeadingDto to and from a JSON object through Moshi. Reading matches each name
 * against a fixed option list, decodes the value with a per-type delegate adapter and clears one
 * bit in a mask. The mask then picks between the plain constructor and a reflective defaults
 * constructor, which is cached across calls. Writing emits all seven names in a fixed order,
 * passing nulls to the delegates.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotebookHeadingDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotebookHeadingDto>() {
  /**
   * The order of these names fixes the index selectName returns, which the when branches and the
   * mask bits in fromJson depend on, so reordering means changing all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("externalId", "created",
      "createdBy", "importId", "isTrashed", "title", "role")

  /**
   * One String adapter is shared by all five string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "externalId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTrashed")

  private val nullableRoleAdapter: JsonAdapter<Role?> =
      moshi.adapter(Role::class.java, emptySet(), "role")

  /**
   * Volatile so a constructor one thread looks up is visible to the others; if two threads race,
   * the lookup is simply done twice.
   */
  @Volatile
  private var constructorRef: Constructor<NotebookHeadingDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NotebookHeadingDto").append(')') }

  override fun fromJson(reader: JsonReader): NotebookHeadingDto {
    var externalId: String? = null
    var created: String? = null
    var createdBy: String? = null
    var importId: String? = null
    var isTrashed: Boolean? = null
    var title: String? = null
    var role: Role? = null
    // Starts with every bit set; bit n is cleared when the option at index n is read, so a bit
    // still set marks a field missing from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          externalId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0001.inv()
        }

        1 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0002.inv()
        }

        2 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0004.inv()
        }

        3 -> {
          importId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0008.inv()
        }

        4 -> {
          isTrashed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x0000_0010.inv()
        }

        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x0000_0020.inv()
        }

        6 -> {
          role = nullableRoleAdapter.fromJson(reader)
          mask = mask and 0x0000_0040.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well so the reader lands on the next name, which lets unknown
          // fields pass without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all seven low bits were cleared, meaning every field was present; JSON
    // holding only title leaves mask equal to ~0x20, which falls to the else branch.
    if (mask == 0x0000_007f.inv()) {
      return NotebookHeadingDto(
          externalId = externalId,
          created = created,
          createdBy = createdBy,
          importId = importId,
          isTrashed = isTrashed,
          title = title,
          role = role
      )
    } else {
      // Kotlin's defaults constructor takes the seven values, the mask and a marker, and gives
      // each parameter whose mask bit is still set its declared default (null here) in place of
      // the passed value.
      val localConstructor: Constructor<NotebookHeadingDto> =
          this.constructorRef ?:
              NotebookHeadingDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Boolean::class.javaObjectType, String::class.java, Role::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          externalId,
          created,
          createdBy,
          importId,
          isTrashed,
          title,
          role,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotebookHeadingDto?) {
    // A null value is rejected here; callers that need JSON null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("externalId")
    nullableStringAdapter.toJson(writer, value_.externalId)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("createdBy")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("importId")
    nullableStringAdapter.toJson(writer, value_.importId)
    writer.name("isTrashed")
    nullableBooleanAdapter.toJson(writer, value_.isTrashed)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("role")
    nullableRoleAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
