/*
 * Navigates to ReferenceScannerScreen and checks that the fragment's root view is a
 * ReferenceScannerView holding that same fragment. It then clicks galleryButton and reads the next
 * activity started for result from the shadow activity.
 */
package com.solvolio.referencescanner.view

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.mainFragment
import com.solvolio.commonlogos.databinding.untilShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The reference scanner screen: its fragment hosts the scanner view and hands it the gallery image picker. */
@RunWith(LogosHostRunner::class)
class ReferenceScannerFragmentTest {
    @Test
    fun theScreenHostsTheScannerWhoseGalleryButtonPicksAnImage() {
        val activity = launchToMainScreen() as FragmentActivity
        mainFragment(activity).screenNavigator.navigate(ReferenceScannerScreen(true))
        val fragment = untilShown<ReferenceScannerFragment>(activity)
        val scanner = fragment.requireView() as ReferenceScannerView
        // This checks identity, not equality: the scanner must hold this very fragment.
        assertSame(fragment, scanner.fragment)

        scanner.findViewById<View>(R.id.galleryButton).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // The picker must ask for any image type through ACTION_GET_CONTENT; comparing the pair
        // checks both values at once.
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
    }
}
