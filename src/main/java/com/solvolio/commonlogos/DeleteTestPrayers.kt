/*
 * Deletes test prayers using the fragment's context, prayers API client and accounts repository.
 */
package com.solvolio.commonlogos

import com.solvolio.commonlogos.prayers.TestPrayersCreator

suspend fun deleteTestPrayers(fragment: DevelopmentToolsFragment) {
    // requireContext throws if the fragment is not attached, so this must run while it is.
    TestPrayersCreator(context = fragment.requireContext(), fragment.prayersApiClient, fragment.accountsRepository).deleteTestPrayers()
}
