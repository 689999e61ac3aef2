/*
 * Maps each known resource type to its dotted type-name string and groups types into category
 * sets. toString returns that string, and getByTypeName reverses it by scanning ALL_TYPES, so the
 * enum both produces and parses the same names. The category sets are EnumSets built once in the
 * companion object.
 */
package com.solvolio.data.library.models

import java.util.EnumSet

/**
 * typeName is the exact string used for both output and lookup. If two constants ever shared one,
 * getByTypeName would return only the earlier one in declaration order.
 */
enum class CommonResourceType(private val typeName: String) {
    AncientLiterature("lbx.ancientliterature"),
    AncientManuscript("text.monograph.ancient-manuscript"),
    AncientManuscriptTranslation("text.monograph.ancient-manuscript.translation"),
    Atlas("text.monograph.atlas"),
    Autobiography("text.monograph.autobiography"),
    Bible("text.monograph.bible"),
    BibleCommentary("text.monograph.commentary.bible"),
    BibleConcordance("text.monograph.concordance.bible"),
    BibleDictionary("text.monograph.dictionary.bible"),
    BibleHarmony("text.monograph.harmony.bible"),
    BibleLectionary("text.monograph.lectionary.bible"),
    BibleNotes("text.monograph.notes.bible"),
    BibleStudy("text.monograph.bible-study"),
    BiblicalTheology("text.monograph.biblical-theology"),
    Bibliography("text.monograph.bibliography"),
    Biography("text.monograph.biography"),
    Catechism("text.monograph.catechism"),
    ChurchHistory("text.monograph.church-history"),
    CollectedWork("text.monograph.collected-work"),
    Commentary("text.monograph.commentary"),
    ConfessionalDocument("text.monograph.confessional-document"),
    CourseWareMedia("lbx.media.courseware"),
    CourseWareText("text.monograph.courseware"),
    CriticalApparatus("text.monograph.critical-apparatus"),
    CriticalApparatusBible("text.monograph.critical-apparatus.bible"),
    CrossReferences("text.monograph.cross-references"),
    CrossReferencesBible("text.monograph.cross-references.bible"),
    Curriculum("text.monograph.curriculum"),
    DailyDevotional("lbx.calendar-devotional"),
    Devotional("text.monograph.devotional"),
    Dictionary("text.monograph.dictionary"),
    EditedVolume("text.monograph.edited-volume"),
    Encyclopedia("text.monograph.encyclopedia"),
    Festschrift("text.monograph.festschrift"),
    Glossary("text.monograph.glossary"),
    Grammar("text.monograph.grammar"),
    Handbook("text.monograph.handbook"),
    Hymnal("text.monograph.hymnal"),
    Journal("text.serial.journal"),
    Illustrations("text.monograph.illustrations"),
    Lectionary("text.monograph.lectionary"),
    Lecture("text.monograph.lecture"),
    Letters("text.monograph.letters"),
    Lexicon("text.monograph.lexicon"),
    Magazine("text.serial.magazine"),
    Manual("text.manual"),
    Media("lbx.media"),
    Monograph("text.monograph"),
    MonographSeries("text.monograph.monographic-series"),
    NewTestamentIntroduction("text.monograph.introduction.new-testament"),
    NewTestamentSurvey("text.monograph.survey.new-testament"),
    OldTestamentIntroduction("text.monograph.introduction.old-testament"),
    OldTestamentSurvey("text.monograph.survey.old-testament"),
    ParallelPassages("text.monograph.parallel.passages"),
    ParallelPassagesBible("text.monograph.parallel.passages.bible"),
    PersonalJournal("text.monograph.personal-journal"),
    Poetry("text.monograph.poetry"),
    Prayers("text.monograph.prayers"),
    Quotations("text.monograph.quotations"),
    SermonOutlines("text.monograph.sermon-outlines"),
    Sermons("text.monograph.sermons"),
    StudyBible("text.monograph.study.bible"),
    StudyGuide("text.monograph.study-guide"),
    Survey("text.monograph.survey"),
    SystematicTheology("text.monograph.systematic-theology"),
    Thesaurus("text.monograph.thesaurus"),
    Workbook("text.monograph.workbook"),
    ;

    /**
     * Returns the type name rather than the constant name, so Bible prints as
     * text.monograph.bible. Code that needs the Kotlin constant name must use name instead.
     */
    override fun toString(): String = typeName

    companion object {
        /**
         * Matching is exact and case-sensitive, and a null or unknown name matches nothing and
         * yields null. For example, "text.monograph.atlas" returns Atlas.
         */
        @JvmStatic
        fun getByTypeName(resourceTypeName: String?): CommonResourceType? {
            return ALL_TYPES.firstOrNull { it.typeName == resourceTypeName }
        }

        /**
         * Holds every constant, iterated in declaration order. This is the set that getByTypeName
         * searches.
         */
        val ALL_TYPES: EnumSet<CommonResourceType> = EnumSet.allOf(CommonResourceType::class.java)

        /**
         * JvmField exposes each set as a plain static field to Java callers. The primary set mixes
         * Bible with ancient and confessional texts, so it overlaps BIBLE_TYPES only in Bible.
         */
        @JvmField
        val PRIMARY_TYPES: EnumSet<CommonResourceType> = EnumSet.of(
            Bible,
            AncientManuscript,
            AncientManuscriptTranslation,
            ConfessionalDocument,
            AncientLiterature,
        )

        /**
         * Membership comes from this explicit list, not from the name prefix, so BibleDictionary,
         * BibleConcordance and similar constants are not members.
         */
        @JvmField
        val BIBLE_TYPES: EnumSet<CommonResourceType> = EnumSet.of(
            Bible,
            BibleCommentary,
            BibleNotes,
            StudyBible,
        )

        /**
         * Only these three constants count, so BibleDictionary and Glossary are outside this set.
         */
        @JvmField
        val DICTIONARY_TYPES: EnumSet<CommonResourceType> = EnumSet.of(
            Dictionary,
            Encyclopedia,
            Lexicon,
        )

        /**
         * Other lbx. types such as AncientLiterature and DailyDevotional are not counted as media.
         */
        @JvmField
        val MEDIA_TYPES: EnumSet<CommonResourceType> = EnumSet.of(
            Media,
            CourseWareMedia,
        )

        /**
         * CriticalApparatus without the Bible suffix is not in this set.
         */
        @JvmField
        val NOT_AUTO_TRANSLATE_TYPES: EnumSet<CommonResourceType> = EnumSet.of(
            CriticalApparatusBible,
        )
    }
}
