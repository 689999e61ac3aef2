/*
 * Reads and writes LinkGroupDto as a JSON object with seven keys, passing each value through a
 * nested Moshi adapter built once at construction. fromJson walks the object's keys, stores each
 * recognized value in a local variable and clears that key's bit in a mask. If all seven keys
 * arrive, it calls the constructor directly; otherwise it uses Kotlin's default-argument
 * constructor through a cached reflective reference, so absent properties keep their defaults.
 * toJson writes every key in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LinkGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LinkGroupDto>() {
  /**
   * The index of each name in this list is the branch number in fromJson, so reordering here means
   * reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "image",
      "resource", "items", "referenceGroups", "next", "total")

  /**
   * Shared by "title" and "next", since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
      moshi.adapter(ImageDto::class.java, emptySet(), "image")

  private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  private val nullableListOfLinkDtoAdapter: JsonAdapter<List<LinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkDto::class.java), emptySet(), "items")

  private val nullableReferenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto?> =
      moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

  /**
   * Uses the boxed Integer type so that a JSON null or a missing total can be held as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

  /**
   * Holds the reflective constructor after its first use; concurrent first lookups just store
   * equivalent references.
   */
  @Volatile
  private var constructorRef: Constructor<LinkGroupDto>? = null

  /**
   * The capacity of 34 is the length of "GeneratedJsonAdapter(LinkGroupDto)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LinkGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): LinkGroupDto? {
    var title: String? = null
    var image: ImageDto? = null
    var resource: ResourceInfoDto? = null
    var items: List<LinkDto>? = null
    var referenceGroups: ReferenceGroupsDto? = null
    var next: String? = null
    var total: Int? = null
    // Bits 0 to 6 stand for the seven keys in option order, each set until its key is read. For
    // example, with only "items" and "total" present, the mask ends as ~0x48, not ~0x7f, so title,
    // image, resource, referenceGroups and next fall back to their null defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value replaces the earlier one. An explicit JSON null still
      // clears the bit, which gives the same null as the default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          image = nullableImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          resource = nullableResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          items = nullableListOfLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          referenceGroups = nullableReferenceGroupsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x7f.inv()) {
      return LinkGroupDto(
        title, 
        image, 
        resource, 
        items, 
        referenceGroups, 
        next, 
        total
      )
    } else {
      // The parameter types must follow the property order exactly, then the int mask and the
      // marker type; any mismatch makes getDeclaredConstructor throw.
      val localConstructor: Constructor<LinkGroupDto> = this.constructorRef ?:
          LinkGroupDto::class.java.getDeclaredConstructor(
          String::class.java, 
          ImageDto::class.java, 
          ResourceInfoDto::class.java, 
          List::class.java, 
          ReferenceGroupsDto::class.java, 
          String::class.java, 
          Int::class.javaObjectType, 
          Int::class.javaPrimitiveType, 
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The null in last position fills the marker parameter; set bits in mask0 select default
      // values.
      return localConstructor.newInstance(
          title, 
          image, 
          resource, 
          items, 
          referenceGroups, 
          next, 
          total, 
          mask0, 
          null)
    }
  }

  /**
   * Refuses null directly; callers needing null support wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LinkGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to their adapters as well; Moshi's JsonWriter drops a name whose
    // value is null unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("image")
    nullableImageDtoAdapter.toJson(writer, value_.image)
    writer.name("resource")
    nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("items")
    nullableListOfLinkDtoAdapter.toJson(writer, value_.items)
    writer.name("referenceGroups")
    nullableReferenceGroupsDtoAdapter.toJson(writer, value_.referenceGroups)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
