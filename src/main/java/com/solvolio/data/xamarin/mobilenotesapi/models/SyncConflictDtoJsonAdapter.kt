/*
 * Converts SyncConflictDto to and from a JSON object with a single key, rec, whose value is read
 * and written by the SyncItemDto adapter that the Moshi instance supplies. fromJson tracks in a
 * one-bit mask whether rec appeared, then chooses between the direct constructor and a cached
 * reflective defaults constructor. toJson rejects a null object and writes the rec name even when
 * its value is null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncConflictDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SyncConflictDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rec")

  /**
   * Looked up once when this adapter is built and reused for every rec value.
   */
  private val nullableSyncItemDtoAdapter: JsonAdapter<SyncItemDto?> = moshi.adapter(SyncItemDto::class.java, emptySet(), "rec")

  @Volatile
  private var constructorRef: Constructor<SyncConflictDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SyncConflictDto").append(')') }

  override fun fromJson(reader: JsonReader): SyncConflictDto {
    var rec: SyncItemDto? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rec = nullableSyncItemDtoAdapter.fromJson(reader)
          // (1 shl 0) equals 1, so this clears bit 0.
          mask = mask and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object leaves the mask at -1, so the reflective path runs and rec gets its null
    // default.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SyncConflictDto(
          rec = rec
      )
    }
    // Reflectively invoke the synthetic defaults constructor lazily
    val localConstructor: Constructor<SyncConflictDto> = this.constructorRef ?:
        SyncConflictDto::class.java.getDeclaredConstructor(SyncItemDto::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        rec,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SyncConflictDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rec")
    nullableSyncItemDtoAdapter.toJson(writer, value_.rec)
    writer.endObject()
  }
}
