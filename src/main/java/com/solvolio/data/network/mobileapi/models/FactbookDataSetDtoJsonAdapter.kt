/*
 * Handles the one-key JSON object for FactbookDataSetDto, decoding groups with a list adapter from
 * moshi whose element type is FactbookDataGroupDto. Unknown keys are skipped, and after the object
 * ends the mask decides between the plain constructor and a cached reflective one. toJson writes
 * the groups name even when the value is null, leaving null handling to the writer.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookDataSetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookDataSetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  private val nullableListOfFactbookDataGroupDtoAdapter: JsonAdapter<List<FactbookDataGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FactbookDataGroupDto::class.java),
      emptySet(), "groups")

  @Volatile
  private var constructorRef: Constructor<FactbookDataSetDto>? = null

  /**
   * 40 = 21 for the prefix + 18 for FactbookDataSetDto + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FactbookDataSetDto").append(')') }

  override fun fromJson(reader: JsonReader): FactbookDataSetDto? {
      reader.beginObject()
      var groups: List<FactbookDataGroupDto>? = null
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            groups = nullableListOfFactbookDataGroupDtoAdapter.fromJson(reader)
            // Assigns the mask outright instead of clearing a bit; with one field this equals -1
            // and 1.inv().
            mask0 = 0xfffffffe.toInt()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // The mask equals 0xfffffffe only if groups was seen. Otherwise the mask stays -1 with bit 0
      // set, and the defaults constructor supplies groups = null.
      return if (mask0 == 0xfffffffe.toInt()) {
        FactbookDataSetDto(
            groups = groups,
        )
      } else {
        // Looked up on the first body without groups and stored in the volatile field for later
        // such calls.
        val localConstructor: Constructor<FactbookDataSetDto> = this.constructorRef ?:
            FactbookDataSetDto::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        localConstructor.newInstance(
            groups,
            mask0,
            null,
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: FactbookDataSetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    nullableListOfFactbookDataGroupDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
