/*
 * Builds a guide key for a Bible word study from an optional word, lemma and word number,
 * normalising the lemma and word number first.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.core.utility.collections.ParametersDictionary

class BibleWordStudyAppCommand : GuideAppCommand(COMMAND_NAME) {
    var word: String? = null
    var lemma: String? = null
    var wordNumber: String? = null

    override fun loadCore(parameters: ParametersDictionary) {
        lemma = parameters.get(PARAM_LEMMA) as String?
        wordNumber = parameters.get(PARAM_WORD_NUMBER) as String?
    }

    override fun guideKey(): ParametersDictionary? = ParametersDictionary().run {
        word?.let { put(PARAM_WORD, it) }
        lemma?.let { put(PARAM_LEMMA, Logos4AppCommandUtility.normaliseLemma(it)) }
        // The word number is loaded under the key "wn" but is written to the guide key under
        // "wordNumber".
        wordNumber?.let { put(GUIDE_KEY_WORD_NUMBER, Logos4AppCommandUtility.normaliseWordNumber(it)) }
        // When none of the three values is set, the key is null rather than an empty dictionary.
        if (this.size > 0) {
            this
        } else {
            null
        }
    }

    companion object {
        private const val COMMAND_NAME = "BibleWordStudy"
        const val PARAM_WORD = "word"
        const val PARAM_LEMMA = "lemma"
        const val PARAM_WORD_NUMBER = "wn"
        private const val GUIDE_KEY_WORD_NUMBER = "wordNumber"
    }
}
