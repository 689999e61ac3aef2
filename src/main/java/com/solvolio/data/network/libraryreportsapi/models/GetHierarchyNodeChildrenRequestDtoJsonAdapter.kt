/*
 * Maps GetHierarchyNodeChildrenRequestDto to and from JSON with the keys language and parentIds,
 * using a nullable String adapter and a list-of-Int adapter. parentIds is required: a JSON null
 * for it fails right away, and an absent key fails after the object is read. language is optional,
 * and a bitmask tracks it so that fromJson can choose between the primary constructor and the
 * cached reflective defaults constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetHierarchyNodeChildrenRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetHierarchyNodeChildrenRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("language", "parentIds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  /**
   * Int::class.javaObjectType asks Moshi for boxed Integer elements, because a generic List cannot
   * hold primitive ints.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "parentIds")

  @Volatile
  private var constructorRef: Constructor<GetHierarchyNodeChildrenRequestDto>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetHierarchyNodeChildrenRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetHierarchyNodeChildrenRequestDto {
    var language: String? = null
    var parentIds: List<Int>? = null
    // Only bit 0, for language, is ever cleared; parentIds has no default, so it has no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        // An explicit "parentIds": null throws a JsonDataException here, while an absent key is
        // reported later as a missing property.
        1 -> parentIds = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentIds",
            "parentIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"language":"en","parentIds":[1,2]} clears bit 0 and takes this branch; {"parentIds":[1,2]}
    // leaves mask0 at -1, and language falls back to null through the else branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      GetHierarchyNodeChildrenRequestDto(
          language = language,
          parentIds = parentIds ?: throw Util.missingProperty("parentIds", "parentIds", reader)
      )
    } else {
      val localConstructor: Constructor<GetHierarchyNodeChildrenRequestDto> =
          this.constructorRef ?:
              GetHierarchyNodeChildrenRequestDto::class.java.getDeclaredConstructor(
          *arrayOf<Class<*>>(String::class.java, List::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER!!)).also { this.constructorRef = it }
      localConstructor.newInstance(
          language,
          parentIds ?: throw Util.missingProperty("parentIds", "parentIds", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetHierarchyNodeChildrenRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, in this fixed order; any drop of a null language depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("parentIds")
    listOfIntAdapter.toJson(writer, value_.parentIds)
    writer.endObject()
  }
}
