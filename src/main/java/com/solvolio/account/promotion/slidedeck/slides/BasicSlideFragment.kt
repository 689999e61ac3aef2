/*
 * Shows one slide of the deck: create stores a SlideInformation in the fragment arguments, and
 * onViewCreated reads it back to fill the heading, subheading and background image. When the
 * information is a DeviceScreenshotSlideInfo, it also hides the top gradient, shows a screenshot
 * chosen by device language and may set a background colour.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.BasicSlideFragmentBinding
import com.solvolio.core.android.bundle.getParcelableCompat
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class BasicSlideFragment : Hilt_BasicSlideFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.basic_slide_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BasicSlideFragmentBinding.bind(view)

        // If the arguments are missing or hold no parcelable under the key, nothing is bound and
        // the views keep their inflated defaults.
        val screenConfiguration =
            arguments?.getParcelableCompat(KEY, SlideInformation::class.java)
        screenConfiguration?.let {
            with(binding) {
                heading.setText(getString(screenConfiguration.headingStringResourceId))
                subheading.setText(getString(screenConfiguration.subheadingStringResourceId))

                // Glide loads the image asynchronously and gives up after a 5000 ms timeout.
                Glide.with(background.context)
                    .load(it.backgroundImageResourceUrl)
                    .timeout(5000)
                    .into(background)

                // Other SlideInformation types skip this branch, so only the common fields are
                // bound for them.
                when (screenConfiguration) {
                    is DeviceScreenshotSlideInfo -> {
                        topGradient.visibility = View.GONE
                        deviceScreenshot.visibility = View.VISIBLE

                        // backgroundColor is a colour resource id that ContextCompat.getColor
                        // resolves; when it is null, the background colour is left unchanged.
                        screenConfiguration.backgroundColor?.let {
                            background.setBackgroundColor(
                                ContextCompat.getColor(
                                    background.context,
                                    it
                                )
                            )
                        }

                        Glide.with(deviceScreenshot.context)
                            .load(screenConfiguration.deviceScreenshot(Locale.getDefault().language))
                            .timeout(5000)
                            .into(deviceScreenshot)
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY = "screen_configuration"

        fun create(slideInformation: SlideInformation) =
            BasicSlideFragment().apply {
                arguments = bundleOf(
                    KEY to slideInformation,
                )
            }
    }
}
