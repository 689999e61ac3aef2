/*
 * Describes a Bible word study command that loads a lemma and a word number from parameters and
 * turns whichever of word, lemma and word number are set into a normalised guide key.
 */
package com.solvolio.navigation

import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.utility.ParametersDictionary

// TODO: Subclass our own open navigation to book command class.
class BibleWordStudyAppCommand : GuideAppCommand("BibleWordStudy") {
    var word: String? = null
    var lemma: String? = null
    var wordNumber: String? = null

    override fun loadCore(parameters: ParametersDictionary) {
        lemma = parameters["lemma"] as String?
        wordNumber = parameters["wn"] as String?
    }

    override fun guideKey(): ParametersDictionary? {
        val result = ParametersDictionary()
        word?.let { result.put("word", it) }
        lemma?.let { result.put("lemma", Logos4AppCommandUtility.normaliseLemma(it)) }
        wordNumber?.let { result.put("wordNumber", Logos4AppCommandUtility.normaliseWordNumber(it)) }
        // Returns null rather than an empty dictionary when word, lemma and word number are all
        // null.
        return if (result.isNotEmpty()) result else null
    }
}
