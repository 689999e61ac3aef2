/*
 * Converts SmartMediaStyle objects to and from JSON with Moshi, using 28 keys whose values are
 * strings, boxed doubles or EffectDto objects. Three shared nested adapters handle those value
 * types. A JsonReader.Options table lets fromJson map each key to its index. While reading,
 * fromJson clears one bit of a mask for each key it sees. If all 28 keys were present it calls the
 * constructor directly; otherwise it calls the Kotlin defaults constructor through reflection, so
 * absent keys take SmartMediaStyle's default values. toJson writes every property back in the same
 * key order.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.mediaservices.v1.models.EffectDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can serve many reads and writes: the nested adapters are fixed at construction, and
 * the only field that changes afterwards is the cached constructor.
 */
class SmartMediaStyleJsonAdapter(moshi: Moshi) : JsonAdapter<SmartMediaStyle>() {
  /**
   * Each name's position here is the index selectName returns. fromJson uses that index both to
   * pick its branch and as the mask bit it clears. Inserting or reordering a name shifts every
   * later bit, so the when branches and the order of the reflective constructor's types and
   * arguments must change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("horizontalAlignment",
      "verticalAlignment", "opacity", "lineHeight", "lineHeight2", "rotation", "fontFamily",
      "fontSize", "fontColor", "fontCapitals", "fontSpacing", "fontStyle", "fontWeight", "topMargin",
      "leftMargin", "bottomMargin", "rightMargin", "outerGlow", "innerGlow", "dropShadow",
      "patternFill", "gradientOverlay", "innerStroke", "outerStroke", "leftMarginAsPercentage",
      "bottomMarginAsPercentage", "topMarginAsPercentage", "rightMarginAsPercentage")

  /**
   * One adapter serves every String property; the name argument is only the first property it was
   * requested for.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "horizontalAlignment")

  /**
   * Uses the boxed Double class so that a JSON null is read and written as a Kotlin null rather
   * than forced into a primitive.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "opacity")

  /**
   * Shared by all seven effect properties.
   */
  private val nullableEffectDtoAdapter: JsonAdapter<EffectDto?> =
      moshi.adapter(EffectDto::class.java, emptySet(), "outerGlow")

  @Volatile
  private var constructorRef: Constructor<SmartMediaStyle>? = null

  /**
   * Capacity 37 is the exact length of the result: 21 characters of prefix, 15 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SmartMediaStyle").append(')')
  }

  /**
   * Every property starts as null, so a missing key and an explicit JSON null hold the same local
   * value, and only mask0 tells them apart.
   */
  override fun fromJson(reader: JsonReader): SmartMediaStyle {
    reader.beginObject()
    // Starts with all 32 bits set. Bit i is cleared when the key at options index i is read, so a
    // bit that is still set marks an argument that was never supplied.
    var mask0 = -1
    var horizontalAlignment: String? = null
    var verticalAlignment: String? = null
    var opacity: Double? = null
    var lineHeight: Double? = null
    var lineHeight2: Double? = null
    var rotation: Double? = null
    var fontFamily: String? = null
    var fontSize: Double? = null
    var fontColor: String? = null
    var fontCapitals: String? = null
    var fontSpacing: Double? = null
    var fontStyle: String? = null
    var fontWeight: String? = null
    var topMargin: Double? = null
    var leftMargin: Double? = null
    var bottomMargin: Double? = null
    var rightMargin: Double? = null
    var outerGlow: EffectDto? = null
    var innerGlow: EffectDto? = null
    var dropShadow: EffectDto? = null
    var patternFill: EffectDto? = null
    var gradientOverlay: EffectDto? = null
    var innerStroke: EffectDto? = null
    var outerStroke: EffectDto? = null
    var leftMarginAsPercentage: Double? = null
    var bottomMarginAsPercentage: Double? = null
    var topMarginAsPercentage: Double? = null
    var rightMarginAsPercentage: Double? = null
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and its bit stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          horizontalAlignment = nullableStringAdapter.fromJson(reader)
          // A key present with a JSON null still clears its bit, so that property becomes null
          // instead of taking its default. horizontalAlignment is index 0, so the and with
          // 0xfffffffe clears bit 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          verticalAlignment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          opacity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lineHeight = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lineHeight2 = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          rotation = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          fontFamily = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          fontSize = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          fontColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          fontCapitals = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          fontSpacing = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          fontStyle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          fontWeight = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          topMargin = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          leftMargin = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          bottomMargin = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          rightMargin = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        // Indexes 17 to 23 carry whole nested values, each handed to the EffectDto adapter.
        17 -> {
          outerGlow = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          innerGlow = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          dropShadow = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          patternFill = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          gradientOverlay = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          innerStroke = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          outerStroke = nullableEffectDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        // Index 24 clears bit 24 using 0xfeffffff; the last key, index 27, clears bit 27.
        24 -> {
          leftMarginAsPercentage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          bottomMarginAsPercentage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          topMarginAsPercentage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          rightMarginAsPercentage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the next
          // loop pass starts at the following name.
          reader.skipValue()
        }
      }
    }
    // The loop ends only when hasNext is false, so the reader is at the closing brace that
    // endObject expects.
    reader.endObject()
    // Bits 28 to 31 belong to no key and stay set, so 0xf0000000 means that every bit from 0 to 27
    // was cleared. Example: an object with every key except opacity leaves bit 2 set, so mask0 is
    // 0xf0000004 and the reflective branch runs.
    if (mask0 == 0xf0000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SmartMediaStyle(
          horizontalAlignment = horizontalAlignment,
          verticalAlignment = verticalAlignment,
          opacity = opacity,
          lineHeight = lineHeight,
          lineHeight2 = lineHeight2,
          rotation = rotation,
          fontFamily = fontFamily,
          fontSize = fontSize,
          fontColor = fontColor,
          fontCapitals = fontCapitals,
          fontSpacing = fontSpacing,
          fontStyle = fontStyle,
          fontWeight = fontWeight,
          topMargin = topMargin,
          leftMargin = leftMargin,
          bottomMargin = bottomMargin,
          rightMargin = rightMargin,
          outerGlow = outerGlow,
          innerGlow = innerGlow,
          dropShadow = dropShadow,
          patternFill = patternFill,
          gradientOverlay = gradientOverlay,
          innerStroke = innerStroke,
          outerStroke = outerStroke,
          leftMarginAsPercentage = leftMarginAsPercentage,
          bottomMarginAsPercentage = bottomMarginAsPercentage,
          topMarginAsPercentage = topMarginAsPercentage,
          rightMarginAsPercentage = rightMarginAsPercentage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SmartMediaStyle> = this.constructorRef ?:
          SmartMediaStyle::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          String::class.java,
          Double::class.javaObjectType,
          String::class.java,
          String::class.java,
          Double::class.javaObjectType,
          String::class.java,
          String::class.java,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          EffectDto::class.java,
          EffectDto::class.java,
          EffectDto::class.java,
          EffectDto::class.java,
          EffectDto::class.java,
          EffectDto::class.java,
          EffectDto::class.java,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
              // Stores the lookup result so that later calls skip getDeclaredConstructor.
              this@SmartMediaStyleJsonAdapter.constructorRef = this
          }
      // The arguments follow the constructor's parameter order. Next comes the mask, whose set
      // bits tell Kotlin which parameters to replace with their defaults, and last a null for the
      // marker parameter. Example: JSON holding only fontSize gives mask0 0xffffff7f, so every
      // parameter except fontSize takes its default and the nulls passed for them are ignored.
      return localConstructor.newInstance(
          horizontalAlignment,
          verticalAlignment,
          opacity,
          lineHeight,
          lineHeight2,
          rotation,
          fontFamily,
          fontSize,
          fontColor,
          fontCapitals,
          fontSpacing,
          fontStyle,
          fontWeight,
          topMargin,
          leftMargin,
          bottomMargin,
          rightMargin,
          outerGlow,
          innerGlow,
          dropShadow,
          patternFill,
          gradientOverlay,
          innerStroke,
          outerStroke,
          leftMarginAsPercentage,
          bottomMarginAsPercentage,
          topMarginAsPercentage,
          rightMarginAsPercentage,
          mask0,
          null
      )
    }
  }

  /**
   * A null top-level object is rejected, while null properties are passed to the nested adapters
   * like any other value.
   */
  override fun toJson(writer: JsonWriter, value_: SmartMediaStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is handed to the writer in the order of the options table, null ones
    // included; how a null is emitted is left to the nested adapter and the writer.
    writer.beginObject()
    writer.name("horizontalAlignment")
    nullableStringAdapter.toJson(writer, value_.horizontalAlignment)
    writer.name("verticalAlignment")
    nullableStringAdapter.toJson(writer, value_.verticalAlignment)
    writer.name("opacity")
    nullableDoubleAdapter.toJson(writer, value_.opacity)
    writer.name("lineHeight")
    nullableDoubleAdapter.toJson(writer, value_.lineHeight)
    writer.name("lineHeight2")
    nullableDoubleAdapter.toJson(writer, value_.lineHeight2)
    writer.name("rotation")
    nullableDoubleAdapter.toJson(writer, value_.rotation)
    writer.name("fontFamily")
    nullableStringAdapter.toJson(writer, value_.fontFamily)
    writer.name("fontSize")
    nullableDoubleAdapter.toJson(writer, value_.fontSize)
    writer.name("fontColor")
    nullableStringAdapter.toJson(writer, value_.fontColor)
    writer.name("fontCapitals")
    nullableStringAdapter.toJson(writer, value_.fontCapitals)
    writer.name("fontSpacing")
    nullableDoubleAdapter.toJson(writer, value_.fontSpacing)
    writer.name("fontStyle")
    nullableStringAdapter.toJson(writer, value_.fontStyle)
    writer.name("fontWeight")
    nullableStringAdapter.toJson(writer, value_.fontWeight)
    writer.name("topMargin")
    nullableDoubleAdapter.toJson(writer, value_.topMargin)
    writer.name("leftMargin")
    nullableDoubleAdapter.toJson(writer, value_.leftMargin)
    writer.name("bottomMargin")
    nullableDoubleAdapter.toJson(writer, value_.bottomMargin)
    writer.name("rightMargin")
    nullableDoubleAdapter.toJson(writer, value_.rightMargin)
    writer.name("outerGlow")
    nullableEffectDtoAdapter.toJson(writer, value_.outerGlow)
    writer.name("innerGlow")
    nullableEffectDtoAdapter.toJson(writer, value_.innerGlow)
    writer.name("dropShadow")
    nullableEffectDtoAdapter.toJson(writer, value_.dropShadow)
    writer.name("patternFill")
    nullableEffectDtoAdapter.toJson(writer, value_.patternFill)
    writer.name("gradientOverlay")
    nullableEffectDtoAdapter.toJson(writer, value_.gradientOverlay)
    writer.name("innerStroke")
    nullableEffectDtoAdapter.toJson(writer, value_.innerStroke)
    writer.name("outerStroke")
    nullableEffectDtoAdapter.toJson(writer, value_.outerStroke)
    writer.name("leftMarginAsPercentage")
    nullableDoubleAdapter.toJson(writer, value_.leftMarginAsPercentage)
    writer.name("bottomMarginAsPercentage")
    nullableDoubleAdapter.toJson(writer, value_.bottomMarginAsPercentage)
    writer.name("topMarginAsPercentage")
    nullableDoubleAdapter.toJson(writer, value_.topMarginAsPercentage)
    writer.name("rightMarginAsPercentage")
    nullableDoubleAdapter.toJson(writer, value_.rightMarginAsPercentage)
    writer.endObject()
  }
}
