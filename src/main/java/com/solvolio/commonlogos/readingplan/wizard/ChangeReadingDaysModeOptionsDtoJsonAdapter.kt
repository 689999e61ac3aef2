/*
 * Converts ChangeReadingDaysModeOptionsDto to and from a JSON object whose only field is the
 * required string documentId. Keys are matched through options and the value is parsed by
 * stringAdapter; unknown keys are skipped together with their values, and the DTO is built only
 * after endObject.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeReadingDaysModeOptionsDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ChangeReadingDaysModeOptionsDto>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("documentId")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter<String>(String::class.java, emptySet(), "documentId")

	override fun toString(): String =
		buildString(53) {
			append("GeneratedJsonAdapter(")
			append("ChangeReadingDaysModeOptionsDto")
			append(')')
		}

	override fun fromJson(reader: JsonReader): ChangeReadingDaysModeOptionsDto {
		var documentId: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 ->
					documentId =
						stringAdapter.fromJson(reader) ?: throw
						Util.unexpectedNull("documentId", "documentId", reader)

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Throws when documentId never appeared; a null value was already rejected by
		// unexpectedNull above, so the constructor always receives a non-null string.
		return ChangeReadingDaysModeOptionsDto(
			documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: ChangeReadingDaysModeOptionsDto?,
	) {
		// Null values are refused rather than written as JSON null; callers who need null go
		// through nullSafe().
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("documentId")
		stringAdapter.toJson(writer, value_.documentId)
		writer.endObject()
	}
}
