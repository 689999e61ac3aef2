/*
 * Converts SermonDocumentReferenceInfoDto to and from JSON through Moshi. documentId and title
 * share one nullable string adapter, and references uses an adapter built for List<String>.
 * fromJson clears bit 0x1, 0x2 or 0x4 of a mask as each property appears. When all three were seen
 * it calls the constructor directly; otherwise it passes the mask to a cached reflective
 * constructor that fills in defaults.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [SermonDocumentReferenceInfoDto].
 */
class SermonDocumentReferenceInfoDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<SermonDocumentReferenceInfoDto>() {

	private val options: JsonReader.Options = JsonReader.Options.of("documentId", "title", "references")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "documentId")

	/**
	 * Built with Types.newParameterizedType so the element type String is known at runtime; the
	 * List class alone does not carry it.
	 */
	private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
		Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "references"
	)

	@Volatile
	private var constructorRef: Constructor<SermonDocumentReferenceInfoDto>? = null

	override fun fromJson(reader: JsonReader): SermonDocumentReferenceInfoDto {
		var documentId: String? = null
		var title: String? = null
		var references: List<String>? = null
		// Starts with all bits set, and each property that is read clears its own bit.
		var mask = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// selectName did not consume this unknown name, so it is skipped together with
					// its value.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					documentId = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x1.inv()
				}
				1 -> {
					title = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x2.inv()
				}
				2 -> {
					references = nullableListOfStringAdapter.fromJson(reader)
					mask = mask and 0x4.inv()
				}
			}
		}
		reader.endObject()

		// -1 with 0x1, 0x2 and 0x4 cleared is -8. Example: if only title is present, the mask is
		// -1 and not 0x2, which is -3, so the reflective path runs.
		if (mask == -8) {
			return SermonDocumentReferenceInfoDto(
				documentId = documentId,
				title = title,
				references = references
			)
		}
		// The List parameter is matched by its raw class. constructorRef caches the result after
		// the first defaulted read, and concurrent first reads may each look it up.
		val localConstructor = constructorRef
			?: SermonDocumentReferenceInfoDto::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				List::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { constructorRef = it }
		return localConstructor.newInstance(
			documentId,
			title,
			references,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: SermonDocumentReferenceInfoDto?) {
		// A null value throws; use nullSafe for nullable writes.
		if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("documentId").also { nullableStringAdapter.toJson(writer, value_.documentId) }
		writer.name("title").also { nullableStringAdapter.toJson(writer, value_.title) }
		writer.name("references").also { nullableListOfStringAdapter.toJson(writer, value_.references) }
		writer.endObject()
	}

	override fun toString() = "GeneratedJsonAdapter(${SermonDocumentReferenceInfoDto::class.java.simpleName})"
}
