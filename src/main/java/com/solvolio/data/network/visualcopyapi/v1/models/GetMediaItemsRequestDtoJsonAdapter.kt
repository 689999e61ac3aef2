/*
 * Turns a JSON object into a GetMediaItemsRequestDto and writes one back out, using one Moshi
 * adapter per value type for the twenty properties. While reading, fromJson fills local variables
 * and clears one bit of mask0 for each known key it meets. If every key was present, it calls the
 * regular constructor. Otherwise it uses Kotlin's default-argument constructor, which it finds
 * once by reflection and then keeps in constructorRef. toJson writes every property in the same
 * fixed order.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetMediaItemsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetMediaItemsRequestDto>() {
  /**
   * The position of each name is the index that selectName returns, and that index is also the bit
   * cleared in mask0, so "limit" is index 2 and clears bit 2 (0x4). Reordering this list means
   * updating both the when branches and the mask constants to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fields", "offset", "limit",
      "category", "resourceId", "reference", "query", "language", "resourceLocation", "rendering",
      "mediaSetId", "mediaSeriesId", "layout", "includeFacets", "includeGeneric", "includeOriginal",
      "purposes", "formatSettings", "preferredMediaSetIds", "preferredMediaSeriesIds")

  /**
   * All eleven String properties share this one adapter, not only "fields".
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fields")

  /**
   * javaObjectType asks for boxed Integer, so a JSON null can be read and written; offset and
   * limit share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

  private val nullableMediaCategoryAdapter: JsonAdapter<MediaCategory?> =
      moshi.adapter(MediaCategory::class.java, emptySet(), "category")

  /**
   * Boxed Boolean, shared by includeFacets, includeGeneric and includeOriginal so each can be
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeFacets")

  /**
   * Shared by purposes, preferredMediaSetIds and preferredMediaSeriesIds, which all have the type
   * List<String>.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "purposes")

  private val nullableMediaFormatSettingsDtoAdapter: JsonAdapter<MediaFormatSettingsDto?> =
      moshi.adapter(MediaFormatSettingsDto::class.java, emptySet(), "formatSettings")

  /**
   * Empty until the first object that lacks a key, then filled. Two threads may both perform the
   * lookup, and the later write simply replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<GetMediaItemsRequestDto>? = null

  /**
   * 45 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 23 for the class name
   * and 1 for ')'.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetMediaItemsRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetMediaItemsRequestDto {
      var fields: String? = null
      var offset: Int? = null
      var limit: Int? = null
      var category: MediaCategory? = null
      var resourceId: String? = null
      var reference: String? = null
      var query: String? = null
      var language: String? = null
      var resourceLocation: String? = null
      var rendering: String? = null
      var mediaSetId: String? = null
      var mediaSeriesId: String? = null
      var layout: String? = null
      var includeFacets: Boolean? = null
      var includeGeneric: Boolean? = null
      var includeOriginal: Boolean? = null
      var purposes: List<String>? = null
      var formatSettings: MediaFormatSettingsDto? = null
      var preferredMediaSetIds: List<String>? = null
      var preferredMediaSeriesIds: List<String>? = null
      // Starts with all 32 bits set. A bit that is still set when the loop ends marks a property
      // whose key never appeared, so the constructor's default should apply to it.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  fields = nullableStringAdapter.fromJson(reader)
                  // The bit is cleared even when the value is JSON null, so an explicit null
                  // replaces the default instead of falling back to it; for a repeated key the
                  // last value wins.
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  offset = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 -> {
                  limit = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 -> {
                  category = nullableMediaCategoryAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 -> {
                  resourceId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffef.toInt()
              }
              5 -> {
                  reference = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffdf.toInt()
              }
              6 -> {
                  query = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffffbf.toInt()
              }
              7 -> {
                  language = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffff7f.toInt()
              }
              8 -> {
                  resourceLocation = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffeff.toInt()
              }
              9 -> {
                  rendering = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffdff.toInt()
              }
              10 -> {
                  mediaSetId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffbff.toInt()
              }
              11 -> {
                  mediaSeriesId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffff7ff.toInt()
              }
              12 -> {
                  layout = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffefff.toInt()
              }
              13 -> {
                  includeFacets = nullableBooleanAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffdfff.toInt()
              }
              14 -> {
                  includeGeneric = nullableBooleanAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffffbfff.toInt()
              }
              15 -> {
                  includeOriginal = nullableBooleanAdapter.fromJson(reader)
                  mask0 = mask0 and 0xffff7fff.toInt()
              }
              16 -> {
                  purposes = nullableListOfStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffeffff.toInt()
              }
              17 -> {
                  formatSettings = nullableMediaFormatSettingsDtoAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffdffff.toInt()
              }
              18 -> {
                  preferredMediaSetIds = nullableListOfStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffbffff.toInt()
              }
              19 -> {
                  preferredMediaSeriesIds = nullableListOfStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfff7ffff.toInt()
              }
              -1 -> {
                  // An unknown key and its whole value, nested or not, are skipped, so extra
                  // server fields do not cause an error.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -1048576 is 0xFFF00000, meaning bits 0 to 19 are all cleared, so all twenty keys were
      // present and no default is needed.
      if (mask0 == -1048576) {
          return GetMediaItemsRequestDto(
              fields = fields,
              offset = offset,
              limit = limit,
              category = category,
              resourceId = resourceId,
              reference = reference,
              query = query,
              language = language,
              resourceLocation = resourceLocation,
              rendering = rendering,
              mediaSetId = mediaSetId,
              mediaSeriesId = mediaSeriesId,
              layout = layout,
              includeFacets = includeFacets,
              includeGeneric = includeGeneric,
              includeOriginal = includeOriginal,
              purposes = purposes,
              formatSettings = formatSettings,
              preferredMediaSetIds = preferredMediaSetIds,
              preferredMediaSeriesIds = preferredMediaSeriesIds
          )
      } else {
          // The parameter list is the twenty property types, then the int mask, then the marker
          // type. It must match the declared properties in order and type, or the lookup throws
          // NoSuchMethodException.
          val localConstructor: Constructor<GetMediaItemsRequestDto> = constructorRef ?:
              GetMediaItemsRequestDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, MediaCategory::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
              Boolean::class.javaObjectType, List::class.java, MediaFormatSettingsDto::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
          // mask0 tells the constructor which arguments to replace with their defaults. For
          // example, if only "query" was sent, every bit except bit 6 stays set. The trailing null
          // fills the marker parameter.
          return localConstructor.newInstance(
              fields,
              offset,
              limit,
              category,
              resourceId,
              reference,
              query,
              language,
              resourceLocation,
              rendering,
              mediaSetId,
              mediaSeriesId,
              layout,
              includeFacets,
              includeGeneric,
              includeOriginal,
              purposes,
              formatSettings,
              preferredMediaSetIds,
              preferredMediaSeriesIds,
              mask0,
              null
          )
      }
  }

  /**
   * Emits every key. Null properties still go through the writer's null handling, so whether their
   * keys appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetMediaItemsRequestDto?) {
      // This adapter does not accept a null object; callers that need one must wrap it with
      // nullSafe().
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("fields")
      nullableStringAdapter.toJson(writer, value_.fields)
      writer.name("offset")
      nullableIntAdapter.toJson(writer, value_.offset)
      writer.name("limit")
      nullableIntAdapter.toJson(writer, value_.limit)
      writer.name("category")
      nullableMediaCategoryAdapter.toJson(writer, value_.category)
      writer.name("resourceId")
      nullableStringAdapter.toJson(writer, value_.resourceId)
      writer.name("reference")
      nullableStringAdapter.toJson(writer, value_.reference)
      writer.name("query")
      nullableStringAdapter.toJson(writer, value_.query)
      writer.name("language")
      nullableStringAdapter.toJson(writer, value_.language)
      writer.name("resourceLocation")
      nullableStringAdapter.toJson(writer, value_.resourceLocation)
      writer.name("rendering")
      nullableStringAdapter.toJson(writer, value_.rendering)
      writer.name("mediaSetId")
      nullableStringAdapter.toJson(writer, value_.mediaSetId)
      writer.name("mediaSeriesId")
      nullableStringAdapter.toJson(writer, value_.mediaSeriesId)
      writer.name("layout")
      nullableStringAdapter.toJson(writer, value_.layout)
      writer.name("includeFacets")
      nullableBooleanAdapter.toJson(writer, value_.includeFacets)
      writer.name("includeGeneric")
      nullableBooleanAdapter.toJson(writer, value_.includeGeneric)
      writer.name("includeOriginal")
      nullableBooleanAdapter.toJson(writer, value_.includeOriginal)
      writer.name("purposes")
      nullableListOfStringAdapter.toJson(writer, value_.purposes)
      writer.name("formatSettings")
      nullableMediaFormatSettingsDtoAdapter.toJson(writer, value_.formatSettings)
      writer.name("preferredMediaSetIds")
      nullableListOfStringAdapter.toJson(writer, value_.preferredMediaSetIds)
      writer.name("preferredMediaSeriesIds")
      nullableListOfStringAdapter.toJson(writer, value_.preferredMediaSeriesIds)
      writer.endObject()
  }
}
