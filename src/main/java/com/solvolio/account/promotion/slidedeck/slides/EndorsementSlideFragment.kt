/*
 * Displays one endorsement slide. create packs the slide information and a foreground height into
 * the fragment arguments, and onViewCreated reads them back after inflating the layout. The height
 * becomes the top margin of a bottom spacer, and the quote, name, optional title and remote
 * portrait are bound from the stored resource ids and URL.
 */
package com.solvolio.account.promotion.slidedeck.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.EndorsementSlideFragmentBinding
import com.solvolio.core.android.bundle.getParcelableCompat

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EndorsementSlideFragment : Hilt_EndorsementSlideFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.endorsement_slide_fragment, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = EndorsementSlideFragmentBinding.bind(view)
        val arguments = this.arguments
        val configuration =
            arguments?.getParcelableCompat("screen_configuration", EndorsementSlideInformation::class.java)
        // With no arguments the margin is zero, and Bundle.getInt also returns 0 when the key is
        // absent.
        val bottomOffset = arguments?.getInt("foreground_height") ?: 0
        binding.bottomSpacer.layoutParams =
            (binding.bottomSpacer.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = bottomOffset
            }

        // When no configuration is found, the text and image views are left as the layout defines
        // them.
        configuration?.let { config ->
            binding.quote.text = getText(config.quote)
            binding.name.text = getString(config.personName)
            // A null title hides the view so it takes no space; otherwise the view is shown and
            // filled just below.
            binding.personTitle.visibility =
                when (config.personTitle) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
            config.personTitle?.let { personTitle ->
                binding.personTitle.text = getString(personTitle)
            }
            // The portrait is fetched from the URL with a 5000 ms timeout and loaded into the
            // image view.
            Glide
                .with(binding.personImage.context)
                .load(config.personImageUrl)
                .timeout(5000)
                .into(binding.personImage)
        }
    }

    companion object {
        fun create(
            slideInformation: EndorsementSlideInformation,
            foregroundHeight: Int,
        ): EndorsementSlideFragment =
            EndorsementSlideFragment().apply {
                arguments =
                    bundleOf(
                        "screen_configuration" to slideInformation,
                        "foreground_height" to foregroundHeight,
                    )
            }
    }
}
