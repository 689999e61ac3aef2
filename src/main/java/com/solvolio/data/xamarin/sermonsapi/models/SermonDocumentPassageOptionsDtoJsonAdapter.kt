/*
 * Converts SermonDocumentPassageOptionsDto to and from JSON through Moshi. fromJson reads a flat
 * object and decodes styleName and verseNumbers with nullable adapters. It clears bit 0x1 or 0x2
 * of a mask for each one present. If both were present, the constructor is called directly.
 * Otherwise a cached reflective constructor takes the mask and fills the missing ones with their
 * defaults.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [SermonDocumentPassageOptionsDto].
 */
class SermonDocumentPassageOptionsDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<SermonDocumentPassageOptionsDto>() {

	private val options: JsonReader.Options = JsonReader.Options.of("styleName", "verseNumbers")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "styleName")

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verseNumbers")

	@Volatile
	private var constructorRef: Constructor<SermonDocumentPassageOptionsDto>? = null

	override fun fromJson(reader: JsonReader): SermonDocumentPassageOptionsDto {
		var styleName: String? = null
		var verseNumbers: Boolean? = null
		// Set bits mark properties not seen in the JSON: bit 0x1 is styleName and 0x2 is
		// verseNumbers.
		var mask = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown names are not consumed by selectName, so both the name and its value
					// are skipped here.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// An explicit JSON null counts as present and clears the bit, so null itself
					// is passed rather than the default.
					styleName = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x1.inv()
				}
				1 -> {
					verseNumbers = nullableBooleanAdapter.fromJson(reader)
					mask = mask and 0x2.inv()
				}
			}
		}
		reader.endObject()

		// Fast path: every property was read (bitmask is exactly the "nothing defaulted" value).
		if (mask == -4) {
			return SermonDocumentPassageOptionsDto(
				styleName = styleName,
				verseNumbers = verseNumbers
			)
		}
		// Example: {"verseNumbers":true} leaves -1 and not 0x2, which is -3, so this branch runs
		// and styleName receives its default.
		val localConstructor = constructorRef
			?: SermonDocumentPassageOptionsDto::class.java.getDeclaredConstructor(
				String::class.java,
				Boolean::class.javaObjectType,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { constructorRef = it }
		return localConstructor.newInstance(
			styleName,
			verseNumbers,
			mask,
			null
		)
	}

	override fun toJson(writer: JsonWriter, value_: SermonDocumentPassageOptionsDto?) {
		if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		// Null properties reach the writer as null; whether the name is kept depends on the
		// writer's serializeNulls setting.
		writer.name("styleName").also { nullableStringAdapter.toJson(writer, value_.styleName) }
		writer.name("verseNumbers").also { nullableBooleanAdapter.toJson(writer, value_.verseNumbers) }
		writer.endObject()
	}

	override fun toString() = "GeneratedJsonAdapter(${SermonDocumentPassageOptionsDto::class.java.simpleName})"
}
