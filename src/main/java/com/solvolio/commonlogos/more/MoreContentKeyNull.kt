/*
 * Function object that returns null for every feature it receives.
 */
package com.solvolio.commonlogos.more

import com.solvolio.commonlogos.app.AppFeature

private object MoreContentKeyNull : (AppFeature) -> Any? {
    override fun invoke(feature: AppFeature): Any? = null
}
