/*
 * Converts ArticleItemGroupDto to and from JSON, with one key per property. Reading sends each
 * known key to a nested Moshi adapter, clears that field's bit in mask0, and skips unknown keys.
 * It then builds the object directly when all six keys were seen. Otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached, so absent fields get their
 * declared defaults. Writing always emits all six keys in declaration order, including null
 * values.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ArticleItemGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleItemGroupDto>() {
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ArticleItemGroupDto").append(')')
    }

  /**
   * The order here fixes the selectName indices 0 to 5, which must match the branches in fromJson
   * and the mask bits 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "image", "resource",
      "items", "next", "total")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")

  private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> = moshi.adapter<ImageDto?>(ImageDto::class.java, emptySet(), "image")

  private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> = moshi.adapter<ResourceInfoDto?>(ResourceInfoDto::class.java, emptySet(), "resource")

  /**
   * A parameterized List<ArticleItemDto> type makes Moshi resolve the element adapter for
   * ArticleItemDto rather than reading raw maps.
   */
  private val nullableListOfArticleItemDtoAdapter: JsonAdapter<List<ArticleItemDto>?> = moshi.adapter<List<ArticleItemDto>?>(Types.newParameterizedType(List::class.java,
      ArticleItemDto::class.java), emptySet(), "items")

  /**
   * The boxed Integer class is used so that a JSON null can be held in the nullable total.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<ArticleItemGroupDto>? = null

  public override fun fromJson(reader: JsonReader): ArticleItemGroupDto {
    var title: String? = null
    var image: ImageDto? = null
    var resource: ResourceInfoDto? = null
    var items: List<ArticleItemDto>? = null
    var next: String? = null
    var total: Int? = null
    // Starts with all bits set; branches clear bits 0 to 5 for title, image, resource, items, next
    // and total.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          image = nullableImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          resource = nullableResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          items = nullableListOfArticleItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // next shares the String adapter used for title.
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present. For
    // {"title":"A","total":3}, mask0 is 0xffffffde, so bits 1 to 4 stay set and image, resource,
    // items and next take their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      return ArticleItemGroupDto(
        title = title,
        image = image,
        resource = resource,
        items = items,
        next = next,
        total = total,
      )
    }
    // The parameter list must mirror the defaulting constructor: the six field types, with total
    // as a boxed Integer, then a primitive int mask and the marker. A mismatch would fail the
    // reflective lookup at runtime.
    val localConstructor: Constructor<ArticleItemGroupDto> = this.constructorRef ?:
        ArticleItemGroupDto::class.java.getDeclaredConstructor(String::class.java, ImageDto::class.java,
        ResourceInfoDto::class.java, List::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      title,
      image,
      resource,
      items,
      next,
      total,
      mask0,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleItemGroupDto?) {
    // Writing a null root throws; callers must wrap the adapter with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("image")
    nullableImageDtoAdapter.toJson(writer, value_.image)
    writer.name("resource")
    nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("items")
    nullableListOfArticleItemDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
