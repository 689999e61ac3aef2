/*
 * Models one section of a library report as decoded from JSON. It has a required kind, an optional
 * index and error, and one nullable payload field for each section variety. Nothing in the class
 * ties kind to which payload is set. Every payload defaults to null, so any mix of payloads,
 * including none, decodes without complaint.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionOutputDto(
    val kind: SectionKind,
    val index: Int? = null,
    val error: SectionErrorDto? = null,

    val authors: AuthorsSectionOutputDto? = null,
    val bibleBookGuide: BibleBookGuideSectionOutputDto? = null,
    val biblicalEvents: BiblicalEventsSectionOutputDto? = null,
    val books: BooksSectionOutputDto? = null,
    val bookstore: BookstoreSectionOutputDto? = null,
    val christianHistory: ChristianHistorySectionOutputDto? = null,
    val commentaries: CommentariesSectionOutputDto? = null,
    val counselingLectures: CounselingLecturesSectionOutputDto? = null,
    val counselingMonographs: CounselingMonographsSectionOutputDto? = null,
    val counselingResources: CounselingResourcesSectionOutputDto? = null,
    val counselingTopic: CounselingTopicSectionOutputDto? = null,
    val counselingTopics: CounselingTopicsSectionOutputDto? = null,
    val culturalConcepts: CulturalConceptsSectionOutputDto? = null,
    val dailyDevotionals: DailyDevotionalsSectionOutputDto? = null,
    val dictionaries: DictionariesSectionOutputDto? = null,
    val dictionaries2: Dictionaries2SectionOutputDto? = null,
    val disambiguation: DisambiguationSectionOutputDto? = null,
    val events: EventsSectionOutputDto? = null,
    val factbookTags: FactbookTagsSectionOutputDto? = null,
    val fromYourLibrary: FromYourLibrarySectionOutputDto? = null,
    val heading: HeadingSectionOutputDto? = null,
    val heading2: Heading2SectionOutputDto? = null,
    val journals2: Journals2SectionOutputDto? = null,
    val keyArticle: KeyArticleSectionOutputDto? = null,
    val keyArticle2: KeyArticle2SectionOutputDto? = null,
    val media: MediaSectionOutputDto? = null,
    val texts: TextsSectionOutputDto? = null,
    val onThisDay: OnThisDaySectionOutputDto? = null,
    val passages: PassagesSectionOutputDto? = null,
    val peoplePlacesThings: PeoplePlacesThingsSectionOutputDto? = null,
    val personalLetters: PersonalLettersSectionOutputDto? = null,
    val preachingResources: PreachingResourcesSectionOutputDto? = null,
    val preachingResources2: PreachingResources2SectionOutputDto? = null,
    val questionsToAsk: QuestionsToAskSectionOutputDto? = null,
    val recommendedReading: RecommendedReadingSectionOutputDto? = null,
    val referredToAs: ReferredToAsSectionOutputDto? = null,
    val relatedTopics: RelatedTopicsSectionOutputDto? = null,
    val reportedSpeech: ReportedSpeechSectionOutputDto? = null,
    val saints: SaintsSectionOutputDto? = null,
    val seeAlso: SeeAlsoSectionOutputDto? = null,
    val senses: SensesSectionOutputDto? = null,
    val sermons2: Sermons2SectionOutputDto? = null,
    val systematicTheologies: SystematicTheologiesSectionOutputDto? = null,
    val theologies: TheologiesSectionOutputDto? = null,
    val webResources: WebResourcesSectionOutputDto? = null,
    val works: WorksSectionOutputDto? = null
)
