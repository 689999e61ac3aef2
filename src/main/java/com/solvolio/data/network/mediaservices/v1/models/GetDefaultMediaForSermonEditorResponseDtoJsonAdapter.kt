/*
 * Converts JSON objects to and from GetDefaultMediaForSermonEditorResponseDto using Moshi. The
 * constructor builds one delegate adapter per property type, and all properties of that type share
 * it. fromJson matches each incoming name against a fixed table of 26 names, decodes the value
 * with the matching delegate and clears that property's bit in a mask. Once the object ends, it
 * builds the DTO with the primary constructor if every name appeared. Otherwise it uses Kotlin's
 * defaults constructor, looked up by reflection and then cached. toJson writes all 26 names in the
 * same fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetDefaultMediaForSermonEditorResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetDefaultMediaForSermonEditorResponseDto>() {
  /**
   * The position of each name here is the index selectName returns, and index i corresponds to bit
   * 1 shl i in mask0 inside fromJson. Adding, removing or reordering names means updating the when
   * branches, the bit constants and the 0xfc000000 check together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "assetId", "title", "setId",
      "seriesId", "purpose", "isEditable", "isDeletable", "kind", "rendering", "pageCount", "layout",
      "language", "rights", "copyright", "description", "authors", "original", "formats",
      "previewFormats", "fields", "relatedItems", "ratingCount", "ratingTotal", "supportsSharing",
      "tags")

  /**
   * This single String? adapter is reused for every string property, not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType requests the boxed Boolean class, so the adapter can return null instead of
   * needing a primitive value. The Int adapter below uses javaObjectType for the same reason.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isEditable")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "pageCount")

  private val nullableLayoutAdapter: JsonAdapter<Layout?> = moshi.adapter<Layout?>(Layout::class.java,
      emptySet(), "layout")

  private val nullableMediaRightsDtoAdapter: JsonAdapter<MediaRightsDto?> =
      moshi.adapter<MediaRightsDto?>(MediaRightsDto::class.java, emptySet(), "rights")

  private val nullableListOfAuthorDtoAdapter: JsonAdapter<List<AuthorDto>?> =
      moshi.adapter<List<AuthorDto>?>(Types.newParameterizedType(List::class.java,
      AuthorDto::class.java), emptySet(), "authors")

  private val nullableMediaFileDtoAdapter: JsonAdapter<MediaFileDto?> =
      moshi.adapter<MediaFileDto?>(MediaFileDto::class.java, emptySet(), "original")

  private val nullableListOfMediaFormatDtoAdapter: JsonAdapter<List<MediaFormatDto>?> =
      moshi.adapter<List<MediaFormatDto>?>(Types.newParameterizedType(List::class.java,
      MediaFormatDto::class.java), emptySet(), "formats")

  /**
   * fields is typed Any, so Moshi's generic object adapter decodes it into maps, lists, strings,
   * doubles, booleans or null rather than into a specific DTO.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
      "fields")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "relatedItems")

  private val nullableListOfMediaTagDtoAdapter: JsonAdapter<List<MediaTagDto>?> =
      moshi.adapter<List<MediaTagDto>?>(Types.newParameterizedType(List::class.java,
      MediaTagDto::class.java), emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<GetDefaultMediaForSermonEditorResponseDto>? = null

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("GetDefaultMediaForSermonEditorResponseDto").append(')')
      }

  /**
   * Reads one JSON object in a single pass, keeping each property in a local and marking which
   * names were seen. The DTO is built only after endObject, so a malformed object throws before
   * any instance exists.
   */
  override fun fromJson(reader: JsonReader): GetDefaultMediaForSermonEditorResponseDto {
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
    var fields: Any? = null
    var relatedItems: List<String>? = null
    var ratingCount: Int? = null
    var ratingTotal: Int? = null
    var supportsSharing: Boolean? = null
    var tags: List<MediaTagDto>? = null
    // Starts with all 32 bits set, and each recognised name clears its own bit. For example, if
    // only id and title arrive, the mask becomes -1 and ~0x1 and ~0x4 = 0xFFFFFFFA, so bits 1 and
    // 3 to 25 still ask for defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the current name in options, or -1 when the name is not in
      // the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, including any nested object or array, keeps the reader
          // aligned on the next name.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so the constructor receives null instead
          // of the parameter's default. If a name appears twice, the later value wins and the bit
          // simply stays cleared.
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          assetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          setId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          seriesId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          purpose = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          isEditable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          isDeletable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          rendering = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          pageCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          layout = nullableLayoutAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          rights = nullableMediaRightsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          copyright = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          authors = nullableListOfAuthorDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          original = nullableMediaFileDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          formats = nullableListOfMediaFormatDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          previewFormats = nullableListOfMediaFormatDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          fields = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          relatedItems = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          ratingCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          ratingTotal = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          supportsSharing = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          tags = nullableListOfMediaTagDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000000.inv()
        }
      }
    }
    reader.endObject()
    // All 26 properties were present: call the primary constructor directly.
    if (mask0 == 0xfc000000.toInt()) {
      // Every argument came from the JSON, so no default is needed and reflection is avoided.
      return GetDefaultMediaForSermonEditorResponseDto(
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
      // Some properties are missing: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<GetDefaultMediaForSermonEditorResponseDto> =
          this.constructorRef ?: GetDefaultMediaForSermonEditorResponseDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, Layout::class.java, String::class.java, MediaRightsDto::class.java,
          String::class.java, String::class.java, List::class.java, MediaFileDto::class.java,
          List::class.java, List::class.java, Any::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter list must match the Kotlin-generated defaults constructor: the 26
          // property types, then an int bit mask, then DefaultConstructorMarker. If the DTO's
          // constructor signature changes, getDeclaredConstructor throws NoSuchMethodException at
          // this point.
          this.constructorRef = it }
      // For each parameter whose bit is still set in mask0, the defaults constructor ignores the
      // null passed here and uses the declared default. The trailing null fills the marker
      // parameter.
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
        mask0,
        null
      )
    }
  }

  /**
   * This adapter rejects a null root value. Callers that need to write null must wrap it with
   * nullSafe(), which handles null before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: GetDefaultMediaForSermonEditorResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The names are written in the same order as options. Each value, including null, goes through
    // the same delegate adapter that fromJson uses, so output is read back by the matching branch.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, value_.assetId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("setId")
    nullableStringAdapter.toJson(writer, value_.setId)
    writer.name("seriesId")
    nullableStringAdapter.toJson(writer, value_.seriesId)
    writer.name("purpose")
    nullableStringAdapter.toJson(writer, value_.purpose)
    writer.name("isEditable")
    nullableBooleanAdapter.toJson(writer, value_.isEditable)
    writer.name("isDeletable")
    nullableBooleanAdapter.toJson(writer, value_.isDeletable)
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value_.kind)
    writer.name("rendering")
    nullableStringAdapter.toJson(writer, value_.rendering)
    writer.name("pageCount")
    nullableIntAdapter.toJson(writer, value_.pageCount)
    writer.name("layout")
    nullableLayoutAdapter.toJson(writer, value_.layout)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("rights")
    nullableMediaRightsDtoAdapter.toJson(writer, value_.rights)
    writer.name("copyright")
    nullableStringAdapter.toJson(writer, value_.copyright)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("authors")
    nullableListOfAuthorDtoAdapter.toJson(writer, value_.authors)
    writer.name("original")
    nullableMediaFileDtoAdapter.toJson(writer, value_.original)
    writer.name("formats")
    nullableListOfMediaFormatDtoAdapter.toJson(writer, value_.formats)
    writer.name("previewFormats")
    nullableListOfMediaFormatDtoAdapter.toJson(writer, value_.previewFormats)
    writer.name("fields")
    nullableAnyAdapter.toJson(writer, value_.fields)
    writer.name("relatedItems")
    nullableListOfStringAdapter.toJson(writer, value_.relatedItems)
    writer.name("ratingCount")
    nullableIntAdapter.toJson(writer, value_.ratingCount)
    writer.name("ratingTotal")
    nullableIntAdapter.toJson(writer, value_.ratingTotal)
    writer.name("supportsSharing")
    nullableBooleanAdapter.toJson(writer, value_.supportsSharing)
    writer.name("tags")
    nullableListOfMediaTagDtoAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
