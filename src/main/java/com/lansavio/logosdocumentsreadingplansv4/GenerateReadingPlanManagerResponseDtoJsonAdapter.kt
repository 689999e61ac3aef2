/*
 * A Moshi adapter that reads and writes GenerateReadingPlanManagerResponseDto objects field by
 * field. Each JSON name is matched by its position in options to one of the delegate adapters,
 * which Moshi resolves once when the adapter is built. The three next strings share one String
 * adapter. fromJson records in a bitmask which of the eight names appeared, then calls either the
 * plain constructor or the cached synthetic defaults constructor. toJson writes every name in a
 * fixed order and rejects a null object.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GenerateReadingPlanManagerResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenerateReadingPlanManagerResponseDto>() {
  /**
   * The order of these names fixes the indexes 0 to 7 that selectName returns in fromJson, so
   * reordering them needs matching changes to the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabs", "yoursTabViews", "plans",
      "plansNext", "groups", "groupsNext", "templates", "templatesNext")

  /**
   * Each delegate decodes a JSON array into a list, using the element adapter that the same Moshi
   * instance supplies for the element type.
   */
  private val nullableListOfReadingPlanManagerPanelTabDtoAdapter:
      JsonAdapter<List<ReadingPlanManagerPanelTabDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingPlanManagerPanelTabDto::class.java), emptySet(), "tabs")

  private val nullableListOfReadingPlanManagerPanelYoursTabViewDtoAdapter:
      JsonAdapter<List<ReadingPlanManagerPanelYoursTabViewDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingPlanManagerPanelYoursTabViewDto::class.java), emptySet(), "yoursTabViews")

  private val nullableListOfReadingPlanManagerPlanDtoAdapter:
      JsonAdapter<List<ReadingPlanManagerPlanDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanManagerPlanDto::class.java),
      emptySet(), "plans")

  /**
   * This adapter is shared by plansNext, groupsNext and templatesNext; plansNext is only the field
   * label handed to Moshi.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "plansNext")

  private val nullableListOfReadingPlanManagerGroupDtoAdapter:
      JsonAdapter<List<ReadingPlanManagerGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanManagerGroupDto::class.java),
      emptySet(), "groups")

  private val nullableListOfReadingPlanTemplateDtoAdapter:
      JsonAdapter<List<ReadingPlanTemplateDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanTemplateDto::class.java),
      emptySet(), "templates")

  /**
   * A lazily filled cache of the defaults constructor. It is volatile so a value set on one thread
   * is seen on others; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GenerateReadingPlanManagerResponseDto>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GenerateReadingPlanManagerResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GenerateReadingPlanManagerResponseDto {
    var tabs: List<ReadingPlanManagerPanelTabDto>? = null
    var yoursTabViews: List<ReadingPlanManagerPanelYoursTabViewDto>? = null
    var plans: List<ReadingPlanManagerPlanDto>? = null
    var plansNext: String? = null
    var groups: List<ReadingPlanManagerGroupDto>? = null
    var groupsNext: String? = null
    var templates: List<ReadingPlanTemplateDto>? = null
    var templatesNext: String? = null
    // The mask starts with all 32 bits set, and each name read clears its bit (tabs is bit 0,
    // through templatesNext at bit 7). A name that is present with a JSON null still counts as
    // present.
    var mask = -1
    reader.beginObject()
    // A repeated name overwrites the earlier value and clears the same bit again.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabs = nullableListOfReadingPlanManagerPanelTabDtoAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }

        1 -> {
          yoursTabViews =
              nullableListOfReadingPlanManagerPanelYoursTabViewDtoAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }

        2 -> {
          plans = nullableListOfReadingPlanManagerPlanDtoAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }

        3 -> {
          plansNext = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }

        4 -> {
          groups = nullableListOfReadingPlanManagerGroupDtoAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }

        5 -> {
          groupsNext = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }

        6 -> {
          templates = nullableListOfReadingPlanTemplateDtoAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }

        7 -> {
          templatesNext = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when all eight low bits are cleared, that is, when every
    // name appeared. For example, a body holding only tabs and plans leaves the mask at
    // 0xfffffffa, so it takes the reflective path.
    return if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GenerateReadingPlanManagerResponseDto(
          tabs = tabs,
          yoursTabViews = yoursTabViews,
          plans = plans,
          plansNext = plansNext,
          groups = groups,
          groupsNext = groupsNext,
          templates = templates,
          templatesNext = templatesNext
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GenerateReadingPlanManagerResponseDto::class.java.getDeclaredConstructor(
          List::class.java, List::class.java, List::class.java, String::class.java, List::class.java,
          String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The bits still set tell the synthetic constructor which parameters take their declared
      // defaults. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          tabs,
          yoursTabViews,
          plans,
          plansNext,
          groups,
          groupsNext,
          templates,
          templatesNext,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GenerateReadingPlanManagerResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every name is written, and its value goes to the matching nullable adapter. Whether a null
    // value then appears depends on the writer's null serialization setting.
    writer.beginObject()
    writer.name("tabs")
    nullableListOfReadingPlanManagerPanelTabDtoAdapter.toJson(writer, value_.tabs)

    writer.name("yoursTabViews")
    nullableListOfReadingPlanManagerPanelYoursTabViewDtoAdapter.toJson(writer, value_.yoursTabViews)

    writer.name("plans")
    nullableListOfReadingPlanManagerPlanDtoAdapter.toJson(writer, value_.plans)

    writer.name("plansNext")
    nullableStringAdapter.toJson(writer, value_.plansNext)

    writer.name("groups")
    nullableListOfReadingPlanManagerGroupDtoAdapter.toJson(writer, value_.groups)

    writer.name("groupsNext")
    nullableStringAdapter.toJson(writer, value_.groupsNext)

    writer.name("templates")
    nullableListOfReadingPlanTemplateDtoAdapter.toJson(writer, value_.templates)

    writer.name("templatesNext")
    nullableStringAdapter.toJson(writer, value_.templatesNext)

    writer.endObject()
  }
}
