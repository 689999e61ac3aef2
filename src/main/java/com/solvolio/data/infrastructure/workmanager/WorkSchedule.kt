/*
 * Holds how one worker is created and scheduled; subclasses override only the settings they need,
 * and null or false leaves that feature off.
 */
package com.solvolio.data.infrastructure.workmanager

import androidx.work.Constraints

import java.time.Duration
import java.time.LocalTime

abstract class WorkSchedule {
    abstract val factory: AssistedWorkerFactory
    open val constraints: Constraints? = null
    open val flexInterval: java.time.Duration? = null
    open val periodicInterval: java.time.Duration? = null
    open val runOnUIStartup: Boolean = false
    open val startTime: LocalTime? = null
}
