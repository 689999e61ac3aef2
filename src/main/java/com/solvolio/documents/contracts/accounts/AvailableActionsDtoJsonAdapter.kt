/*
 * Converts AvailableActionsDto to and from a JSON object whose thirteen boolean keys match its
 * properties, using Moshi's streaming JsonReader and JsonWriter. fromJson walks the object, stores
 * each recognised key's value in a local and clears that key's bit in a mask. It then builds the
 * DTO through the plain constructor when every key appeared, or else through a defaults
 * constructor found by reflection that receives the mask. toJson writes all thirteen keys in a
 * fixed order. The only mutable state is the cached constructor, filled on the first read that
 * lacks a key.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableActionsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AvailableActionsDto>() {
  /**
   * Each name's position here is the index selectName returns, so it must stay in step with the
   * branches of the when in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "claim", "observe", "follow", "join", "requestJoin", "read", "reply", "post", "seeMembers",
      "managePosts", "manageMembers", "manageGroupInfo", "shareReadingPlan")

  /**
   * One adapter serves all thirteen properties; "claim" is only the property name handed to the
   * lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "claim")

  @Volatile
  private var constructorRef: Constructor<AvailableActionsDto>? = null

  /**
   * The capacity 41 equals the length of "GeneratedJsonAdapter(AvailableActionsDto)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AvailableActionsDto").append(')') }

  override fun fromJson(reader: JsonReader): AvailableActionsDto {
    // The plain constructor is used only when every key was read, so these starting values reach
    // it only after being overwritten.
    var claim: Boolean? = false
    reader.beginObject()
    var observe: Boolean? = false
    var follow: Boolean? = false
    var join: Boolean? = false
    var requestJoin: Boolean? = false
    var read: Boolean? = false
    var reply: Boolean? = false
    var post: Boolean? = false
    var seeMembers: Boolean? = false
    var managePosts: Boolean? = false
    var manageMembers: Boolean? = false
    var manageGroupInfo: Boolean? = false
    var shareReadingPlan: Boolean? = false
    // Bit n stands for the n-th name in options; all bits start set and one is cleared once its
    // key is read, so a set bit means that key was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required boolean throws the exception Util.unexpectedNull builds,
          // naming the property and the JSON key; every branch below does the same.
          claim =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claim", "claim", reader)
          // Clears bit 0; each later branch clears the bit equal to its index, up to bit 12 for
          // shareReadingPlan.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          observe =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("observe", "observe",
                  reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          follow =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("follow", "follow",
                  reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          join = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("join", "join",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          requestJoin =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestJoin",
                  "requestJoin", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          reply = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reply", "reply",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          post = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post", "post",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          seeMembers =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seeMembers",
                  "seeMembers", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          managePosts =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("managePosts",
                  "managePosts", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          manageMembers =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageMembers",
                  "manageMembers", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          manageGroupInfo =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageGroupInfo",
                  "manageGroupInfo", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          shareReadingPlan =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareReadingPlan",
                  "shareReadingPlan", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // selectName gives -1 for any key not in options, so that name and its whole value are
          // skipped and unknown keys never fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 0 to 12 can be cleared, so this value means all thirteen keys were present; an
    // object with just "claim" and "read" leaves 0xffffffde and takes the else path.
    if (mask0 == 0xffffe000.toInt()) {
      return AvailableActionsDto(
        claim = claim!!,
        observe = observe!!,
        follow = follow!!,
        join = join!!,
        requestJoin = requestJoin!!,
        read = read!!,
        reply = reply!!,
        post = post!!,
        seeMembers = seeMembers!!,
        managePosts = managePosts!!,
        manageMembers = manageMembers!!,
        manageGroupInfo = manageGroupInfo!!,
        shareReadingPlan = shareReadingPlan!!,
      )
    } else {
      // This looks up the constructor Kotlin emits for default arguments: thirteen booleans, an
      // Int mask and a DefaultConstructorMarker.
      val localConstructor: Constructor<AvailableActionsDto>? = this.constructorRef
          ?: AvailableActionsDto::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
              java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in mask0 make that constructor use the declared default for the matching
      // parameter instead of the value passed; the trailing null fills the marker slot.
      return localConstructor!!.newInstance(
          claim,
          observe,
          follow,
          join,
          requestJoin,
          read,
          reply,
          post,
          seeMembers,
          managePosts,
          manageMembers,
          manageGroupInfo,
          shareReadingPlan,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AvailableActionsDto?) {
    // Callers that need null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("claim")
    booleanAdapter.toJson(writer, value_.claim)
    writer.name("observe")
    booleanAdapter.toJson(writer, value_.observe)
    writer.name("follow")
    booleanAdapter.toJson(writer, value_.follow)
    writer.name("join")
    booleanAdapter.toJson(writer, value_.join)
    writer.name("requestJoin")
    booleanAdapter.toJson(writer, value_.requestJoin)
    writer.name("read")
    booleanAdapter.toJson(writer, value_.read)
    writer.name("reply")
    booleanAdapter.toJson(writer, value_.reply)
    writer.name("post")
    booleanAdapter.toJson(writer, value_.post)
    writer.name("seeMembers")
    booleanAdapter.toJson(writer, value_.seeMembers)
    writer.name("managePosts")
    booleanAdapter.toJson(writer, value_.managePosts)
    writer.name("manageMembers")
    booleanAdapter.toJson(writer, value_.manageMembers)
    writer.name("manageGroupInfo")
    booleanAdapter.toJson(writer, value_.manageGroupInfo)
    writer.name("shareReadingPlan")
    booleanAdapter.toJson(writer, value_.shareReadingPlan)
    writer.endObject()
  }
}
