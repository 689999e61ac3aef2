/*
 * Converts SmartMediaFieldFontDto to and from JSON with Moshi, reading seven optional font
 * properties by name and skipping unknown keys. While reading, fromJson clears one bit of an Int
 * mask for each property it finds. If every property was present, it calls the normal constructor.
 * Otherwise it calls a reflective constructor, cached after first use, that uses the mask to apply
 * Kotlin defaults for the missing properties. toJson writes all seven names in the same order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartMediaFieldFontDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmartMediaFieldFontDto>() {
  /**
   * The position of each name here is the index that selectName returns, so the cases in fromJson
   * must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("family", "color", "size",
      "weight", "style", "spacing", "capitals")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "family")

  /**
   * javaObjectType gives the boxed Double, so JSON nulls map to null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "size")

  /**
   * Holds the reflective constructor after its first lookup, so later reads skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<SmartMediaFieldFontDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldFontDto").append(')') }


  override fun fromJson(reader: JsonReader): SmartMediaFieldFontDto {
    var family: String? = null
    var color: String? = null
    var size: Double? = null
    var weight: String? = null
    var style: String? = null
    var spacing: Double? = null
    var capitals: String? = null
    // Starts with all bits set, and each property found clears its bit, from bit 0 for family up
    // to bit 6 for capitals. An explicit JSON null still clears the bit, so null replaces the
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          family = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          size = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          weight = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          spacing = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          capitals = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF80 has the low seven bits cleared, which means every property appeared.
    if (mask == 0xFFFFFF80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SmartMediaFieldFontDto(
        family = family,
        color = color,
        size = size,
        weight = weight,
        style = style,
        spacing = spacing,
        capitals = capitals,
      )
    } else {
      // The Kotlin defaults constructor treats a set bit as a property to default. For example,
      // reading only family and size leaves mask 0xFFFFFFFA, so the other five properties take
      // their defaults.
      val localConstructor = this.constructorRef ?:
          SmartMediaFieldFontDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.javaObjectType,
          String::class.javaObjectType, Double::class.javaObjectType, String::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          family,
          color,
          size,
          weight,
          style,
          spacing,
          capitals,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SmartMediaFieldFontDto?) {
    // This adapter rejects null itself; nullSafe() adds null handling.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the value adapters, so the writer's serializeNulls
    // setting decides whether their keys appear.
    writer.beginObject()
    writer.name("family")
    nullableStringAdapter.toJson(writer, value_.family)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("size")
    nullableDoubleAdapter.toJson(writer, value_.size)
    writer.name("weight")
    nullableStringAdapter.toJson(writer, value_.weight)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.name("spacing")
    nullableDoubleAdapter.toJson(writer, value_.spacing)
    writer.name("capitals")
    nullableStringAdapter.toJson(writer, value_.capitals)
    writer.endObject()
  }}
