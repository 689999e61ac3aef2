/*
 * Converts ReadingPlanEndMarkerInitializationDataDto to and from JSON objects with Moshi. fromJson
 * matches each name against options and hands the value to that field's adapter. It records in a
 * bit mask which optional fields appeared, and that mask decides how the object is built. toJson
 * writes every field in a fixed order through the same adapters. The field adapters are built once
 * from the given Moshi instance and reused on every call.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
internal class ReadingPlanEndMarkerInitializationDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanEndMarkerInitializationDataDto>() {

    /**
     * These indexes are the branch numbers in fromJson, so this order must match its when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind",
                                                                    "sessionDone",
                                                                    "sessionIncomplete",
                                                                    "planFinished")

    private val readingPlanEndMarkerKindAdapter: JsonAdapter<ReadingPlanEndMarkerKind> =
            moshi.adapter<ReadingPlanEndMarkerKind>(ReadingPlanEndMarkerKind::class.java, emptySet(),
                    "kind")

    private val nullableSessionDoneDataDtoAdapter: JsonAdapter<SessionDoneDataDto?> =
            moshi.adapter<SessionDoneDataDto?>(SessionDoneDataDto::class.java, emptySet(),
                    "sessionDone")

    private val nullableSessionIncompleteDataDtoAdapter:
            JsonAdapter<SessionIncompleteDataDto?> =
            moshi.adapter<SessionIncompleteDataDto?>(SessionIncompleteDataDto::class.java,
                    emptySet(), "sessionIncomplete")

    private val nullablePlanFinishedDataDtoAdapter: JsonAdapter<PlanFinishedDataDto?> =
            moshi.adapter<PlanFinishedDataDto?>(PlanFinishedDataDto::class.java, emptySet(),
                    "planFinished")

    /**
     * Caches the reflective default-arguments constructor; volatile so a lookup stored on one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPlanEndMarkerInitializationDataDto>? = null

    /**
     * 63 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("ReadingPlanEndMarkerInitializationDataDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanEndMarkerInitializationDataDto {
        reader.beginObject()
        var kind: ReadingPlanEndMarkerKind? = null
        var sessionDone: SessionDoneDataDto? = null
        var sessionIncomplete: SessionIncompleteDataDto? = null
        var planFinished: PlanFinishedDataDto? = null
        // Bit n is cleared when optional parameter n is read; bit 0 belongs to the required kind
        // and stays set.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and that name and its value are
            // skipped.
            when (reader.selectName(options)) {
                0 -> {
                    val tmp0 = readingPlanEndMarkerKindAdapter.fromJson(reader)
                    // An explicit JSON null for kind fails here, while an absent kind fails after
                    // the loop as a missing property.
                    kind = tmp0 ?: throw Util.unexpectedNull("kind", "kind", reader)
                    continue
                }
                // Clearing bit 1 (0xfffffffd) marks sessionDone as present; a JSON null still
                // counts as present and yields null.
                1 -> { sessionDone = nullableSessionDoneDataDtoAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffd.toInt() }
                2 -> { sessionIncomplete = nullableSessionIncompleteDataDtoAdapter.fromJson(reader); mask0 = mask0 and 0xfffffffb.toInt() }
                3 -> { planFinished = nullablePlanFinishedDataDtoAdapter.fromJson(reader); mask0 = mask0 and 0xfffffff7.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Every optional property was read, so the primary constructor can be used directly
        if (mask0 == 0xfffffff1.toInt()) {
            // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, so this branch runs only when all
            // three optional fields appeared.
            val result = ReadingPlanEndMarkerInitializationDataDto(
                kind = if (kind != null) kind else throw Util.missingProperty("kind", "kind", reader),
                sessionDone = sessionDone,
                sessionIncomplete = sessionIncomplete,
                planFinished = planFinished
            )
            return result
        } else {
            // Example: if only sessionDone was read, mask0 is 0xfffffffd, and bits 2 and 3 tell
            // the constructor to use the defaults for sessionIncomplete and planFinished.
            val localConstructor: Constructor<ReadingPlanEndMarkerInitializationDataDto> = constructorRef ?: ReadingPlanEndMarkerInitializationDataDto::class.java.getDeclaredConstructor(ReadingPlanEndMarkerKind::class.java, SessionDoneDataDto::class.java, SessionIncompleteDataDto::class.java, PlanFinishedDataDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the constructor's marker parameter.
            return localConstructor.newInstance(if (kind != null) kind else throw Util.missingProperty("kind", "kind", reader),
                    sessionDone, sessionIncomplete, planFinished, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingPlanEndMarkerInitializationDataDto?) {
        // This adapter rejects null itself, so nullable values need a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field name is written in declaration order whatever its value, and nulls are
        // passed on to that field's adapter.
        writer.name("kind")
        readingPlanEndMarkerKindAdapter.toJson(writer, value.kind)
        writer.name("sessionDone")
        nullableSessionDoneDataDtoAdapter.toJson(writer, value.sessionDone)
        writer.name("sessionIncomplete")
        nullableSessionIncompleteDataDtoAdapter.toJson(writer, value.sessionIncomplete)
        writer.name("planFinished")
        nullablePlanFinishedDataDtoAdapter.toJson(writer, value.planFinished)
        writer.endObject()
    }
}
