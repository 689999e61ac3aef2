/*
 * Converts ExportSermonRequestDto to and from JSON with Moshi. fromJson matches each key against
 * options and hands each value to a per-type adapter. It also records in mask0 which of the first
 * five properties were read. After the object closes, it calls the constructor directly if all
 * five were read, and otherwise calls the cached synthetic defaults constructor. language,
 * externalId and exportKinds must appear and be non-null, and toJson writes all eight keys in a
 * fixed order through the same adapters.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExportSermonRequestDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ExportSermonRequestDto>() {

	/**
	 * selectName returns the index of a key in this list, so the order here must match the branch
	 * numbers in fromJson; a key not in the list returns -1.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("proclaimPresentationId",
			"groupId",
			"soundFaithSermonId",
			"published",
			"document",
			"language",
			"externalId",
			"exportKinds")

	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "proclaimPresentationId")

	/**
	 * Reused for both groupId and soundFaithSermonId, just as stringAdapter serves both language
	 * and externalId.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> =
			moshi.adapter(Int::class.javaObjectType, emptySet(), "groupId")

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
			moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")

	private val nullableSermonDocumentDtoAdapter: JsonAdapter<SermonDocumentDto?> =
			moshi.adapter(SermonDocumentDto::class.java, emptySet(), "document")

	private val stringAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "language")

	private val listOfSermonWriterExportKindAdapter:
			JsonAdapter<List<SermonWriterExportKind>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					SermonWriterExportKind::class.java),
					emptySet(), "exportKinds")

	/**
	 * Filled lazily on the first read that lacks a defaulted key; volatile so other threads see
	 * the cached reflective lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<ExportSermonRequestDto>? = null

	/**
	 * The capacity 44 is the exact length: 21 characters of prefix, 22 of the class name and 1
	 * closing parenthesis.
	 */
	override fun toString(): String = buildString(44) {
		append("GeneratedJsonAdapter(").append("ExportSermonRequestDto").append(')')
	}

	override fun fromJson(reader: JsonReader): ExportSermonRequestDto? {
		var proclaimPresentationId: String? = null
		var groupId: Int? = null
		var soundFaithSermonId: Int? = null
		var published: Boolean? = null
		var document: SermonDocumentDto? = null
		var language: String? = null
		var externalId: String? = null
		var exportKinds: List<SermonWriterExportKind>? = null
		// Starts with all bits set; each branch below clears one bit, e.g. -3 clears bit 1 for
		// groupId. An explicit JSON null still clears the bit, so null replaces the default.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					proclaimPresentationId = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and -2
				}
				1 -> {
					groupId = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -3
				}
				2 -> {
					soundFaithSermonId = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -5
				}
				3 -> {
					published = nullableBooleanAdapter.fromJson(reader)
					mask0 = mask0 and -9
				}
				4 -> {
					document = nullableSermonDocumentDtoAdapter.fromJson(reader)
					mask0 = mask0 and -17
				}
				5 -> {
					language = stringAdapter.fromJson(reader)
					// stringAdapter returns null for a JSON null, so a null value fails here,
					// while an absent key fails later with missingProperty.
					if (language == null) {
						throw Util.unexpectedNull("language", "language", reader)
					}
				}
				6 -> {
					externalId = stringAdapter.fromJson(reader)
					if (externalId == null) {
						throw Util.unexpectedNull("externalId", "externalId", reader)
					}
				}
				7 -> {
					exportKinds = listOfSermonWriterExportKindAdapter.fromJson(reader)
					if (exportKinds == null) {
						throw Util.unexpectedNull("exportKinds", "exportKinds", reader)
					}
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xffffffe0 means bits 0 to 4 are all clear, so every defaulted property appeared in the
		// input.
		if (mask0 == 0xffffffe0.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return ExportSermonRequestDto(
				proclaimPresentationId = proclaimPresentationId,
				groupId = groupId,
				soundFaithSermonId = soundFaithSermonId,
				published = published,
				document = document,
				language = language ?: throw Util.missingProperty("language", "language", reader),
				externalId = externalId ?: throw Util.missingProperty("externalId", "externalId",
						reader),
				exportKinds = exportKinds ?: throw Util.missingProperty("exportKinds",
						"exportKinds", reader)
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructorRef = this.constructorRef ?:
					ExportSermonRequestDto::class.java.getDeclaredConstructor(
					String::class.java,
					Int::class.javaObjectType, Int::class.javaObjectType,
					Boolean::class.javaObjectType,
					SermonDocumentDto::class.java,
					String::class.java,
					String::class.java,
					List::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
					).also { this.constructorRef = it }
			// A bit still set in mask0 makes the constructor use the default for that parameter;
			// e.g. reading only groupId and published leaves mask0 at 0xfffffff5, so
			// proclaimPresentationId, soundFaithSermonId and document take defaults.
			return localConstructorRef.newInstance(
					proclaimPresentationId,
					groupId,
					soundFaithSermonId,
					published,
					document,
					language ?: throw Util.missingProperty("language", "language", reader),
					externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
					exportKinds ?: throw Util.missingProperty("exportKinds", "exportKinds", reader),
					mask0,
					/* DefaultConstructorMarker */ null
					)
		}
	}

	/**
	 * Whether null-valued keys appear in the output depends on the writer's serializeNulls
	 * setting.
	 */
	override fun toJson(writer: JsonWriter, value_: ExportSermonRequestDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("proclaimPresentationId")
		nullableStringAdapter.toJson(writer, value_.proclaimPresentationId)

		writer.name("groupId")
		nullableIntAdapter.toJson(writer, value_.groupId)

		writer.name("soundFaithSermonId")
		nullableIntAdapter.toJson(writer, value_.soundFaithSermonId)

		writer.name("published")
		nullableBooleanAdapter.toJson(writer, value_.published)

		writer.name("document")
		nullableSermonDocumentDtoAdapter.toJson(writer, value_.document)

		writer.name("language")
		stringAdapter.toJson(writer, value_.language)

		writer.name("externalId")
		stringAdapter.toJson(writer, value_.externalId)

		writer.name("exportKinds")
		listOfSermonWriterExportKindAdapter.toJson(writer, value_.exportKinds)

		writer.endObject()
	}
}
