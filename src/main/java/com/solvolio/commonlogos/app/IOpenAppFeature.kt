/*
 * Callback that receives the feature a user chose to open.
 */
package com.solvolio.commonlogos.app

interface IOpenAppFeature {
    fun openFeature(feature: AppFeature)
}
