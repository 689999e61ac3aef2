package com.solvolio.data.infrastructure.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.io.EOFException
import java.lang.reflect.Constructor

/**
 * Provides a Moshi [JsonAdapter.Factory] that handles serialization and deserialization
 * of classes with no members (i.e., no instance fields) annotated with @JsonClass(generateAdapter = true).
 *
 * Behavior:
 * - Classes with instance fields or without a no-arg constructor are left to other factories.
 * - Reads `{}` (ignoring any members) or an empty body as a new instance, and `null` as null.
 * - Any other JSON value causes a [JsonDataException].
 *
 * Example use case:
 * - A class like:
 *
 * ```kotlin
 * @JsonClass(generateAdapter = true)
 * class Empty
 * ```
 *
 * will serialize to `{}` and deserialize from `{}` or an empty body without error.
 */
object EmptyJsonClassAdapterModule {

    fun provideEmptyJsonClassAdapterFactory(): JsonAdapter.Factory =
        JsonAdapter.Factory { type, _, _ ->
            val rawType = Types.getRawType(type)

            // The checks run cheapest first. A null return hands the type to the next factory.
            val jsonClass = rawType.getAnnotation(JsonClass::class.java) ?: return@Factory null
            if (!jsonClass.generateAdapter) return@Factory null

            // A class without a zero-argument constructor can't be created here, so another
            // adapter must handle it.
            val noArgsConstructor = rawType.noArgConstructorOrNull() ?: return@Factory null

            // Any instance state would be dropped, so only field-less classes are claimed.
            if (rawType.hasInstanceFields()) return@Factory null

            object : JsonAdapter<Any>() {
                override fun fromJson(reader: JsonReader): Any? {
                    return try {
                        // The when covers every token, so anything other than null or an object
                        // fails with the reader's path.
                        when (reader.peek()) {
                            JsonReader.Token.NULL -> reader.nextNull<Any>()
                            JsonReader.Token.BEGIN_OBJECT -> {
                                // Handle `{}` by skipping the object structure
                                reader.beginObject()
                                // Members are skipped rather than rejected, so extra keys from the
                                // server don't break parsing.
                                while (reader.hasNext()) {
                                    reader.skipName()
                                    reader.skipValue()
                                }
                                reader.endObject()
                                noArgsConstructor.newInstance()
                            }
                            JsonReader.Token.BEGIN_ARRAY,
                            JsonReader.Token.END_ARRAY,
                            JsonReader.Token.END_OBJECT,
                            JsonReader.Token.NAME,
                            JsonReader.Token.STRING,
                            JsonReader.Token.NUMBER,
                            JsonReader.Token.BOOLEAN,
                            JsonReader.Token.END_DOCUMENT -> throw JsonDataException(
                                "Expected empty body, null, or JSON object but was ${reader.peek()} at path ${reader.path}"
                            )
                        }
                    } catch (e: EOFException) {
                        // Handle case when body is empty
                        noArgsConstructor.newInstance()
                    }
                }

                override fun toJson(writer: JsonWriter, value: Any?) {
                    if (value == null) {
                        writer.nullValue()
                        return
                    }
                    // Always writes {} because the class has no state to write.
                    writer.beginObject()
                    writer.endObject()
                }
            }
        }

    // Helper to find and set up a no-args constructor
    private fun Class<*>.noArgConstructorOrNull(): Constructor<*>? {
        return declaredConstructors.firstOrNull { it.parameterCount == 0 }?.apply {
            // Needed for private or internal constructors, which newInstance would otherwise
            // refuse.
            isAccessible = true
        }
    }

    private fun Class<*>.hasInstanceFields(): Boolean {
        // Walks superclasses up to but not including Object, so inherited fields count too.
        return generateSequence(this) { clazz ->
            clazz.superclass?.takeIf { it != Any::class.java }
        }
            .flatMap { it.declaredFields.asSequence() }
            .any { field ->
                !java.lang.reflect.Modifier.isStatic(field.modifiers) &&
                    !field.isSynthetic
            }
    }
}
