/*
 * Maps dotted resource-type identifiers, such as those under the text and lbx prefixes, to Android
 * string resource IDs so that a caller can show a translated type name. The class implements
 * ResourceTypeLocalizer by holding one read-only map, built when the instance is constructed, and
 * it answers every lookup from that map with no other state. Control passes straight from
 * getLocalizedStringRes to a single map get, so the result is either a resource ID or null.
 * Turning that ID into text is left to the caller, which has to resolve it through an Android
 * Context or Resources to get the string for the current locale.
 */
package com.solvolio.digitallibrary.resource.type

import com.solvolio.commonlogos.R

/**
 * Once constructed, the object holds no mutable state: its only field is a val assigned in its
 * initializer, so one instance can serve any number of lookups and all of them see the same table.
 * Supporting a new resource type takes one key paired with one string resource added to the map
 * below. A type that is left out does not cause an error here. It simply makes the lookup return
 * null, so every caller must be ready to handle a null result.
 */
class DefaultResourceTypeLocalizer : ResourceTypeLocalizer {
    /**
     * Keys are matched as whole strings, so the dots and hyphens in them are ordinary characters
     * that mean nothing to the lookup. "text.monograph.commentary" and
     * "text.monograph.commentary.bible" are separate entries, and a child key is never resolved
     * through its parent. Values are Int IDs from the R.string table of the imported module, so
     * each named string must exist there for this code to compile. mapOf keeps insertion order for
     * iteration. If the same key appeared twice, the later pair would replace the earlier one, so
     * a repeated key would silently lose a translation rather than fail.
     */
    private val resourceTypeNames =
        mapOf(
            "text.monograph" to R.string.resource_type_text_monograph,
            "text.monograph.ancient-manuscript" to R.string.resource_type_text_monograph_ancient_manuscript,
            "text.monograph.ancient-manuscript.translation" to R.string.resource_type_text_monograph_ancient_manuscript_translation,
            "lbx.ancientliterature" to R.string.resource_type_lbx_ancientliterature,
            "text.monograph.atlas" to R.string.resource_type_text_monograph_atlas,
            "text.monograph.autobiography" to R.string.resource_type_text_monograph_autobiography,
            "lbx.audio" to R.string.resource_type_lbx_audio,
            "text.monograph.bible" to R.string.resource_type_text_monograph_bible,
            "text.monograph.bible-study" to R.string.resource_type_text_monograph_bible_study,
            "text.monograph.biblical-theology" to R.string.resource_type_text_monograph_biblical_theology,
            "lbx.biblicalclauses" to R.string.resource_type_lbx_biblicalclauses,
            "lbx.biblicalevents" to R.string.resource_type_lbx_biblicalevents,
            "lbx.biblicalpeople" to R.string.resource_type_lbx_biblicalpeople,
            "lbx.biblicalpeoplediagrams" to R.string.resource_type_lbx_biblicalpeoplediagrams,
            "lbx.biblicalplaces" to R.string.resource_type_lbx_biblicalplaces,
            "lbx.biblicalplacesmaps" to R.string.resource_type_lbx_biblicalplacesmaps,
            "lbx.biblicalreferents" to R.string.resource_type_lbx_biblicalreferents,
            "lbx.biblicalthings" to R.string.resource_type_lbx_biblicalthings,
            "text.monograph.bibliography" to R.string.resource_type_text_monograph_bibliography,
            "text.monograph.biography" to R.string.resource_type_text_monograph_biography,
            "lbx.biographies" to R.string.resource_type_lbx_biographies,
            "lbx.calendar-devotional" to R.string.resource_type_lbx_calendar_devotional,
            "text.monograph.catechism" to R.string.resource_type_text_monograph_catechism,
            "lbx.clauses" to R.string.resource_type_lbx_clauses,
            "text.monograph.church-history" to R.string.resource_type_text_monograph_church_history,
            "text.monograph.collected-work" to R.string.resource_type_text_monograph_collected_work,
            "text.monograph.commentary" to R.string.resource_type_text_monograph_commentary,
            "text.monograph.commentary.bible" to R.string.resource_type_text_monograph_commentary_bible,
            "text.monograph.concordance.bible" to R.string.resource_type_text_monograph_concordance_bible,
            "lbx.counselingthemes" to R.string.resource_type_lbx_counselingthemes,
            "text.monograph.confessional-document" to R.string.resource_type_text_monograph_confessional_document,
            "lbx.crossreferences" to R.string.resource_type_lbx_crossreferences,
            "text.monograph.courseware" to R.string.resource_type_text_monograph_courseware,
            "text.monograph.critical-apparatus" to R.string.resource_type_text_monograph_critical_apparatus,
            "text.monograph.critical-apparatus.bible" to R.string.resource_type_text_monograph_critical_apparatus_bible,
            "text.monograph.cross-references" to R.string.resource_type_text_monograph_cross_references,
            "text.monograph.cross-references.bible" to R.string.resource_type_text_monograph_cross_references_bible,
            "text.monograph.curriculum" to R.string.resource_type_text_monograph_curriculum,
            "lbx.excerpts" to R.string.resource_type_lbx_excerpts,
            "text.monograph.devotional" to R.string.resource_type_text_monograph_devotional,
            "text.monograph.dictionary" to R.string.resource_type_text_monograph_dictionary,
            "text.monograph.dictionary.bible" to R.string.resource_type_text_monograph_dictionary_bible,
            "text.manual" to R.string.resource_type_text_manual,
            "text.monograph.edited-volume" to R.string.resource_type_text_monograph_edited_volume,
            "text.monograph.encyclopedia" to R.string.resource_type_text_monograph_encyclopedia,
            "text.monograph.festschrift" to R.string.resource_type_text_monograph_festschrift,
            "lbx.fbmedia" to R.string.resource_type_lbx_fbmedia,
            "text.monograph.glossary" to R.string.resource_type_text_monograph_glossary,
            "lbx.grammar" to R.string.resource_type_lbx_grammar,
            "text.monograph.grammar" to R.string.resource_type_text_monograph_grammar,
            "text.monograph.handbook" to R.string.resource_type_text_monograph_handbook,
            "lbx.importantwords" to R.string.resource_type_lbx_importantwords,
            "lbx.interactive" to R.string.resource_type_lbx_interactive,
            "lbx.interlinear" to R.string.resource_type_lbx_interlinear,
            "text.monograph.harmony.bible" to R.string.resource_type_text_monograph_harmony_bible,
            "text.monograph.introduction.old-testament" to R.string.resource_type_text_monograph_introduction_old_testament,
            "text.monograph.introduction.new-testament" to R.string.resource_type_text_monograph_introduction_new_testament,
            "text.monograph.hymnal" to R.string.resource_type_text_monograph_hymnal,
            "lbx.ldls_help.addin" to R.string.resource_type_lbx_ldls_help_addin,
            "text.monograph.illustrations" to R.string.resource_type_text_monograph_illustrations,
            "text.serial.journal" to R.string.resource_type_text_serial_journal,
            "lbx.lemmalist" to R.string.resource_type_lbx_lemmalist,
            "text.monograph.lexicon" to R.string.resource_type_text_monograph_lexicon,
            "text.monograph.lectionary" to R.string.resource_type_text_monograph_lectionary,
            "text.monograph.lectionary.bible" to R.string.resource_type_text_monograph_lectionary_bible,
            "text.monograph.lecture" to R.string.resource_type_text_monograph_lecture,
            "text.monograph.letters" to R.string.resource_type_text_monograph_letters,
            "lbx.literary.typing" to R.string.resource_type_lbx_literary_typing,
            "lbx.lexhamculturalontology" to R.string.resource_type_lbx_lexhamculturalontology,
            "lbx.lexhamsystematictheologyontology" to R.string.resource_type_lbx_lexhamsystematictheologyontology,
            "lbx.lls.overview.book" to R.string.resource_type_lbx_lls_overview_book,
            "lbx.logoscontrolledvocabulary" to R.string.resource_type_lbx_logoscontrolledvocabulary,
            "text.serial.magazine" to R.string.resource_type_text_serial_magazine,
            "lbx.media" to R.string.resource_type_lbx_media,
            "lbx.media.courseware" to R.string.resource_type_lbx_media_courseware,
            "text.monograph.monographic-series" to R.string.resource_type_text_monograph_monographic_series,
            "lbx.namedtexts" to R.string.resource_type_lbx_namedtexts,
            "text.monograph.notes.bible" to R.string.resource_type_text_monograph_notes_bible,
            "text.monograph.parallel.passages.bible" to R.string.resource_type_text_monograph_parallel_passages_bible,
            "text.monograph.parallel.passages" to R.string.resource_type_text_monograph_parallel_passages,
            "text.monograph.personal-journal" to R.string.resource_type_text_monograph_personal_journal,
            "text.monograph.poetry" to R.string.resource_type_text_monograph_poetry,
            "lbx.pericopesets" to R.string.resource_type_lbx_pericopesets,
            "lbx.phraseconcordance" to R.string.resource_type_lbx_phraseconcordance,
            "lbx.preachingthemes" to R.string.resource_type_lbx_preachingthemes,
            "text.monograph.prayers" to R.string.resource_type_text_monograph_prayers,
            "lbx.pronunciations" to R.string.resource_type_lbx_pronunciations,
            "text.monograph.quotations" to R.string.resource_type_text_monograph_quotations,
            "lbx.reportedspeech" to R.string.resource_type_lbx_reportedspeech,
            "text.visualization.bible" to R.string.resource_type_text_visualization_bible,
            "text.monograph.self.test" to R.string.resource_type_text_monograph_self_test,
            "text.monograph.sermons" to R.string.resource_type_text_monograph_sermons,
            "text.monograph.sermon-outlines" to R.string.resource_type_text_monograph_sermon_outlines,
            "text.monograph.service-book" to R.string.resource_type_text_monograph_service_book,
            "text.monograph.study-guide" to R.string.resource_type_text_monograph_study_guide,
            "text.monograph.study.bible" to R.string.resource_type_text_monograph_study_bible,
            "lbx.supplementaldata" to R.string.resource_type_lbx_supplementaldata,
            "lbx.syntaxdatabase" to R.string.resource_type_lbx_syntaxdatabase,
            "text.monograph.survey" to R.string.resource_type_text_monograph_survey,
            "text.monograph.survey.old-testament" to R.string.resource_type_text_monograph_survey_old_testament,
            "text.monograph.survey.new-testament" to R.string.resource_type_text_monograph_survey_new_testament,
            "text.monograph.systematic-theology" to R.string.resource_type_text_monograph_systematic_theology,
            "lbx.timelines" to R.string.resource_type_lbx_timelines,
            "text.monograph.thesaurus" to R.string.resource_type_text_monograph_thesaurus,
            "lbx.unifiedannotationvocabulary" to R.string.resource_type_lbx_unifiedannotationvocabulary,
            "lbx.universaltimeline" to R.string.resource_type_lbx_universaltimeline,
            "text.monograph.workbook" to R.string.resource_type_text_monograph_workbook,
            "lbx.wordsenses" to R.string.resource_type_lbx_wordsenses
        )

    /**
     * Returns the string resource for an exact, case-sensitive match of resourceType, or null when
     * the map has no such key; the Int? return type is inferred from Map.get. For example,
     * "text.monograph.atlas" yields R.string.resource_type_text_monograph_atlas, while
     * "Text.Monograph.Atlas" and "text.monograph.atlas.maps" both yield null because neither
     * string is a key. The input is not trimmed or normalised, so surrounding whitespace also
     * gives null. Each call is a single hash-map get with no scan over the entries.
     */
    override fun getLocalizedStringRes(resourceType: String) = resourceTypeNames[resourceType]
}
