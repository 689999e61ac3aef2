/*
 * Converts ConvertReflyToLogosProtocolRequestDto to and from a JSON object with one "url" key
 * through Moshi. Both directions pass the value through a nullable String adapter taken from the
 * Moshi instance. When reading, the adapter also records whether the key appeared, so an absent
 * key falls back to the constructor's declared default.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertReflyToLogosProtocolRequestDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ConvertReflyToLogosProtocolRequestDto>() {
	private val options: JsonReader.Options = JsonReader.Options.of("url")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "url")

	@Volatile
	private var constructorRef: Constructor<ConvertReflyToLogosProtocolRequestDto>? = null

	/**
	 * The capacity of 59 is the exact result length: 21 characters for the prefix, 37 for the
	 * class name and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(59) {
			append("GeneratedJsonAdapter(").append("ConvertReflyToLogosProtocolRequestDto").append(')')
	}

	override fun toJson(writer: JsonWriter, value: ConvertReflyToLogosProtocolRequestDto?) {
			if (value == null) {
					throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
			}
			writer.beginObject()
			writer.name("url")
			nullableStringAdapter.toJson(writer, value.url)
			writer.endObject()
	}

	override fun fromJson(reader: JsonReader): ConvertReflyToLogosProtocolRequestDto {
			var url: String? = null
			// A set bit 0 means url was never read and should take its default, so -1 starts with
			// every parameter defaulted and -2 means url came from the JSON.
			var mask0 = -1
			reader.beginObject()
			while (reader.hasNext()) {
					when (reader.selectName(this.options)) {
							0 -> {
									url = this.nullableStringAdapter.fromJson(reader)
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
					return ConvertReflyToLogosProtocolRequestDto(url)
			} else {
					// Kotlin's default-argument constructor takes the arguments, an int bitmask
					// and a marker. It is looked up once and kept in the volatile field, so later
					// reads skip the reflection lookup.
					val localConstructor = constructorRef ?:
							ConvertReflyToLogosProtocolRequestDto::class.java.getDeclaredConstructor(
							String::class.java,
							Int::class.javaPrimitiveType,
							Util.DEFAULT_CONSTRUCTOR_MARKER)
							.also { constructorRef = it }

					return localConstructor.newInstance(
							url,
							mask0,
							null
					)
			}
	}
}
