/*
 * Reads and writes ConvertRichTextToHtmlRequestDto as a JSON object with a single "richText" key
 * through Moshi. The value goes through a nullable String adapter from the supplied Moshi
 * instance. While reading, a mask records whether the key was seen, and a missing key makes the
 * class's declared default apply.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertRichTextToHtmlRequestDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ConvertRichTextToHtmlRequestDto>() {
	private val options: JsonReader.Options = JsonReader.Options.of("richText")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "richText")

	@Volatile
	private var constructorRef: Constructor<ConvertRichTextToHtmlRequestDto>? = null

	/**
	 * 53 is the exact length: the 21-character prefix, the 31-character class name and one closing
	 * parenthesis.
	 */
	override fun toString(): String = buildString(53) {
			append("GeneratedJsonAdapter(").append("ConvertRichTextToHtmlRequestDto").append(')')
	}

	override fun toJson(writer: JsonWriter, value: ConvertRichTextToHtmlRequestDto?) {
			if (value == null) {
					throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("richText")
			nullableStringAdapter.toJson(writer, value.richText)
			writer.endObject()
	}

	override fun fromJson(reader: JsonReader): ConvertRichTextToHtmlRequestDto {
			var richText: String? = null
			// -1 marks richText as absent; clearing bit 0 after reading it turns the mask into -2.
			var mask0 = -1
			reader.beginObject()
			while (reader.hasNext()) {
					// Keys other than "richText" are skipped with their values so that extra
					// fields do not fail the read.
					when (reader.selectName(this.options)) {
							0 -> {
									richText = this.nullableStringAdapter.fromJson(reader)
									mask0 = mask0 and -2
							}
							-1 -> {
									reader.skipName()
									reader.skipValue()
							}
					}
			}
			reader.endObject()
			if (mask0 == -2) {
					return ConvertRichTextToHtmlRequestDto(richText)
			} else {
					// The reflective constructor has the parameters (String, int mask, marker) and
					// is cached after the first miss; the trailing null fills the marker slot.
					val localConstructor = constructorRef ?:
							ConvertRichTextToHtmlRequestDto::class.java.getDeclaredConstructor(
							String::class.java,
							Int::class.javaPrimitiveType,
							Util.DEFAULT_CONSTRUCTOR_MARKER)
							.also { constructorRef = it }

					return localConstructor.newInstance(
							richText,
							mask0,
							null
					)
			}
	}
}
