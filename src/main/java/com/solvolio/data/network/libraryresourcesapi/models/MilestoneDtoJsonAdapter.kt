/*
 * Reads and writes MilestoneDto as a JSON object with Moshi, passing each of the eight fields to a
 * nested adapter fetched once from the Moshi instance. fromJson fills one local per key and clears
 * a bit in a mask for each key it sees. The mask then picks between the plain constructor and the
 * Kotlin default-argument constructor, which is found by reflection and cached. toJson writes all
 * eight names in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestoneDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MilestoneDto>() {
  /**
   * The position in this list is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; inserting or moving a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "resource",
      "textRange",
      "references",
      "headwords",
      "index",
      "reference",
      "headword",
  )

  /**
   * Shared by id, reference and headword, since all three are nullable strings; the list adapter
   * below likewise serves both references and headwords.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
      moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

  private val nullableTextRangeDtoAdapter: JsonAdapter<TextRangeDto?> =
      moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "references")

  private val nullableMilestoneIndexDtoAdapter: JsonAdapter<MilestoneIndexDto?> =
      moshi.adapter(MilestoneIndexDto::class.java, emptySet(), "index")

  @Volatile
  private var constructorRef: Constructor<MilestoneDto>? = null

  /**
   * A capacity of 34 is the exact result length: 21 characters of prefix, 12 of class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MilestoneDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): MilestoneDto {
    var id: String? = null
    var resource: ResourceIdDto? = null
    var textRange: TextRangeDto? = null
    var references: List<String>? = null
    var headwords: List<String>? = null
    var index: MilestoneIndexDto? = null
    var reference: String? = null
    var headword: String? = null
    // Starts with every bit set, and bit n is cleared when the key at options index n is read,
    // even if its value is JSON null, so an explicit null replaces the default. For example, keys
    // id and index clear bits 0 and 5, which gives 0xffffffde.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value and clears its bit again.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          resource = nullableResourceIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          textRange = nullableTextRangeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 ->{
          references = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 ->{
          headwords = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          index = nullableMilestoneIndexDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          headword = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all eight keys were seen, leaving just the unused upper 24 bits set, so
    // every argument is known.
    if (mask0 == 0xffffff00.toInt()) {
      // Return object ctor call
      return MilestoneDto(
          id = id,
          resource = resource,
          textRange = textRange,
          references = references,
          headwords = headwords,
          index = index,
          reference = reference,
          headword = headword,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<MilestoneDto>? = this.constructorRef
      if (localConstructor == null) {
        // The default-argument constructor takes the eight fields, then an int whose set bits mark
        // parameters to replace with their declared defaults, then a marker that is passed as
        // null.
        localConstructor = MilestoneDto::class.java.getDeclaredConstructor(String::class.java,
            ResourceIdDto::class.java, TextRangeDto::class.java, List::class.java, List::class.java,
            MilestoneIndexDto::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          id,
          resource,
          textRange,
          references,
          headwords,
          index,
          reference,
          headword,
          mask0,
          null,
      )
    }
  }

  /**
   * Names are written even for null fields, and whether a null pair reaches the output depends on
   * the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: MilestoneDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("resource")
    nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
    writer.name("textRange")
    nullableTextRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.name("references")
    nullableListOfStringAdapter.toJson(writer, value_.references)
    writer.name("headwords")
    nullableListOfStringAdapter.toJson(writer, value_.headwords)
    writer.name("index")
    nullableMilestoneIndexDtoAdapter.toJson(writer, value_.index)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("headword")
    nullableStringAdapter.toJson(writer, value_.headword)
    writer.endObject()
  }
}
