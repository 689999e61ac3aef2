/*
 * Converts NoteHeadingDto to and from a JSON object with seven nullable keys, using Moshi.
 * fromJson reads the keys in any order into locals, passing each value to a per-type adapter built
 * once from the Moshi instance. It records which keys appeared in a bit mask. That mask chooses
 * between the plain constructor and a cached reflective one, which lets the class fill in its own
 * defaults for absent keys. toJson writes every property back under the same names, in a fixed
 * order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteHeadingDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteHeadingDto>() {
  /**
   * The order of these keys fixes the index that selectName returns, and each index owns one bit
   * of the mask in fromJson: externalId is 0 with bit 1, and role is 6 with bit 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("externalId",
      "created", "createdBy", "importId", "isTrashed", "noteKind", "role")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "externalId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isTrashed")

  private val nullableNoteKindAdapter: JsonAdapter<NoteKind?> = moshi.adapter(NoteKind::class.java,
      emptySet(), "noteKind")

  private val nullableRoleAdapter: JsonAdapter<Role?> = moshi.adapter(Role::class.java,
      emptySet(), "role")

  @Volatile
  private var constructorRef: Constructor<NoteHeadingDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NoteHeadingDto").append(')')
  }

  override fun fromJson(reader: JsonReader): NoteHeadingDto {
    var externalId: String? = null
    var created: String? = null
    var createdBy: String? = null
    var importId: String? = null
    var isTrashed: Boolean? = null
    var noteKind: NoteKind? = null
    var role: Role? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    // An explicit JSON null still counts as present, because the adapter returns null and the bit
    // is cleared anyway. A repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          externalId = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          created = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          importId = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          isTrashed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          noteKind = nullableNoteKindAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          role = nullableRoleAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        -1 -> {
          // selectName returns -1 without consuming an unknown key, so both its name and its value
          // are skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared, so this holds only when all seven keys were
    // seen. For example, if role is absent, mask stays at -64 and the reflective path runs.
    if (mask == -128) {
      return NoteHeadingDto(
          externalId = externalId,
          created = created,
          createdBy = createdBy,
          importId = importId,
          isTrashed = isTrashed,
          noteKind = noteKind,
          role = role
          
      )
    } else {
      // The synthetic constructor takes the values, then the mask, where a set bit means use that
      // parameter's default, then a marker passed as null. Two threads may both do the lookup, and
      // the last store wins.
      val localConstructor: Constructor<NoteHeadingDto>? = constructorRef
      val constructor: Constructor<NoteHeadingDto> = if (localConstructor == null) {
        val newLocalConstructor:
            Constructor<NoteHeadingDto> = NoteHeadingDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, 
                String::class.java, 
                String::class.java, 
                Boolean::class.javaObjectType, 
                NoteKind::class.java, 
                Role::class.java, 
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = newLocalConstructor
        newLocalConstructor
      } else {
        localConstructor
      }
      return constructor.newInstance(
          externalId,
          created,
          createdBy,
          importId,
          isTrashed,
          noteKind,
          role,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteHeadingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; Moshi's writer then drops both the name
    // and the null unless serializeNulls is set.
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
    writer.name("noteKind")
    nullableNoteKindAdapter.toJson(writer, value_.noteKind)
    writer.name("role")
    nullableRoleAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
