/*
 * Converts HostInteropRequestDto to and from JSON with Moshi, reading one required key
 * (interopVersion) and five optional keys, each handed to its own cached sub-adapter. fromJson
 * fills local variables and records which optional keys were seen in a bitmask. If all five were
 * seen, it calls the normal constructor; otherwise it calls the Kotlin default-arguments
 * constructor, found by reflection and cached, so that missing keys get their declared defaults.
 * toJson always writes all six keys.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HostInteropRequestDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<HostInteropRequestDto>() {
	/**
	 * Option indexes 0–5 match the when branches in fromJson, so the order of these names must not
	 * change.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of(
			"interopVersion",
			"setBibleStudy",
			"setContentZoom",
			"setIsOffline",
			"setContent",
			"setReference",
		)

	private val interopVersionAdapter: JsonAdapter<InteropVersion> =
		moshi.adapter(
			InteropVersion::class.java,
			emptySet(),
			"interopVersion",
		)

	private val nullableSetBibleStudyHostInteropRequestDtoAdapter:
		JsonAdapter<SetBibleStudyHostInteropRequestDto?> =
		moshi.adapter(
			SetBibleStudyHostInteropRequestDto::class.java,
			emptySet(),
			"setBibleStudy",
		)

	private val nullableSetContentZoomHostInteropRequestDtoAdapter:
		JsonAdapter<SetContentZoomHostInteropRequestDto?> =
		moshi.adapter(
			SetContentZoomHostInteropRequestDto::class.java,
			emptySet(),
			"setContentZoom",
		)

	private val nullableSetIsOfflineHostInteropRequestDtoAdapter:
		JsonAdapter<SetIsOfflineHostInteropRequestDto?> =
		moshi.adapter(
			SetIsOfflineHostInteropRequestDto::class.java,
			emptySet(),
			"setIsOffline",
		)

	private val nullableSetContentHostInteropRequestDtoAdapter:
		JsonAdapter<SetContentHostInteropRequestDto?> =
		moshi.adapter(
			SetContentHostInteropRequestDto::class.java,
			emptySet(),
			"setContent",
		)

	private val nullableSetReferenceHostInteropRequestDtoAdapter:
		JsonAdapter<SetReferenceHostInteropRequestDto?> =
		moshi.adapter(
			SetReferenceHostInteropRequestDto::class.java,
			emptySet(),
			"setReference",
		)

	@Volatile
	private var constructorRef: Constructor<HostInteropRequestDto>? =
		null

	override fun toString(): String =
		buildString(43) {
			append("GeneratedJsonAdapter(").append("HostInteropRequestDto").append(')')
		}

	override fun fromJson(reader: JsonReader): HostInteropRequestDto {
		var interopVersion: InteropVersion? = null
		var setBibleStudy: SetBibleStudyHostInteropRequestDto? = null
		var setContentZoom: SetContentZoomHostInteropRequestDto? = null
		var setIsOffline: SetIsOfflineHostInteropRequestDto? = null
		var setContent: SetContentHostInteropRequestDto? = null
		var setReference: SetReferenceHostInteropRequestDto? = null
		// Starts with every bit set; bits 1–5 (values 2, 4, 8, 0x10, 0x20) are cleared as their
		// optional keys are read, and a set bit tells the default constructor to use the default.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			// Returns -1 for names not in options; those name/value pairs are skipped, so unknown
			// keys are ignored.
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					// A present but null interopVersion fails here at once, while an absent one
					// fails only after the object ends.
					interopVersion =
						interopVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"interopVersion",
							"interopVersion",
							reader,
						)
				}

				1 -> {
					// An explicit JSON null still clears the bit, so null is passed as given
					// rather than replaced by the property default.
					setBibleStudy = nullableSetBibleStudyHostInteropRequestDtoAdapter.fromJson(reader)
					mask0 = mask0 and 2.inv()
				}

				2 -> {
					setContentZoom = nullableSetContentZoomHostInteropRequestDtoAdapter.fromJson(reader)
					mask0 = mask0 and 4.inv()
				}

				3 -> {
					setIsOffline = nullableSetIsOfflineHostInteropRequestDtoAdapter.fromJson(reader)
					mask0 = mask0 and 8.inv()
				}

				4 -> {
					setContent = nullableSetContentHostInteropRequestDtoAdapter.fromJson(reader)
					mask0 = mask0 and 0x10.inv()
				}

				5 -> {
					setReference = nullableSetReferenceHostInteropRequestDtoAdapter.fromJson(reader)
					mask0 = mask0 and 0x20.inv()
				}
			}
		}
		reader.endObject()
		// -63 is -1 with bits 1–5 cleared (2+4+8+16+32 = 62), meaning all five optional keys
		// appeared.
		return if (mask0 == -63) {
			HostInteropRequestDto(
				interopVersion =
					interopVersion ?: throw Util.missingProperty(
						"interopVersion",
						"interopVersion",
						reader,
					),
				setBibleStudy = setBibleStudy,
				setContentZoom = setContentZoom,
				setIsOffline = setIsOffline,
				setContent = setContent,
				setReference = setReference,
			)
		} else {
			// Example: only interopVersion and setContent present gives mask -17, so bits 1, 2, 3
			// and 5 stay set and those parameters take defaults.
			val localConstructor =
				this.constructorRef
					?: HostInteropRequestDto::class.java.getDeclaredConstructor(
						InteropVersion::class.java,
						SetBibleStudyHostInteropRequestDto::class.java,
						SetContentZoomHostInteropRequestDto::class.java,
						SetIsOfflineHostInteropRequestDto::class.java,
						SetContentHostInteropRequestDto::class.java,
						SetReferenceHostInteropRequestDto::class.java,
						Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER,
					).also { this.constructorRef = it }
			// The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter of the synthetic
			// constructor.
			localConstructor.newInstance(
				interopVersion ?: throw Util.missingProperty(
					"interopVersion",
					"interopVersion",
					reader,
				),
				setBibleStudy,
				setContentZoom,
				setIsOffline,
				setContent,
				setReference,
				mask0,
				null,
			)
		}
	}

	override fun toJson(
		writer: JsonWriter,
		value_: HostInteropRequestDto?,
	) {
		// This adapter does not accept a null root; wrapping it with nullSafe() handles null
		// before reaching here.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Optional properties are written even when null, delegating null handling to each
		// sub-adapter.
		writer.beginObject()
		writer.name("interopVersion")
		interopVersionAdapter.toJson(writer, value_.interopVersion)
		writer.name("setBibleStudy")
		nullableSetBibleStudyHostInteropRequestDtoAdapter.toJson(writer, value_.setBibleStudy)
		writer.name("setContentZoom")
		nullableSetContentZoomHostInteropRequestDtoAdapter.toJson(writer, value_.setContentZoom)
		writer.name("setIsOffline")
		nullableSetIsOfflineHostInteropRequestDtoAdapter.toJson(writer, value_.setIsOffline)
		writer.name("setContent")
		nullableSetContentHostInteropRequestDtoAdapter.toJson(writer, value_.setContent)
		writer.name("setReference")
		nullableSetReferenceHostInteropRequestDtoAdapter.toJson(writer, value_.setReference)
		writer.endObject()
	}
}
