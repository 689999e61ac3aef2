/*
 * Converts ReportTemplateSectionsDto to and from JSON with a required sections list and an
 * optional lenses list. Decoding tracks in mask0 whether lenses was supplied. If it was, fromJson
 * calls the Kotlin constructor directly; otherwise it passes the mask to a defaults constructor
 * found once by reflection and kept in constructorRef. On either path sections must be present and
 * non-null. Encoding always writes both keys.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTemplateSectionsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportTemplateSectionsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sections", "lenses")

  private val listOfSectionInputDtoAdapter: JsonAdapter<List<SectionInputDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionInputDto::class.java),
      emptySet(), "sections")

  private val nullableListOfReportTemplateLensDtoAdapter:
      JsonAdapter<List<ReportTemplateLensDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ReportTemplateLensDto::class.java), emptySet(), "lenses")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ReportTemplateSectionsDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<ReportTemplateSectionsDto>? = null

  override fun fromJson(reader: JsonReader): ReportTemplateSectionsDto {
    var sections: List<SectionInputDto>? = null
    var lenses: List<ReportTemplateLensDto>? = null
    // Bit 1 stands for lenses; sections has no default and takes no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for sections fails here, while an explicit null for lenses is
          // accepted and still clears its bit.
          sections = listOfSectionInputDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sections", "sections", reader)
        }
        1 -> {
          lenses = nullableListOfReportTemplateLensDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sections":[]} leaves mask0 at -1 and takes the reflective path, so lenses gets
    // its default; adding "lenses":null gives 0xFFFFFFFD and the direct call.
    if (mask0 == 0xFFFFFFFD.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReportTemplateSectionsDto(
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
        lenses = lenses
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ReportTemplateSectionsDto> = this.constructorRef ?:
          ReportTemplateSectionsDto::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up parameter types: both lists, then the int mask, then null
      // for the marker parameter.
      return localConstructor.newInstance(
          sections ?: throw Util.missingProperty("sections", "sections", reader),
          lenses,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportTemplateSectionsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sections")
    listOfSectionInputDtoAdapter.toJson(writer, value_.sections)
    writer.name("lenses")
    nullableListOfReportTemplateLensDtoAdapter.toJson(writer, value_.lenses)
    writer.endObject()
  }
}
