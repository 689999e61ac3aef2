/*
 * Dagger map key that tags provider functions with a worker class, building the schedule maps
 * injected into WorkManagerOperations and WorkerFactory.
 */
package com.solvolio.data.infrastructure.workmanager

import androidx.work.ListenableWorker
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
