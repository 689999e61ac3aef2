/*
 * Converts JSON objects with an optional "items" array of SeeAlsoLinkGroupDto into
 * SeeAlsoSectionOutputDto and back, handing the list to an adapter obtained from the Moshi
 * instance. fromJson records which keys were seen in a bit mask. It uses that mask to choose
 * between the plain constructor and Kotlin's synthetic defaults constructor, which is looked up
 * once by reflection and then cached.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SeeAlsoSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SeeAlsoSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfSeeAlsoLinkGroupDtoAdapter:
      JsonAdapter<List<SeeAlsoLinkGroupDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SeeAlsoLinkGroupDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<SeeAlsoSectionOutputDto>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SeeAlsoSectionOutputDto").append(')') }

  public override fun fromJson(reader: JsonReader): SeeAlsoSectionOutputDto {
    var items: List<SeeAlsoLinkGroupDto>? = null
    // Each set bit means the matching constructor parameter was absent, and bit 0 is items;
    // starting at -1 marks every parameter absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfSeeAlsoLinkGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 cleared, that is 0xfffffffe, means items was present, so the ordinary constructor
    // is enough; a missing key leaves -1 and takes the reflective path, which applies the declared
    // default.
    if (mask0 == 0xfffffffe.toInt()) {
      return SeeAlsoSectionOutputDto(
        items = items,
      )
    } else {
      val localConstructor: Constructor<SeeAlsoSectionOutputDto> = this.constructorRef ?:
          SeeAlsoSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        items,
        mask0,
        null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SeeAlsoSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfSeeAlsoLinkGroupDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
