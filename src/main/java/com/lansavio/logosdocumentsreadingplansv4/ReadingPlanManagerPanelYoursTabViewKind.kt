/*
 * View kinds that Moshi reads and writes by their constant names.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReadingPlanManagerPanelYoursTabViewKind {
    today,
    anytime,
    later,
    archived,
    unknown
}
