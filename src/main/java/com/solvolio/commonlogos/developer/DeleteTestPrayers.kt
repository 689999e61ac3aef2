/*
 * Delegates deletion of test prayers to the fragment's testPrayersCreator helper.
 */
package com.solvolio.commonlogos.developer

suspend fun DevelopmentToolsFragment.deleteTestPrayers() {
    testPrayersCreator.deleteTestPrayers()
}
