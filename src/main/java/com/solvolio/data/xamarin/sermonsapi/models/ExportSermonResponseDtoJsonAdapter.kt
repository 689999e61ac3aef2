/*
 * Converts ExportSermonResponseDto to and from JSON with Moshi. fromJson reads the three known
 * keys, skips any others, and clears one bit of mask0 for each key found. It then calls the
 * constructor directly when all three were present, and otherwise calls the cached synthetic
 * constructor so that absent keys take their defaults. toJson needs a non-null value and writes
 * the three keys in order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExportSermonResponseDtoJsonAdapter(
	moshi: Moshi
) : JsonAdapter<ExportSermonResponseDto>() {

	private val options: JsonReader.Options = JsonReader.Options.of("soundFaithSermonId",
			"proclaimPresentationId", "sermonPresenterId")

	private val nullableIntAdapter: JsonAdapter<Int?> =
			moshi.adapter(Int::class.javaObjectType, emptySet(), "soundFaithSermonId")

	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "proclaimPresentationId")

	@Volatile
	private var constructorRef: Constructor<ExportSermonResponseDto>? = null

	override fun toString(): String = buildString(45) {
		append("GeneratedJsonAdapter(").append("ExportSermonResponseDto").append(')')
	}

	override fun fromJson(reader: JsonReader): ExportSermonResponseDto? {
		var soundFaithSermonId: Int? = null
		var proclaimPresentationId: String? = null
		var sermonPresenterId: String? = null
		// Bit 0 is soundFaithSermonId, bit 1 proclaimPresentationId and bit 2 sermonPresenterId;
		// -2, -3 and -5 clear them in turn.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					soundFaithSermonId = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and -2
				}
				1 -> {
					proclaimPresentationId = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and -3
				}
				2 -> {
					sermonPresenterId = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and -5
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xfffffff8 has the low three bits clear, meaning every key was read, even if its value
		// was null.
		if (mask0 == 0xfffffff8.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return ExportSermonResponseDto(
				soundFaithSermonId = soundFaithSermonId,
				proclaimPresentationId = proclaimPresentationId,
				sermonPresenterId = sermonPresenterId
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructorRef = this.constructorRef
					?: ExportSermonResponseDto::class.java.getDeclaredConstructor(
							Int::class.javaObjectType, String::class.java,
							String::class.java,
							Int::class.javaPrimitiveType,
							Util.DEFAULT_CONSTRUCTOR_MARKER
					).also { this.constructorRef = it }
			// For input with only sermonPresenterId, mask0 is 0xfffffffb, so the first two
			// parameters fall back to their defaults.
			return localConstructorRef.newInstance(
					soundFaithSermonId,
					proclaimPresentationId,
					sermonPresenterId,
					mask0, /* DefaultConstructorMarker */null
			)
		}
	}

	/**
	 * Rejects a null value; callers that must write null need the nullSafe wrapper.
	 */
	override fun toJson(writer: JsonWriter, value_: ExportSermonResponseDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("soundFaithSermonId")
		nullableIntAdapter.toJson(writer, value_.soundFaithSermonId)
		writer.name("proclaimPresentationId")
		nullableStringAdapter.toJson(writer, value_.proclaimPresentationId)
		writer.name("sermonPresenterId")
		nullableStringAdapter.toJson(writer, value_.sermonPresenterId)
		writer.endObject()
	}
}
