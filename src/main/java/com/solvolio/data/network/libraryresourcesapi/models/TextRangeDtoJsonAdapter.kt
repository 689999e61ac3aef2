/*
 * Converts TextRangeDto to and from a JSON object with Moshi. fromJson reads members by name
 * through one delegate adapter per member type and records in a bitmask which names appeared. It
 * then builds the object with the primary constructor, or, when some names were absent, through a
 * cached reflective constructor that applies the Kotlin defaults. toJson writes all eleven members
 * in declaration order. The options list, the when branches and the mask bits share one index
 * order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextRangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TextRangeDto>() {
  /**
   * Position in this list is the index selectName returns, so the when branches and mask bits in
   * fromJson depend on this exact order; reordering it alone would route values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset", "indexedLength",
      "resource", "saved", "position", "content", "citationFields", "milestone", "wordNumbers",
      "moreWordNumbers", "mediaBaggage")

  /**
   * Shared by indexedOffset and indexedLength; the boxed Integer type lets a JSON null decode to
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexedOffset")

  private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
      moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "saved")

  private val nullablePositionDtoAdapter: JsonAdapter<PositionDto?> = moshi.adapter(PositionDto::class.java,
      emptySet(), "position")

  private val nullableResourceContentDtoAdapter: JsonAdapter<ResourceContentDto?> =
      moshi.adapter(ResourceContentDto::class.java, emptySet(), "content")

  private val nullableListOfTextRangeCitationFieldDtoAdapter:
      JsonAdapter<List<TextRangeCitationFieldDto>?> = moshi.adapter(Types.newParameterizedType(List::
      class.java, TextRangeCitationFieldDto::class.java), emptySet(), "citationFields")

  private val nullableMilestoneDtoAdapter: JsonAdapter<MilestoneDto?> = moshi.adapter(MilestoneDto::
      class.java, emptySet(), "milestone")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "wordNumbers")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "moreWordNumbers")

  private val nullableBaggageDtoAdapter: JsonAdapter<BaggageDto?> = moshi.adapter(BaggageDto::class.java,
      emptySet(), "mediaBaggage")

  @Volatile
  private var constructorRef: Constructor<TextRangeDto>? = null

  /**
   * Capacity 34 is the exact length of the result, GeneratedJsonAdapter(TextRangeDto).
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("TextRangeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TextRangeDto {
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    var resource: ResourceIdDto? = null
    var saved: String? = null
    var position: PositionDto? = null
    var content: ResourceContentDto? = null
    var citationFields: List<TextRangeCitationFieldDto>? = null
    var milestone: MilestoneDto? = null
    var wordNumbers: List<String>? = null
    var moreWordNumbers: Boolean? = null
    var mediaBaggage: BaggageDto? = null
    // All bits start set; bit i is cleared when the member at options index i is read, even if its
    // value is null. Only the low 11 bits are used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name yields -1. A repeated name is read again, and its later value replaces the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          indexedLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          resource = nullableResourceIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          saved = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          position = nullablePositionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          content = nullableResourceContentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          citationFields = nullableListOfTextRangeCitationFieldDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          milestone = nullableMilestoneDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          wordNumbers = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          moreWordNumbers = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          mediaBaggage = nullableBaggageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Both name and value of an unrecognised member are skipped, so it is ignored rather
          // than causing an error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low 11 bits cleared, meaning every member was present, so no default
    // is needed and the primary constructor is called directly.
    if (mask0 == 0xfffff800.toInt()) {
      return TextRangeDto(
        indexedOffset = indexedOffset,
        indexedLength = indexedLength,
        resource = resource,
        saved = saved,
        position = position,
        content = content,
        citationFields = citationFields,
        milestone = milestone,
        wordNumbers = wordNumbers,
        moreWordNumbers = moreWordNumbers,
        mediaBaggage = mediaBaggage
      )
    }
    // The Kotlin defaults constructor takes the 11 values, the mask, where a set bit means use
    // that parameter's default, and a marker. Example: if only saved and position are present,
    // mask0 = -1 and ~0x8 and ~0x10 = 0xffffffe7, so the nine other parameters get their defaults.
    val localConstructor: Constructor<TextRangeDto> = this.constructorRef ?:
        TextRangeDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, ResourceIdDto::class.java, String::class.java,
        PositionDto::class.java, ResourceContentDto::class.java, List::class.java,
        MilestoneDto::class.java, List::class.java, Boolean::class.javaObjectType,
        BaggageDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The trailing null fills the marker parameter, which only keeps this signature distinct from
    // other constructors.
    return localConstructor.newInstance(indexedOffset, indexedLength, resource, saved, position,
        content, citationFields, milestone, wordNumbers, moreWordNumbers, mediaBaggage, mask0, null)
  }

  /**
   * A null value is rejected outright; callers that may hold null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TextRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null members are handed to their nullable adapters; whether they appear in the output
    // depends on the writer's null handling.
    writer.beginObject()
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    nullableIntAdapter.toJson(writer, value_.indexedLength)
    writer.name("resource")
    nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
    writer.name("saved")
    nullableStringAdapter.toJson(writer, value_.saved)
    writer.name("position")
    nullablePositionDtoAdapter.toJson(writer, value_.position)
    writer.name("content")
    nullableResourceContentDtoAdapter.toJson(writer, value_.content)
    writer.name("citationFields")
    nullableListOfTextRangeCitationFieldDtoAdapter.toJson(writer, value_.citationFields)
    writer.name("milestone")
    nullableMilestoneDtoAdapter.toJson(writer, value_.milestone)
    writer.name("wordNumbers")
    nullableListOfStringAdapter.toJson(writer, value_.wordNumbers)
    writer.name("moreWordNumbers")
    nullableBooleanAdapter.toJson(writer, value_.moreWordNumbers)
    writer.name("mediaBaggage")
    nullableBaggageDtoAdapter.toJson(writer, value_.mediaBaggage)
    writer.endObject()
  }
}
