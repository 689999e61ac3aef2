/*
 * Converts RecordDto objects to and from JSON by hand, with one JSON key per constructor
 * parameter. fromJson walks the object's keys and matches each against the options table. It reads
 * each value with a nested adapter built once from the Moshi instance, and clears one bit in a
 * 32-bit mask for each key it sees. The mask then decides between the plain constructor and a
 * reflectively cached defaults constructor. toJson writes the same 32 keys in the same order, and
 * the nested adapters and the cached constructor are the only state kept between calls.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Built through a Moshi instance, so the nested adapters for types such as CommunityRatingDto or
 * lists of PriorityRuleDto come from whatever that instance has registered.
 */
public class RecordDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecordDto>() {
  /**
   * Key table matched by selectName. A key's position here is both its branch number in fromJson
   * and its bit in mask0, and it matches its place in the constructor parameter order. Positions 0
   * to 31 use all 32 bits of one Int, so these three orders must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "revision",
      "resourceName", "resourceType", "resourceTypeDisplayName", "title", "abbreviatedTitle",
      "series", "authors", "publishers", "publicationDate", "electronicPublicationDate", "languages",
      "subjects", "traits", "subjectReferences", "citationFields", "descriptionRichText",
      "copyright", "extendedCopyrightRichText", "milestoneIndexes", "metadataLanguage",
      "metadataVersion", "isInternal", "communityRating", "communityTags", "userPriorityRules",
      "isUserLicensed", "isPlatformLicensed", "inPrintLibrary", "sellableStorefronts",
      "availableTo")

  /**
   * One adapter serves all 15 String fields; the last argument only names the field the lookup is
   * made for.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  /**
   * Shared by the seven List<String> fields, from authors through availableTo.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "authors")

  private val nullableListOfSubjectReferenceDtoAdapter: JsonAdapter<List<SubjectReferenceDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubjectReferenceDto::class.java),
      emptySet(), "subjectReferences")

  private val nullableListOfRecordCitationFieldDtoAdapter: JsonAdapter<List<RecordCitationFieldDto>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, RecordCitationFieldDto::class.java),
      emptySet(), "citationFields")

  private val nullableListOfMilestoneIndexDtoAdapter: JsonAdapter<List<MilestoneIndexDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MilestoneIndexDto::class.java),
      emptySet(), "milestoneIndexes")

  /**
   * Uses the boxed Boolean type so a JSON null or a missing flag can stay null; shared by
   * isInternal, isUserLicensed, isPlatformLicensed and inPrintLibrary.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isInternal")

  private val nullableCommunityRatingDtoAdapter: JsonAdapter<CommunityRatingDto?> =
      moshi.adapter(CommunityRatingDto::class.java, emptySet(), "communityRating")

  private val nullableListOfCommunityTagDtoAdapter: JsonAdapter<List<CommunityTagDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommunityTagDto::class.java),
      emptySet(), "communityTags")

  private val nullableListOfPriorityRuleDtoAdapter: JsonAdapter<List<PriorityRuleDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PriorityRuleDto::class.java),
      emptySet(), "userPriorityRules")

  @Volatile
  private var constructorRef: Constructor<RecordDto>? = null

  /**
   * Capacity 31 is the exact length of the result: 21 characters of prefix, 9 for the type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RecordDto").append(')') }

  /**
   * Expects the reader at a JSON object; any other token makes beginObject throw, so a bare null
   * must be handled by a nullSafe wrapper before this runs.
   */
  override fun fromJson(reader: JsonReader): RecordDto {
    reader.beginObject()
    // All 32 bits start set, meaning every parameter is still missing. Each matched key clears its
    // own bit, so a cleared bit means the key appeared even if its value was JSON null.
    var mask0 = -1
    var resourceId: String? = null
    var revision: String? = null
    var resourceName: String? = null
    var resourceType: String? = null
    var resourceTypeDisplayName: String? = null
    var title: String? = null
    var abbreviatedTitle: String? = null
    var series: String? = null
    var authors: List<String>? = null
    var publishers: List<String>? = null
    var publicationDate: String? = null
    var electronicPublicationDate: String? = null
    var languages: List<String>? = null
    var subjects: List<String>? = null
    var traits: List<String>? = null
    var subjectReferences: List<SubjectReferenceDto>? = null
    var citationFields: List<RecordCitationFieldDto>? = null
    var descriptionRichText: String? = null
    var copyright: String? = null
    var extendedCopyrightRichText: String? = null
    var milestoneIndexes: List<MilestoneIndexDto>? = null
    var metadataLanguage: String? = null
    var metadataVersion: String? = null
    var isInternal: Boolean? = null
    var communityRating: CommunityRatingDto? = null
    var communityTags: List<CommunityTagDto>? = null
    var userPriorityRules: List<PriorityRuleDto>? = null
    var isUserLicensed: Boolean? = null
    var isPlatformLicensed: Boolean? = null
    var inPrintLibrary: Boolean? = null
    var sellableStorefronts: List<String>? = null
    var availableTo: List<String>? = null
    // The locals all start null, so an absent key and an explicit null look the same here; only
    // mask0 tells them apart.
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, nested objects included, so
          // extra fields do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value; its bit is already clear, so the mask
          // does not change.
          resourceId = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe is every bit but bit 0, so the and clears the resourceId bit and keeps the
          // rest; each later branch uses the mask for its own index.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          revision = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          resourceName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resourceType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resourceTypeDisplayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          abbreviatedTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          series = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          authors = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          publishers = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          publicationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          electronicPublicationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          languages = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          subjects = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          traits = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          subjectReferences = nullableListOfSubjectReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          citationFields = nullableListOfRecordCitationFieldDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          descriptionRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          copyright = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          extendedCopyrightRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          milestoneIndexes = nullableListOfMilestoneIndexDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          metadataLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          metadataVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          isInternal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          communityRating = nullableCommunityRatingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          communityTags = nullableListOfCommunityTagDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          userPriorityRules = nullableListOfPriorityRuleDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          isUserLicensed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          isPlatformLicensed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          inPrintLibrary = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          sellableStorefronts = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          availableTo = nullableListOfStringAdapter.fromJson(reader)
          // Bit 31 is the sign bit; 0x7fffffff already fits in Int, so unlike the other masks it
          // needs no toInt.
          mask0 = mask0 and 0x7fffffff
        }
      }
    }
    // Consumes the closing brace, leaving the reader on whatever follows the object.
    reader.endObject()
    // Zero means all 32 keys were present, so every parameter has a value from the JSON and the
    // ordinary constructor can be called directly.
    if (mask0 == 0) {
      return RecordDto(
          resourceId = resourceId,
          revision = revision,
          resourceName = resourceName,
          resourceType = resourceType,
          resourceTypeDisplayName = resourceTypeDisplayName,
          title = title,
          abbreviatedTitle = abbreviatedTitle,
          series = series,
          authors = authors,
          publishers = publishers,
          publicationDate = publicationDate,
          electronicPublicationDate = electronicPublicationDate,
          languages = languages,
          subjects = subjects,
          traits = traits,
          subjectReferences = subjectReferences,
          citationFields = citationFields,
          descriptionRichText = descriptionRichText,
          copyright = copyright,
          extendedCopyrightRichText = extendedCopyrightRichText,
          milestoneIndexes = milestoneIndexes,
          metadataLanguage = metadataLanguage,
          metadataVersion = metadataVersion,
          isInternal = isInternal,
          communityRating = communityRating,
          communityTags = communityTags,
          userPriorityRules = userPriorityRules,
          isUserLicensed = isUserLicensed,
          isPlatformLicensed = isPlatformLicensed,
          inPrintLibrary = inPrintLibrary,
          sellableStorefronts = sellableStorefronts,
          availableTo = availableTo
      )
    } else {
      // Looks up the constructor that takes the 32 values plus an Int mask and Kotlin's
      // default-constructor marker, the form Kotlin emits for constructors with default arguments.
      // The types must match the declared parameters exactly, with Boolean boxed and the mask
      // primitive, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructorRef = this.constructorRef ?:
          RecordDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          CommunityRatingDto::class.java, List::class.java, List::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each bit still set in mask0 makes the constructor ignore the value passed at that index
      // and use the default instead. For example, with only resourceId and title present, mask0 is
      // 0xffffffde: bits 0 and 5 take the JSON values and the other 30 parameters get defaults.
      // The trailing null fills the marker slot.
      return localConstructorRef.newInstance(
          resourceId,
          revision,
          resourceName,
          resourceType,
          resourceTypeDisplayName,
          title,
          abbreviatedTitle,
          series,
          authors,
          publishers,
          publicationDate,
          electronicPublicationDate,
          languages,
          subjects,
          traits,
          subjectReferences,
          citationFields,
          descriptionRichText,
          copyright,
          extendedCopyrightRichText,
          milestoneIndexes,
          metadataLanguage,
          metadataVersion,
          isInternal,
          communityRating,
          communityTags,
          userPriorityRules,
          isUserLicensed,
          isPlatformLicensed,
          inPrintLibrary,
          sellableStorefronts,
          availableTo,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its own key, in options order, through the same nested adapters
   * used for reading. Whether null values actually appear in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RecordDto?) {
      // Only a null value as a whole is rejected; null properties inside it go through the
      // nullable adapters.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("resourceId")
      this.nullableStringAdapter.toJson(writer, value_.resourceId)
      writer.name("revision")
      this.nullableStringAdapter.toJson(writer, value_.revision)
      writer.name("resourceName")
      this.nullableStringAdapter.toJson(writer, value_.resourceName)
      writer.name("resourceType")
      this.nullableStringAdapter.toJson(writer, value_.resourceType)
      writer.name("resourceTypeDisplayName")
      this.nullableStringAdapter.toJson(writer, value_.resourceTypeDisplayName)
      writer.name("title")
      this.nullableStringAdapter.toJson(writer, value_.title)
      writer.name("abbreviatedTitle")
      this.nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
      writer.name("series")
      this.nullableStringAdapter.toJson(writer, value_.series)
      writer.name("authors")
      this.nullableListOfStringAdapter.toJson(writer, value_.authors)
      writer.name("publishers")
      this.nullableListOfStringAdapter.toJson(writer, value_.publishers)
      writer.name("publicationDate")
      this.nullableStringAdapter.toJson(writer, value_.publicationDate)
      writer.name("electronicPublicationDate")
      this.nullableStringAdapter.toJson(writer, value_.electronicPublicationDate)
      writer.name("languages")
      this.nullableListOfStringAdapter.toJson(writer, value_.languages)
      writer.name("subjects")
      this.nullableListOfStringAdapter.toJson(writer, value_.subjects)
      writer.name("traits")
      this.nullableListOfStringAdapter.toJson(writer, value_.traits)
      writer.name("subjectReferences")
      this.nullableListOfSubjectReferenceDtoAdapter.toJson(writer, value_.subjectReferences)
      writer.name("citationFields")
      this.nullableListOfRecordCitationFieldDtoAdapter.toJson(writer, value_.citationFields)
      writer.name("descriptionRichText")
      this.nullableStringAdapter.toJson(writer, value_.descriptionRichText)
      writer.name("copyright")
      this.nullableStringAdapter.toJson(writer, value_.copyright)
      writer.name("extendedCopyrightRichText")
      this.nullableStringAdapter.toJson(writer, value_.extendedCopyrightRichText)
      writer.name("milestoneIndexes")
      this.nullableListOfMilestoneIndexDtoAdapter.toJson(writer, value_.milestoneIndexes)
      writer.name("metadataLanguage")
      this.nullableStringAdapter.toJson(writer, value_.metadataLanguage)
      writer.name("metadataVersion")
      this.nullableStringAdapter.toJson(writer, value_.metadataVersion)
      writer.name("isInternal")
      this.nullableBooleanAdapter.toJson(writer, value_.isInternal)
      writer.name("communityRating")
      this.nullableCommunityRatingDtoAdapter.toJson(writer, value_.communityRating)
      writer.name("communityTags")
      this.nullableListOfCommunityTagDtoAdapter.toJson(writer, value_.communityTags)
      writer.name("userPriorityRules")
      this.nullableListOfPriorityRuleDtoAdapter.toJson(writer, value_.userPriorityRules)
      writer.name("isUserLicensed")
      this.nullableBooleanAdapter.toJson(writer, value_.isUserLicensed)
      writer.name("isPlatformLicensed")
      this.nullableBooleanAdapter.toJson(writer, value_.isPlatformLicensed)
      writer.name("inPrintLibrary")
      this.nullableBooleanAdapter.toJson(writer, value_.inPrintLibrary)
      writer.name("sellableStorefronts")
      this.nullableListOfStringAdapter.toJson(writer, value_.sellableStorefronts)
      writer.name("availableTo")
      this.nullableListOfStringAdapter.toJson(writer, value_.availableTo)
      writer.endObject()
  }
}
