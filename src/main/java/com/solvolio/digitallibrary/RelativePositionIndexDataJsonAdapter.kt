/*
 * Moshi adapter for RelativePositionIndexData. It matches the three JSON names by index, reads
 * each through its own typed adapter and skips unknown names. A bit mask tracks which fields were
 * present. When all three were read it calls the normal constructor; otherwise it calls the Kotlin
 * defaults constructor, passing the mask so missing fields take their declared defaults. Writing
 * always emits the three names in a fixed order.
 */
package com.solvolio.digitallibrary

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RelativePositionIndexDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelativePositionIndexData>() {
  /**
   * The order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("relativeResourcePosition",
      "indexedOffset",
      "title")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "relativeResourcePosition")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "indexedOffset")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Cached after the first reflective lookup; concurrent first calls may each look it up, and the
   * last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<RelativePositionIndexData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RelativePositionIndexData").append(')')
      }

  override fun fromJson(reader: JsonReader): RelativePositionIndexData {
    var relativeResourcePosition: Double? = 0.0
    var indexedOffset: Int? = 0
    var title: String? = null
    // All bits start set, meaning every field takes its default; each field read clears its own
    // bit (0, 1 or 2). A key that appears twice is read again and the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          relativeResourcePosition = doubleAdapter.fromJson(reader)
          // An explicit JSON null for a non-null field throws rather than falling back to the
          // default.
          if (relativeResourcePosition == null) {
            throw Util.unexpectedNull("relativeResourcePosition", "relativeResourcePosition",
                reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          indexedOffset = intAdapter.fromJson(reader)
          if (indexedOffset == null) {
            throw Util.unexpectedNull("indexedOffset", "indexedOffset", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is the mask with bits 0 to 2 cleared. For example, if only "title" is present the
    // mask is 0xfffffffb, so the other branch runs and bits 0 and 1 give relativeResourcePosition
    // 0.0 and indexedOffset 0 from the defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RelativePositionIndexData(
          relativeResourcePosition = relativeResourcePosition!!,
          indexedOffset = indexedOffset!!,
          title = title
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RelativePositionIndexData> = constructorRef ?:
          RelativePositionIndexData::class.java.getDeclaredConstructor(Double::class.java,
              Int::class.java,
              String::class.java,
              Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The placeholder locals are passed for missing fields but ignored, because their mask bits
      // tell the defaults constructor to use the declared defaults.
      localConstructor.newInstance(
          relativeResourcePosition,
          indexedOffset,
          title,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelativePositionIndexData?) {
    if (value_ == null) {
      // A null value is rejected; callers that need null must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relativeResourcePosition")
    doubleAdapter.toJson(writer, value_.relativeResourcePosition)
    writer.name("indexedOffset")
    intAdapter.toJson(writer, value_.indexedOffset)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
