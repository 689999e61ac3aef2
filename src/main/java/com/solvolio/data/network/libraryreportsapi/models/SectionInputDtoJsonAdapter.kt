/*
 * Converts SectionInputDto objects to and from JSON objects with Moshi, using one delegate adapter
 * per property that is fetched from the Moshi instance once, at construction. Reading walks the
 * object's names and matches each against a fixed options table. It decodes each value with the
 * matching delegate and records which optional properties appeared in two bit masks. When every
 * optional property appeared, the primary constructor is called directly; otherwise a Kotlin
 * default-argument constructor, found by reflection and cached across calls, receives the masks so
 * that absent properties take their declared defaults. Writing emits all properties in the table's
 * order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Keeps no per-call state except the cached constructor. Every delegate adapter is resolved while
 * this class is constructed, so the Moshi instance must supply an adapter for SectionKind and for
 * each section type, and a missing one fails here rather than on first use.
 */
class SectionInputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SectionInputDto>() {
    /**
     * A name's position in this table is the index that selectName returns and that fromJson's
     * when branches switch on: kind is 0, authors is 1, and so on up to works at 46, 47 names in
     * all. The order is not alphabetical (texts sits between media and onThisDay), so inserting or
     * moving a name without renumbering the branches and mask bits would send values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "authors",
        "bibleBookGuide", "biblicalEvents", "books", "bookstore", "christianHistory",
        "commentaries", "counselingLectures", "counselingMonographs", "counselingResources",
        "counselingTopic", "counselingTopics", "culturalConcepts", "dailyDevotionals", "dictionaries",
        "dictionaries2", "disambiguation", "events", "factbookTags", "fromYourLibrary", "heading",
        "heading2", "journals2", "keyArticle", "keyArticle2", "media", "texts", "onThisDay",
        "passages", "peoplePlacesThings", "personalLetters", "preachingResources",
        "preachingResources2", "questionsToAsk", "recommendedReading", "referredToAs",
        "relatedTopics", "reportedSpeech", "saints", "seeAlso", "senses", "sermons2",
        "systematicTheologies", "theologies", "webResources", "works")

    /**
     * The only non-nullable delegate, because kind is required; fromJson turns a JSON null from it
     * into an error instead of storing it.
     */
    private val sectionKindAdapter: JsonAdapter<SectionKind> = moshi.adapter(SectionKind::class.java,
        emptySet(), "kind")

    /**
     * Each optional section property has its own delegate, typed as nullable so that a decoded
     * null can be stored and a null property can be passed back to it when writing; the same field
     * serves both fromJson and toJson.
     */
    private val nullableAuthorsSectionInputDtoAdapter: JsonAdapter<AuthorsSectionInputDto?> =
        moshi.adapter(AuthorsSectionInputDto::class.java, emptySet(), "authors")

    private val nullableBibleBookGuideSectionInputDtoAdapter:
            JsonAdapter<BibleBookGuideSectionInputDto?> =
        moshi.adapter(BibleBookGuideSectionInputDto::class.java, emptySet(), "bibleBookGuide")

    private val nullableBiblicalEventsSectionInputDtoAdapter:
            JsonAdapter<BiblicalEventsSectionInputDto?> =
        moshi.adapter(BiblicalEventsSectionInputDto::class.java, emptySet(), "biblicalEvents")

    private val nullableBooksSectionInputDtoAdapter: JsonAdapter<BooksSectionInputDto?> =
        moshi.adapter(BooksSectionInputDto::class.java, emptySet(), "books")

    private val nullableBookstoreSectionInputDtoAdapter: JsonAdapter<BookstoreSectionInputDto?> =
        moshi.adapter(BookstoreSectionInputDto::class.java, emptySet(), "bookstore")

    private val nullableChristianHistorySectionInputDtoAdapter:
            JsonAdapter<ChristianHistorySectionInputDto?> =
        moshi.adapter(ChristianHistorySectionInputDto::class.java, emptySet(), "christianHistory")

    private val nullableCommentariesSectionInputDtoAdapter:
            JsonAdapter<CommentariesSectionInputDto?> =
        moshi.adapter(CommentariesSectionInputDto::class.java, emptySet(), "commentaries")

    private val nullableCounselingLecturesSectionInputDtoAdapter:
            JsonAdapter<CounselingLecturesSectionInputDto?> =
        moshi.adapter(CounselingLecturesSectionInputDto::class.java, emptySet(),
            "counselingLectures")

    private val nullableCounselingMonographsSectionInputDtoAdapter:
            JsonAdapter<CounselingMonographsSectionInputDto?> =
        moshi.adapter(CounselingMonographsSectionInputDto::class.java, emptySet(),
            "counselingMonographs")

    private val nullableCounselingResourcesSectionInputDtoAdapter:
            JsonAdapter<CounselingResourcesSectionInputDto?> =
        moshi.adapter(CounselingResourcesSectionInputDto::class.java, emptySet(),
            "counselingResources")

    private val nullableCounselingTopicSectionInputDtoAdapter:
            JsonAdapter<CounselingTopicSectionInputDto?> =
        moshi.adapter(CounselingTopicSectionInputDto::class.java, emptySet(), "counselingTopic")

    private val nullableCounselingTopicsSectionInputDtoAdapter:
            JsonAdapter<CounselingTopicsSectionInputDto?> =
        moshi.adapter(CounselingTopicsSectionInputDto::class.java, emptySet(), "counselingTopics")

    private val nullableCulturalConceptsSectionInputDtoAdapter:
            JsonAdapter<CulturalConceptsSectionInputDto?> =
        moshi.adapter(CulturalConceptsSectionInputDto::class.java, emptySet(), "culturalConcepts")

    private val nullableDailyDevotionalsSectionInputDtoAdapter:
            JsonAdapter<DailyDevotionalsSectionInputDto?> =
        moshi.adapter(DailyDevotionalsSectionInputDto::class.java, emptySet(), "dailyDevotionals")

    private val nullableDictionariesSectionInputDtoAdapter:
            JsonAdapter<DictionariesSectionInputDto?> =
        moshi.adapter(DictionariesSectionInputDto::class.java, emptySet(), "dictionaries")

    private val nullableDictionaries2SectionInputDtoAdapter:
            JsonAdapter<Dictionaries2SectionInputDto?> =
        moshi.adapter(Dictionaries2SectionInputDto::class.java, emptySet(), "dictionaries2")

    private val nullableDisambiguationSectionInputDtoAdapter:
            JsonAdapter<DisambiguationSectionInputDto?> =
        moshi.adapter(DisambiguationSectionInputDto::class.java, emptySet(), "disambiguation")

    private val nullableEventsSectionInputDtoAdapter: JsonAdapter<EventsSectionInputDto?> =
        moshi.adapter(EventsSectionInputDto::class.java, emptySet(), "events")

    private val nullableFactbookTagsSectionInputDtoAdapter:
            JsonAdapter<FactbookTagsSectionInputDto?> =
        moshi.adapter(FactbookTagsSectionInputDto::class.java, emptySet(), "factbookTags")

    private val nullableFromYourLibrarySectionInputDtoAdapter:
            JsonAdapter<FromYourLibrarySectionInputDto?> =
        moshi.adapter(FromYourLibrarySectionInputDto::class.java, emptySet(), "fromYourLibrary")

    private val nullableHeadingSectionInputDtoAdapter: JsonAdapter<HeadingSectionInputDto?> =
        moshi.adapter(HeadingSectionInputDto::class.java, emptySet(), "heading")

    private val nullableHeading2SectionInputDtoAdapter: JsonAdapter<Heading2SectionInputDto?> =
        moshi.adapter(Heading2SectionInputDto::class.java, emptySet(), "heading2")

    private val nullableJournals2SectionInputDtoAdapter: JsonAdapter<Journals2SectionInputDto?> =
        moshi.adapter(Journals2SectionInputDto::class.java, emptySet(), "journals2")

    private val nullableKeyArticleSectionInputDtoAdapter: JsonAdapter<KeyArticleSectionInputDto?> =
        moshi.adapter(KeyArticleSectionInputDto::class.java, emptySet(), "keyArticle")

    private val nullableKeyArticle2SectionInputDtoAdapter: JsonAdapter<KeyArticle2SectionInputDto?> =
        moshi.adapter(KeyArticle2SectionInputDto::class.java, emptySet(), "keyArticle2")

    private val nullableMediaSectionInputDtoAdapter: JsonAdapter<MediaSectionInputDto?> =
        moshi.adapter(MediaSectionInputDto::class.java, emptySet(), "media")

    /**
     * texts is index 27 in the options table and bit 27 of mask0, even though it does not fall
     * alphabetically between its neighbours; the order of these fields has no effect, but keeping
     * it aligned with the table makes the index mapping easier to check.
     */
    private val nullableTextsSectionInputDtoAdapter: JsonAdapter<TextsSectionInputDto?> =
        moshi.adapter(TextsSectionInputDto::class.java, emptySet(), "texts")

    private val nullableOnThisDaySectionInputDtoAdapter: JsonAdapter<OnThisDaySectionInputDto?> =
        moshi.adapter(OnThisDaySectionInputDto::class.java, emptySet(), "onThisDay")

    private val nullablePassagesSectionInputDtoAdapter: JsonAdapter<PassagesSectionInputDto?> =
        moshi.adapter(PassagesSectionInputDto::class.java, emptySet(), "passages")

    private val nullablePeoplePlacesThingsSectionInputDtoAdapter:
            JsonAdapter<PeoplePlacesThingsSectionInputDto?> =
        moshi.adapter(PeoplePlacesThingsSectionInputDto::class.java, emptySet(), "peoplePlacesThings")

    private val nullablePersonalLettersSectionInputDtoAdapter:
            JsonAdapter<PersonalLettersSectionInputDto?> =
        moshi.adapter(PersonalLettersSectionInputDto::class.java, emptySet(), "personalLetters")

    /**
     * From preachingResources (index 32) onward, presence is tracked in mask1 rather than mask0,
     * because a 32-bit Int holds only bits 0 to 31.
     */
    private val nullablePreachingResourcesSectionInputDtoAdapter:
            JsonAdapter<PreachingResourcesSectionInputDto?> =
        moshi.adapter(PreachingResourcesSectionInputDto::class.java, emptySet(), "preachingResources")

    private val nullablePreachingResources2SectionInputDtoAdapter:
            JsonAdapter<PreachingResources2SectionInputDto?> =
        moshi.adapter(PreachingResources2SectionInputDto::class.java, emptySet(), "preachingResources2")

    private val nullableQuestionsToAskSectionInputDtoAdapter:
            JsonAdapter<QuestionsToAskSectionInputDto?> =
        moshi.adapter(QuestionsToAskSectionInputDto::class.java, emptySet(), "questionsToAsk")

    private val nullableRecommendedReadingSectionInputDtoAdapter:
            JsonAdapter<RecommendedReadingSectionInputDto?> =
        moshi.adapter(RecommendedReadingSectionInputDto::class.java, emptySet(), "recommendedReading")

    private val nullableReferredToAsSectionInputDtoAdapter:
            JsonAdapter<ReferredToAsSectionInputDto?> =
        moshi.adapter(ReferredToAsSectionInputDto::class.java, emptySet(), "referredToAs")

    private val nullableRelatedTopicsSectionInputDtoAdapter:
            JsonAdapter<RelatedTopicsSectionInputDto?> =
        moshi.adapter(RelatedTopicsSectionInputDto::class.java, emptySet(), "relatedTopics")

    private val nullableReportedSpeechSectionInputDtoAdapter:
            JsonAdapter<ReportedSpeechSectionInputDto?> =
        moshi.adapter(ReportedSpeechSectionInputDto::class.java, emptySet(), "reportedSpeech")

    private val nullableSaintsSectionInputDtoAdapter: JsonAdapter<SaintsSectionInputDto?> =
        moshi.adapter(SaintsSectionInputDto::class.java, emptySet(), "saints")

    private val nullableSeeAlsoSectionInputDtoAdapter: JsonAdapter<SeeAlsoSectionInputDto?> =
        moshi.adapter(SeeAlsoSectionInputDto::class.java, emptySet(), "seeAlso")

    private val nullableSensesSectionInputDtoAdapter: JsonAdapter<SensesSectionInputDto?> =
        moshi.adapter(SensesSectionInputDto::class.java, emptySet(), "senses")

    private val nullableSermons2SectionInputDtoAdapter: JsonAdapter<Sermons2SectionInputDto?> =
        moshi.adapter(Sermons2SectionInputDto::class.java, emptySet(), "sermons2")

    private val nullableSystematicTheologiesSectionInputDtoAdapter:
            JsonAdapter<SystematicTheologiesSectionInputDto?> =
        moshi.adapter(SystematicTheologiesSectionInputDto::class.java, emptySet(),
            "systematicTheologies")

    private val nullableTheologiesSectionInputDtoAdapter:
            JsonAdapter<TheologiesSectionInputDto?> =
        moshi.adapter(TheologiesSectionInputDto::class.java, emptySet(), "theologies")

    private val nullableWebResourcesSectionInputDtoAdapter:
            JsonAdapter<WebResourcesSectionInputDto?> =
        moshi.adapter(WebResourcesSectionInputDto::class.java, emptySet(), "webResources")

    /**
     * works is the last entry, index 46, tracked by bit 14 of mask1; adding a property after it
     * would need bit 15 and a change to the full-presence value that fromJson checks.
     */
    private val nullableWorksSectionInputDtoAdapter: JsonAdapter<WorksSectionInputDto?> =
        moshi.adapter(WorksSectionInputDto::class.java, emptySet(), "works")

    @Volatile
    private var constructorRef: Constructor<SectionInputDto>? = null

    /**
     * The capacity 37 is exactly the length of the result: 21 characters for
     * GeneratedJsonAdapter(, 15 for SectionInputDto and 1 for the closing parenthesis, so the
     * builder never has to grow.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SectionInputDto").append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object and consumes that object whole, unknown
     * names included. Errors come from a null kind (unexpectedNull, raised during the read), an
     * absent kind (missingProperty, raised after endObject), any exception a delegate throws, and
     * reflective construction failures.
     */
    override fun fromJson(reader: JsonReader): SectionInputDto {

        // Every local starts as null, so at this level an absent property and one given as JSON
        // null look the same; only the mask bits tell them apart.
        var kind: SectionKind? = null
        var authors: AuthorsSectionInputDto? = null
        var bibleBookGuide: BibleBookGuideSectionInputDto? = null
        var biblicalEvents: BiblicalEventsSectionInputDto? = null
        var books: BooksSectionInputDto? = null
        var bookstore: BookstoreSectionInputDto? = null
        var christianHistory: ChristianHistorySectionInputDto? = null
        var commentaries: CommentariesSectionInputDto? = null
        var counselingLectures: CounselingLecturesSectionInputDto? = null
        var counselingMonographs: CounselingMonographsSectionInputDto? = null
        var counselingResources: CounselingResourcesSectionInputDto? = null
        var counselingTopic: CounselingTopicSectionInputDto? = null
        var counselingTopics: CounselingTopicsSectionInputDto? = null
        var culturalConcepts: CulturalConceptsSectionInputDto? = null
        var dailyDevotionals: DailyDevotionalsSectionInputDto? = null
        var dictionaries: DictionariesSectionInputDto? = null
        var dictionaries2: Dictionaries2SectionInputDto? = null
        var disambiguation: DisambiguationSectionInputDto? = null
        var events: EventsSectionInputDto? = null
        var factbookTags: FactbookTagsSectionInputDto? = null
        var fromYourLibrary: FromYourLibrarySectionInputDto? = null
        var heading: HeadingSectionInputDto? = null
        var heading2: Heading2SectionInputDto? = null
        var journals2: Journals2SectionInputDto? = null
        var keyArticle: KeyArticleSectionInputDto? = null
        var keyArticle2: KeyArticle2SectionInputDto? = null
        var media: MediaSectionInputDto? = null
        var texts: TextsSectionInputDto? = null
        var onThisDay: OnThisDaySectionInputDto? = null
        var passages: PassagesSectionInputDto? = null
        var peoplePlacesThings: PeoplePlacesThingsSectionInputDto? = null
        var personalLetters: PersonalLettersSectionInputDto? = null
        var preachingResources: PreachingResourcesSectionInputDto? = null
        var preachingResources2: PreachingResources2SectionInputDto? = null
        var questionsToAsk: QuestionsToAskSectionInputDto? = null
        var recommendedReading: RecommendedReadingSectionInputDto? = null
        var referredToAs: ReferredToAsSectionInputDto? = null
        var relatedTopics: RelatedTopicsSectionInputDto? = null
        var reportedSpeech: ReportedSpeechSectionInputDto? = null
        var saints: SaintsSectionInputDto? = null
        var seeAlso: SeeAlsoSectionInputDto? = null
        var senses: SensesSectionInputDto? = null
        var sermons2: Sermons2SectionInputDto? = null
        var systematicTheologies: SystematicTheologiesSectionInputDto? = null
        var theologies: TheologiesSectionInputDto? = null
        var webResources: WebResourcesSectionInputDto? = null
        var works: WorksSectionInputDto? = null
        // mask0 starts with all 32 bits set. For n from 1 to 31, bit n stands for the property at
        // options index n and is cleared once that name has been read, even when its value is
        // null. Bit 0 belongs to kind and is never cleared.
        var mask0 = -1
        // mask1 does the same for indices 32 to 46, using bits 0 to 14 (index minus 32); bits 15
        // to 31 have no property and stay set. For example, a payload holding only kind and works
        // clears just bit 14, leaving mask1 at 0xFFFFBFFF.
        var mask1 = -1
        // Throws if the next token does not start an object, so a JSON null or an array in this
        // position is rejected by the reader itself.
        reader.beginObject()
        // Loops until the current object has no more names; each delegate consumes its nested
        // section object in full, so this loop only sees top-level names.
        while (reader.hasNext()) {
            // selectName compares the next name with the options table and, on a match, consumes
            // the name and returns its index; on no match it returns -1 and leaves the name in
            // place for skipName.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next name, so
                    // unknown properties are ignored instead of being rejected.
                    reader.skipValue()
                }
                // kind sets no mask bit; its presence is checked only through the local being
                // non-null when the result is built. A JSON null here fails at once, while an
                // absent kind fails only after the object ends. A repeated kind simply overwrites
                // the earlier value.
                0 -> kind = sectionKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                    "kind", reader)
                1 -> {
                    authors = nullableAuthorsSectionInputDtoAdapter.fromJson(reader)
                    // Clears bit 1, the authors bit: 0xFFFFFFFD is all ones except bit 1, so
                    // starting from -1, mask0 becomes 0xFFFFFFFD. If the name repeats, authors is
                    // overwritten and the already cleared bit is cleared again, so a duplicate
                    // keeps the last value with no other effect. Every later branch follows the
                    // same pattern, with the bit number equal to the options index.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    bibleBookGuide = nullableBibleBookGuideSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    biblicalEvents = nullableBiblicalEventsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    books = nullableBooksSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    bookstore = nullableBookstoreSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    christianHistory = nullableChristianHistorySectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    commentaries = nullableCommentariesSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    counselingLectures = nullableCounselingLecturesSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    counselingMonographs = nullableCounselingMonographsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    counselingResources = nullableCounselingResourcesSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    counselingTopic = nullableCounselingTopicSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    counselingTopics = nullableCounselingTopicsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    culturalConcepts = nullableCulturalConceptsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    dailyDevotionals = nullableDailyDevotionalsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    dictionaries = nullableDictionariesSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    dictionaries2 = nullableDictionaries2SectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    disambiguation = nullableDisambiguationSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    events = nullableEventsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    factbookTags = nullableFactbookTagsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                20 -> {
                    fromYourLibrary = nullableFromYourLibrarySectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFEFFFFF.toInt()
                }
                21 -> {
                    heading = nullableHeadingSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFDFFFFF.toInt()
                }
                22 -> {
                    heading2 = nullableHeading2SectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFBFFFFF.toInt()
                }
                23 -> {
                    journals2 = nullableJournals2SectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFF7FFFFF.toInt()
                }
                24 -> {
                    keyArticle = nullableKeyArticleSectionInputDtoAdapter.fromJson(reader)
                    // keyArticle, index 24, clears bit 24 (value 0x01000000), which is why its
                    // mask reads 0xFEFFFFFF.
                    mask0 = mask0 and 0xFEFFFFFF.toInt()
                }
                25 -> {
                    keyArticle2 = nullableKeyArticle2SectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFDFFFFFF.toInt()
                }
                26 -> {
                    media = nullableMediaSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFBFFFFFF.toInt()
                }
                27 -> {
                    texts = nullableTextsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xF7FFFFFF.toInt()
                }
                28 -> {
                    onThisDay = nullableOnThisDaySectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xEFFFFFFF.toInt()
                }
                29 -> {
                    passages = nullablePassagesSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xDFFFFFFF.toInt()
                }
                30 -> {
                    peoplePlacesThings = nullablePeoplePlacesThingsSectionInputDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xBFFFFFFF.toInt()
                }
                31 -> {
                    personalLetters = nullablePersonalLettersSectionInputDtoAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, so this mask is the literal 0x7FFFFFFF, which
                    // already fits in an Int and needs no toInt(). The literals above 0x7FFFFFFF
                    // are Long constants in Kotlin, and toInt() keeps their low 32 bits.
                    mask0 = mask0 and 0x7FFFFFFF
                }
                32 -> {
                    preachingResources = nullablePreachingResourcesSectionInputDtoAdapter.fromJson(reader)
                    // This is the first property tracked in mask1: index 32 maps to bit 0, so
                    // 0xFFFFFFFE clears only the lowest bit.
                    mask1 = mask1 and 0xFFFFFFFE.toInt()
                }
                33 -> {
                    preachingResources2 = nullablePreachingResources2SectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFFD.toInt()
                }
                34 -> {
                    questionsToAsk = nullableQuestionsToAskSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFFB.toInt()
                }
                35 -> {
                    recommendedReading = nullableRecommendedReadingSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFF7.toInt()
                }
                36 -> {
                    referredToAs = nullableReferredToAsSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFEF.toInt()
                }
                37 -> {
                    relatedTopics = nullableRelatedTopicsSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFDF.toInt()
                }
                38 -> {
                    reportedSpeech = nullableReportedSpeechSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFFBF.toInt()
                }
                39 -> {
                    saints = nullableSaintsSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFF7F.toInt()
                }
                40 -> {
                    seeAlso = nullableSeeAlsoSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFEFF.toInt()
                }
                41 -> {
                    senses = nullableSensesSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFDFF.toInt()
                }
                42 -> {
                    sermons2 = nullableSermons2SectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFFBFF.toInt()
                }
                43 -> {
                    systematicTheologies = nullableSystematicTheologiesSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFF7FF.toInt()
                }
                44 -> {
                    theologies = nullableTheologiesSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFEFFF.toInt()
                }
                45 -> {
                    webResources = nullableWebResourcesSectionInputDtoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xFFFFDFFF.toInt()
                }
                46 -> {
                    works = nullableWorksSectionInputDtoAdapter.fromJson(reader)
                    // works, index 46, clears bit 14 (46 minus 32), the highest bit that any
                    // property uses in mask1.
                    mask1 = mask1 and 0xFFFFBFFF.toInt()
                }
            }
        }
        // Consumes the closing brace. This runs before kind is checked, so a missing-kind error is
        // raised with the reader already past the object.
        reader.endObject()
        // Full presence means bits 1 to 31 of mask0 and bits 0 to 14 of mask1 have all been
        // cleared. mask0 is then 1 (only kind's bit 0 is left) and mask1 is 0xFFFF8000 (only the
        // unused bits 15 to 31 are left). In that case every argument is known and the primary
        // constructor is called without reflection; a single absent optional name sends the call
        // to the else branch.
        if (mask0 == 0x00000001 && mask1 == 0xFFFF8000.toInt()) {
            // Passes every decoded value, nulls included, since each name was present in the
            // input; kind is checked for null again here because the locals are nullable.
            @Suppress("UNCHECKED_CAST")
            return SectionInputDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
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
            // With any property absent, the Kotlin default-argument constructor is needed. Its
            // parameters are the 47 property types, then one Int mask for each group of up to 32
            // parameters, then a DefaultConstructorMarker. The type list must match the primary
            // constructor's parameter order and types exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SectionInputDto> = this.constructorRef ?:
            SectionInputDto::class.java.getDeclaredConstructor(SectionKind::class.java,
                AuthorsSectionInputDto::class.java, BibleBookGuideSectionInputDto::class.java,
                BiblicalEventsSectionInputDto::class.java, BooksSectionInputDto::class.java,
                BookstoreSectionInputDto::class.java, ChristianHistorySectionInputDto::class.java,
                CommentariesSectionInputDto::class.java, CounselingLecturesSectionInputDto::class.java,
                CounselingMonographsSectionInputDto::class.java, CounselingResourcesSectionInputDto::class.java,
                CounselingTopicSectionInputDto::class.java, CounselingTopicsSectionInputDto::class.java,
                CulturalConceptsSectionInputDto::class.java, DailyDevotionalsSectionInputDto::class.java,
                DictionariesSectionInputDto::class.java, Dictionaries2SectionInputDto::class.java,
                DisambiguationSectionInputDto::class.java, EventsSectionInputDto::class.java,
                FactbookTagsSectionInputDto::class.java, FromYourLibrarySectionInputDto::class.java,
                HeadingSectionInputDto::class.java, Heading2SectionInputDto::class.java,
                Journals2SectionInputDto::class.java, KeyArticleSectionInputDto::class.java,
                KeyArticle2SectionInputDto::class.java, MediaSectionInputDto::class.java,
                TextsSectionInputDto::class.java, OnThisDaySectionInputDto::class.java,
                PassagesSectionInputDto::class.java, PeoplePlacesThingsSectionInputDto::class.java,
                PersonalLettersSectionInputDto::class.java, PreachingResourcesSectionInputDto::class.java,
                PreachingResources2SectionInputDto::class.java, QuestionsToAskSectionInputDto::class.java,
                RecommendedReadingSectionInputDto::class.java, ReferredToAsSectionInputDto::class.java,
                RelatedTopicsSectionInputDto::class.java, ReportedSpeechSectionInputDto::class.java,
                SaintsSectionInputDto::class.java, SeeAlsoSectionInputDto::class.java,
                SensesSectionInputDto::class.java, Sermons2SectionInputDto::class.java,
                SystematicTheologiesSectionInputDto::class.java, TheologiesSectionInputDto::class.java,
                WebResourcesSectionInputDto::class.java, WorksSectionInputDto::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // A set bit in mask0 or mask1 makes this constructor ignore the passed argument and
            // use the declared default for that parameter, while a cleared bit uses the argument
            // even when it is null. For example, for input holding only kind and books, mask0 is
            // 0xFFFFFFEF, so books takes the decoded value and the other optional properties with
            // defaults take those defaults. The trailing null fills the marker parameter. Any
            // exception thrown inside the constructor reaches the caller wrapped in
            // InvocationTargetException.
            return localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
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
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes one JSON object for a non-null value. Properties follow the options table's order,
     * kind first and works last, and every name is written whatever its value; what a null section
     * turns into in the output is left to that property's delegate and to the writer's handling of
     * nulls.
     */
    override fun toJson(writer: JsonWriter, value_: SectionInputDto?) {
        // This adapter does not handle a null value itself, so a caller that may pass null needs
        // the nullSafe() wrapper named in the message; otherwise writing stops with this exception
        // before anything is emitted.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Must pair with the endObject at the end of the method; an exception from any delegate in
        // between leaves the object unclosed in the writer.
        writer.beginObject()
        writer.name("kind")
        // kind goes straight to its non-null delegate, in line with the required status it has
        // when reading.
        sectionKindAdapter.toJson(writer, value_.kind)
        writer.name("authors")
        // Each optional property is handed to its delegate as it stands, null included, with no
        // presence check of its own.
        nullableAuthorsSectionInputDtoAdapter.toJson(writer, value_.authors)
        writer.name("bibleBookGuide")
        nullableBibleBookGuideSectionInputDtoAdapter.toJson(writer, value_.bibleBookGuide)
        writer.name("biblicalEvents")
        nullableBiblicalEventsSectionInputDtoAdapter.toJson(writer, value_.biblicalEvents)
        writer.name("books")
        nullableBooksSectionInputDtoAdapter.toJson(writer, value_.books)
        writer.name("bookstore")
        nullableBookstoreSectionInputDtoAdapter.toJson(writer, value_.bookstore)
        writer.name("christianHistory")
        nullableChristianHistorySectionInputDtoAdapter.toJson(writer, value_.christianHistory)
        writer.name("commentaries")
        nullableCommentariesSectionInputDtoAdapter.toJson(writer, value_.commentaries)
        writer.name("counselingLectures")
        nullableCounselingLecturesSectionInputDtoAdapter.toJson(writer, value_.counselingLectures)
        writer.name("counselingMonographs")
        nullableCounselingMonographsSectionInputDtoAdapter.toJson(writer, value_.counselingMonographs)
        writer.name("counselingResources")
        nullableCounselingResourcesSectionInputDtoAdapter.toJson(writer, value_.counselingResources)
        writer.name("counselingTopic")
        nullableCounselingTopicSectionInputDtoAdapter.toJson(writer, value_.counselingTopic)
        writer.name("counselingTopics")
        nullableCounselingTopicsSectionInputDtoAdapter.toJson(writer, value_.counselingTopics)
        writer.name("culturalConcepts")
        nullableCulturalConceptsSectionInputDtoAdapter.toJson(writer, value_.culturalConcepts)
        writer.name("dailyDevotionals")
        nullableDailyDevotionalsSectionInputDtoAdapter.toJson(writer, value_.dailyDevotionals)
        writer.name("dictionaries")
        nullableDictionariesSectionInputDtoAdapter.toJson(writer, value_.dictionaries)
        writer.name("dictionaries2")
        nullableDictionaries2SectionInputDtoAdapter.toJson(writer, value_.dictionaries2)
        writer.name("disambiguation")
        nullableDisambiguationSectionInputDtoAdapter.toJson(writer, value_.disambiguation)
        writer.name("events")
        nullableEventsSectionInputDtoAdapter.toJson(writer, value_.events)
        writer.name("factbookTags")
        nullableFactbookTagsSectionInputDtoAdapter.toJson(writer, value_.factbookTags)
        writer.name("fromYourLibrary")
        nullableFromYourLibrarySectionInputDtoAdapter.toJson(writer, value_.fromYourLibrary)
        writer.name("heading")
        nullableHeadingSectionInputDtoAdapter.toJson(writer, value_.heading)
        writer.name("heading2")
        nullableHeading2SectionInputDtoAdapter.toJson(writer, value_.heading2)
        writer.name("journals2")
        nullableJournals2SectionInputDtoAdapter.toJson(writer, value_.journals2)
        writer.name("keyArticle")
        nullableKeyArticleSectionInputDtoAdapter.toJson(writer, value_.keyArticle)
        writer.name("keyArticle2")
        nullableKeyArticle2SectionInputDtoAdapter.toJson(writer, value_.keyArticle2)
        writer.name("media")
        nullableMediaSectionInputDtoAdapter.toJson(writer, value_.media)
        writer.name("texts")
        nullableTextsSectionInputDtoAdapter.toJson(writer, value_.texts)
        writer.name("onThisDay")
        nullableOnThisDaySectionInputDtoAdapter.toJson(writer, value_.onThisDay)
        writer.name("passages")
        nullablePassagesSectionInputDtoAdapter.toJson(writer, value_.passages)
        writer.name("peoplePlacesThings")
        nullablePeoplePlacesThingsSectionInputDtoAdapter.toJson(writer, value_.peoplePlacesThings)
        writer.name("personalLetters")
        nullablePersonalLettersSectionInputDtoAdapter.toJson(writer, value_.personalLetters)
        writer.name("preachingResources")
        nullablePreachingResourcesSectionInputDtoAdapter.toJson(writer, value_.preachingResources)
        writer.name("preachingResources2")
        nullablePreachingResources2SectionInputDtoAdapter.toJson(writer, value_.preachingResources2)
        writer.name("questionsToAsk")
        nullableQuestionsToAskSectionInputDtoAdapter.toJson(writer, value_.questionsToAsk)
        writer.name("recommendedReading")
        nullableRecommendedReadingSectionInputDtoAdapter.toJson(writer, value_.recommendedReading)
        writer.name("referredToAs")
        nullableReferredToAsSectionInputDtoAdapter.toJson(writer, value_.referredToAs)
        writer.name("relatedTopics")
        nullableRelatedTopicsSectionInputDtoAdapter.toJson(writer, value_.relatedTopics)
        writer.name("reportedSpeech")
        nullableReportedSpeechSectionInputDtoAdapter.toJson(writer, value_.reportedSpeech)
        writer.name("saints")
        nullableSaintsSectionInputDtoAdapter.toJson(writer, value_.saints)
        writer.name("seeAlso")
        nullableSeeAlsoSectionInputDtoAdapter.toJson(writer, value_.seeAlso)
        writer.name("senses")
        nullableSensesSectionInputDtoAdapter.toJson(writer, value_.senses)
        writer.name("sermons2")
        nullableSermons2SectionInputDtoAdapter.toJson(writer, value_.sermons2)
        writer.name("systematicTheologies")
        nullableSystematicTheologiesSectionInputDtoAdapter.toJson(writer, value_.systematicTheologies)
        writer.name("theologies")
        nullableTheologiesSectionInputDtoAdapter.toJson(writer, value_.theologies)
        writer.name("webResources")
        nullableWebResourcesSectionInputDtoAdapter.toJson(writer, value_.webResources)
        writer.name("works")
        // works is the last pair. This order mirrors the options table, so output that fromJson
        // reads back hits the same indices, although reading accepts names in any order.
        nullableWorksSectionInputDtoAdapter.toJson(writer, value_.works)
        writer.endObject()
    }
}
