/*
 * Declares an empty, final class with no fields, methods or behavior.
 */
package com.solvolio.commonlogos.readingplan;

public final class HiltWrapper_ReadingPlanNotificationModule {}
