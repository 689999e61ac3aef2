/*
 * Reads and writes GetGroupReadingPlansResponseDto as a JSON object with totalCount and
 * groupReadingPlans, delegating the list to Moshi's adapter for List<DocumentDto>. fromJson
 * records which keys appeared in a bit mask and calls the ordinary constructor when both did.
 * Otherwise it calls the reflected defaults constructor cached in constructorRef. Since both
 * defaults are null, an absent key and an explicit null produce the same object. toJson writes
 * both keys in a fixed order.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetGroupReadingPlansResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetGroupReadingPlansResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalCount",
      "groupReadingPlans")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalCount")

  /**
   * The parameterized type keeps the element type, so each list element is parsed by DocumentDto's
   * adapter rather than as a generic map.
   */
  private val nullableListOfDocumentDtoAdapter: JsonAdapter<List<DocumentDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentDto::class.java),
      emptySet(), "groupReadingPlans")

  @Volatile
  private var constructorRef: Constructor<GetGroupReadingPlansResponseDto>? = null

  /**
   * 53 is the exact length: 21 prefix characters, 31 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetGroupReadingPlansResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetGroupReadingPlansResponseDto {
    var totalCount: Int? = null
    var groupReadingPlans: List<DocumentDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          totalCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          groupReadingPlans = nullableListOfDocumentDtoAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 1 and 2 cleared, so both keys must have been read; with only
    // totalCount present the mask is 0xfffffffe.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetGroupReadingPlansResponseDto(
        totalCount = totalCount,
        groupReadingPlans = groupReadingPlans
      )
    }
    // There are unset parameters with defaults. Use the defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GetGroupReadingPlansResponseDto> = this.constructorRef ?:
        GetGroupReadingPlansResponseDto::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Bit 2 still being set makes groupReadingPlans take its default null, whatever value is
    // passed here.
    return localConstructor.newInstance(
      totalCount,
      groupReadingPlans,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: GetGroupReadingPlansResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalCount")
    nullableIntAdapter.toJson(writer, value_.totalCount)
    writer.name("groupReadingPlans")
    nullableListOfDocumentDtoAdapter.toJson(writer, value_.groupReadingPlans)
    writer.endObject()
  }
}
