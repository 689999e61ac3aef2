/*
 * Fixes the Java class name for this file. getAllDocumentKinds lists the five kinds in a fixed
 * order and keeps null entries.
 */
@file:JvmName("IDotNetDocumentKindProviderKt")

package com.solvolio.commonlogos.documents

fun IDotNetDocumentKindProvider.getAllDocumentKinds() =
    listOf(
        getClippingsDocumentKind(),
        getPassageListDocumentKind(),
        getReadingPlanDocumentKind(),
        getSermonDocumentKind(),
        getBibleStudyDocumentKind())
