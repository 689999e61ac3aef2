/*
 * Converts between JSON objects and SectionOutputDto values with Moshi: kind is the one required
 * key, and 48 optional keys each map to a nullable property. fromJson accepts keys in any order
 * and matches each one against the options table. It passes the value to that key's adapter and
 * records in two bit masks which optional keys appeared. It then builds the object either through
 * the primary constructor, when all 48 appeared, or through a reflective constructor that takes
 * the masks so defaults apply to the absent ones. toJson writes all 49 keys back in table order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All nested adapters are fetched from the given Moshi while the adapter is being constructed, so
 * every section type must be resolvable before the first read or write. After construction, each
 * fromJson and toJson call reuses the same adapters.
 */
public class SectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionOutputDto>() {
  /**
   * Caches the reflective constructor used when some optional keys are absent. It stays null until
   * the first such read. Two threads may both look it up at the same time; either result is
   * equivalent, and whichever write lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<SectionOutputDto>? = null

  /**
   * The position of each name in this table is the value selectName returns in fromJson. For
   * example, "kind" is 0, "authors" is 3 and "works" is 48. Those indices also decide which mask
   * bit each key clears. Adding, removing or reordering a name shifts every later branch and bit,
   * so the when branches, masks and constructor arguments must change in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "index", "error",
      "authors", "bibleBookGuide", "biblicalEvents", "books", "bookstore", "christianHistory",
      "commentaries", "counselingLectures", "counselingMonographs", "counselingResources",
      "counselingTopic", "counselingTopics", "culturalConcepts", "dailyDevotionals", "dictionaries",
      "dictionaries2", "disambiguation", "events", "factbookTags", "fromYourLibrary", "heading",
      "heading2", "journals2", "keyArticle", "keyArticle2", "media", "texts", "onThisDay",
      "passages", "peoplePlacesThings", "personalLetters", "preachingResources", "preachingResources2",
      "questionsToAsk", "recommendedReading", "referredToAs", "relatedTopics", "reportedSpeech",
      "saints", "seeAlso", "senses", "sermons2", "systematicTheologies", "theologies",
      "webResources", "works")

  /**
   * This adapter is typed non-null, but a JSON null can still come back from it. fromJson
   * therefore checks the result itself and throws rather than storing null into the required kind.
   */
  private val sectionKindAdapter: JsonAdapter<SectionKind> = moshi.adapter(SectionKind::class.java,
      emptySet(), "kind")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null for "index" can be read as a
   * Kotlin null instead of failing as a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "index")

  /**
   * The error entry is nullable like every property except kind. A JSON null here is stored as
   * null, and the key still counts as present.
   */
  private val nullableSectionErrorDtoAdapter: JsonAdapter<SectionErrorDto?> =
      moshi.adapter(SectionErrorDto::class.java, emptySet(), "error")

  /**
   * The remaining fields each hold one adapter per section key, declared in the same order as the
   * options table. Each is typed nullable, so a JSON null for any section becomes a null property
   * rather than an error.
   */
  private val nullableAuthorsSectionOutputDtoAdapter: JsonAdapter<AuthorsSectionOutputDto?> =
      moshi.adapter(AuthorsSectionOutputDto::class.java, emptySet(), "authors")

  private val nullableBibleBookGuideSectionOutputDtoAdapter:
      JsonAdapter<BibleBookGuideSectionOutputDto?> =
      moshi.adapter(BibleBookGuideSectionOutputDto::class.java, emptySet(), "bibleBookGuide")

  private val nullableBiblicalEventsSectionOutputDtoAdapter:
      JsonAdapter<BiblicalEventsSectionOutputDto?> =
      moshi.adapter(BiblicalEventsSectionOutputDto::class.java, emptySet(), "biblicalEvents")

  private val nullableBooksSectionOutputDtoAdapter: JsonAdapter<BooksSectionOutputDto?> =
      moshi.adapter(BooksSectionOutputDto::class.java, emptySet(), "books")

  private val nullableBookstoreSectionOutputDtoAdapter: JsonAdapter<BookstoreSectionOutputDto?> =
      moshi.adapter(BookstoreSectionOutputDto::class.java, emptySet(), "bookstore")

  private val nullableChristianHistorySectionOutputDtoAdapter:
      JsonAdapter<ChristianHistorySectionOutputDto?> =
      moshi.adapter(ChristianHistorySectionOutputDto::class.java, emptySet(), "christianHistory")

  private val nullableCommentariesSectionOutputDtoAdapter:
      JsonAdapter<CommentariesSectionOutputDto?> =
      moshi.adapter(CommentariesSectionOutputDto::class.java, emptySet(), "commentaries")

  private val nullableCounselingLecturesSectionOutputDtoAdapter:
      JsonAdapter<CounselingLecturesSectionOutputDto?> =
      moshi.adapter(CounselingLecturesSectionOutputDto::class.java, emptySet(),
      "counselingLectures")

  private val nullableCounselingMonographsSectionOutputDtoAdapter:
      JsonAdapter<CounselingMonographsSectionOutputDto?> =
      moshi.adapter(CounselingMonographsSectionOutputDto::class.java, emptySet(),
      "counselingMonographs")

  private val nullableCounselingResourcesSectionOutputDtoAdapter:
      JsonAdapter<CounselingResourcesSectionOutputDto?> =
      moshi.adapter(CounselingResourcesSectionOutputDto::class.java, emptySet(),
      "counselingResources")

  private val nullableCounselingTopicSectionOutputDtoAdapter:
      JsonAdapter<CounselingTopicSectionOutputDto?> =
      moshi.adapter(CounselingTopicSectionOutputDto::class.java, emptySet(), "counselingTopic")

  private val nullableCounselingTopicsSectionOutputDtoAdapter:
      JsonAdapter<CounselingTopicsSectionOutputDto?> =
      moshi.adapter(CounselingTopicsSectionOutputDto::class.java, emptySet(), "counselingTopics")

  private val nullableCulturalConceptsSectionOutputDtoAdapter:
      JsonAdapter<CulturalConceptsSectionOutputDto?> =
      moshi.adapter(CulturalConceptsSectionOutputDto::class.java, emptySet(), "culturalConcepts")

  private val nullableDailyDevotionalsSectionOutputDtoAdapter:
      JsonAdapter<DailyDevotionalsSectionOutputDto?> =
      moshi.adapter(DailyDevotionalsSectionOutputDto::class.java, emptySet(),
      "dailyDevotionals")

  private val nullableDictionariesSectionOutputDtoAdapter:
      JsonAdapter<DictionariesSectionOutputDto?> =
      moshi.adapter(DictionariesSectionOutputDto::class.java, emptySet(), "dictionaries")

  private val nullableDictionaries2SectionOutputDtoAdapter:
      JsonAdapter<Dictionaries2SectionOutputDto?> =
      moshi.adapter(Dictionaries2SectionOutputDto::class.java, emptySet(), "dictionaries2")

  private val nullableDisambiguationSectionOutputDtoAdapter:
      JsonAdapter<DisambiguationSectionOutputDto?> =
      moshi.adapter(DisambiguationSectionOutputDto::class.java, emptySet(), "disambiguation")

  private val nullableEventsSectionOutputDtoAdapter: JsonAdapter<EventsSectionOutputDto?> =
      moshi.adapter(EventsSectionOutputDto::class.java, emptySet(), "events")

  /**
   * factbookTags sits at index 21 in the table, so reading it clears bit 21 of mask1.
   */
  private val nullableFactbookTagsSectionOutputDtoAdapter: JsonAdapter<FactbookTagsSectionOutputDto?> =
      moshi.adapter(FactbookTagsSectionOutputDto::class.java, emptySet(), "factbookTags")

  private val nullableFromYourLibrarySectionOutputDtoAdapter:
      JsonAdapter<FromYourLibrarySectionOutputDto?> =
      moshi.adapter(FromYourLibrarySectionOutputDto::class.java, emptySet(), "fromYourLibrary")

  private val nullableHeadingSectionOutputDtoAdapter: JsonAdapter<HeadingSectionOutputDto?> =
      moshi.adapter(HeadingSectionOutputDto::class.java, emptySet(), "heading")

  private val nullableHeading2SectionOutputDtoAdapter: JsonAdapter<Heading2SectionOutputDto?> =
      moshi.adapter(Heading2SectionOutputDto::class.java, emptySet(), "heading2")

  private val nullableJournals2SectionOutputDtoAdapter: JsonAdapter<Journals2SectionOutputDto?> =
      moshi.adapter(Journals2SectionOutputDto::class.java, emptySet(), "journals2")

  private val nullableKeyArticleSectionOutputDtoAdapter:
      JsonAdapter<KeyArticleSectionOutputDto?> =
      moshi.adapter(KeyArticleSectionOutputDto::class.java, emptySet(), "keyArticle")

  private val nullableKeyArticle2SectionOutputDtoAdapter:
      JsonAdapter<KeyArticle2SectionOutputDto?> =
      moshi.adapter(KeyArticle2SectionOutputDto::class.java, emptySet(), "keyArticle2")

  private val nullableMediaSectionOutputDtoAdapter: JsonAdapter<MediaSectionOutputDto?> =
      moshi.adapter(MediaSectionOutputDto::class.java, emptySet(), "media")

  /**
   * The options table places "texts" after "media" and before "onThisDay", which is not
   * alphabetical. This order matches the local variables and the constructor argument list, so it
   * must be kept wherever the order appears.
   */
  private val nullableTextsSectionOutputDtoAdapter: JsonAdapter<TextsSectionOutputDto?> =
      moshi.adapter(TextsSectionOutputDto::class.java, emptySet(), "texts")

  private val nullableOnThisDaySectionOutputDtoAdapter: JsonAdapter<OnThisDaySectionOutputDto?> =
      moshi.adapter(OnThisDaySectionOutputDto::class.java, emptySet(), "onThisDay")

  private val nullablePassagesSectionOutputDtoAdapter: JsonAdapter<PassagesSectionOutputDto?> =
      moshi.adapter(PassagesSectionOutputDto::class.java, emptySet(), "passages")

  private val nullablePeoplePlacesThingsSectionOutputDtoAdapter:
      JsonAdapter<PeoplePlacesThingsSectionOutputDto?> =
      moshi.adapter(PeoplePlacesThingsSectionOutputDto::class.java, emptySet(),
      "peoplePlacesThings")

  private val nullablePersonalLettersSectionOutputDtoAdapter:
      JsonAdapter<PersonalLettersSectionOutputDto?> =
      moshi.adapter(PersonalLettersSectionOutputDto::class.java, emptySet(),
      "personalLetters")

  private val nullablePreachingResourcesSectionOutputDtoAdapter:
      JsonAdapter<PreachingResourcesSectionOutputDto?> =
      moshi.adapter(PreachingResourcesSectionOutputDto::class.java, emptySet(),
      "preachingResources")

  private val nullablePreachingResources2SectionOutputDtoAdapter:
      JsonAdapter<PreachingResources2SectionOutputDto?> =
      moshi.adapter(PreachingResources2SectionOutputDto::class.java, emptySet(),
      "preachingResources2")

  private val nullableQuestionsToAskSectionOutputDtoAdapter:
      JsonAdapter<QuestionsToAskSectionOutputDto?> =
      moshi.adapter(QuestionsToAskSectionOutputDto::class.java, emptySet(), "questionsToAsk")

  private val nullableRecommendedReadingSectionOutputDtoAdapter:
      JsonAdapter<RecommendedReadingSectionOutputDto?> =
      moshi.adapter(RecommendedReadingSectionOutputDto::class.java, emptySet(),
      "recommendedReading")

  private val nullableReferredToAsSectionOutputDtoAdapter:
      JsonAdapter<ReferredToAsSectionOutputDto?> =
      moshi.adapter(ReferredToAsSectionOutputDto::class.java, emptySet(), "referredToAs")

  private val nullableRelatedTopicsSectionOutputDtoAdapter:
      JsonAdapter<RelatedTopicsSectionOutputDto?> =
      moshi.adapter(RelatedTopicsSectionOutputDto::class.java, emptySet(), "relatedTopics")

  private val nullableReportedSpeechSectionOutputDtoAdapter:
      JsonAdapter<ReportedSpeechSectionOutputDto?> =
      moshi.adapter(ReportedSpeechSectionOutputDto::class.java, emptySet(), "reportedSpeech")

  /**
   * Index 41 in the table; its presence is recorded in mask0 bit 9 (41 minus 32).
   */
  private val nullableSaintsSectionOutputDtoAdapter: JsonAdapter<SaintsSectionOutputDto?> =
      moshi.adapter(SaintsSectionOutputDto::class.java, emptySet(), "saints")

  private val nullableSeeAlsoSectionOutputDtoAdapter: JsonAdapter<SeeAlsoSectionOutputDto?> =
      moshi.adapter(SeeAlsoSectionOutputDto::class.java, emptySet(), "seeAlso")

  private val nullableSensesSectionOutputDtoAdapter: JsonAdapter<SensesSectionOutputDto?> =
      moshi.adapter(SensesSectionOutputDto::class.java, emptySet(), "senses")

  private val nullableSermons2SectionOutputDtoAdapter: JsonAdapter<Sermons2SectionOutputDto?> =
      moshi.adapter(Sermons2SectionOutputDto::class.java, emptySet(), "sermons2")

  private val nullableSystematicTheologiesSectionOutputDtoAdapter:
      JsonAdapter<SystematicTheologiesSectionOutputDto?> =
      moshi.adapter(SystematicTheologiesSectionOutputDto::class.java, emptySet(),
      "systematicTheologies")

  private val nullableTheologiesSectionOutputDtoAdapter:
      JsonAdapter<TheologiesSectionOutputDto?> =
      moshi.adapter(TheologiesSectionOutputDto::class.java, emptySet(), "theologies")

  private val nullableWebResourcesSectionOutputDtoAdapter:
      JsonAdapter<WebResourcesSectionOutputDto?> =
      moshi.adapter(WebResourcesSectionOutputDto::class.java, emptySet(), "webResources")

  private val nullableWorksSectionOutputDtoAdapter: JsonAdapter<WorksSectionOutputDto?> =
      moshi.adapter(WorksSectionOutputDto::class.java, emptySet(), "works")

  /**
   * Returns a fixed label naming the target type; it is used only for display when the adapter is
   * printed.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(SectionOutputDto)"

  /**
   * Reads one JSON object and returns a SectionOutputDto. It throws if kind is missing or null, or
   * if any nested adapter fails. Unknown keys are skipped, and a repeated key simply overwrites
   * the earlier value, so the last occurrence wins.
   */
  public override fun fromJson(reader: JsonReader): SectionOutputDto {
    // Every property starts as null. For the optional ones, a null here cannot distinguish between
    // "key absent" and "key present with JSON null"; only the masks record which of the two
    // happened.
    var kind: SectionKind? = null
    var index: Int? = null
    var error: SectionErrorDto? = null
    var authors: AuthorsSectionOutputDto? = null
    var bibleBookGuide: BibleBookGuideSectionOutputDto? = null
    var biblicalEvents: BiblicalEventsSectionOutputDto? = null
    var books: BooksSectionOutputDto? = null
    var bookstore: BookstoreSectionOutputDto? = null
    var christianHistory: ChristianHistorySectionOutputDto? = null
    var commentaries: CommentariesSectionOutputDto? = null
    var counselingLectures: CounselingLecturesSectionOutputDto? = null
    var counselingMonographs: CounselingMonographsSectionOutputDto? = null
    var counselingResources: CounselingResourcesSectionOutputDto? = null
    var counselingTopic: CounselingTopicSectionOutputDto? = null
    var counselingTopics: CounselingTopicsSectionOutputDto? = null
    var culturalConcepts: CulturalConceptsSectionOutputDto? = null
    var dailyDevotionals: DailyDevotionalsSectionOutputDto? = null
    var dictionaries: DictionariesSectionOutputDto? = null
    var dictionaries2: Dictionaries2SectionOutputDto? = null
    var disambiguation: DisambiguationSectionOutputDto? = null
    var events: EventsSectionOutputDto? = null
    var factbookTags: FactbookTagsSectionOutputDto? = null
    var fromYourLibrary: FromYourLibrarySectionOutputDto? = null
    var heading: HeadingSectionOutputDto? = null
    var heading2: Heading2SectionOutputDto? = null
    var journals2: Journals2SectionOutputDto? = null
    var keyArticle: KeyArticleSectionOutputDto? = null
    var keyArticle2: KeyArticle2SectionOutputDto? = null
    var media: MediaSectionOutputDto? = null
    var texts: TextsSectionOutputDto? = null
    var onThisDay: OnThisDaySectionOutputDto? = null
    var passages: PassagesSectionOutputDto? = null
    var peoplePlacesThings: PeoplePlacesThingsSectionOutputDto? = null
    var personalLetters: PersonalLettersSectionOutputDto? = null
    var preachingResources: PreachingResourcesSectionOutputDto? = null
    var preachingResources2: PreachingResources2SectionOutputDto? = null
    var questionsToAsk: QuestionsToAskSectionOutputDto? = null
    var recommendedReading: RecommendedReadingSectionOutputDto? = null
    var referredToAs: ReferredToAsSectionOutputDto? = null
    var relatedTopics: RelatedTopicsSectionOutputDto? = null
    var reportedSpeech: ReportedSpeechSectionOutputDto? = null
    var saints: SaintsSectionOutputDto? = null
    var seeAlso: SeeAlsoSectionOutputDto? = null
    var senses: SensesSectionOutputDto? = null
    var sermons2: Sermons2SectionOutputDto? = null
    var systematicTheologies: SystematicTheologiesSectionOutputDto? = null
    var theologies: TheologiesSectionOutputDto? = null
    var webResources: WebResourcesSectionOutputDto? = null
    var works: WorksSectionOutputDto? = null
    // Both masks start with all 32 bits set, meaning "not seen". Each optional key that appears
    // clears its bit. mask1 covers options indices 0 to 31 at bits 0 to 31. mask0 covers indices
    // 32 to 48 at bits 0 to 16.
    var mask0 = -1
    var mask1 = -1
    // Fails at once if the next JSON value is not an object; the matching endObject comes after
    // the loop.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name and returns its table index when it matches. For a name not
      // in the table it returns -1 without consuming it, which is why the -1 branch must skip the
      // name before skipping the value.
      when (reader.selectName(this.options)) {
        0 -> {
          // kind has no mask bit because it has no default to fall back on. Its absence is caught
          // later, when the constructor argument is evaluated, and an explicit null is caught
          // right here.
          kind = sectionKindAdapter.fromJson(reader)
          if (kind == null) {
            // An explicit "kind": null fails here with an unexpected-null error, unlike an absent
            // kind, which fails later with a missing-property error.
            throw Util.unexpectedNull("kind", "kind", reader)
          }
        }
        1 -> {
          // A JSON null still counts as present. The bit is cleared, so the constructor receives
          // null rather than whatever default the class declares for index.
          index = nullableIntAdapter.fromJson(reader)
          // Bit 0 of mask1 is never cleared by this method, because index 0 is kind. For example,
          // if only kind and index are read, mask1 goes from -1 to 0xFFFFFFFD.
          mask1 = mask1 and (1 shl 1).inv()
        }
        2 -> {
          error = nullableSectionErrorDtoAdapter.fromJson(reader)
          // (1 shl 2).inv() is 0xFFFFFFFB, so the AND clears only bit 2 and leaves the other keys'
          // bits unchanged.
          mask1 = mask1 and (1 shl 2).inv()
        }
        3 -> {
          authors = nullableAuthorsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        4 -> {
          bibleBookGuide = nullableBibleBookGuideSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        5 -> {
          biblicalEvents = nullableBiblicalEventsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 5).inv()
        }
        6 -> {
          books = nullableBooksSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 6).inv()
        }
        7 -> {
          bookstore = nullableBookstoreSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 7).inv()
        }
        8 -> {
          christianHistory = nullableChristianHistorySectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 8).inv()
        }
        9 -> {
          commentaries = nullableCommentariesSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 9).inv()
        }
        10 -> {
          counselingLectures = nullableCounselingLecturesSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 10).inv()
        }
        11 -> {
          counselingMonographs =
              nullableCounselingMonographsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 11).inv()
        }
        12 -> {
          counselingResources =
              nullableCounselingResourcesSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 12).inv()
        }
        13 -> {
          counselingTopic = nullableCounselingTopicSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 13).inv()
        }
        14 -> {
          counselingTopics = nullableCounselingTopicsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 14).inv()
        }
        15 -> {
          culturalConcepts = nullableCulturalConceptsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 15).inv()
        }
        16 -> {
          dailyDevotionals = nullableDailyDevotionalsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 16).inv()
        }
        17 -> {
          dictionaries = nullableDictionariesSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 17).inv()
        }
        18 -> {
          dictionaries2 = nullableDictionaries2SectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 18).inv()
        }
        19 -> {
          disambiguation = nullableDisambiguationSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 19).inv()
        }
        20 -> {
          events = nullableEventsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 20).inv()
        }
        21 -> {
          factbookTags = nullableFactbookTagsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 21).inv()
        }
        22 -> {
          fromYourLibrary = nullableFromYourLibrarySectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 22).inv()
        }
        23 -> {
          heading = nullableHeadingSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 23).inv()
        }
        24 -> {
          heading2 = nullableHeading2SectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 24).inv()
        }
        25 -> {
          journals2 = nullableJournals2SectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 25).inv()
        }
        26 -> {
          keyArticle = nullableKeyArticleSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 26).inv()
        }
        27 -> {
          keyArticle2 = nullableKeyArticle2SectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 27).inv()
        }
        28 -> {
          media = nullableMediaSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 28).inv()
        }
        29 -> {
          texts = nullableTextsSectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 29).inv()
        }
        30 -> {
          onThisDay = nullableOnThisDaySectionOutputDtoAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 30).inv()
        }
        31 -> {
          passages = nullablePassagesSectionOutputDtoAdapter.fromJson(reader)
          // 1 shl 31 is Int.MIN_VALUE, the sign bit. Its inverse, 0x7FFFFFFF, still clears only
          // that one bit, so index 31 fits in mask1 without overflow problems.
          mask1 = mask1 and (1 shl 31).inv()
        }
        32 -> {
          // From index 32 on, mask1 has run out of bits, so the key's bit is its index minus 32 in
          // mask0. For example, index 32 maps to bit 0 and index 48 maps to bit 16.
          peoplePlacesThings =
              nullablePeoplePlacesThingsSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        33 -> {
          personalLetters =
              nullablePersonalLettersSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        34 -> {
          preachingResources =
              nullablePreachingResourcesSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        35 -> {
          preachingResources2 =
              nullablePreachingResources2SectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        36 -> {
          questionsToAsk = nullableQuestionsToAskSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        37 -> {
          recommendedReading =
              nullableRecommendedReadingSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        38 -> {
          referredToAs = nullableReferredToAsSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        39 -> {
          relatedTopics = nullableRelatedTopicsSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        40 -> {
          reportedSpeech = nullableReportedSpeechSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        41 -> {
          saints = nullableSaintsSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        42 -> {
          seeAlso = nullableSeeAlsoSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        43 -> {
          senses = nullableSensesSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        44 -> {
          sermons2 = nullableSermons2SectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        45 -> {
          systematicTheologies =
              nullableSystematicTheologiesSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        46 -> {
          theologies = nullableTheologiesSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        47 -> {
          webResources = nullableWebResourcesSectionOutputDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        48 -> {
          works = nullableWorksSectionOutputDtoAdapter.fromJson(reader)
          // works is the last optional key, at bit 16 of mask0. Bits 17 to 31 of mask0 are never
          // cleared, so they stay set in both construction paths.
          mask0 = mask0 and (1 shl 16).inv()
        }
        -1 -> {
          // Discards the unmatched name and its whole value, including any nested object or array,
          // so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. Without it, a caller reading an enclosing array or object would
    // be left positioned inside this one.
    reader.endObject()
    // Every optional property was present, so the primary constructor can be used directly.
    if (mask1 == (1 shl 1 or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or
        (1 shl 7) or (1 shl 8) or (1 shl 9) or (1 shl 10) or (1 shl 11) or (1 shl 12) or
        (1 shl 13) or (1 shl 14) or (1 shl 15) or (1 shl 16) or (1 shl 17) or (1 shl 18) or
        (1 shl 19) or (1 shl 20) or (1 shl 21) or (1 shl 22) or (1 shl 23) or (1 shl 24) or
        (1 shl 25) or (1 shl 26) or (1 shl 27) or (1 shl 28) or (1 shl 29) or (1 shl 30) or
        (1 shl 31)).inv()
        && mask0 == (1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or
        (1 shl 6) or (1 shl 7) or (1 shl 8) or (1 shl 9) or (1 shl 10) or (1 shl 11) or
        (1 shl 12) or (1 shl 13) or (1 shl 14) or (1 shl 15) or (1 shl 16)).inv()) {
      // The fast path applies only when every optional key appeared. That means mask1 is exactly 1
      // (bit 0 only) and mask0 is exactly 0xFFFE0000 (bits 17 to 31 only). If even one key, say
      // "index", is absent, mask1 is 3 and the reflective path below is taken.
      @Suppress("UNCHECKED_CAST")
      return SectionOutputDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        index = index,
        error = error,
        authors = authors,
        bibleBookGuide = bibleBookGuide,
        biblicalEvents = biblicalEvents,
        books = books,
        bookstore = bookstore,
        christianHistory = christianHistory,
        commentaries = commentaries,
        counselingLectures = counselingLectures,
        counselingMonographs = counselingMonographs,
        counselingResources = counselingResources,
        counselingTopic = counselingTopic,
        counselingTopics = counselingTopics,
        culturalConcepts = culturalConcepts,
        dailyDevotionals = dailyDevotionals,
        dictionaries = dictionaries,
        dictionaries2 = dictionaries2,
        disambiguation = disambiguation,
        events = events,
        factbookTags = factbookTags,
        fromYourLibrary = fromYourLibrary,
        heading = heading,
        heading2 = heading2,
        journals2 = journals2,
        keyArticle = keyArticle,
        keyArticle2 = keyArticle2,
        media = media,
        texts = texts,
        onThisDay = onThisDay,
        passages = passages,
        peoplePlacesThings = peoplePlacesThings,
        personalLetters = personalLetters,
        preachingResources = preachingResources,
        preachingResources2 = preachingResources2,
        questionsToAsk = questionsToAsk,
        recommendedReading = recommendedReading,
        referredToAs = referredToAs,
        relatedTopics = relatedTopics,
        reportedSpeech = reportedSpeech,
        saints = saints,
        seeAlso = seeAlso,
        senses = senses,
        sermons2 = sermons2,
        systematicTheologies = systematicTheologies,
        theologies = theologies,
        webResources = webResources,
        works = works
      )
    } else {
      // This is the constructor Kotlin creates for default arguments. It takes the 49 property
      // types, then two int masks, then a marker parameter. The parameter types listed here must
      // match the property order exactly, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<SectionOutputDto> = this.constructorRef ?:
          SectionOutputDto::class.java.getDeclaredConstructor(SectionKind::class.java,
          Int::class.javaObjectType, SectionErrorDto::class.java, AuthorsSectionOutputDto::class.java,
          BibleBookGuideSectionOutputDto::class.java, BiblicalEventsSectionOutputDto::class.java,
          BooksSectionOutputDto::class.java, BookstoreSectionOutputDto::class.java,
          ChristianHistorySectionOutputDto::class.java, CommentariesSectionOutputDto::class.java,
          CounselingLecturesSectionOutputDto::class.java,
          CounselingMonographsSectionOutputDto::class.java,
          CounselingResourcesSectionOutputDto::class.java, CounselingTopicSectionOutputDto::class.java,
          CounselingTopicsSectionOutputDto::class.java, CulturalConceptsSectionOutputDto::class.java,
          DailyDevotionalsSectionOutputDto::class.java, DictionariesSectionOutputDto::class.java,
          Dictionaries2SectionOutputDto::class.java, DisambiguationSectionOutputDto::class.java,
          EventsSectionOutputDto::class.java, FactbookTagsSectionOutputDto::class.java,
          FromYourLibrarySectionOutputDto::class.java, HeadingSectionOutputDto::class.java,
          Heading2SectionOutputDto::class.java, Journals2SectionOutputDto::class.java,
          KeyArticleSectionOutputDto::class.java, KeyArticle2SectionOutputDto::class.java,
          MediaSectionOutputDto::class.java, TextsSectionOutputDto::class.java,
          OnThisDaySectionOutputDto::class.java, PassagesSectionOutputDto::class.java,
          PeoplePlacesThingsSectionOutputDto::class.java,
          PersonalLettersSectionOutputDto::class.java,
          PreachingResourcesSectionOutputDto::class.java,
          PreachingResources2SectionOutputDto::class.java,
          QuestionsToAskSectionOutputDto::class.java,
          RecommendedReadingSectionOutputDto::class.java,
          ReferredToAsSectionOutputDto::class.java, RelatedTopicsSectionOutputDto::class.java,
          ReportedSpeechSectionOutputDto::class.java, SaintsSectionOutputDto::class.java,
          SeeAlsoSectionOutputDto::class.java, SensesSectionOutputDto::class.java,
          Sermons2SectionOutputDto::class.java,
          SystematicTheologiesSectionOutputDto::class.java, TheologiesSectionOutputDto::class.java,
          WebResourcesSectionOutputDto::class.java, WorksSectionOutputDto::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup result is stored, so later reads with missing keys skip the reflection
              // search and go straight to newInstance.
              this.constructorRef = it }
      // The arguments follow the declared order, with the masks passed last. mask1 comes first
      // because it covers parameters 0 to 31, and mask0 second because it covers parameters 32 to
      // 48. A set bit asks the constructor to use the default for that parameter. The trailing
      // null fills the marker slot. Any exception thrown inside the constructor reaches the caller
      // wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          index,
          error,
          authors,
          bibleBookGuide,
          biblicalEvents,
          books,
          bookstore,
          christianHistory,
          commentaries,
          counselingLectures,
          counselingMonographs,
          counselingResources,
          counselingTopic,
          counselingTopics,
          culturalConcepts,
          dailyDevotionals,
          dictionaries,
          dictionaries2,
          disambiguation,
          events,
          factbookTags,
          fromYourLibrary,
          heading,
          heading2,
          journals2,
          keyArticle,
          keyArticle2,
          media,
          texts,
          onThisDay,
          passages,
          peoplePlacesThings,
          personalLetters,
          preachingResources,
          preachingResources2,
          questionsToAsk,
          recommendedReading,
          referredToAs,
          relatedTopics,
          reportedSpeech,
          saints,
          seeAlso,
          senses,
          sermons2,
          systematicTheologies,
          theologies,
          webResources,
          works,
          mask1,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the value as a single JSON object whose keys appear in the same order as the options
   * table. Optional keys are written even when their values are null, and the writer's
   * serializeNulls setting decides whether those null pairs appear in the output.
   */
  public override fun toJson(writer: JsonWriter, value_: SectionOutputDto?): Unit {
    // This adapter is not null-safe by itself: a null value fails immediately, and nothing is
    // written to the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // kind is non-null on the object, so this key always carries a value when the writer emits it.
    writer.name("kind")
    sectionKindAdapter.toJson(writer, value_.kind)
    writer.name("index")
    // The nullable Integer adapter writes JSON null for a null index. Unlike fromJson, nothing
    // here records whether the value was ever supplied.
    nullableIntAdapter.toJson(writer, value_.index)
    writer.name("error")
    nullableSectionErrorDtoAdapter.toJson(writer, value_.error)
    writer.name("authors")
    nullableAuthorsSectionOutputDtoAdapter.toJson(writer, value_.authors)
    writer.name("bibleBookGuide")
    nullableBibleBookGuideSectionOutputDtoAdapter.toJson(writer, value_.bibleBookGuide)
    writer.name("biblicalEvents")
    nullableBiblicalEventsSectionOutputDtoAdapter.toJson(writer, value_.biblicalEvents)
    writer.name("books")
    nullableBooksSectionOutputDtoAdapter.toJson(writer, value_.books)
    writer.name("bookstore")
    nullableBookstoreSectionOutputDtoAdapter.toJson(writer, value_.bookstore)
    writer.name("christianHistory")
    nullableChristianHistorySectionOutputDtoAdapter.toJson(writer, value_.christianHistory)
    writer.name("commentaries")
    nullableCommentariesSectionOutputDtoAdapter.toJson(writer, value_.commentaries)
    writer.name("counselingLectures")
    // Each name is written just before its value, so the writer always sees a name followed by
    // exactly one value.
    nullableCounselingLecturesSectionOutputDtoAdapter.toJson(writer,
        value_.counselingLectures)
    writer.name("counselingMonographs")
    nullableCounselingMonographsSectionOutputDtoAdapter.toJson(writer,
        value_.counselingMonographs)
    writer.name("counselingResources")
    nullableCounselingResourcesSectionOutputDtoAdapter.toJson(writer,
        value_.counselingResources)
    writer.name("counselingTopic")
    nullableCounselingTopicSectionOutputDtoAdapter.toJson(writer, value_.counselingTopic)
    writer.name("counselingTopics")
    nullableCounselingTopicsSectionOutputDtoAdapter.toJson(writer, value_.counselingTopics)
    writer.name("culturalConcepts")
    nullableCulturalConceptsSectionOutputDtoAdapter.toJson(writer, value_.culturalConcepts)
    writer.name("dailyDevotionals")
    nullableDailyDevotionalsSectionOutputDtoAdapter.toJson(writer, value_.dailyDevotionals)
    writer.name("dictionaries")
    nullableDictionariesSectionOutputDtoAdapter.toJson(writer, value_.dictionaries)
    writer.name("dictionaries2")
    nullableDictionaries2SectionOutputDtoAdapter.toJson(writer, value_.dictionaries2)
    writer.name("disambiguation")
    nullableDisambiguationSectionOutputDtoAdapter.toJson(writer, value_.disambiguation)
    writer.name("events")
    nullableEventsSectionOutputDtoAdapter.toJson(writer, value_.events)
    writer.name("factbookTags")
    nullableFactbookTagsSectionOutputDtoAdapter.toJson(writer, value_.factbookTags)
    writer.name("fromYourLibrary")
    nullableFromYourLibrarySectionOutputDtoAdapter.toJson(writer, value_.fromYourLibrary)
    writer.name("heading")
    nullableHeadingSectionOutputDtoAdapter.toJson(writer, value_.heading)
    writer.name("heading2")
    nullableHeading2SectionOutputDtoAdapter.toJson(writer, value_.heading2)
    writer.name("journals2")
    nullableJournals2SectionOutputDtoAdapter.toJson(writer, value_.journals2)
    writer.name("keyArticle")
    nullableKeyArticleSectionOutputDtoAdapter.toJson(writer, value_.keyArticle)
    writer.name("keyArticle2")
    nullableKeyArticle2SectionOutputDtoAdapter.toJson(writer, value_.keyArticle2)
    writer.name("media")
    nullableMediaSectionOutputDtoAdapter.toJson(writer, value_.media)
    writer.name("texts")
    nullableTextsSectionOutputDtoAdapter.toJson(writer, value_.texts)
    writer.name("onThisDay")
    nullableOnThisDaySectionOutputDtoAdapter.toJson(writer, value_.onThisDay)
    writer.name("passages")
    nullablePassagesSectionOutputDtoAdapter.toJson(writer, value_.passages)
    writer.name("peoplePlacesThings")
    // peoplePlacesThings is the first key handled through mask0 in fromJson. Here it is simply
    // written next, in the same fixed table order.
    nullablePeoplePlacesThingsSectionOutputDtoAdapter.toJson(writer,
        value_.peoplePlacesThings)
    writer.name("personalLetters")
    nullablePersonalLettersSectionOutputDtoAdapter.toJson(writer, value_.personalLetters)
    writer.name("preachingResources")
    nullablePreachingResourcesSectionOutputDtoAdapter.toJson(writer,
        value_.preachingResources)
    writer.name("preachingResources2")
    nullablePreachingResources2SectionOutputDtoAdapter.toJson(writer,
        value_.preachingResources2)
    writer.name("questionsToAsk")
    nullableQuestionsToAskSectionOutputDtoAdapter.toJson(writer, value_.questionsToAsk)
    writer.name("recommendedReading")
    nullableRecommendedReadingSectionOutputDtoAdapter.toJson(writer,
        value_.recommendedReading)
    writer.name("referredToAs")
    nullableReferredToAsSectionOutputDtoAdapter.toJson(writer, value_.referredToAs)
    writer.name("relatedTopics")
    nullableRelatedTopicsSectionOutputDtoAdapter.toJson(writer, value_.relatedTopics)
    writer.name("reportedSpeech")
    nullableReportedSpeechSectionOutputDtoAdapter.toJson(writer, value_.reportedSpeech)
    writer.name("saints")
    nullableSaintsSectionOutputDtoAdapter.toJson(writer, value_.saints)
    writer.name("seeAlso")
    nullableSeeAlsoSectionOutputDtoAdapter.toJson(writer, value_.seeAlso)
    writer.name("senses")
    nullableSensesSectionOutputDtoAdapter.toJson(writer, value_.senses)
    writer.name("sermons2")
    nullableSermons2SectionOutputDtoAdapter.toJson(writer, value_.sermons2)
    writer.name("systematicTheologies")
    nullableSystematicTheologiesSectionOutputDtoAdapter.toJson(writer,
        value_.systematicTheologies)
    writer.name("theologies")
    nullableTheologiesSectionOutputDtoAdapter.toJson(writer, value_.theologies)
    writer.name("webResources")
    nullableWebResourcesSectionOutputDtoAdapter.toJson(writer, value_.webResources)
    // works is the last of the 49 keys, matching index 48 in the options table and the final
    // constructor property.
    writer.name("works")
    nullableWorksSectionOutputDtoAdapter.toJson(writer, value_.works)
    // Closes the object opened at the start. If a nested adapter throws part-way through, the
    // object is left unclosed on the writer.
    writer.endObject()
  }
}
