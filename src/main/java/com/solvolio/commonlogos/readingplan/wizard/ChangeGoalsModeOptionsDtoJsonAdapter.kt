/*
 * Reads and writes ChangeGoalsModeOptionsDto as a JSON object with a single required string field,
 * documentId. fromJson matches keys against options and hands the value to stringAdapter, then
 * builds the DTO once the object closes; toJson writes the same single key back.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeGoalsModeOptionsDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ChangeGoalsModeOptionsDto>() {
	private val options: JsonReader.Options =
		JsonReader.Options.of("documentId")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter<String>(String::class.java, emptySet(), "documentId")

	override fun toString(): String =
		buildString(47) {
			append("GeneratedJsonAdapter(")
			append("ChangeGoalsModeOptionsDto")
			append(')')
		}

	override fun fromJson(reader: JsonReader): ChangeGoalsModeOptionsDto {
		var documentId: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName gives 0 for documentId and -1 for any other key; a repeated documentId
			// overwrites the earlier value, so the last one wins.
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
		// An absent key leaves documentId null and fails here, while an explicit JSON null has
		// already failed inside the loop.
		return ChangeGoalsModeOptionsDto(
			documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
		)
	}

	override fun toJson(
		writer: JsonWriter,
		value_: ChangeGoalsModeOptionsDto?,
	) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("documentId")
		stringAdapter.toJson(writer, value_.documentId)
		writer.endObject()
	}
}
