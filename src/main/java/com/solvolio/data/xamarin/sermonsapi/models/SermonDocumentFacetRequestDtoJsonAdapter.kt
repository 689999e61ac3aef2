/*
 * Converts SermonDocumentFacetRequestDto to and from JSON with Moshi's streaming reader and
 * writer. fromJson matches each name against the options table and decodes the value with that
 * property's adapter. It clears one bit of a mask when termLimit appears; field is required and
 * has no bit. When termLimit was seen, the primary constructor is called directly. Otherwise a
 * cached reflective constructor receives the mask, so termLimit takes its declared default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [SermonDocumentFacetRequestDto].
 */
class SermonDocumentFacetRequestDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<SermonDocumentFacetRequestDto>() {

	private val options: JsonReader.Options = JsonReader.Options.of("field", "termLimit")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "field")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "termLimit")

	@Volatile
	private var constructorRef: Constructor<SermonDocumentFacetRequestDto>? = null

	override fun fromJson(reader: JsonReader): SermonDocumentFacetRequestDto {
		var field: String? = null
		var termLimit: Int? = null
		// A set bit means the matching parameter was absent and should take its default.
		var mask = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// selectName leaves an unmatched name unconsumed, so the name is skipped along
					// with its value, and unknown keys are ignored.
					reader.skipName()
					reader.skipValue()
				}
				// An explicit JSON null for field fails here as an unexpected null, while an
				// absent field fails later as a missing property.
				0 -> field = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"field_", "field", reader
				)
				1 -> {
					termLimit = nullableIntAdapter.fromJson(reader)
					mask = mask and 0x2.inv()
				}
			}
		}
		reader.endObject()

		// -1 with bit 0x2 cleared is -3, so this path runs only when termLimit appeared in the
		// JSON, even as null.
		if (mask == -3) {
			return SermonDocumentFacetRequestDto(
				field = field ?: throw Util.missingProperty("field_", "field", reader),
				termLimit = termLimit
			)
		}
		// Found once and kept in constructorRef; the trailing int parameter takes the default
		// mask, and the marker argument is passed as null.
		val localConstructor = constructorRef
			?: SermonDocumentFacetRequestDto::class.java.getDeclaredConstructor(
				String::class.java,
				Int::class.javaObjectType,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { constructorRef = it }
		return localConstructor.newInstance(
			field ?: throw Util.missingProperty("field_", "field", reader),
			termLimit,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: SermonDocumentFacetRequestDto?) {
		// A null value throws here; wrapping the adapter with nullSafe handles nulls before this
		// point.
		if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("field").also { stringAdapter.toJson(writer, value_.field) }
		writer.name("termLimit").also { nullableIntAdapter.toJson(writer, value_.termLimit) }
		writer.endObject()
	}

	override fun toString() = "GeneratedJsonAdapter(${SermonDocumentFacetRequestDto::class.java.simpleName})"
}
