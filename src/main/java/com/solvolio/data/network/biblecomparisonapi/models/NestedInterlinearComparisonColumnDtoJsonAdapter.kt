/*
 * Reads and writes NestedInterlinearComparisonColumnDto as a JSON object with Moshi. Nullable Int,
 * Double and row-list adapters read the four keys. Each key read clears a bit in mask0. fromJson
 * calls the normal constructor only when all four keys appeared. Otherwise it uses a cached
 * reflective constructor so the missing properties take their defaults. The row-list adapter
 * handles the nested rows as a whole.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NestedInterlinearComparisonColumnDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NestedInterlinearComparisonColumnDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("columnId", "opacity",
      "innerColumnCount", "rows")

  /**
   * Both columnId and innerColumnCount use this one Int adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "columnId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "opacity")

  private val nullableListOfNestedInterlinearComparisonRowDtoAdapter:
      JsonAdapter<List<NestedInterlinearComparisonRowDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NestedInterlinearComparisonRowDto::class.java), emptySet(), "rows")

  @Volatile
  private var constructorRef: Constructor<NestedInterlinearComparisonColumnDto>? = null

  /**
   * The capacity of 58 is the exact length of the adapter's description.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("NestedInterlinearComparisonColumnDto").append(')') }

  override fun fromJson(reader: JsonReader): NestedInterlinearComparisonColumnDto {
    var columnId: Int? = null
    var opacity: Double? = null
    var innerColumnCount: Int? = null
    var rows: List<NestedInterlinearComparisonRowDto>? = null
    // Starts at all ones, and bits 0 to 3 line up with the positions in options. An explicit null
    // clears a bit just as a real value does.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          columnId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          opacity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          innerColumnCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          rows = nullableListOfNestedInterlinearComparisonRowDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Names not listed in options are skipped along with their values, so unexpected keys
          // are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are all cleared. If opacity and rows are missing, the
    // mask is 0xfffffffa and the reflective path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return NestedInterlinearComparisonColumnDto(
          columnId = columnId,
          opacity = opacity,
          innerColumnCount = innerColumnCount,
          rows = rows
      )
    }
    // The lookup happens at most once per adapter in the usual case. The volatile field publishes
    // the constructor to other threads.
    constructorRef ?: run {
      constructorRef = NestedInterlinearComparisonColumnDto::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    // The constructor gets the four values, then the mask of defaults to apply, then null for the
    // marker.
    return constructorRef!!.newInstance(
        columnId,
        opacity,
        innerColumnCount,
        rows,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NestedInterlinearComparisonColumnDto?) {
    if (value_ == null) {
      // A null column throws rather than writing JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("columnId")
    nullableIntAdapter.toJson(writer, value_.columnId)
    writer.name("opacity")
    nullableDoubleAdapter.toJson(writer, value_.opacity)
    writer.name("innerColumnCount")
    nullableIntAdapter.toJson(writer, value_.innerColumnCount)
    writer.name("rows")
    nullableListOfNestedInterlinearComparisonRowDtoAdapter.toJson(writer, value_.rows)
    writer.endObject()
  }
}
