/*
 * Converts SyncDownResponseDto to and from a JSON object with the keys milestone, partial, items,
 * uploads and requests, passing each value to a Moshi adapter fetched once when this adapter is
 * built. Reading gathers the five values and records in a bit mask which keys appeared. It then
 * calls either the plain constructor or a reflectively found one that takes the mask. Writing
 * emits all five keys in a fixed order, and the cached constructor is the only mutable state.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SyncDownResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SyncDownResponseDto>() {
  /**
   * selectName returns a position in this list, so the when branches and mask bits in fromJson
   * rely on the same order, 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("milestone", "partial", "items",
      "uploads", "requests")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "milestone")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "partial")

  private val nullableListOfSyncItemDtoAdapter: JsonAdapter<List<SyncItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SyncItemDto::class.java),
      emptySet(), "items")

  private val nullableListOfSyncUploadDtoAdapter: JsonAdapter<List<SyncUploadDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SyncUploadDto::class.java),
      emptySet(), "uploads")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "requests")

  /**
   * Found on first need and reused; volatile lets other threads see the stored value, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SyncDownResponseDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SyncDownResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SyncDownResponseDto {
    var milestone: String? = null
    var partial: Boolean? = null
    var items: List<SyncItemDto>? = null
    var uploads: List<SyncUploadDto>? = null
    var requests: List<String>? = null
    // All 32 bits start set and each key read clears its own bit, so a key given as explicit JSON
    // null still counts as present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; names outside options give -1 and their
      // values are skipped.
      when (reader.selectName(options)) {
        0 -> {
          milestone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          partial = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          items = nullableListOfSyncItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          uploads = nullableListOfSyncUploadDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          requests = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has bits 0 to 4 cleared, meaning every key appeared.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SyncDownResponseDto(
          milestone = milestone,
          partial = partial,
          items = items,
          uploads = uploads,
          requests = requests
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SyncDownResponseDto> = this.constructorRef
        ?: SyncDownResponseDto::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaObjectType, List::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Example: only milestone and items present gives mask 0xfffffffa, whose set bits 1, 3 and 4
    // make partial, uploads and requests take their declared defaults; the trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        milestone,
        partial,
        items,
        uploads,
        requests,
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of writing JSON null; nullable properties still go to their
   * adapters, so the writer's null settings decide whether those keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: SyncDownResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("milestone")
    nullableStringAdapter.toJson(writer, value_.milestone)
    writer.name("partial")
    nullableBooleanAdapter.toJson(writer, value_.partial)
    writer.name("items")
    nullableListOfSyncItemDtoAdapter.toJson(writer, value_.items)
    writer.name("uploads")
    nullableListOfSyncUploadDtoAdapter.toJson(writer, value_.uploads)
    writer.name("requests")
    nullableListOfStringAdapter.toJson(writer, value_.requests)
    writer.endObject()
  }
}
