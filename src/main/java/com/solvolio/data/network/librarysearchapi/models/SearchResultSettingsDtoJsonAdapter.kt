/*
 * Converts the search-result settings object between JSON and SearchResultSettingsDto with Moshi.
 * When reading, it passes each known value to a nullable adapter for its type. It also records in
 * a bitmask which of the twelve properties were present, and that mask decides between the plain
 * constructor and a reflective defaults constructor whose lookup is cached in a shared field.
 * Writing emits all twelve names in a fixed order through the same adapters, which are built once
 * from the given Moshi instance.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchResultSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchResultSettingsDto>() {
  /**
   * Option indices 0 to 11 follow this order, and the branches and mask bits in fromJson depend on
   * it, so a name added or moved here must be matched there and in the constructor argument order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next", "hitLimit",
      "order", "onlyFirstSummaryResource", "referenceSetSettings", "articleNameField",
      "articleTitleField", "previewField", "relevanceInfoField", "uavReferencesField",
      "segmentFields")

  /**
   * Shared by limit and hitLimit; the Boolean adapter below likewise serves all seven Boolean
   * properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  private val nullableSearchResultOrderAdapter: JsonAdapter<SearchResultOrder?> =
      moshi.adapter(SearchResultOrder::class.java, emptySet(), "order")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "onlyFirstSummaryResource")

  private val nullableReferenceSetSettingsDtoAdapter: JsonAdapter<ReferenceSetSettingsDto?> =
      moshi.adapter(ReferenceSetSettingsDto::class.java, emptySet(), "referenceSetSettings")

  /**
   * Holds the defaults constructor after its first lookup; it is volatile so a handle stored by
   * one thread is seen by others, while concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<SearchResultSettingsDto>? = null

  /**
   * The capacity of 45 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SearchResultSettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchResultSettingsDto {
    var limit: Int? = null
    var next: String? = null
    var hitLimit: Int? = null
    var order: SearchResultOrder? = null
    var onlyFirstSummaryResource: Boolean? = null
    var referenceSetSettings: ReferenceSetSettingsDto? = null
    var articleNameField: Boolean? = null
    var articleTitleField: Boolean? = null
    var previewField: Boolean? = null
    var relevanceInfoField: Boolean? = null
    var uavReferencesField: Boolean? = null
    var segmentFields: Boolean? = null
    // Every bit starts set, and bit n is cleared when the name at option index n is read, so a bit
    // still set after the loop marks a property absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index of a known name or -1 for any other name; a repeated
      // name overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null instead of
          // taking its constructor default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hitLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          order = nullableSearchResultOrderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          onlyFirstSummaryResource = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          referenceSetSettings = nullableReferenceSetSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          articleNameField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          articleTitleField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          previewField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          relevanceInfoField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          uavReferencesField = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          segmentFields = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All twelve low bits cleared means every property appeared, so the ordinary constructor takes
    // the values directly. Example: JSON with only limit and order yields 0xfffffff6, which fails
    // this test and goes to the defaults constructor.
    return if (mask0 == 0xfffff000.toInt()) {
      SearchResultSettingsDto(
        limit = limit,
        next = next,
        hitLimit = hitLimit,
        order = order,
        onlyFirstSummaryResource = onlyFirstSummaryResource,
        referenceSetSettings = referenceSetSettings,
        articleNameField = articleNameField,
        articleTitleField = articleTitleField,
        previewField = previewField,
        relevanceInfoField = relevanceInfoField,
        uavReferencesField = uavReferencesField,
        segmentFields = segmentFields
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the twelve values, then the int mask and a
      // marker type.
      val localConstructor: Constructor<SearchResultSettingsDto> = this.constructorRef ?:
          SearchResultSettingsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, SearchResultOrder::class.java,
          Boolean::class.javaObjectType, ReferenceSetSettingsDto::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set mask bits make that constructor ignore the passed null and use the declared default
      // for those parameters; the final null fills the marker slot.
      localConstructor.newInstance(
        limit,
        next,
        hitLimit,
        order,
        onlyFirstSummaryResource,
        referenceSetSettings,
        articleNameField,
        articleTitleField,
        previewField,
        relevanceInfoField,
        uavReferencesField,
        segmentFields,
        mask0,
        null
      )
    }
  }

  /**
   * A null root value is rejected; null DTOs can only be written through the nullSafe wrapper that
   * the message names.
   */
  override fun toJson(writer: JsonWriter, value: SearchResultSettingsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including nulls; whether a null is emitted or dropped along with
    // its name depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.name("hitLimit")
    nullableIntAdapter.toJson(writer, value.hitLimit)
    writer.name("order")
    nullableSearchResultOrderAdapter.toJson(writer, value.order)
    writer.name("onlyFirstSummaryResource")
    nullableBooleanAdapter.toJson(writer, value.onlyFirstSummaryResource)
    writer.name("referenceSetSettings")
    nullableReferenceSetSettingsDtoAdapter.toJson(writer, value.referenceSetSettings)
    writer.name("articleNameField")
    nullableBooleanAdapter.toJson(writer, value.articleNameField)
    writer.name("articleTitleField")
    nullableBooleanAdapter.toJson(writer, value.articleTitleField)
    writer.name("previewField")
    nullableBooleanAdapter.toJson(writer, value.previewField)
    writer.name("relevanceInfoField")
    nullableBooleanAdapter.toJson(writer, value.relevanceInfoField)
    writer.name("uavReferencesField")
    nullableBooleanAdapter.toJson(writer, value.uavReferencesField)
    writer.name("segmentFields")
    nullableBooleanAdapter.toJson(writer, value.segmentFields)
    writer.endObject()
  }
}
