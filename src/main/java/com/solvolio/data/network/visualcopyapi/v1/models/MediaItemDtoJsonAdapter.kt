/*
 * Converts MediaItemDto to and from JSON objects with Moshi, one field at a time. fromJson walks
 * the object's keys and matches each against a fixed name table. It decodes each value with a
 * per-type delegate adapter and clears one bit in a local mask for each field it sees. When every
 * field was present it calls the ordinary constructor; otherwise it looks up, caches and calls
 * Kotlin's synthetic defaults constructor, passing the mask so absent fields take their declared
 * defaults. toJson writes the same 26 keys in table order, handing each value to the matching
 * adapter.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaItemDto>() {
  /**
   * Key table for selectName: a key's position here is both the index fromJson switches on and the
   * mask bit it clears, so index 0 "id" clears bit 0 and index 25 "tags" clears bit 25. Reordering
   * or inserting a name shifts both, and they must stay in step with the constructor's parameter
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "assetId", "title",
      "setId", "seriesId", "purpose", "isEditable", "isDeletable", "kind", "rendering", "pageCount",
      "layout", "language", "rights", "copyright", "description", "authors", "original", "formats",
      "previewFormats", "fields", "relatedItems", "ratingCount", "ratingTotal", "supportsSharing",
      "tags")

  /**
   * Each distinct value type gets one delegate, shared by every field of that type, so this string
   * adapter decodes all 11 string fields, not only id; likewise formats and previewFormats share
   * one list adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Looked up through the boxed java.lang.Boolean class so a JSON null can decode to a Kotlin
   * null, which the primitive class could not hold; the Int adapter below follows the same rule
   * for pageCount, ratingCount and ratingTotal.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isEditable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pageCount")

  private val nullableLayoutAdapter: JsonAdapter<Layout?> = moshi.adapter(Layout::class.java,
      emptySet(), "layout")

  private val nullableMediaRightsDtoAdapter: JsonAdapter<MediaRightsDto?> =
      moshi.adapter(MediaRightsDto::class.java, emptySet(), "rights")

  private val nullableListOfAuthorDtoAdapter: JsonAdapter<List<AuthorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AuthorDto::class.java),
      emptySet(), "authors")

  private val nullableMediaFileDtoAdapter: JsonAdapter<MediaFileDto?> =
      moshi.adapter(MediaFileDto::class.java, emptySet(), "original")

  private val nullableListOfMediaFormatDtoAdapter: JsonAdapter<List<MediaFormatDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaFormatDto::class.java),
      emptySet(), "formats")

  private val nullableListOfSmartMediaFieldDtoAdapter: JsonAdapter<List<SmartMediaFieldDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SmartMediaFieldDto::class.java),
      emptySet(), "fields")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "relatedItems")

  private val nullableListOfMediaTagDtoAdapter: JsonAdapter<List<MediaTagDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaTagDto::class.java),
      emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<MediaItemDto>? = null

  /**
   * Capacity 34 is exactly the length of "GeneratedJsonAdapter(MediaItemDto)": 21 characters for
   * the prefix with its opening parenthesis, 12 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MediaItemDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaItemDto {
    // Starts with all 32 bits set, and each field branch clears its own bit once the key is read,
    // so after the loop a set bit among the low 26 marks a key absent from the JSON. A key
    // repeated in the object is decoded again: its later value replaces the earlier one, and it
    // clears a bit that is already clear.
    var localMask = -1
    var id: String? = null
    var assetId: String? = null
    var title: String? = null
    var setId: String? = null
    var seriesId: String? = null
    var purpose: String? = null
    var isEditable: Boolean? = null
    var isDeletable: Boolean? = null
    var kind: String? = null
    var rendering: String? = null
    var pageCount: Int? = null
    var layout: Layout? = null
    var language: String? = null
    var rights: MediaRightsDto? = null
    var copyright: String? = null
    var description: String? = null
    var authors: List<AuthorDto>? = null
    var original: MediaFileDto? = null
    var formats: List<MediaFormatDto>? = null
    var previewFormats: List<MediaFormatDto>? = null
    var fields: List<SmartMediaFieldDto>? = null
    var relatedItems: List<String>? = null
    var ratingCount: Int? = null
    var ratingTotal: Int? = null
    var supportsSharing: Boolean? = null
    var tags: List<MediaTagDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key. Unknown keys are
      // dropped together with their whole value, nested objects included, so extra fields do not
      // fail the parse.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The bit is cleared even when the JSON value is null, so "id": null yields a null id. A
          // missing id key instead leaves the bit set, and the constructor's default for that
          // parameter applies.
          id = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          assetId = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffb.toInt()
        }
        3 -> {
          setId = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffff7.toInt()
        }
        4 -> {
          seriesId = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xffffffef.toInt()
        }
        5 -> {
          purpose = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xffffffdf.toInt()
        }
        6 -> {
          isEditable = nullableBooleanAdapter.fromJson(reader)
          localMask = localMask and 0xffffffbf.toInt()
        }
        7 -> {
          isDeletable = nullableBooleanAdapter.fromJson(reader)
          localMask = localMask and 0xffffff7f.toInt()
        }
        8 -> {
          kind = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffeff.toInt()
        }
        9 -> {
          rendering = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffdff.toInt()
        }
        10 -> {
          pageCount = nullableIntAdapter.fromJson(reader)
          localMask = localMask and 0xfffffbff.toInt()
        }
        11 -> {
          layout = nullableLayoutAdapter.fromJson(reader)
          localMask = localMask and 0xfffff7ff.toInt()
        }
        12 -> {
          language = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xffffefff.toInt()
        }
        13 -> {
          rights = nullableMediaRightsDtoAdapter.fromJson(reader)
          localMask = localMask and 0xffffdfff.toInt()
        }
        14 -> {
          copyright = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xffffbfff.toInt()
        }
        15 -> {
          description = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xffff7fff.toInt()
        }
        16 -> {
          authors = nullableListOfAuthorDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfffeffff.toInt()
        }
        17 -> {
          original = nullableMediaFileDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfffdffff.toInt()
        }
        18 -> {
          formats = nullableListOfMediaFormatDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfffbffff.toInt()
        }
        19 -> {
          previewFormats = nullableListOfMediaFormatDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfff7ffff.toInt()
        }
        20 -> {
          fields = nullableListOfSmartMediaFieldDtoAdapter.fromJson(reader)
          localMask = localMask and 0xffefffff.toInt()
        }
        21 -> {
          relatedItems = nullableListOfStringAdapter.fromJson(reader)
          localMask = localMask and 0xffdfffff.toInt()
        }
        22 -> {
          ratingCount = nullableIntAdapter.fromJson(reader)
          localMask = localMask and 0xffbfffff.toInt()
        }
        23 -> {
          ratingTotal = nullableIntAdapter.fromJson(reader)
          localMask = localMask and 0xff7fffff.toInt()
        }
        24 -> {
          supportsSharing = nullableBooleanAdapter.fromJson(reader)
          localMask = localMask and 0xfeffffff.toInt()
        }
        25 -> {
          tags = nullableListOfMediaTagDtoAdapter.fromJson(reader)
          localMask = localMask and 0xfdffffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfc000000 has only the top 6 bits set, so equality means bits 0 to 25 were all cleared and
    // every key appeared. Example: an object with only "id" and "title" leaves the mask at
    // 0xfffffffa, with bit 1 (assetId) still set among others, so control goes to the defaults
    // constructor instead.
    if (localMask == 0xfc000000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MediaItemDto(
        id = id,
        assetId = assetId,
        title = title,
        setId = setId,
        seriesId = seriesId,
        purpose = purpose,
        isEditable = isEditable,
        isDeletable = isDeletable,
        kind = kind,
        rendering = rendering,
        pageCount = pageCount,
        layout = layout,
        language = language,
        rights = rights,
        copyright = copyright,
        description = description,
        authors = authors,
        original = original,
        formats = formats,
        previewFormats = previewFormats,
        fields = fields,
        relatedItems = relatedItems,
        ratingCount = ratingCount,
        ratingTotal = ratingTotal,
        supportsSharing = supportsSharing,
        tags = tags
      )
    } else {
      // Finds Kotlin's synthetic constructor for default arguments: the 26 property types in
      // declaration order, then an int bit mask, then the DefaultConstructorMarker type. Generic
      // lists appear as raw List because type arguments are erased. The wrapper types for Boolean
      // and Int must match the nullable parameters exactly, or the lookup throws
      // NoSuchMethodException.
      val localConstructor: Constructor<MediaItemDto> = this.constructorRef ?:
          MediaItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaObjectType, Layout::class.java, String::class.java,
          MediaRightsDto::class.java, String::class.java, String::class.java,
          List::class.java, MediaFileDto::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the lookup's order: the 26 values, then the mask, whose set bits tell the
      // constructor which parameters to replace with their defaults, then null for the marker
      // slot. An exception thrown inside the constructor surfaces wrapped in
      // InvocationTargetException.
      return localConstructor.newInstance(
        id,
        assetId,
        title,
        setId,
        seriesId,
        purpose,
        isEditable,
        isDeletable,
        kind,
        rendering,
        pageCount,
        layout,
        language,
        rights,
        copyright,
        description,
        authors,
        original,
        formats,
        previewFormats,
        fields,
        relatedItems,
        ratingCount,
        ratingTotal,
        supportsSharing,
        tags,
        localMask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: MediaItemDto?) {
    // Null is rejected up front rather than written as JSON null; a nullSafe() wrapper handles
    // null before this method is reached.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, even when its value is null. Whether a
    // null value reaches the output as null or is dropped together with its name depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value`.id)
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, `value`.assetId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, `value`.title)
    writer.name("setId")
    nullableStringAdapter.toJson(writer, `value`.setId)
    writer.name("seriesId")
    nullableStringAdapter.toJson(writer, `value`.seriesId)
    writer.name("purpose")
    nullableStringAdapter.toJson(writer, `value`.purpose)
    writer.name("isEditable")
    nullableBooleanAdapter.toJson(writer, `value`.isEditable)
    writer.name("isDeletable")
    nullableBooleanAdapter.toJson(writer, `value`.isDeletable)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, `value`.kind)
    writer.name("rendering")
    nullableStringAdapter.toJson(writer, `value`.rendering)
    writer.name("pageCount")
    nullableIntAdapter.toJson(writer, `value`.pageCount)
    writer.name("layout")
    nullableLayoutAdapter.toJson(writer, `value`.layout)
    writer.name("language")
    nullableStringAdapter.toJson(writer, `value`.language)
    writer.name("rights")
    nullableMediaRightsDtoAdapter.toJson(writer, `value`.rights)
    writer.name("copyright")
    nullableStringAdapter.toJson(writer, `value`.copyright)
    writer.name("description")
    nullableStringAdapter.toJson(writer, `value`.description)
    writer.name("authors")
    nullableListOfAuthorDtoAdapter.toJson(writer, `value`.authors)
    writer.name("original")
    nullableMediaFileDtoAdapter.toJson(writer, `value`.original)
    writer.name("formats")
    nullableListOfMediaFormatDtoAdapter.toJson(writer, `value`.formats)
    writer.name("previewFormats")
    nullableListOfMediaFormatDtoAdapter.toJson(writer, `value`.previewFormats)
    writer.name("fields")
    nullableListOfSmartMediaFieldDtoAdapter.toJson(writer, `value`.fields)
    writer.name("relatedItems")
    nullableListOfStringAdapter.toJson(writer, `value`.relatedItems)
    writer.name("ratingCount")
    nullableIntAdapter.toJson(writer, `value`.ratingCount)
    writer.name("ratingTotal")
    nullableIntAdapter.toJson(writer, `value`.ratingTotal)
    writer.name("supportsSharing")
    nullableBooleanAdapter.toJson(writer, `value`.supportsSharing)
    writer.name("tags")
    nullableListOfMediaTagDtoAdapter.toJson(writer, `value`.tags)
    writer.endObject()
  }
}
