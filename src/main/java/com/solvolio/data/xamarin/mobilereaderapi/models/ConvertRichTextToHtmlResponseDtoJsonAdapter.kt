/*
 * Serializes ConvertRichTextToHtmlResponseDto as a JSON object with one "html" key and parses it
 * back, using Moshi. The html value is read and written by a nullable String adapter obtained from
 * Moshi. During parsing a bitmask records whether "html" appeared, which decides between the
 * primary constructor and the default-argument one.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertRichTextToHtmlResponseDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ConvertRichTextToHtmlResponseDto>() {
	private val options: JsonReader.Options = JsonReader.Options.of("html")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "html")

	@Volatile
	private var constructorRef: Constructor<ConvertRichTextToHtmlResponseDto>? = null

	/**
	 * 21 prefix characters, the 32-character class name and the closing parenthesis add up to 54.
	 */
	override fun toString(): String = buildString(54) {
			append("GeneratedJsonAdapter(").append("ConvertRichTextToHtmlResponseDto").append(')')
	}

	override fun toJson(writer: JsonWriter, value: ConvertRichTextToHtmlResponseDto?) {
			if (value == null) {
					throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			// The name is written even when html is null; whether the pair appears then depends on
			// the writer's serializeNulls setting.
			writer.name("html")
			nullableStringAdapter.toJson(writer, value.html)
			writer.endObject()
	}

	override fun fromJson(reader: JsonReader): ConvertRichTextToHtmlResponseDto {
			var localHtml: String? = null
			var mask0 = -1
			reader.beginObject()
			while (reader.hasNext()) {
					when (reader.selectName(this.options)) {
							0 -> {
									localHtml = this.nullableStringAdapter.fromJson(reader)
									mask0 = mask0 and -2
							}
							-1 -> {
									reader.skipName()
									reader.skipValue()
							}
					}
			}
			reader.endObject()
			// A present "html" key, even one holding JSON null, clears bit 0, so only a missing
			// key reaches the reflective branch.
			if (mask0 == -2) {
					return ConvertRichTextToHtmlResponseDto(localHtml)
			} else {
					val localConstructor = constructorRef ?:
							ConvertRichTextToHtmlResponseDto::class.java.getDeclaredConstructor(
							String::class.java,
							Int::class.javaPrimitiveType,
							Util.DEFAULT_CONSTRUCTOR_MARKER)
							.also { constructorRef = it }

					return localConstructor.newInstance(
							localHtml,
							mask0,
							null
					)
			}
	}
}
