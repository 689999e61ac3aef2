package com.solvolio.data.infrastructure.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * Synthesizes an adapter for plain (non-`@JsonClass`-annotated) classes whose fields use the
 * `m_` prefix naming: a field `m_Foo` is read and written under the JSON key `foo`.
 *
 * Scoping:
 * - Only reflects on classes that do NOT carry Kotlin's [Metadata] annotation and are not
 *   annotated with `@JsonClass`.
 * - Only activates when at least one field starts with `m_` (followed by at least one more
 *   character) and has no explicit `@Json` annotation.
 * - Static and synthetic fields are skipped; fields with an explicit `@Json` annotation use
 *   that name.
 */
internal class JavaMPrefixNamingAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    // Only ever act on a bare, annotation-free request for the exact type being handled; any
    // qualifier/annotation means the caller asked for a different (already-specialized) adapter.
    if (annotations.isNotEmpty()) return null

    val rawType = Types.getRawType(type)
    if (
      rawType.isInterface ||
      rawType.isEnum ||
      rawType.isPrimitive ||
      rawType.isArray ||
      rawType.isAnonymousClass ||
      rawType.isSynthetic
    ) {
      return null
    }

    // Scope strictly to non-Kotlin, non-`@JsonClass` classes — see class docs.
    if (rawType.isAnnotationPresent(Metadata::class.java)) return null
    if (rawType.isAnnotationPresent(JsonClass::class.java)) return null

    // Walk the superclass chain so inherited fields are included.
    val fields = buildList<Field> {
      var current: Class<*>? = rawType
      while (current != null && current != Any::class.java) {
        // Subclass fields are collected before superclass fields, and written in that order.
        for (field in current.declaredFields) {
          if (field.isSynthetic || Modifier.isStatic(field.modifiers)) continue
          add(field)
        }
        current = current.superclass
      }
    }
    if (fields.isEmpty()) return null

    // Only take over when at least one `m_` field without an explicit `@Json` name needs renaming.
    val hasNamedMPrefixField = fields.any { field ->
      val name = field.name
      // The length check keeps a field named exactly "m_" from counting as prefixed.
      name.startsWith("m_") && name.length > 2 &&
        field.getAnnotation(Json::class.java) == null
    }
    if (!hasNamedMPrefixField) return null

    return JavaMPrefixAdapter(rawType, fields, moshi).nullSafe()
  }

  private class JavaMPrefixAdapter(
    private val rawType: Class<*>,
    fields: List<Field>,
    moshi: Moshi,
  ) : JsonAdapter<Any?>() {
    private class FieldBinding(val field: Field, val adapter: JsonAdapter<Any?>)

    // Built once per adapter. A field with no JSON name (`@Json` without a name) is skipped.
    private val readBindings: Map<String, FieldBinding>
    private val writeBindings: List<Pair<String, FieldBinding>>

    init {
      val bindings = mutableListOf<Pair<String, FieldBinding>>()
      for (field in fields) {
        val jsonName = jsonNameFor(field) ?: continue
        // Private fields need this, or get and set throw IllegalAccessException.
        field.isAccessible = true
        // `genericType` (not `.type`) so type arguments of parameterized fields are kept.
        val fieldAdapter = moshi.adapter<Any?>(field.genericType)
        bindings.add(jsonName to FieldBinding(field, fieldAdapter))
      }
      readBindings = bindings.toMap()
      writeBindings = bindings
    }

    override fun fromJson(reader: JsonReader): Any? {
      // Instantiate through the no-arg constructor, then populate the fields in place.
      val instance = try {
        // The constructor runs field initializers, so keys absent from the JSON keep their default
        // values.
        val constructor = rawType.getDeclaredConstructor().apply { isAccessible = true }
        constructor.newInstance()
      } catch (e: Exception) {
        throw JsonDataException(
          "Cannot instantiate ${rawType.name}: no accessible no-arg constructor. " +
            "Add explicit @Json annotations to its fields instead.",
          e,
        )
      }

      reader.beginObject()
      while (reader.hasNext()) {
        val jsonKey = reader.nextName()
        val binding = readBindings[jsonKey]
        if (binding != null) {
          // A JSON null is passed to the field adapter like any other value.
          val value = binding.adapter.fromJson(reader)
          binding.field.set(instance, value)
        } else {
          // Keys that match no field are ignored rather than rejected.
          reader.skipValue()
        }
      }
      reader.endObject()
      return instance
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
      // A null instance is written as JSON null, not as an empty object.
      if (value == null) {
        writer.nullValue()
        return
      }

      writer.beginObject()
      for ((jsonKey, binding) in writeBindings) {
        val current = binding.field.get(value)
        if (current == null && !writer.serializeNulls) {
          // Null fields are omitted unless the writer serializes nulls.
          continue
        }
        writer.name(jsonKey)
        binding.adapter.toJson(writer, current)
      }
      writer.endObject()
    }

    /**
     * JSON key for one field:
     *  - explicit `@Json(name = "..")` -> that name;
     *  - explicit `@Json` without a name -> null (the field is skipped);
     *  - no annotation and an `m_` prefix -> prefix stripped and the next char lowercased;
     *  - anything else -> the field name.
     */
    private fun jsonNameFor(field: Field): String? {
      val annotation = field.getAnnotation(Json::class.java)
      if (annotation != null) return if (annotation.name == Json.UNSET_NAME) null else annotation.name

      val rawName = field.name
      if (rawName.startsWith("m_") && rawName.length > 2) {
        // For example, m_Foo becomes foo and m_URL becomes uRL; only the first character after the
        // prefix is lowercased.
        return rawName[2].lowercaseChar() + rawName.substring(3)
      }
      return rawName
    }
  }
}
