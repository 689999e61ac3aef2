/*
 * Converts ReadingPlanDto to and from JSON objects with Moshi. The constructor takes a Moshi
 * instance and resolves one delegate adapter per property type up front. fromJson streams the
 * object's keys and matches each against a fixed options table, collecting values into locals
 * before building the DTO in a single call. Properties with Kotlin default values are tracked in a
 * bitmask. When all of them were present, the DTO is built through its plain constructor;
 * otherwise it goes through the defaulting constructor, which is cached after its first lookup.
 * toJson writes all twenty-four properties back in that same fixed order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanSettingsDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-read state apart from the cached constructor, so one instance can serve repeated
 * reads and writes.
 */
public class ReadingPlanDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadingPlanDto>() {
  /**
   * Each name's position here is the index selectName returns, and the when branches in fromJson
   * depend on it. That index is also the property's bit in mask0: for example, planSettings is
   * index 18 and bit 18. Adding a name anywhere but the end shifts every later branch, every bit
   * and the mask constant.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "bestResourceId",
      "planResourceId", "templateId", "groupId", "creatorId", "percentCompleted",
      "readSessionsCount", "unreadSessionsCount", "sessionsBehindCount", "streakCount",
      "isCustomPlan", "isPlanUpToDate", "isPlanCompleted", "isReadAtYourOwnPace",
      "isLinkCollaboration", "isArchived", "planSettings", "sessions", "currentSession",
      "firstUnreadSessionAtOrBeforeToday", "hasRemindersEnabled", "notificationTime")

  /**
   * Serves id and title, which must not be null; the null checks for them live in fromJson rather
   * than here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by bestResourceId, planResourceId, templateId, groupId, creatorId and notificationTime,
   * all of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bestResourceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "percentCompleted")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isCustomPlan")

  private val nullableReadingPlanSettingsDtoAdapter: JsonAdapter<ReadingPlanSettingsDto?> =
      moshi.adapter(ReadingPlanSettingsDto::class.java, emptySet(), "planSettings")

  /**
   * Types.newParameterizedType builds List<ReadingSessionDto> at runtime, because a class literal
   * alone cannot carry the element type.
   */
  private val listOfReadingSessionDtoAdapter: JsonAdapter<List<ReadingSessionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingSessionDto::class.java),
      emptySet(), "sessions")

  /**
   * Reused for both currentSession and firstUnreadSessionAtOrBeforeToday.
   */
  private val nullableReadingSessionDtoAdapter: JsonAdapter<ReadingSessionDto?> =
      moshi.adapter(ReadingSessionDto::class.java, emptySet(), "currentSession")

  /**
   * Filled lazily on the first read that lacks some defaulted property. Concurrent first calls may
   * each look the constructor up and store it, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ReadingPlanDto>? = null

  /**
   * The capacity of 36 is exactly the text length: 21 characters for the prefix with its
   * parenthesis, 14 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReadingPlanDto").append(')') }

  /**
   * Every local starts as null so that an absent key can be told apart from a present one, and a
   * key that appears twice keeps its last value. Required properties that are missing or
   * explicitly null end in Moshi's JsonDataException, built by Util.
   */
  override fun fromJson(reader: JsonReader): ReadingPlanDto {
    var id: String? = null
    var title: String? = null
    var bestResourceId: String? = null
    var planResourceId: String? = null
    var templateId: String? = null
    var groupId: String? = null
    var creatorId: String? = null
    var percentCompleted: Int? = null
    var readSessionsCount: Int? = null
    var unreadSessionsCount: Int? = null
    var sessionsBehindCount: Int? = null
    var streakCount: Int? = null
    var isCustomPlan: Boolean? = null
    var isPlanUpToDate: Boolean? = null
    var isPlanCompleted: Boolean? = null
    var isReadAtYourOwnPace: Boolean? = null
    var isLinkCollaboration: Boolean? = null
    var isArchived: Boolean? = null
    var planSettings: ReadingPlanSettingsDto? = null
    var sessions: List<ReadingSessionDto>? = null
    var currentSession: ReadingSessionDto? = null
    var firstUnreadSessionAtOrBeforeToday: ReadingSessionDto? = null
    var hasRemindersEnabled: Boolean? = null
    var notificationTime: String? = null
    // Starts with all 32 bits set. Each defaulted property clears the bit at its options index
    // when read, so a bit still set later means "use the default". Bits for required properties
    // and bits 24 to 31 are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and the value of an unknown key are consumed, so the reader is
          // positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("title", "title", reader)
        }
        2 -> {
          bestResourceId = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // constructor default instead of falling back to it.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          planResourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          templateId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          creatorId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        // No range is enforced here; any int, including negatives or values above 100, is
        // accepted.
        7 -> {
          percentCompleted = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("percentCompleted", "percentCompleted", reader)
        }
        8 -> {
          readSessionsCount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("readSessionsCount", "readSessionsCount", reader)
        }
        9 -> {
          unreadSessionsCount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("unreadSessionsCount", "unreadSessionsCount", reader)
        }
        10 -> {
          sessionsBehindCount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sessionsBehindCount", "sessionsBehindCount", reader)
        }
        11 -> {
          streakCount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("streakCount", "streakCount", reader)
        }
        12 -> {
          isCustomPlan = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isCustomPlan", "isCustomPlan", reader)
        }
        13 -> {
          isPlanUpToDate = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isPlanUpToDate", "isPlanUpToDate", reader)
        }
        14 -> {
          isPlanCompleted = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isPlanCompleted", "isPlanCompleted", reader)
        }
        15 -> {
          isReadAtYourOwnPace = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isReadAtYourOwnPace", "isReadAtYourOwnPace", reader)
        }
        16 -> {
          isLinkCollaboration = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isLinkCollaboration", "isLinkCollaboration", reader)
        }
        17 -> {
          isArchived = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isArchived", "isArchived", reader)
        }
        18 -> {
          planSettings = nullableReadingPlanSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          // sessions has no bit because it has no default, so a null or absent list fails instead
          // of being defaulted.
          sessions = listOfReadingSessionDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sessions", "sessions", reader)
        }
        20 -> {
          currentSession = nullableReadingSessionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          firstUnreadSessionAtOrBeforeToday =
              nullableReadingSessionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          hasRemindersEnabled = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("hasRemindersEnabled", "hasRemindersEnabled", reader)
        }
        23 -> {
          notificationTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
      }
    }
    // Required values are checked only after the whole object is read. An error therefore names
    // the first missing property in constructor order, not in document order.
    reader.endObject()
    // Every parameter with a default value was present, so the primary constructor can be used.
    if (mask0 == 0xff4bff83.toInt()) {
      // On this path every defaulted local holds whatever was read, including null, and is passed
      // through unchanged.
      @Suppress("UNCHECKED_CAST")
      return ReadingPlanDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        bestResourceId = bestResourceId,
        planResourceId = planResourceId,
        templateId = templateId,
        groupId = groupId,
        creatorId = creatorId,
        percentCompleted = percentCompleted ?:
            throw Util.missingProperty("percentCompleted", "percentCompleted", reader),
        readSessionsCount = readSessionsCount ?:
            throw Util.missingProperty("readSessionsCount", "readSessionsCount", reader),
        unreadSessionsCount = unreadSessionsCount ?:
            throw Util.missingProperty("unreadSessionsCount", "unreadSessionsCount", reader),
        sessionsBehindCount = sessionsBehindCount ?:
            throw Util.missingProperty("sessionsBehindCount", "sessionsBehindCount", reader),
        streakCount = streakCount ?:
            throw Util.missingProperty("streakCount", "streakCount", reader),
        isCustomPlan = isCustomPlan ?:
            throw Util.missingProperty("isCustomPlan", "isCustomPlan", reader),
        isPlanUpToDate = isPlanUpToDate ?:
            throw Util.missingProperty("isPlanUpToDate", "isPlanUpToDate", reader),
        isPlanCompleted = isPlanCompleted ?:
            throw Util.missingProperty("isPlanCompleted", "isPlanCompleted", reader),
        isReadAtYourOwnPace = isReadAtYourOwnPace ?:
            throw Util.missingProperty("isReadAtYourOwnPace", "isReadAtYourOwnPace", reader),
        isLinkCollaboration = isLinkCollaboration ?:
            throw Util.missingProperty("isLinkCollaboration", "isLinkCollaboration", reader),
        isArchived = isArchived ?:
            throw Util.missingProperty("isArchived", "isArchived", reader),
        planSettings = planSettings,
        sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader),
        currentSession = currentSession,
        firstUnreadSessionAtOrBeforeToday = firstUnreadSessionAtOrBeforeToday,
        hasRemindersEnabled = hasRemindersEnabled ?:
            throw Util.missingProperty("hasRemindersEnabled", "hasRemindersEnabled", reader),
        notificationTime = notificationTime
      )
    } else {
      // Looks up the constructor Kotlin emits for classes with default arguments. Its parameters
      // are the 24 property types in declaration order, followed by an Int mask and a
      // DefaultConstructorMarker. If this list stops matching ReadingPlanDto's properties,
      // getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReadingPlanDto> = this.constructorRef ?:
          ReadingPlanDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          ReadingPlanSettingsDto::class.java, List::class.java, ReadingSessionDto::class.java,
          ReadingSessionDto::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 lets the constructor substitute defaults for the properties whose bit is
      // still set, and the trailing null fills the marker slot. For example, JSON lacking only
      // notificationTime leaves bit 23 set, so only notificationTime takes its default. Missing
      // required values still throw before the constructor is invoked.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          bestResourceId,
          planResourceId,
          templateId,
          groupId,
          creatorId,
          percentCompleted ?:
              throw Util.missingProperty("percentCompleted", "percentCompleted", reader),
          readSessionsCount ?:
              throw Util.missingProperty("readSessionsCount", "readSessionsCount", reader),
          unreadSessionsCount ?:
              throw Util.missingProperty("unreadSessionsCount", "unreadSessionsCount", reader),
          sessionsBehindCount ?:
              throw Util.missingProperty("sessionsBehindCount", "sessionsBehindCount", reader),
          streakCount ?:
              throw Util.missingProperty("streakCount", "streakCount", reader),
          isCustomPlan ?:
              throw Util.missingProperty("isCustomPlan", "isCustomPlan", reader),
          isPlanUpToDate ?:
              throw Util.missingProperty("isPlanUpToDate", "isPlanUpToDate", reader),
          isPlanCompleted ?:
              throw Util.missingProperty("isPlanCompleted", "isPlanCompleted", reader),
          isReadAtYourOwnPace ?:
              throw Util.missingProperty("isReadAtYourOwnPace", "isReadAtYourOwnPace", reader),
          isLinkCollaboration ?:
              throw Util.missingProperty("isLinkCollaboration", "isLinkCollaboration", reader),
          isArchived ?:
              throw Util.missingProperty("isArchived", "isArchived", reader),
          planSettings,
          sessions ?: throw Util.missingProperty("sessions", "sessions", reader),
          currentSession,
          firstUnreadSessionAtOrBeforeToday,
          hasRemindersEnabled ?:
              throw Util.missingProperty("hasRemindersEnabled", "hasRemindersEnabled", reader),
          notificationTime,
          mask0,
          null
      )
    }
  }

  /**
   * Writes one JSON object whose keys follow the options order. No property is skipped here, so
   * whether null nullable fields appear in the output is decided by the writer's own settings.
   */
  override fun toJson(writer: JsonWriter, value_: ReadingPlanDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("bestResourceId")
    nullableStringAdapter.toJson(writer, value_.bestResourceId)
    writer.name("planResourceId")
    nullableStringAdapter.toJson(writer, value_.planResourceId)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("creatorId")
    nullableStringAdapter.toJson(writer, value_.creatorId)
    writer.name("percentCompleted")
    intAdapter.toJson(writer, value_.percentCompleted)
    writer.name("readSessionsCount")
    intAdapter.toJson(writer, value_.readSessionsCount)
    writer.name("unreadSessionsCount")
    intAdapter.toJson(writer, value_.unreadSessionsCount)
    writer.name("sessionsBehindCount")
    intAdapter.toJson(writer, value_.sessionsBehindCount)
    writer.name("streakCount")
    intAdapter.toJson(writer, value_.streakCount)
    writer.name("isCustomPlan")
    booleanAdapter.toJson(writer, value_.isCustomPlan)
    writer.name("isPlanUpToDate")
    booleanAdapter.toJson(writer, value_.isPlanUpToDate)
    writer.name("isPlanCompleted")
    booleanAdapter.toJson(writer, value_.isPlanCompleted)
    writer.name("isReadAtYourOwnPace")
    booleanAdapter.toJson(writer, value_.isReadAtYourOwnPace)
    writer.name("isLinkCollaboration")
    booleanAdapter.toJson(writer, value_.isLinkCollaboration)
    writer.name("isArchived")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.name("planSettings")
    // Nested settings and session objects are delegated to their own adapters, which decide their
    // inner shape.
    nullableReadingPlanSettingsDtoAdapter.toJson(writer, value_.planSettings)
    writer.name("sessions")
    listOfReadingSessionDtoAdapter.toJson(writer, value_.sessions)
    writer.name("currentSession")
    nullableReadingSessionDtoAdapter.toJson(writer, value_.currentSession)
    writer.name("firstUnreadSessionAtOrBeforeToday")
    nullableReadingSessionDtoAdapter.toJson(writer, value_.firstUnreadSessionAtOrBeforeToday)
    writer.name("hasRemindersEnabled")
    booleanAdapter.toJson(writer, value_.hasRemindersEnabled)
    writer.name("notificationTime")
    nullableStringAdapter.toJson(writer, value_.notificationTime)
    // Closes the object opened at the top; each name written above is followed by exactly one
    // value, as JsonWriter requires.
    writer.endObject()
  }
}
