package com.solvolio.commonlogos.readingplan.notifications

/**
 * The status of the Notifications Onboarding process.
 */
enum class ReadingPlanNotificationsStatus {
  /**
   * Declaration order fixes each ordinal, so reordering changes those values.
   */
  Prompt,
  Success,
  Disabled,
  ExactAlarmRequired,
  ChannelBlocked,
}
