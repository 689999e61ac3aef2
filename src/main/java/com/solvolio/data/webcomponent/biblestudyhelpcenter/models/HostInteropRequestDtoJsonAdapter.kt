package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// THIS CLASS IS AUTOMATICALLY GENERATED. DO NOT EDIT.
class HostInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HostInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("interopVersion",
            "setContentZoom", "setIsOffline", "setHelpQuery", "returnToStartPage",
            "setContextualHelp")

    private val interopVersionAdapter: JsonAdapter<InteropVersion> =
        moshi.adapter<InteropVersion>(InteropVersion::class.java, emptySet(), "interopVersion")

    private val nullableSetContentZoomHostInteropRequestDtoAdapter:
            JsonAdapter<SetContentZoomHostInteropRequestDto?> =
            moshi.adapter<SetContentZoomHostInteropRequestDto?>(SetContentZoomHostInteropRequestDto::class.java,
            emptySet(), "setContentZoom")

    private val nullableSetIsOfflineHostInteropRequestDtoAdapter:
            JsonAdapter<SetIsOfflineHostInteropRequestDto?> =
            moshi.adapter<SetIsOfflineHostInteropRequestDto?>(SetIsOfflineHostInteropRequestDto::class.java,
            emptySet(), "setIsOffline")

    private val nullableSetHelpQueryHostInteropRequestDtoAdapter:
            JsonAdapter<SetHelpQueryHostInteropRequestDto?> =
            moshi.adapter<SetHelpQueryHostInteropRequestDto?>(SetHelpQueryHostInteropRequestDto::class.java,
            emptySet(), "setHelpQuery")

    private val nullableReturnToStartPageHostInteropRequestDtoAdapter:
            JsonAdapter<ReturnToStartPageHostInteropRequestDto?> =
            moshi.adapter<ReturnToStartPageHostInteropRequestDto?>(ReturnToStartPageHostInteropRequestDto::class.java,
            emptySet(), "returnToStartPage")

    private val nullableSetContextualHelpHostInteropRequestDtoAdapter:
            JsonAdapter<SetContextualHelpHostInteropRequestDto?> =
            moshi.adapter<SetContextualHelpHostInteropRequestDto?>(SetContextualHelpHostInteropRequestDto::class.java,
            emptySet(), "setContextualHelp")

    @Volatile
    private var constructorRef: Constructor<HostInteropRequestDto>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("HostInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HostInteropRequestDto {
        var interopVersion: InteropVersion? = null
        var setContentZoom: SetContentZoomHostInteropRequestDto? = null
        var setIsOffline: SetIsOfflineHostInteropRequestDto? = null
        var setHelpQuery: SetHelpQueryHostInteropRequestDto? = null
        var returnToStartPage: ReturnToStartPageHostInteropRequestDto? = null
        var setContextualHelp: SetContextualHelpHostInteropRequestDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    interopVersion = interopVersionAdapter.fromJson(reader)
                    if (interopVersion == null) {
                        throw Util.unexpectedNull("interopVersion", "interopVersion", reader)
                    }
                }
                1 -> {
                    setContentZoom = nullableSetContentZoomHostInteropRequestDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    setIsOffline = nullableSetIsOfflineHostInteropRequestDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    setHelpQuery = nullableSetHelpQueryHostInteropRequestDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    returnToStartPage = nullableReturnToStartPageHostInteropRequestDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    setContextualHelp = nullableSetContextualHelpHostInteropRequestDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -63) {
            // All parameters with reflection default values are present.
            HostInteropRequestDto(
                interopVersion = interopVersion ?: throw Util.missingProperty("interopVersion",
                        "interopVersion", reader),
                setContentZoom = setContentZoom,
                setIsOffline = setIsOffline,
                setHelpQuery = setHelpQuery,
                returnToStartPage = returnToStartPage,
                setContextualHelp = setContextualHelp
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                HostInteropRequestDto::class.java.getDeclaredConstructor(InteropVersion::class.java,
                SetContentZoomHostInteropRequestDto::class.java,
                SetIsOfflineHostInteropRequestDto::class.java,
                SetHelpQueryHostInteropRequestDto::class.java,
                ReturnToStartPageHostInteropRequestDto::class.java,
                SetContextualHelpHostInteropRequestDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                interopVersion ?: throw Util.missingProperty("interopVersion", "interopVersion", reader),
                setContentZoom,
                setIsOffline,
                setHelpQuery,
                returnToStartPage,
                setContextualHelp,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: HostInteropRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interopVersion")
        interopVersionAdapter.toJson(writer, value.interopVersion)
        writer.name("setContentZoom")
        nullableSetContentZoomHostInteropRequestDtoAdapter.toJson(writer, value.setContentZoom)
        writer.name("setIsOffline")
        nullableSetIsOfflineHostInteropRequestDtoAdapter.toJson(writer, value.setIsOffline)
        writer.name("setHelpQuery")
        nullableSetHelpQueryHostInteropRequestDtoAdapter.toJson(writer, value.setHelpQuery)
        writer.name("returnToStartPage")
        nullableReturnToStartPageHostInteropRequestDtoAdapter.toJson(writer, value.returnToStartPage)
        writer.name("setContextualHelp")
        nullableSetContextualHelpHostInteropRequestDtoAdapter.toJson(writer, value.setContextualHelp)
        writer.endObject()
    }
}
