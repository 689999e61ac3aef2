/*
 * Reads and writes UserVisualFilterPreference as a JSON object with the keys enabled and
 * exceptions. fromJson records in a bitmask which keys it saw. When both keys are present, it
 * builds the object through the plain constructor. When a key is absent, it uses Kotlin's defaults
 * constructor instead, found by reflection and cached in constructorRef. toJson always writes both
 * keys.
 */
package com.solvolio.documents.contracts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserVisualFilterPreferenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserVisualFilterPreference>() {
  /**
   * The index order here (enabled 0, exceptions 1) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "exceptions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "exceptions")

  /**
   * The reflective lookup is done once; later reads reuse this reference.
   */
  @Volatile
  private var constructorRef: Constructor<UserVisualFilterPreference>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UserVisualFilterPreference").append(')') }

  override fun fromJson(reader: JsonReader): UserVisualFilterPreference {
    // All bits start set, and each key that is read clears its bit; a bit still set tells the
    // defaults constructor to use that parameter's default.
    var mask0 = -1
    var enabled: Boolean? = false
    var exceptions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // kotlin.Boolean cannot be null
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // kotlin.collections.List<kotlin.String> cannot be null
          exceptions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exceptions", "exceptions", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()

          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys gives 0xfffffffc; if only enabled was present, mask0 is 0xfffffffe, so
    // exceptions falls back to its default empty list.
    return if (mask0 == 0xfffffffc.toInt()) {
        UserVisualFilterPreference(
            enabled = enabled!!,
            exceptions = exceptions!!
        )
    } else {
        val localConstructor = constructorRef
        when (localConstructor == null) {
            true -> UserVisualFilterPreference::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            else -> localConstructor
        }.newInstance(enabled, exceptions, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserVisualFilterPreference?) {
    // Null input is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("exceptions")
    listOfStringAdapter.toJson(writer, value_.exceptions)
    writer.endObject()
  }
}
