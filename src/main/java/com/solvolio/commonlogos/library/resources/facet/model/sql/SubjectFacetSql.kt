/*
 * Counts subjects one level below a given parent and builds a LIKE filter for a chosen subject.
 * The SQL groups by the whole tab-separated Subjects string. SubjectProcessor then splits those
 * strings and sums the counts per child subject in Kotlin.
 */
package com.solvolio.commonlogos.library.resources.facet.model.sql

import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.SqlStatement
import com.solvolio.digitallibrary.ValueCount

// Subjects are stored in a multi-value string: "Birds\tBirds--Anatomy\tBirds--Osteology"
class SubjectFacetSql : FacetSqlBase(), IHeirarchyFacetSql {
    private val subjectProcessing = SubjectProcessor()

    override suspend fun getFacetCounts(facetContext: FacetContext, parent: String): List<ValueCount> {
        val sql = "SELECT Subjects, count(*) FROM Records WHERE Subjects != '' " +
            "${getOtherFilterCriteria(facetContext, WherePrefix.AND)} GROUP BY 1"
        // Each row's value is a full Subjects string, not a single subject, so these counts are
        // per distinct combination of subjects.
        val subjectCounts = runSqlToGetCounts(sql)
        return subjectProcessing.getChildSubjectsFromMultiValueTree(subjectCounts, parent)
    }

    override fun getResourceFilterForTermId(termId: String): SqlStatement {
        val safeValue = termId.replace("'", "''")
        // Only the first character decides the branch. An id starting with a CJK ideograph gets a
        // plain substring match.
        val where = when {
            // If it is Chinese use '%' as the wildcard anywhere
            isChinese(safeValue) -> "(Subjects LIKE '%$safeValue%')"
            // Match subject at start of string, at start of line or anywhere in line
            else -> "(Subjects LIKE '$safeValue.' OR Subjects LIKE '$safeValue' " +
                "OR Subjects LIKE '$safeValue.' || char(9) || '%' OR Subjects LIKE '$safeValue' || char(9) || '%' " +
                "OR Subjects LIKE '$safeValue--%' " +
                "OR Subjects LIKE '%' || char(9) || '$safeValue.' OR Subjects LIKE '%' || char(9) || '$safeValue' " +
                "OR Subjects LIKE '%' || char(9) || '$safeValue.' || char(9) || '%' " +
                "OR Subjects LIKE '%' || char(9) || '$safeValue' || char(9) || '%' " +
                "OR Subjects LIKE '%' || char(9) || '$safeValue--%')"
        }
        return SqlStatement(where = where)
    }

    private fun isChinese(str: String): Boolean {
        if (str.isEmpty()) return false
        val ch = str.toCharArray()[0]
        // The range spans U+4E00 to U+9FA5 in the CJK Unified Ideographs block.
        return ch in '\u4E00'..'\u9FA5'
    }
}
