package com.solvolio.digitallibrary.visualmarkup

/**
 * Use this Resource Markup to create a colored ribbon in the margin.
 */
class MarginRibbonResourceMarkup(
    val color: Int,
    val index: Int,
    val reference: String
) :
    ResourceMarkup() {
    init {
        // color, index and reference are vals, so the native markup matches the values given at
        // construction.
        m_nativeMarkup = NativeResourceMarkupUtility.createMarginRibbonMarkup(
            color, index, reference
        )
    }
}
