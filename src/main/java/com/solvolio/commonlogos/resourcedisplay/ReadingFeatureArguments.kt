/*
 * Carries the arguments for opening a reading feature, addressed either by a request URI or by a
 * panel kind with panel arguments. It also holds an optional worksheet section, source location
 * and product detail source. The primary constructor is private, so callers go through secondary
 * constructors that set unused fields to null. productDetailSource is set only through
 * withProductDetailSource. Fields never change after construction; the with methods return either
 * a copy or the same object.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.net.Uri

import androidx.annotation.Keep

import com.google.common.base.Preconditions
import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp

class ReadingFeatureArguments private constructor(
    val requestUri: Uri?,
    val panelKind: ReadingPanelKind?,
    val panelArguments: ReadingPanelArguments?,
    val targetWorksheetSectionId: String?,
    val sourceLocation: UILocation?,
    val productDetailSource: StorefrontOpenPdp.Source?,
) {

    constructor(requestUri: Uri?) : this(requestUri, null, null, null, null, null)

    constructor(requestUri: Uri?, sourceLocation: UILocation?) : this(requestUri, null, null, null, sourceLocation, null)

    @Keep
    constructor(requestUri: String) : this(Uri.parse(requestUri))

    constructor(requestUri: Uri?, targetWorksheetSectionId: String?) : this(requestUri, null, null, targetWorksheetSectionId, null, null)

    constructor(requestUri: Uri?, panelArguments: ReadingPanelArguments?, targetWorksheetSectionId: String?) :
            this(requestUri, null, panelArguments, targetWorksheetSectionId, null, null)

    constructor(
        requestUri: Uri?,
        panelArguments: ReadingPanelArguments?,
        targetWorksheetSectionId: String?,
        sourceLocation: UILocation?,
    ) : this(requestUri, null, panelArguments, targetWorksheetSectionId, sourceLocation, null)

    /**
     * Preconditions.checkNotNull throws NullPointerException for null panelArguments, so a
     * panel-kind request always carries arguments even though the parameter type allows null.
     */
    constructor(panelKind: ReadingPanelKind, panelArguments: ReadingPanelArguments?) :
            this(null, panelKind, Preconditions.checkNotNull(panelArguments), null, null, null)

    constructor(panelKind: ReadingPanelKind, panelArguments: ReadingPanelArguments?, targetWorksheetSectionId: String?) :
            this(null, panelKind, Preconditions.checkNotNull(panelArguments), targetWorksheetSectionId, null, null)

    override fun toString(): String {
        return "ReadingFeatureArguments{" +
                "m_requestUri=" + requestUri +
                ", m_panelKind=" + panelKind +
                ", m_targetWorksheetSectionId='" + targetWorksheetSectionId + '\'' +
                ", m_panelArguments=" + panelArguments +
                ", m_sourceLocation=" + sourceLocation +
                ", m_productDetailSource=" + productDetailSource +
                '}'
    }

    /**
     * Builds a new instance only when the location is non-null and differs from the current one.
     * Otherwise it returns this, so passing null cannot clear an existing location.
     */
    fun withSourceLocation(sourceLocation: UILocation?): ReadingFeatureArguments {
        if (sourceLocation != null && sourceLocation != this.sourceLocation) {
            return ReadingFeatureArguments(requestUri, panelKind, panelArguments, targetWorksheetSectionId, sourceLocation, productDetailSource)
        }
        return this
    }

    /**
     * Follows the same rule as withSourceLocation: a null or equal source returns this unchanged.
     */
    fun withProductDetailSource(productDetailSource: StorefrontOpenPdp.Source?): ReadingFeatureArguments {
        if (productDetailSource != null && productDetailSource != this.productDetailSource) {
            return ReadingFeatureArguments(requestUri, panelKind, panelArguments, targetWorksheetSectionId, sourceLocation, productDetailSource)
        }
        return this
    }
}
