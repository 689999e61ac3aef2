/*
 * Finds passages in which every word of a query occurs. setQuery must run first; it turns each
 * whitespace-separated word into a whole-word, case-insensitive literal pattern.
 * getMatchesByMilestone cuts out a text window and collects hits only if every pattern matches
 * somewhere. It then resolves each hit's absolute range and milestone through the
 * MatchPositionFinder and, when milestones are available, keeps only verses that contain every
 * pattern.
 */
package com.solvolio.digitallibrary.search

import java.util.regex.Pattern

class MultiPatternMatcher {
    /**
     * Reading this before setQuery has run throws UninitializedPropertyAccessException.
     */
    lateinit var patterns: List<Pattern>
        private set

    fun setQuery(query: String) {
        this.patterns = query.trim().split(SEARCH_WORD_SEPARATOR)
                .map{ part -> buildPattern(part)}
    }

    fun getMatchesByMilestone(
            text: String,
            start: Int,
            end: Int,
            offset: Int,
            milestonesAvailable: Boolean,
            matchPosition: MatchPositionFinder
    ) : List<List<Match>>
    {


        val previousMatchList = emptyList<List<Match>>()
        // end is clamped to the text length but start is not, so start must lie within the text.
        // Example: length 100, start 20, end 500 gives the window 20 to 100.
        val textSelection = text.substring(start, Math.min(end, text.length))
        val allRelatedMatches = getAllCompleteMatches(textSelection)


        if (allRelatedMatches.isNotEmpty()) {
            allRelatedMatches.forEach{ match ->
                match.resourceTextRange =
                    matchPosition.createTextRangeFromIndexedOffsetAndLength(
                        offset + start + match.start,
                        (match.end - match.start)
                    )
                if (milestonesAvailable) {
                    match.milestone =
                        matchPosition.getMilestone(match.resourceTextRange?.start)
                }
            }

            // Without milestones, all matches form a single group regardless of verse.
            return if (milestonesAvailable)
                getCompleteMatchesByVerse(allRelatedMatches, patterns.size)
            else
                listOf(allRelatedMatches)
        }

        return previousMatchList

    }

    // if all match, return matches else return an empty list. Sorted by starting position
    fun getAllCompleteMatches(text: String): List<Match>
    {
        val matchers = patterns.map{it.matcher(text)}

        //every pattern must match somewhere
        matchers.forEach {
            // This first pass only proves that each pattern is present; each matcher is reset
            // before hits are collected.
            if (!it.find()) return listOf()
        }

        val matches = mutableListOf<Match>()
        for (i in matchers.indices) { val matcher = matchers[i]
            matcher.reset()
            while (matcher.find()) {
                matches.add(Match(matcher.start(), matcher.end(), i))
            }
        }
        // sortedBy is stable, so hits at the same start keep pattern order. Example: the query
        // "grace faith" on "Faith and grace" yields faith(0,5,1) and then grace(10,15,0).
        return matches.sortedBy({ it.start })
    }

    // groups matches by verse, keeping only verses in which exactly numReqdPerVerse distinct patterns matched
    fun <T: IMatchGrouping> getCompleteMatchesByVerse(matches: List<T>, numReqdPerVerse: Int): List<List<T>>
    {
        // groupBy keeps verses in the order of their first match.
        val matchesGroupedByVerse = matches
                .groupBy {it.getVerse() }

        // Pattern indexes run from 0 to patterns.size − 1, so a count equal to numReqdPerVerse
        // means every pattern hit that verse.
        val returnList = matchesGroupedByVerse.filter { (key, value) ->
            value.distinctBy { it.patternMatched() }.size == numReqdPerVerse
        }
            .map { it.value }

        return returnList
    }

    private fun buildPattern(query: String): Pattern {
        // Regex.escape makes characters such as "." or "(" match literally. The \b anchors require
        // a word boundary at both ends of the word.
        val wordBoundaryEscaped = "\\b%s\\b".format(Regex.escape(query))
        // UNICODE_CHARACTER_CLASS makes word characters and \b Unicode-aware, so accented letters
        // count as part of a word.
        return Pattern.compile(wordBoundaryEscaped, Pattern.UNICODE_CHARACTER_CLASS or Pattern.CASE_INSENSITIVE)
    }

    companion object {
        private val SEARCH_WORD_SEPARATOR = "\\s+".toRegex()
    }
}
