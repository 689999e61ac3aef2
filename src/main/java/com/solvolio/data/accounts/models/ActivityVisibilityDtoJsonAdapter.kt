/*
 * Converts ActivityVisibilityDto to and from a JSON object whose four keys carry nullable
 * Booleans. fromJson matches names against the options table and stores each value in a local. It
 * clears one mask bit per key seen and skips unknown names together with their values. If every
 * key appeared it calls the constructor directly; otherwise it passes the mask to a cached
 * reflective constructor so the absent fields take their defaults. toJson writes all four keys in
 * a fixed order, including null values.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityVisibilityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityVisibilityDto>() {
  /**
   * The indices 0 to 3 from selectName follow this order and must stay in step with the when
   * branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isAddressesVisible",
      "isGroupsVisible", "isMyLansavioPostsVisible", "isPhoneNumbersVisible")

  /**
   * A single adapter for the boxed Boolean type serves all four fields, matching their nullable
   * declarations.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAddressesVisible")

  @Volatile
  private var constructorRef: Constructor<ActivityVisibilityDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ActivityVisibilityDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ActivityVisibilityDto {
    var isAddressesVisible: Boolean? = null
    var isGroupsVisible: Boolean? = null
    var isMyLansavioPostsVisible: Boolean? = null
    var isPhoneNumbersVisible: Boolean? = null
    // Bits 0 to 3 stand for the four fields in options order. If only isGroupsVisible is present,
    // the mask ends as 0xfffffffd, so bits 0, 2 and 3 stay set and those three fields default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isAddressesVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isGroupsVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isMyLansavioPostsVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isPhoneNumbersVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared, so every key was present; the high bits are
    // never touched.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActivityVisibilityDto(
          isAddressesVisible = isAddressesVisible,
          isGroupsVisible = isGroupsVisible,
          isMyLansavioPostsVisible = isMyLansavioPostsVisible,
          isPhoneNumbersVisible = isPhoneNumbersVisible
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ActivityVisibilityDto> = this.constructorRef ?:
          ActivityVisibilityDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup signature is four boxed Booleans, the int mask and the marker type, and
          // newInstance below passes arguments in that same order with a null marker.
          this.constructorRef = it }
      return localConstructor.newInstance(
          /*isAddressesVisible*/isAddressesVisible,
          /*isGroupsVisible*/isGroupsVisible,
          /*isMyLansavioPostsVisible*/isMyLansavioPostsVisible,
          /*isPhoneNumbersVisible*/isPhoneNumbersVisible,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ActivityVisibilityDto?) {
    // A null DTO is rejected here; writing null requires wrapping the adapter with nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("isAddressesVisible")
    nullableBooleanAdapter.toJson(writer, `value`.isAddressesVisible)
    writer.name("isGroupsVisible")
    nullableBooleanAdapter.toJson(writer, `value`.isGroupsVisible)
    writer.name("isMyLansavioPostsVisible")
    nullableBooleanAdapter.toJson(writer, `value`.isMyLansavioPostsVisible)
    writer.name("isPhoneNumbersVisible")
    nullableBooleanAdapter.toJson(writer, `value`.isPhoneNumbersVisible)
    writer.endObject()
  }
}
