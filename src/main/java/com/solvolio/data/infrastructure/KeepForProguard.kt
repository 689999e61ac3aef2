package com.solvolio.data.infrastructure

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Annotation to prevent Proguard to remove some classes.
 */
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.ANNOTATION_CLASS
)
/**
 * Runtime retention keeps the annotation readable through reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class KeepForProguard
