/*
 * Converts ResourceReferenceTextDto to and from a JSON object with the keys resource, reference,
 * content and options, handing each value to a nested adapter from Moshi. fromJson records in a
 * bit mask which keys appeared. When all four appeared it calls the ordinary constructor;
 * otherwise it calls Kotlin's synthetic default-arguments constructor, found by reflection and
 * cached in constructorRef. toJson writes the four keys in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceReferenceTextDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResourceReferenceTextDto>() {
  /**
   * The order of these keys fixes the indexes that selectName returns and that fromJson matches:
   * resource 0, reference 1, content 2, options 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "reference", "content",
      "options")

  private val nullableSermonResourceDtoAdapter: JsonAdapter<SermonResourceDto?> =
      moshi.adapter(SermonResourceDto::class.java, emptySet(), "resource")

  private val nullableSermonReferenceDtoAdapter: JsonAdapter<SermonReferenceDto?> =
      moshi.adapter(SermonReferenceDto::class.java, emptySet(), "reference")

  private val nullableListOfSermonBlockContentItemDtoAdapter:
      JsonAdapter<List<SermonBlockContentItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SermonBlockContentItemDto::class.java), emptySet(), "content")

  private val nullableSermonPassageOptionsDtoAdapter:
      JsonAdapter<SermonPassageOptionsDto?> = moshi.adapter(SermonPassageOptionsDto::class.java,
      emptySet(), "options")

  /**
   * Filled the first time the default-arguments path runs. Volatile makes the stored constructor
   * visible to other threads; if two threads race, each just repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ResourceReferenceTextDto>? = null

  /**
   * The capacity 46 is the exact length of the result: 21 for the prefix, 24 for the type name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ResourceReferenceTextDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceReferenceTextDto {
    var resource: SermonResourceDto? = null
    var reference: SermonReferenceDto? = null
    var content: List<SermonBlockContentItemDto>? = null
    var options: SermonPassageOptionsDto? = null
    // Starts with every bit set, and bit n is cleared once key n is read, even when its value is
    // null. An explicit null is therefore kept instead of the default. A repeated key overwrites
    // the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // An unknown key (selectName gives -1) is skipped along with its value, so the reader
          // moves on to the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resource = nullableSermonResourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          reference = nullableSermonReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          content = nullableListOfSermonBlockContentItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          options = nullableSermonPassageOptionsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // This holds only when all four low bits were cleared. For example, reading only resource and
    // content gives 0xfffffffa, which fails this test; bits 1 and 3 stay set, and the constructor
    // uses the defaults for reference and options.
    if (mask0 == 0xfffffff0.toInt()) {
      return ResourceReferenceTextDto(
        resource = resource,
        reference = reference,
        content = content,
        options = options
      )
    } else {
      // Parameter list of the synthetic constructor: the four properties, the Int mask, and a
      // marker parameter that always receives null.
      val localConstructor: Constructor<ResourceReferenceTextDto> = this.constructorRef ?:
          ResourceReferenceTextDto::class.java.getDeclaredConstructor(SermonResourceDto::class.java,
          SermonReferenceDto::class.java, List::class.java, SermonPassageOptionsDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          resource,
          reference,
          content,
          options,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceReferenceTextDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including null properties, which go through the nullable adapters.
    writer.beginObject()
    writer.name("resource")
    nullableSermonResourceDtoAdapter.toJson(writer, value_.resource)
    writer.name("reference")
    nullableSermonReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("content")
    nullableListOfSermonBlockContentItemDtoAdapter.toJson(writer, value_.content)
    writer.name("options")
    nullableSermonPassageOptionsDtoAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
