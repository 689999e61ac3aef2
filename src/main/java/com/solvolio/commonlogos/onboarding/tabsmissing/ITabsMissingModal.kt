/*
 * Suspending contract for conditionally showing the tabs-missing modal, returning a Boolean.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

interface ITabsMissingModal {
  suspend fun showIfNecessary(): Boolean
}
