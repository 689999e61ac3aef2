/*
 * Supplies five document kinds, one per getter; each getter may return null.
 */
package com.solvolio.commonlogos.documents

interface IDotNetDocumentKindProvider {
    fun getClippingsDocumentKind(): DocumentKind?
    fun getReadingPlanDocumentKind(): DocumentKind?
    fun getSermonDocumentKind(): DocumentKind?
    fun getBibleStudyDocumentKind(): DocumentKind?
    fun getPassageListDocumentKind(): DocumentKind?
}
