/*
 * Normalizes Bible subject headings in two ways: adjustSubjects rewrites strings in memory, and
 * getAdjustmentSql builds UPDATE statements for the subjects column of a records table. Both apply
 * the same chain of replacements in the same order. First a period before "--" is removed. Then
 * each Western prefix gets three replacements, and the Chinese and Korean prefixes come last. If
 * the maps change, both methods pick up the change, because each one iterates the same two maps.
 */
package com.solvolio.digitallibrary

class SubjectAdjuster {

    companion object {
        /**
         * Subject prefixes whose period before the testament abbreviation is dropped.
         */
        private val subjectReplacements = mapOf(
            "Bibel. A.T." to "Bibel A.T.",
            "Bibel. N.T." to "Bibel N.T.",
            "Bible. A.T." to "Bible A.T.",
            "Bible. N.T." to "Bible N.T.",
            "Bible. O.T." to "Bible O.T.",
            "Bíblia. N.T." to "Bíblia N.T.",
            "Biblia. A.T." to "Biblia A.T.",
            "Biblia. N.T." to "Biblia N.T.",
            "Bíblia. A.T." to "Bíblia A.T.",
            "Bybel. N.T." to "Bybel N.T.",
            "Bybel. O.T." to "Bybel O.T."
        )

        /**
         * Chinese and Korean subject prefixes whose separators are dropped.
         */
        private val chineseSubjectReplacements = mapOf(
            "圣经。新约。" to "圣经新约",
            "圣经。舊约。" to "圣经舊约",
            "聖經。新约。" to "聖經新约",
            "聖經。舊约。" to "聖經舊约",
            "성경. 신약。" to "성경 신약",
            "성경. 구약。" to "성경 구약"
        )
    }

    fun adjustSubjects(subjects: Array<String>): Array<String> {
        val adjustedSubjects = ArrayList<String>(subjects.size)
        for (subject in subjects) {
            var adjustedSubject = subject.replace(".--", "--")
            for (subjectReplacement in SubjectAdjuster.subjectReplacements) {
                adjustedSubject = adjustedSubject.replace(subjectReplacement.key + " ", subjectReplacement.value + "--")
                // Trims trailing periods from the key; for every key in the map this removes
                // exactly one, so "Bible. N.T." becomes "Bible. N.T".
                var lastIndex = subjectReplacement.key.lastIndex
                while (lastIndex > -1 && subjectReplacement.key[lastIndex] == '.') {
                    lastIndex--
                }
                val adjustedSubjectSuffix = if (lastIndex > -1) {
                    subjectReplacement.key.substring(0, lastIndex + 1)
                } else {
                    ""
                }
                adjustedSubject = adjustedSubject.replace(adjustedSubjectSuffix + "--", subjectReplacement.value + "--")
                // Any occurrence of the key still left, with no space or "--" after it, is
                // replaced by the value followed by one more period.
                adjustedSubject = adjustedSubject.replace(subjectReplacement.key, subjectReplacement.value + ".")
            }

            for (subjectReplacement in SubjectAdjuster.chineseSubjectReplacements) {
                // For example, "圣经。新约。马太福音" becomes "圣经新约--马太福音".
                adjustedSubject = adjustedSubject.replace(subjectReplacement.key, subjectReplacement.value + "--")
            }

            adjustedSubjects.add(adjustedSubject)
        }

        return adjustedSubjects.toTypedArray()
    }

    fun getAdjustmentSql(): List<String> {
        val replacementQueries = ArrayList<String>()
        replacementQueries.add("UPDATE records SET subjects = REPLACE(subjects, '.--', '--') WHERE subjects LIKE '%.--%'")
        for (subjectReplacement in SubjectAdjuster.subjectReplacements) {
            // Keys and values are placed directly inside single-quoted SQL literals.
            replacementQueries.add("UPDATE records SET subjects = REPLACE(subjects, '" + subjectReplacement.key + " ', '" + subjectReplacement.value + "--') WHERE subjects LIKE '%" + subjectReplacement.key + " %'")
            var lastIndex = subjectReplacement.key.lastIndex
            var adjustedSubjectSuffix = ""
            while (lastIndex > -1) {
                if (subjectReplacement.key[lastIndex] != '.') {
                    adjustedSubjectSuffix = subjectReplacement.key.substring(0, lastIndex + 1)
                    break
                }
                lastIndex--
            }

            adjustedSubjectSuffix += "--"
            replacementQueries.add("UPDATE records SET subjects = REPLACE(subjects, '" + adjustedSubjectSuffix + "', '" + subjectReplacement.value + "--') WHERE subjects LIKE '%" + adjustedSubjectSuffix + "%'")
            replacementQueries.add("UPDATE records SET subjects = REPLACE(subjects, '" + subjectReplacement.key + "', '" + subjectReplacement.value + ".') WHERE subjects LIKE '%" + subjectReplacement.key + "%'")
        }

        for (subjectReplacement in SubjectAdjuster.chineseSubjectReplacements) {
            replacementQueries.add("UPDATE records SET subjects = REPLACE(subjects, '" + subjectReplacement.key + "', '" + subjectReplacement.value + "--') WHERE subjects LIKE '%" + subjectReplacement.key + "%'")
        }

        // Returns a read-only copy of the accumulated statements.
        return replacementQueries.toList()
    }
}
