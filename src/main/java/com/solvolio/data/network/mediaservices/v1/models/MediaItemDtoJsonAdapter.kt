/*
 * Converts a MediaItemDto to and from a JSON object with Moshi, using a fixed table of 26 property
 * keys. Reading matches each key against that table and decodes its value with one of the child
 * adapters built once in the constructor. It also records which keys were seen in an Int bit mask.
 * When every key was seen, the primary constructor is called directly. Otherwise a defaults
 * constructor, found by reflection and cached across calls, receives the mask so that absent
 * properties take their declared defaults. Writing emits all 26 keys in the same order through the
 * same child adapters.
 */
package com.solvolio.data.network.mediaservices.v1.models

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
     * Key order matters: selectName returns a key's index in this list, and that index picks both
     * the when branch and the mask bit (index n clears bit 1 shl n). Inserting or reordering a key
     * means renumbering both, or values land in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "assetId",
            "title", "setId", "seriesId", "purpose", "isEditable", "isDeletable", "kind",
            "rendering", "pageCount", "layout", "language", "rights", "copyright", "description",
            "authors", "original", "formats", "previewFormats", "fields", "relatedItems",
            "ratingCount", "ratingTotal", "supportsSharing", "tags")

    /**
     * One adapter serves every String? property, so the name argument labels only the first
     * property that uses it. The same holds for the other shared adapters below, such as the Int?
     * one used for pageCount, ratingCount and ratingTotal.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType requests the boxed Boolean class rather than the primitive, so the adapter's
     * type can carry null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEditable")

    private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "pageCount")

    private val nullableLayoutAdapter: JsonAdapter<Layout?> =
      moshi.adapter(Layout::class.java, emptySet(), "layout")

    private val nullableMediaRightsDtoAdapter: JsonAdapter<MediaRightsDto?> =
      moshi.adapter(MediaRightsDto::class.java, emptySet(), "rights")

    /**
     * Types.newParameterizedType builds the generic type List<AuthorDto>, so Moshi supplies a list
     * adapter whose element adapter decodes each AuthorDto.
     */
    private val nullableListOfAuthorDtoAdapter: JsonAdapter<List<AuthorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AuthorDto::class.java), emptySet(),
          "authors")

    private val nullableMediaFileDtoAdapter: JsonAdapter<MediaFileDto?> =
      moshi.adapter(MediaFileDto::class.java, emptySet(), "original")

    /**
     * Shared by formats and previewFormats, since both are lists of MediaFormatDto.
     */
    private val nullableListOfMediaFormatDtoAdapter: JsonAdapter<List<MediaFormatDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          MediaFormatDto::class.java), emptySet(), "formats")

    private val nullableListOfSmartMediaFieldDtoAdapter:
        JsonAdapter<List<SmartMediaFieldDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
          SmartMediaFieldDto::class.java), emptySet(), "fields")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "relatedItems")

    private val nullableListOfMediaTagDtoAdapter: JsonAdapter<List<MediaTagDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          MediaTagDto::class.java), emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<MediaItemDto>? = null

    /**
     * The capacity 34 is the exact output length: 21 chars for "GeneratedJsonAdapter(", 12 for
     * "MediaItemDto" and 1 for ')'.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MediaItemDto").append(')') }

    /**
     * Each property starts as null, and only keys found in the object overwrite it. A key that
     * appears twice keeps its last value. Malformed JSON surfaces as an exception from the reader
     * or a child adapter, and no object is returned.
     */
    override fun fromJson(reader: JsonReader): MediaItemDto {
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
        // Starts with all 32 bits set. Each recognised key clears its own bit, so a bit still set
        // after the loop marks a property absent from the JSON.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options. skipName and skipValue then move
            // past both the key and its whole value, nested objects included, so unknown keys are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
                0 -> {
                  id = nullableStringAdapter.fromJson(reader)
                  // 1.inv() has every bit set except bit 0, so this clears only the id bit: -1
                  // (0xFFFFFFFF) becomes -2 (0xFFFFFFFE). The bit is cleared whatever the adapter
                  // returned, so a key given as JSON null counts as present and stays null instead
                  // of taking a default.
                  mask1 = mask1 and (1.inv())
                }
                1 -> {
                  assetId = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (2.inv())
                }
                2 -> {
                  title = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (4.inv())
                }
                3 -> {
                  setId = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (8.inv())
                }
                4 -> {
                  seriesId = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x10.inv())
                }
                5 -> {
                  purpose = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x20.inv())
                }
                6 -> {
                  isEditable = nullableBooleanAdapter.fromJson(reader)
                  mask1 = mask1 and (0x40.inv())
                }
                7 -> {
                  isDeletable = nullableBooleanAdapter.fromJson(reader)
                  mask1 = mask1 and (0x80.inv())
                }
                8 -> {
                  kind = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x100.inv())
                }
                9 -> {
                  rendering = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x200.inv())
                }
                10 -> {
                  pageCount = nullableIntAdapter.fromJson(reader)
                  mask1 = mask1 and (0x400.inv())
                }
                11 -> {
                  layout = nullableLayoutAdapter.fromJson(reader)
                  // Each branch clears the next power of two, so branch n always clears bit n.
                  mask1 = mask1 and (0x800.inv())
                }
                12 -> {
                  language = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x1000.inv())
                }
                13 -> {
                  rights = nullableMediaRightsDtoAdapter.fromJson(reader)
                  mask1 = mask1 and (0x2000.inv())
                }
                14 -> {
                  copyright = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x4000.inv())
                }
                15 -> {
                  description = nullableStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x8000.inv())
                }
                16 -> {
                  authors = nullableListOfAuthorDtoAdapter.fromJson(reader)
                  mask1 = mask1 and (0x10000.inv())
                }
                17 -> {
                  original = nullableMediaFileDtoAdapter.fromJson(reader)
                  mask1 = mask1 and (0x20000.inv())
                }
                18 -> {
                  formats = nullableListOfMediaFormatDtoAdapter.fromJson(reader)
                  mask1 = mask1 and (0x40000.inv())
                }
                19 -> {
                  previewFormats = nullableListOfMediaFormatDtoAdapter.fromJson(reader)
                  mask1 = mask1 and (0x80000.inv())
                }
                20 -> {
                  fields = nullableListOfSmartMediaFieldDtoAdapter.fromJson(reader)
                  mask1 = mask1 and (0x100000.inv())
                }
                21 -> {
                  relatedItems = nullableListOfStringAdapter.fromJson(reader)
                  mask1 = mask1 and (0x200000.inv())
                }
                22 -> {
                  ratingCount = nullableIntAdapter.fromJson(reader)
                  mask1 = mask1 and (0x400000.inv())
                }
                23 -> {
                  ratingTotal = nullableIntAdapter.fromJson(reader)
                  mask1 = mask1 and (0x800000.inv())
                }
                24 -> {
                  supportsSharing = nullableBooleanAdapter.fromJson(reader)
                  mask1 = mask1 and (0x1000000.inv())
                }
                25 -> {
                  tags = nullableListOfMediaTagDtoAdapter.fromJson(reader)
                  // The last key clears bit 25 (0x2000000); 26 keys need 26 bits, which fits in
                  // one Int mask.
                  mask1 = mask1 and (0x2000000.inv())
                }
            }
        }
        reader.endObject()
        // 0x3FFFFFF covers bits 0 to 25, one per key, so its inverse is the mask left once all 26
        // keys have been read. Example: a body with only id and title leaves -1 and 1.inv() and
        // 4.inv() = 0xFFFFFFFA. That differs from the inverse, so the defaults path runs with bit
        // 1 and bits 3 to 25 still set.
        if (mask1 == 0x3FFFFFF.inv()) {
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
            // Some properties were absent: go through the synthetic defaults constructor
            val localConstructor: Constructor<MediaItemDto> = this.constructorRef
                ?: MediaItemDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Layout::class.java, String::class.java, MediaRightsDto::class.java,
                    String::class.java, String::class.java, List::class.java,
                    MediaFileDto::class.java, List::class.java, List::class.java,
                    List::class.java, List::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Boolean::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The defaults constructor takes the 26 values, then the mask, then a null for the
            // marker parameter. For each set bit it ignores the passed value (null here) and uses
            // that parameter's declared default. The argument order must match the
            // getDeclaredConstructor parameter list above.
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
                mask1,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; wrapping this adapter with
     * nullSafe() lets nulls through. Every key is written in options order, including those whose
     * value is null. Whether such a key appears in the output depends on the writer's
     * null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: MediaItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names here are written literally and must stay in sync with the options table so
        // that fromJson can read back what toJson writes.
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
        nullableListOfSmartMediaFieldDtoAdapter.toJson(writer, value_.fields)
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
