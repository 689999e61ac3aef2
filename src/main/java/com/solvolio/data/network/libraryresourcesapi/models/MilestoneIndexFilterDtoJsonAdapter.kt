/*
 * A Moshi adapter that reads and writes MilestoneIndexFilterDto as a JSON object of fourteen
 * nullable properties: three strings, five string lists and six Booleans. Three shared delegate
 * adapters handle those value types. fromJson reads the known names into locals, skips unknown
 * names and marks each property it reads in a bitmask. When every property appeared it calls the
 * constructor directly; otherwise it calls Kotlin's defaults constructor, found by reflection and
 * cached in constructorRef. toJson writes all fourteen names in declaration order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MilestoneIndexFilterDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MilestoneIndexFilterDto>() {
  /**
   * Index positions must match the when branches in fromJson: 0 to 2 are the strings, 3 to 5 and
   * 12 to 13 are the lists, and 6 to 11 are the Booleans.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "dataTypeName",
      "headwordLanguage", "names", "dataTypeNames", "headwordLanguages", "onlyReferences",
      "onlyHeadwords", "notGeneric", "notHidden", "onlyVersified", "onlyCanParse", "notDataTypeNames",
      "notHeadwordLanguages")

  /**
   * One adapter serves all three string properties, even though the lookup is labelled with
   * "name".
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * List<String> must be built as a parameterized type, because List::class.java alone erases the
   * element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "names")

  /**
   * javaObjectType requests the boxed java.lang.Boolean, which can hold a JSON null; the primitive
   * type could not.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onlyReferences")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; two threads may each
   * look it up and store equal results.
   */
  @Volatile
  private var constructorRef: Constructor<MilestoneIndexFilterDto>? = null

  /**
   * Capacity 45 is the exact length: 21 characters of prefix, 23 of type name and one parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MilestoneIndexFilterDto").append(')') }

  public override fun fromJson(reader: JsonReader): MilestoneIndexFilterDto {
    var name: String? = null
    var dataTypeName: String? = null
    var headwordLanguage: String? = null
    var names: List<String>? = null
    var dataTypeNames: List<String>? = null
    var headwordLanguages: List<String>? = null
    var onlyReferences: Boolean? = null
    var onlyHeadwords: Boolean? = null
    var notGeneric: Boolean? = null
    var notHidden: Boolean? = null
    var onlyVersified: Boolean? = null
    var onlyCanParse: Boolean? = null
    var notDataTypeNames: List<String>? = null
    var notHeadwordLanguages: List<String>? = null
    // Starts with all 32 bits set. Bits 0 to 13, one per property in options order, are cleared as
    // each property is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // selectName does not consume an unmatched name, so skipName must run before skipValue.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          dataTypeName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          headwordLanguage = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          names = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          dataTypeNames = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          headwordLanguages = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          onlyReferences = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          onlyHeadwords = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          notGeneric = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          notHidden = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          onlyVersified = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          onlyCanParse = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          notDataTypeNames = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          notHeadwordLanguages = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has bits 0 to 13 cleared, so this holds only when all fourteen properties
    // appeared in the JSON.
    if (mask0 == 0xffffc000.toInt()) {
      return MilestoneIndexFilterDto(
        name = name,
        dataTypeName = dataTypeName,
        headwordLanguage = headwordLanguage,
        names = names,
        dataTypeNames = dataTypeNames,
        headwordLanguages = headwordLanguages,
        onlyReferences = onlyReferences,
        onlyHeadwords = onlyHeadwords,
        notGeneric = notGeneric,
        notHidden = notHidden,
        onlyVersified = onlyVersified,
        onlyCanParse = onlyCanParse,
        notDataTypeNames = notDataTypeNames,
        notHeadwordLanguages = notHeadwordLanguages
      )
    }
    // Parameter types must match the synthetic constructor exactly: the fourteen properties, with
    // lists erased to List and Booleans boxed, then the int mask and the marker.
    val localConstructor: Constructor<MilestoneIndexFilterDto> = this.constructorRef ?:
        MilestoneIndexFilterDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, List::class.java, List::class.java, List::class.java,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"notHidden":true} leaves mask0 at 0xfffffdff, so the other thirteen properties
    // take their defaults, which are null in MilestoneIndexFilterDto. The trailing null fills the
    // marker. Because every default is null, an explicit JSON null and an absent name give the
    // same result.
    return localConstructor.newInstance(
      name,
      dataTypeName,
      headwordLanguage,
      names,
      dataTypeNames,
      headwordLanguages,
      onlyReferences,
      onlyHeadwords,
      notGeneric,
      notHidden,
      onlyVersified,
      onlyCanParse,
      notDataTypeNames,
      notHeadwordLanguages,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MilestoneIndexFilterDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, nulls included. The nullable delegates emit null through the
    // writer, which also drops the name unless serializeNulls is on.
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("dataTypeName")
    this.nullableStringAdapter.toJson(writer, value_.dataTypeName)
    writer.name("headwordLanguage")
    this.nullableStringAdapter.toJson(writer, value_.headwordLanguage)
    writer.name("names")
    this.nullableListOfStringAdapter.toJson(writer, value_.names)
    writer.name("dataTypeNames")
    this.nullableListOfStringAdapter.toJson(writer, value_.dataTypeNames)
    writer.name("headwordLanguages")
    this.nullableListOfStringAdapter.toJson(writer, value_.headwordLanguages)
    writer.name("onlyReferences")
    this.nullableBooleanAdapter.toJson(writer, value_.onlyReferences)
    writer.name("onlyHeadwords")
    this.nullableBooleanAdapter.toJson(writer, value_.onlyHeadwords)
    writer.name("notGeneric")
    this.nullableBooleanAdapter.toJson(writer, value_.notGeneric)
    writer.name("notHidden")
    this.nullableBooleanAdapter.toJson(writer, value_.notHidden)
    writer.name("onlyVersified")
    this.nullableBooleanAdapter.toJson(writer, value_.onlyVersified)
    writer.name("onlyCanParse")
    this.nullableBooleanAdapter.toJson(writer, value_.onlyCanParse)
    writer.name("notDataTypeNames")
    this.nullableListOfStringAdapter.toJson(writer, value_.notDataTypeNames)
    writer.name("notHeadwordLanguages")
    this.nullableListOfStringAdapter.toJson(writer, value_.notHeadwordLanguages)
    writer.endObject()
  }
}
