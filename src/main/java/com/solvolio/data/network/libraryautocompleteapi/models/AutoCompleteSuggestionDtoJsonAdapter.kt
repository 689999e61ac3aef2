/*
 * Converts AutoCompleteSuggestionDto to and from JSON without reflection over its properties.
 * fromJson matches each member name against a fixed table, reads the value through a per-type
 * nullable delegate adapter, and records in a bitmask which members appeared. The mask then picks
 * either the plain constructor, when all eleven members were seen, or a cached reflective
 * constructor that applies Kotlin defaults to the rest. toJson writes the eleven names in
 * declaration order through the same delegates.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "RemoveUnnecessaryTypeCheck")
class AutoCompleteSuggestionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoCompleteSuggestionDto>() {
  /**
   * A name's position here is the index selectName returns and the when-branches in fromJson match
   * on, so both orders must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "icon", "title",
      "subtitle", "parsedOffset", "parsedLength", "text", "language", "reference",
      "equivalentReferences", "showsNextSuggestions")

  private val nullableAutoCompleteKindAdapter: JsonAdapter<AutoCompleteKind?> =
      moshi.adapter(AutoCompleteKind::class.java, emptySet(), "kind")

  private val nullableAutoCompleteIconKindAdapter: JsonAdapter<AutoCompleteIconKind?> =
      moshi.adapter(AutoCompleteIconKind::class.java, emptySet(), "icon")

  /**
   * Shared by all five String properties: title, subtitle, text, language and reference.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Uses boxed Int so a JSON null can be returned; shared by parsedOffset and parsedLength.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parsedOffset")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "equivalentReferences")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showsNextSuggestions")

  /**
   * Filled on first need and then reused; concurrent first calls may each look it up, and each
   * stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AutoCompleteSuggestionDto>? = null

  /**
   * 47 is the exact length of the result: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AutoCompleteSuggestionDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoCompleteSuggestionDto {
    var kind: AutoCompleteKind? = null
    var icon: AutoCompleteIconKind? = null
    var title: String? = null
    var subtitle: String? = null
    var parsedOffset: Int? = null
    var parsedLength: Int? = null
    var text: String? = null
    var language: String? = null
    var reference: String? = null
    var equivalentReferences: List<String>? = null
    var showsNextSuggestions: Boolean? = null
    // All bits start set, and each recognised member clears its own bit, from kind as bit 0 up to
    // showsNextSuggestions as bit 10. An explicit null still clears the bit, and a repeated name
    // overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableAutoCompleteKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          icon = nullableAutoCompleteIconKindAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          parsedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          parsedLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          equivalentReferences = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          showsNextSuggestions = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, including nested objects or arrays, so the loop resumes at
          // the next member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFF800 is -1 with the low 11 bits cleared, so all members were present. Example: JSON
    // with only kind and title leaves 0xFFFFFFFA and takes the reflective branch.
    if (mask0 == 0xFFFFF800.toInt()) {
      return AutoCompleteSuggestionDto(
        kind = kind,
        icon = icon,
        title = title,
        subtitle = subtitle,
        parsedOffset = parsedOffset,
        parsedLength = parsedLength,
        text = text,
        language = language,
        reference = reference,
        equivalentReferences = equivalentReferences,
        showsNextSuggestions = showsNextSuggestions
      )
    } else {
      // The eleven property types, followed by the int mask and the marker, select Kotlin's
      // synthetic defaults constructor; boxed Int and Boolean match the nullable properties.
      val localConstructor: Constructor<AutoCompleteSuggestionDto> = this.constructorRef ?:
          AutoCompleteSuggestionDto::class.java.getDeclaredConstructor(
          AutoCompleteKind::class.java, AutoCompleteIconKind::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType!!,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each parameter whose mask bit is still set gets its declared default, and the trailing
      // null fills the marker slot. All defaults here are null, so both branches yield the same
      // values.
      return localConstructor.newInstance(
        kind,
        icon,
        title,
        subtitle,
        parsedOffset,
        parsedLength,
        text,
        language,
        reference,
        equivalentReferences,
        showsNextSuggestions,
        mask0,
        null
      )
    }
  }

  /**
   * Every property goes to its delegate, null or not; whether null members are emitted depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AutoCompleteSuggestionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableAutoCompleteKindAdapter.toJson(writer, value_.kind)
    writer.name("icon")
    nullableAutoCompleteIconKindAdapter.toJson(writer, value_.icon)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("parsedOffset")
    nullableIntAdapter.toJson(writer, value_.parsedOffset)
    writer.name("parsedLength")
    nullableIntAdapter.toJson(writer, value_.parsedLength)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("equivalentReferences")
    nullableListOfStringAdapter.toJson(writer, value_.equivalentReferences)
    writer.name("showsNextSuggestions")
    nullableBooleanAdapter.toJson(writer, value_.showsNextSuggestions)
    writer.endObject()
  }
}
