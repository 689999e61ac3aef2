/*
 * Holds the host platform state the reading plan wizard receives, read and written by Moshi
 * through the adapter that @JsonClass requests. Only contentZoom and size are required; every
 * other property defaults to null or false, so JSON without those keys falls back to those values.
 * equals, hashCode and toString are written by hand and each covers all thirteen properties in
 * declaration order, giving value semantics; a property added to the constructor has to be added
 * to all three.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class WizardHostPlatformStateDto(
    public val contentZoom: Double,
    public val size: String,
    public val preselectedResource: WizardPreselectedResourceDto? = null,
    public val preselectedTemplate: WizardPreselectedTemplateDto? = null,
    public val supportsContentsEntryRanges: Boolean = false,
    public val supportsGroupTemplatePlans: Boolean = false,
    public val supportsNotificationTime: Boolean = false,
    public val allowAiGeneratedReadingPlans: Boolean = false,
    public val canLinkToUpsell: Boolean = false,
    public val isOnline: Boolean = false,
    public val useNotificationMode: UseNotificationModeOptionsDto? = null,
    public val changeReadingDaysMode: ChangeReadingDaysModeOptionsDto? = null,
    public val changeGoalsMode: ChangeGoalsModeOptionsDto? = null,
) {
    /**
     * The identity check short-cuts self comparison, and any object that is not this class is
     * unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WizardHostPlatformStateDto) return false

        // compareTo is used for the Double, so two NaN zooms count as equal while 0.0 and -0.0
        // differ, matching what Double.hashCode gives.
        return contentZoom.compareTo(other.contentZoom) == 0 &&
            size == other.size &&
            preselectedResource == other.preselectedResource &&
            preselectedTemplate == other.preselectedTemplate &&
            supportsContentsEntryRanges == other.supportsContentsEntryRanges &&
            supportsGroupTemplatePlans == other.supportsGroupTemplatePlans &&
            supportsNotificationTime == other.supportsNotificationTime &&
            allowAiGeneratedReadingPlans == other.allowAiGeneratedReadingPlans &&
            canLinkToUpsell == other.canLinkToUpsell &&
            isOnline == other.isOnline &&
            useNotificationMode == other.useNotificationMode &&
            changeReadingDaysMode == other.changeReadingDaysMode &&
            changeGoalsMode == other.changeGoalsMode
    }

    /**
     * Must combine the same properties equals compares, or equal objects could land in different
     * hash buckets.
     */
    public override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next property; a null nested DTO
        // contributes 0, and Booleans use their own hash.
        var result: Int = contentZoom.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (preselectedResource?.hashCode() ?: 0)
        result = 31 * result + (preselectedTemplate?.hashCode() ?: 0)
        result = 31 * result + supportsContentsEntryRanges.hashCode()
        result = 31 * result + supportsGroupTemplatePlans.hashCode()
        result = 31 * result + supportsNotificationTime.hashCode()
        result = 31 * result + allowAiGeneratedReadingPlans.hashCode()
        result = 31 * result + canLinkToUpsell.hashCode()
        result = 31 * result + isOnline.hashCode()
        result = 31 * result + (useNotificationMode?.hashCode() ?: 0)
        result = 31 * result + (changeReadingDaysMode?.hashCode() ?: 0)
        result = 31 * result + (changeGoalsMode?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested DTOs print through their own toString, so the output shows whatever those classes
     * produce, or null when absent.
     */
    public override fun toString(): String = "WizardHostPlatformStateDto(contentZoom=$contentZoom, " +
        "size=$size, preselectedResource=$preselectedResource, " +
        "preselectedTemplate=$preselectedTemplate, " +
        "supportsContentsEntryRanges=$supportsContentsEntryRanges, " +
        "supportsGroupTemplatePlans=$supportsGroupTemplatePlans, " +
        "supportsNotificationTime=$supportsNotificationTime, " +
        "allowAiGeneratedReadingPlans=$allowAiGeneratedReadingPlans, " +
        "canLinkToUpsell=$canLinkToUpsell, isOnline=$isOnline, " +
        "useNotificationMode=$useNotificationMode, " +
        "changeReadingDaysMode=$changeReadingDaysMode, " +
        "changeGoalsMode=$changeGoalsMode)"
}
