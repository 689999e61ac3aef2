/*
 * Reads and writes PassageListDto as a JSON object with six keys, matching names through a
 * prebuilt options table whose order fixes each key's index and mask bit. String, string-list,
 * group-list and Int values go to Moshi adapters, and one adapter is shared by the three string
 * properties. fromJson collects values into locals and tracks seen keys in mask0. It then calls
 * either the plain constructor or a cached reflective default-argument constructor. toJson writes
 * all six keys in a fixed order.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class PassageListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PassageListDto>() {
  /**
   * The index i that selectName returns corresponds to bit i in mask0, so reordering these names
   * requires renumbering the when branches and their masks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "resourceIds",
      "groups", "passageCount", "lastModified")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  private val nullableListOfPassageListItemsGroupDtoAdapter:
      JsonAdapter<List<PassageListItemsGroupDto>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
              PassageListItemsGroupDto::class.java), emptySet(), "groups")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null reads as a null Int instead
   * of failing as it would for a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "passageCount")

  @Volatile
  private var constructorRef: Constructor<PassageListDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PassageListDto").append(')') }

  override fun fromJson(reader: JsonReader): PassageListDto {
    var id: String? = null
    var title: String? = null
    var resourceIds: List<String>? = null
    var groups: List<PassageListItemsGroupDto>? = null
    var passageCount: Int? = null
    var lastModified: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in the table return -1 and are skipped along with their value; a repeated key
      // runs its branch again, and the later value wins.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
          // $mask = $mask and (1 shl 0).inv()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
          // $mask = $mask and (1 shl 1).inv()
        }
        2 -> {
          resourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
          // $mask = $mask and (1 shl 2).inv()
        }
        3 -> {
          groups = nullableListOfPassageListItemsGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
          // $mask = $mask and (1 shl 3).inv()
        }
        4 -> {
          passageCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
          // $mask = $mask and (1 shl 4).inv()
        }
        5 -> {
          lastModified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
          // $mask = $mask and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present. Example: JSON
    // with only id and title leaves mask0 at 0xfffffffc, so bits 2 to 5 stay set and the
    // default-argument constructor supplies null for resourceIds, groups, passageCount and
    // lastModified.
    return if (mask0 == 0xffffffc0.toInt()) {
      PassageListDto(
          id = id,
          title = title,
          resourceIds = resourceIds,
          groups = groups,
          passageCount = passageCount,
          lastModified = lastModified,
      )
    } else {
      // Parameter types must match the synthetic constructor exactly: the six properties, then the
      // Int mask and the marker. Int::class.javaObjectType matches the nullable passageCount.
      val localConstructor: Constructor<PassageListDto> = this.constructorRef ?:
          PassageListDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              List::class.java, List::class.java, Int::class.javaObjectType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          id,
          title,
          resourceIds,
          groups,
          passageCount,
          lastModified,
          mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PassageListDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("resourceIds")
    nullableListOfStringAdapter.toJson(writer, value.resourceIds)
    writer.name("groups")
    nullableListOfPassageListItemsGroupDtoAdapter.toJson(writer, value.groups)
    writer.name("passageCount")
    nullableIntAdapter.toJson(writer, value.passageCount)
    writer.name("lastModified")
    nullableStringAdapter.toJson(writer, value.lastModified)
    writer.endObject()
  }
}
