/*
 * Action kind enum; with generateAdapter false, Moshi's built-in enum adapter maps it by constant
 * name.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ApiActionKind {
    convertToCustomPlan,
    archivePlan,
    startPlanOver,
    updateTitle,
    findBibles,
    leaveReadTogetherPlan,
    repairStreak,
    unknown;
}
