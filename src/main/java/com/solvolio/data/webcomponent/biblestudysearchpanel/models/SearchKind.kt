package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * The standard enum handling applies, so JSON strings must match these names exactly, case
 * included.
 */
@JsonClass(generateAdapter = false)
enum class SearchKind {
    /**
     * The lower-case names are the wire values. Renaming a constant changes what JSON is accepted
     * and written.
     */
    all,
    bible,
    /**
     * Logos books and other non-Bible documents
     */
    books,
    articles,
    /**
     * factbook searches
     */
    factbook,
    /**
     * morphology searches
     */
    morph,
    /**
     * document search mode within factbook
     */
    docs,
    /**
     * map search modes
     */
    maps,
    /**
     * media search mode within factbook
     */
    media,
    /**
     * tag search mode within factbook
     */
    factbookTags,
    /**
     * search of clauses for text marked up with clause layout data
     */
    clause,
    /**
     * search of results in the Bookstore
     */
    bookstore,
    /**
     * search of syntax in syntaxed texts
     */
    syntax,
    /**
     * search kind that was not understood
     */
    unknown,
}
