/*
 * Reads and writes SubjectReferenceDto as a JSON object with the keys "reference", "label" and
 * "kinds". One string adapter serves both text properties and a list adapter serves kinds.
 * fromJson walks the object key by key and clears one mask bit per key it sees. When all three
 * keys appeared it calls the constructor directly; otherwise it calls the reflective defaults
 * constructor, which is cached after first use. toJson always emits all three keys in declaration
 * order.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubjectReferenceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubjectReferenceDto>() {
  /**
   * Positions 0 to 2 select the branches in fromJson; any other key gives -1 and is skipped
   * together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "label", "kinds")

  /**
   * Shared by reference and label, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  /**
   * Built from a parameterized List<String> type so that Moshi supplies an element-aware list
   * adapter instead of a raw one.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "kinds")

  @Volatile
  private var constructorRef: Constructor<SubjectReferenceDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubjectReferenceDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SubjectReferenceDto? {
    var reference: String? = null
    var label: String? = null
    var kinds: List<String>? = null
    // Bits 0, 1 and 2 stand for reference, label and kinds. A cleared bit means the key was read,
    // even if its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          kinds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys give 0xfffffff8. For example, {"label":"x"} leaves 0xfffffffd, so bits 0 and
    // 2 stay set and reference and kinds fall back to their null defaults through the defaults
    // constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      return SubjectReferenceDto(
        reference = reference,
        label = label,
        kinds = kinds,
      )
    } else {
      // The argument types must match the data class parameters in order, followed by the Int mask
      // and the marker. Adding or reordering properties means updating this list and the
      // newInstance call below.
      val localConstructor: Constructor<SubjectReferenceDto> =
          this.constructorRef ?:
          SubjectReferenceDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        reference,
        label,
        kinds,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubjectReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("kinds")
    nullableListOfStringAdapter.toJson(writer, value_.kinds)
    writer.endObject()
  }
}
