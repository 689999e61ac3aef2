/*
 * Marker annotation for classes and annotation classes, retained at runtime.
 */
package com.solvolio.core.utility

@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeepForProguard()
