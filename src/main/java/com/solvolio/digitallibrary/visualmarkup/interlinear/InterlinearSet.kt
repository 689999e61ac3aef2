package com.solvolio.digitallibrary.visualmarkup.interlinear

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterlinearSet(var isEnabled: Boolean, val parts: List<InterlinearPart>) {
    /* Returns the options string for the parts sorted by index:
     *   each part as [+|-]${title}| (sign from the part's enabled state),
     *   then '|',
     *   then each part as [+|-]${index}.
     * When the set is disabled, the level sign is '+' only for index 0.
     */
    fun toOptionsString() : String {
        // sortedBy is stable, so parts with the same index keep their list order. For example,
        // parts B(index 0, on) and A(index 1, on) in a disabled set give "+B|+A||+0-1". An empty
        // list gives "|".
        val languages = parts.sortedBy { it.index }
        val options = StringBuilder()
        val languageLevels = StringBuilder()
        for (part in languages) {
            val signChar = if (part.isEnabled) '+' else '-'
            options.append("$signChar${part.title}|")
            if (isEnabled) {
                languageLevels.append(signChar)
            } else {
                // Set to positive if on first level.
                languageLevels.append(if (part.index == 0) '+' else '-')
            }
            languageLevels.append("${part.index}")
        }
        return "$options|$languageLevels"
    }

    companion object
}
