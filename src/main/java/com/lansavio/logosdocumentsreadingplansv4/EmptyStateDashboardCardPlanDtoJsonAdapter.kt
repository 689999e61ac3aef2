/*
 * Converts EmptyStateDashboardCardPlanDto to and from a JSON object with the optional keys group
 * and template, handing each value to the Moshi adapter for its type. While reading, a bitmask
 * records which keys appeared. When both appeared, the constructor is called directly. Otherwise a
 * constructor that applies Kotlin parameter defaults is looked up by reflection once, cached, and
 * given the mask.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EmptyStateDashboardCardPlanDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmptyStateDashboardCardPlanDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group", "template")

  private val nullableGroupReadingPlanDtoAdapter: JsonAdapter<GroupReadingPlanDto?> =
      moshi.adapter(GroupReadingPlanDto::class.java, emptySet(), "group")

  private val nullableReadingPlanTemplateDtoAdapter: JsonAdapter<ReadingPlanTemplateDto?> =
      moshi.adapter(ReadingPlanTemplateDto::class.java, emptySet(), "template")

  @Volatile
  private var constructorRef: Constructor<EmptyStateDashboardCardPlanDto>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(EmptyStateDashboardCardPlanDto)"

  public override fun fromJson(reader: JsonReader): EmptyStateDashboardCardPlanDto {
    var group: GroupReadingPlanDto? = null
    var template: ReadingPlanTemplateDto? = null
    // Starts with every bit set. Bit 0 stands for group and bit 1 for template, and a bit still
    // set means that value was absent and takes its declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so null is kept instead of the default.
          group = nullableGroupReadingPlanDtoAdapter.fromJson(reader)
          // $mask is changed based on the position of the constructor parameter
          mask = mask and 0x1.inv()
        }
        1 -> {
          template = nullableReadingPlanTemplateDtoAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. With both keys read the mask is -4 and no
    // default is needed; with only group read it is -2, which leaves bit 1 set.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with reflection default values are present
      return EmptyStateDashboardCardPlanDto(
          group = group,
          template = template
      )
    } else {
      val localConstructorRef = constructorRef
      return (if (localConstructorRef == null) {
        val localConstructor = EmptyStateDashboardCardPlanDto::class.java.getDeclaredConstructor(
            GroupReadingPlanDto::class.java, ReadingPlanTemplateDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored in the volatile field so later reads skip the reflective lookup; two threads
        // racing here only repeat the lookup.
        constructorRef = localConstructor
        localConstructor
      } else {
        localConstructorRef
      }).newInstance(group, template, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EmptyStateDashboardCardPlanDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    nullableGroupReadingPlanDtoAdapter.toJson(writer, value_.group)
    writer.name("template")
    nullableReadingPlanTemplateDtoAdapter.toJson(writer, value_.template)
    writer.endObject()
  }
}
