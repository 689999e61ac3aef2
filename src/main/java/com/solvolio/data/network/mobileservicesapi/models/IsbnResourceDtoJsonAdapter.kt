/*
 * Maps IsbnResourceDto to and from a JSON object with resourceId, isOwned and matchKind keys, and
 * each value is handled by a nullable adapter from Moshi. While reading, key order is free,
 * unknown keys are skipped, and mask0 records which of the three keys appeared. If all three
 * appeared the primary constructor runs. Otherwise the Kotlin default-argument constructor is
 * found once by reflection, kept in constructorRef and given mask0, so absent properties fall back
 * to null. Writing emits the three keys in declaration order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IsbnResourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IsbnResourceDto>() {
    /**
     * Positions 0, 1 and 2 here are the values selectName yields for the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "isOwned",
            "matchKind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    /**
     * The boxed Boolean type lets a JSON null map to a null isOwned.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isOwned")

    private val nullableIsbnMatchKindAdapter: JsonAdapter<IsbnMatchKind?> =
            moshi.adapter(IsbnMatchKind::class.java, emptySet(), "matchKind")

    @Volatile
    private var constructorRef: Constructor<IsbnResourceDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("IsbnResourceDto").append(')')
    }

    override fun fromJson(reader: JsonReader): IsbnResourceDto {
        var resourceId: String? = null
        var isOwned: Boolean? = null
        var matchKind: IsbnMatchKind? = null
        // Bits 0, 1 and 2 clear when resourceId, isOwned and matchKind are read, in that order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isOwned = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    matchKind = nullableIsbnMatchKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark parameters that take their default values.
        if (mask0 == 0xfffffff8.toInt()) {
            // mask0 equals 0xfffffff8 only when bits 0, 1 and 2 have all been cleared.
            return IsbnResourceDto(
                resourceId = resourceId,
                isOwned = isOwned,
                matchKind = matchKind
            )
        } else {
            // For example, JSON holding only matchKind gives mask0 0xfffffffb; bits 0 and 1 stay
            // set, so resourceId and isOwned default to null.
            val localConstructor: Constructor<IsbnResourceDto> =
                this.constructorRef ?: IsbnResourceDto::class.java.getDeclaredConstructor(
                        String::class.java, Boolean::class.javaObjectType, IsbnMatchKind::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(resourceId, isOwned, matchKind, mask0, null)
        }
    }

    /**
     * Throws on a null value; callers needing null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: IsbnResourceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("isOwned")
        nullableBooleanAdapter.toJson(writer, value_.isOwned)
        writer.name("matchKind")
        nullableIsbnMatchKindAdapter.toJson(writer, value_.matchKind)
        writer.endObject()
    }
}
