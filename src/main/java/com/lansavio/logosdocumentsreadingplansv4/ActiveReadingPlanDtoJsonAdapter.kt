/*
 * Converts ActiveReadingPlanDto to and from JSON with Moshi. fromJson reads fields in any order
 * into local variables and records in a bit mask which defaulted properties it saw. It then builds
 * the object through the primary constructor when every one was present, or otherwise through the
 * Kotlin default-arguments constructor, found by reflection and cached. toJson writes all sixteen
 * properties in declaration order. Sub-adapters are fetched once, when this adapter is
 * constructed.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveReadingPlanDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActiveReadingPlanDto>() {
  /**
   * Names are matched by index, so this order must match the when branches in fromJson and the bit
   * each branch clears. Index n maps to bit 1 shl n; for example, readingTitle at 11 clears 0x800.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "documentId",
          "isCreator",
          "resourceId",
          "resourceCount",
          "sessionDate",
          "sessionMinutes",
          "activeStreakCount",
          "groupId",
          "groupName",
          "isLinkCollaboration",
          "title",
          "readingTitle",
          "readingCount",
          "percentComplete",
          "sessionsBehind",
          "firstReading",
      )

  /**
   * One adapter per value type serves every property of that type; the name argument only records
   * the first property that uses it.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "documentId")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCreator")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "resourceCount")
  /**
   * Primitive Int adapter for the required percentComplete; the optional counts go through the
   * nullable Int adapter instead.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "percentComplete")
  private val nullableNavigableReadingDtoAdapter: JsonAdapter<NavigableReadingDto?> =
      moshi.adapter(NavigableReadingDto::class.java, emptySet(), "firstReading")

  @Volatile
  private var constructorRef: Constructor<ActiveReadingPlanDto>? = null

  /**
   * An explicit JSON null in a required field fails through unexpectedNull, and an absent one
   * through missingProperty. When a name repeats, the last value read wins.
   */
  override fun fromJson(reader: JsonReader): ActiveReadingPlanDto? {
    var documentId: String? = null
    var isCreator: Boolean? = null
    var resourceId: String? = null
    var resourceCount: Int? = null
    var sessionDate: String? = null
    var sessionMinutes: Int? = null
    var activeStreakCount: Int? = null
    var groupId: String? = null
    var groupName: String? = null
    var isLinkCollaboration: Boolean? = null
    var title: String? = null
    var readingTitle: String? = null
    var readingCount: Int? = null
    var percentComplete: Int? = null
    var sessionsBehind: Int? = null
    var firstReading: NavigableReadingDto? = null
    // All bits start set, and each optional field read clears bit 1 shl its index, so a bit still
    // set means that property was absent. Bits 0, 10 and 13 (documentId, title, percentComplete)
    // are never cleared, leaving 0xFFFF2401 once all thirteen optional fields appear.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For an unknown name, both the name and its whole value, however nested, are skipped so
          // reading resumes at the next field.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here at once; a field that is absent is caught only after the
          // loop.
          documentId =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
        }
        1 -> {
          isCreator = nullableBooleanAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so a present null counts as
          // supplied rather than defaulted.
          mask = mask and 2.inv()
        }
        2 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          resourceCount = nullableIntAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          sessionDate = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          sessionMinutes = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          activeStreakCount = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          groupName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          isLinkCollaboration = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        11 -> {
          readingTitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x800.inv()
        }
        12 -> {
          readingCount = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1000.inv()
        }
        13 -> {
          percentComplete =
              intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("percentComplete", "percentComplete", reader)
        }
        14 -> {
          sessionsBehind = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x4000.inv()
        }
        15 -> {
          firstReading = nullableNavigableReadingDtoAdapter.fromJson(reader)
          mask = mask and 0x8000.inv()
        }
      }
    }
    reader.endObject()

    // Every optional property was present, so the primary constructor can be used directly.
    if (mask == 0xFFFF2401.toInt()) {
      // Required properties are checked again here because the loop rejects only explicit nulls,
      // not absence.
      @Suppress("UNCHECKED_CAST")
      return ActiveReadingPlanDto(
          documentId =
              documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          isCreator = isCreator,
          resourceId = resourceId,
          resourceCount = resourceCount,
          sessionDate = sessionDate,
          sessionMinutes = sessionMinutes,
          activeStreakCount = activeStreakCount,
          groupId = groupId,
          groupName = groupName,
          isLinkCollaboration = isLinkCollaboration,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          readingTitle = readingTitle,
          readingCount = readingCount,
          percentComplete =
              percentComplete
                  ?: throw Util.missingProperty("percentComplete", "percentComplete", reader),
          sessionsBehind = sessionsBehind,
          firstReading = firstReading,
      )
    }

    // Otherwise the synthetic constructor for default arguments is used: the 16 property types in
    // declared order, then an Int mask and the marker. A payload lacking only groupName leaves bit
    // 0x100 set, so groupName takes its declared default of null.
    @Suppress("UNCHECKED_CAST")
    val localConstructor =
        constructorRef
            ?: ActiveReadingPlanDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.java,
                    Int::class.javaObjectType,
                    NavigableReadingDto::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                .also { constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        isCreator,
        resourceId,
        resourceCount,
        sessionDate,
        sessionMinutes,
        activeStreakCount,
        groupId,
        groupName,
        isLinkCollaboration,
        title ?: throw Util.missingProperty("title", "title", reader),
        readingTitle,
        readingCount,
        percentComplete ?: throw Util.missingProperty("percentComplete", "percentComplete", reader),
        sessionsBehind,
        firstReading,
        mask,
        null,
    )
  }

  /**
   * Every property is written in declaration order, nulls included; the writer's serializeNulls
   * setting decides whether a null value keeps its name in the output.
   */
  override fun toJson(
      writer: JsonWriter,
      value: ActiveReadingPlanDto?,
  ) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value.documentId)
    writer.name("isCreator")
    nullableBooleanAdapter.toJson(writer, value.isCreator)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value.resourceId)
    writer.name("resourceCount")
    nullableIntAdapter.toJson(writer, value.resourceCount)
    writer.name("sessionDate")
    nullableStringAdapter.toJson(writer, value.sessionDate)
    writer.name("sessionMinutes")
    nullableIntAdapter.toJson(writer, value.sessionMinutes)
    writer.name("activeStreakCount")
    nullableIntAdapter.toJson(writer, value.activeStreakCount)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value.groupId)
    writer.name("groupName")
    nullableStringAdapter.toJson(writer, value.groupName)
    writer.name("isLinkCollaboration")
    nullableBooleanAdapter.toJson(writer, value.isLinkCollaboration)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("readingTitle")
    nullableStringAdapter.toJson(writer, value.readingTitle)
    writer.name("readingCount")
    nullableIntAdapter.toJson(writer, value.readingCount)
    writer.name("percentComplete")
    intAdapter.toJson(writer, value.percentComplete)
    writer.name("sessionsBehind")
    nullableIntAdapter.toJson(writer, value.sessionsBehind)
    writer.name("firstReading")
    nullableNavigableReadingDtoAdapter.toJson(writer, value.firstReading)
    writer.endObject()
  }

  /**
   * Label shown when the adapter itself is printed.
   */
  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(")
    append("ActiveReadingPlanDto")
    append(')')
  }
}
