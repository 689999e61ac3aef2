/*
 * Converts ListRecordsRequestDto to and from JSON with Moshi, passing each property to a child
 * adapter fetched once from the Moshi instance at construction. fromJson matches names against a
 * fixed option table and records in a bit mask which properties appeared. It then builds the
 * object either through the primary constructor or through a cached reflective constructor that
 * applies Kotlin defaults. toJson writes all thirteen names in declaration order. Only the
 * constructor cache is shared between calls.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListRecordsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ListRecordsRequestDto>() {

	/**
	 * The index order here defines the selectName results handled in fromJson and each property's
	 * mask bit: index n maps to bit 1 shl n, so reordering these names means changing both.
	 */
	private val options: JsonReader.Options = JsonReader.Options
    .of("queryString", "filter", "includeInternal", "milestoneIndexQuery", "sorts", "limit",
        "offset", "settings", "totalField", "facetRequests", "userLanguage", "includeUnlicensed",
        "excludeLicensed")

	/**
	 * Shared by queryString and userLanguage.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "queryString")

	private val nullableRecordFilterDtoAdapter: JsonAdapter<RecordFilterDto?> =
			moshi.adapter(RecordFilterDto::class.java, emptySet(), "filter")

	/**
	 * javaObjectType asks for the boxed Boolean, so JSON null is accepted; this one adapter serves
	 * includeInternal, totalField, includeUnlicensed and excludeLicensed.
	 */
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
			emptySet(), "includeInternal")

	private val nullableMilestoneIndexQueryDtoAdapter: JsonAdapter<MilestoneIndexQueryDto?> =
			moshi.adapter(MilestoneIndexQueryDto::class.java, emptySet(), "milestoneIndexQuery")

	/**
	 * A parameterized List type is needed because List::class.java alone carries no element type,
	 * and Moshi needs that type to pick the RecordSortDto element adapter.
	 */
	private val nullableListOfRecordSortDtoAdapter:
			JsonAdapter<List<RecordSortDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
			RecordSortDto::class.java), emptySet(), "sorts")

	/**
	 * Boxed Int, shared by limit and offset.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
			"limit")

	private val nullableRecordSettingsDtoAdapter: JsonAdapter<RecordSettingsDto?> =
			moshi.adapter(RecordSettingsDto::class.java, emptySet(), "settings")

	private val nullableListOfRecordFacetRequestDtoAdapter:
			JsonAdapter<List<RecordFacetRequestDto>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					RecordFacetRequestDto::class.java), emptySet(), "facetRequests")

	@Volatile
	private var constructorRef: Constructor<ListRecordsRequestDto>? = null

	/**
	 * Capacity 43 equals the final length: a 21-character prefix, the 21-character class name and
	 * the closing parenthesis.
	 */
	override fun toString(): String = buildString(43) {
		append("GeneratedJsonAdapter(").append("ListRecordsRequestDto").append(')')
	}

	override fun fromJson(reader: JsonReader): ListRecordsRequestDto {
		reader.beginObject()
		// Starts with all bits set, and reading option index n clears bit n, so a set bit among
		// the low 13 marks a property absent from the JSON; an explicit null still clears its bit.
		var mask: Int = -1
		var queryString: String? = null
		var filter: RecordFilterDto? = null
		var includeInternal: Boolean? = null
		var milestoneIndexQuery: MilestoneIndexQueryDto? = null
		var sorts: List<RecordSortDto>? = null
		var limit: Int? = null
		var offset: Int? = null
		var settings: RecordSettingsDto? = null
		var totalField: Boolean? = null
		var facetRequests: List<RecordFacetRequestDto>? = null
		var userLanguage: String? = null
		var includeUnlicensed: Boolean? = null
		var excludeLicensed: Boolean? = null
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value and clears the same bit again.
			when (reader.selectName(options)) {
				0 -> {
					queryString = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x1.inv()
				}
				1 -> {
					filter = nullableRecordFilterDtoAdapter.fromJson(reader)
					mask = mask and 0x2.inv()
				}
				2 -> {
					includeInternal = nullableBooleanAdapter.fromJson(reader)
					mask = mask and 0x4.inv()
				}
				3 -> {
					milestoneIndexQuery = nullableMilestoneIndexQueryDtoAdapter.fromJson(reader)
					mask = mask and 0x8.inv()
				}
				4 -> {
					sorts = nullableListOfRecordSortDtoAdapter.fromJson(reader)
					mask = mask and 0x10.inv()
				}
				5 -> {
					limit = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x20.inv()
				}
				6 -> {
					offset = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x40.inv()
				}
				7 -> {
					settings = nullableRecordSettingsDtoAdapter.fromJson(reader)
					mask = mask and 0x80.inv()
				}
				8 -> {
					totalField = nullableBooleanAdapter.fromJson(reader)
					mask = mask and 0x100.inv()
				}
				9 -> {
					facetRequests = nullableListOfRecordFacetRequestDtoAdapter.fromJson(reader)
					mask = mask and 0x200.inv()
				}
				10 -> {
					userLanguage = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x400.inv()
				}
				11 -> {
					includeUnlicensed = nullableBooleanAdapter.fromJson(reader)
					mask = mask and 0x800.inv()
				}
				12 -> {
					excludeLicensed = nullableBooleanAdapter.fromJson(reader)
					mask = mask and 0x1000.inv()
				}
				-1 -> {
					// Unknown names and their values, including nested objects or arrays, are
					// consumed and dropped.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xffffe000 has exactly the low 13 bits clear, meaning every property name appeared, so
		// no default is needed and the primary constructor is called directly.
		if (mask == 0xffffe000.toInt()) {
			@Suppress("UNCHECKED_CAST")
			return ListRecordsRequestDto(
				queryString = queryString,
				filter = filter,
				includeInternal = includeInternal,
				milestoneIndexQuery = milestoneIndexQuery,
				sorts = sorts,
				limit = limit,
				offset = offset,
				settings = settings,
				totalField = totalField,
				facetRequests = facetRequests,
				userLanguage = userLanguage,
				includeUnlicensed = includeUnlicensed,
				excludeLicensed = excludeLicensed
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			var constructorRefField = this.constructorRef
			if (constructorRefField == null) {
				// Kotlin's synthetic defaults constructor takes the thirteen properties, an int
				// mask and a DefaultConstructorMarker; the reflective lookup is costly, so its
				// result is kept in constructorRef.
				constructorRefField = ListRecordsRequestDto::class.java.getDeclaredConstructor(String::class.java, RecordFilterDto::class.java,
						Boolean::class.javaObjectType, MilestoneIndexQueryDto::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, RecordSettingsDto::class.java,
						Boolean::class.javaObjectType, List::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
						.also { this.constructorRef = it }
			}
			// Set mask bits tell the constructor which arguments to replace with declared
			// defaults. For example, JSON with only limit and offset clears 0x20 and 0x40, giving
			// 0xffffff9f, so the other eleven properties take their defaults; the trailing null
			// fills the marker slot.
			return constructorRefField.newInstance(
				queryString,
				filter,
				includeInternal,
				milestoneIndexQuery,
				sorts,
				limit,
				offset,
				settings,
				totalField,
				facetRequests,
				userLanguage,
				includeUnlicensed,
				excludeLicensed,
				mask,
				null
			)
		}
	}

	/**
	 * Names are written even for null values; when serializeNulls is off, Moshi's JsonWriter drops
	 * those null-valued names.
	 */
	override fun toJson(writer: JsonWriter, value_: ListRecordsRequestDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("queryString")
		nullableStringAdapter.toJson(writer, value_.queryString)
		writer.name("filter")
		nullableRecordFilterDtoAdapter.toJson(writer, value_.filter)
		writer.name("includeInternal")
		nullableBooleanAdapter.toJson(writer, value_.includeInternal)
		writer.name("milestoneIndexQuery")
		nullableMilestoneIndexQueryDtoAdapter.toJson(writer, value_.milestoneIndexQuery)
		writer.name("sorts")
		nullableListOfRecordSortDtoAdapter.toJson(writer, value_.sorts)
		writer.name("limit")
		nullableIntAdapter.toJson(writer, value_.limit)
		writer.name("offset")
		nullableIntAdapter.toJson(writer, value_.offset)
		writer.name("settings")
		nullableRecordSettingsDtoAdapter.toJson(writer, value_.settings)
		writer.name("totalField")
		nullableBooleanAdapter.toJson(writer, value_.totalField)
		writer.name("facetRequests")
		nullableListOfRecordFacetRequestDtoAdapter.toJson(writer, value_.facetRequests)
		writer.name("userLanguage")
		nullableStringAdapter.toJson(writer, value_.userLanguage)
		writer.name("includeUnlicensed")
		nullableBooleanAdapter.toJson(writer, value_.includeUnlicensed)
		writer.name("excludeLicensed")
		nullableBooleanAdapter.toJson(writer, value_.excludeLicensed)
		writer.endObject()
	}
}
