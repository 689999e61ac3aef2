/*
 * Shows a subscription upsell dialog for one interstitial id and keeps it in step with three flows
 * from its view model, collected only while the view is at least STARTED. Data emissions switch
 * between a loading spinner and the content, which has a headline, a bulleted feature list with
 * the price filled in, a check-marked sample line, a list of included items, and a purchase
 * button. Error emissions hide all of that and show an offline message whose "refresh" link asks
 * for the subscription info again. A dismiss signal closes the dialog. Opening the dialog sets a
 * key-value flag and logs an analytics event, and calls to dismiss() log a close event. Purchases
 * go to the injected ProductPurchaseViewModel with telemetry.
 */
package com.solvolio.store.interstitial

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentStoreMarketingBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.span.CustomBulletSpan
import com.solvolio.data.store.models.InterstitialModel
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.StorefrontPurchased
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.store.product.ProductPurchaseViewModel
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.text.setTextSubstringClickable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InterstitialFragment :
    Hilt_InterstitialFragment<FragmentStoreMarketingBinding>() {
    /**
     * Set in bindView through the factory rather than injected, because it needs the interstitial
     * id from the arguments; reading it before bindView throws.
     */
    private lateinit var interstitialViewModel: InterstitialViewModel

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var keyValueStore: KeyValueStore

    @Inject
    lateinit var viewModelFactory: InterstitialViewModel.Factory

    @Inject
    lateinit var productPurchaseViewModel: ProductPurchaseViewModel

    override fun bindView(binding: FragmentStoreMarketingBinding) {

        // Throws if there are no arguments or the id key is missing; show() always puts the id in
        // the arguments.
        val interstitialId = requireArguments().getString(ARG_INTERSTITIAL_ID)!!

        interstitialViewModel = viewModelFactory.create(interstitialId)

        binding.closeButton.setOnClickListener { dismiss() }

        val offlineDisplay = binding.offlineDisplay
        offlineDisplay.root.setBackgroundColor(Color.TRANSPARENT)

        val interstitialData = interstitialViewModel.interstitialData
        val dataLifecycleOwner = viewLifecycleOwner
        dataLifecycleOwner.lifecycleScope.launch {
            interstitialData.flowWithLifecycle(dataLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { interstitial ->

                    binding.loadingIndicator.isVisible = interstitial == null
                    // A null interstitial means the data is still loading, so only the spinner
                    // shows; any non-null value shows the content groups instead.
                    binding.includedGroup.isVisible = interstitial != null
                    binding.messagingGroup.isVisible = interstitial != null
                    binding.actionButtonBackground.isVisible = true
                    // Hidden on every data emission, so fresh data after an error replaces the
                    // offline view.
                    offlineDisplay.root.isVisible = false

                    interstitial?.let {
                        binding.headline.text = interstitial.title
                        binding.subheading.text = interstitial.subtitle
                        val leadingMargin = requireContext()
                            .resources
                            .getDimension(R.dimen.list_leading_margin).toInt()
                        val textColorPrimary =
                            ContextUtility.obtainStyledColorAttribute(
                                context,
                                R.attr.textColorPrimary
                            )
                        val ownedColor =
                            ContextUtility.obtainStyledColorAttribute(
                                context,
                                R.attr.interstitialModalOwnedColor
                            )
                        val bullet = "\u2022"
                        // A null feature list is treated as empty, which leaves the description
                        // blank and gone.
                        val descriptionList = interstitial.featureList ?: emptyList()
                        val builder = SpannableStringBuilder()
                        for (description in descriptionList) {
                            // Adds a newline only between entries, so the text never ends with a
                            // newline.
                            if (builder.isNotEmpty()) {
                                builder.append("\n")
                            }
                            // Fills the "{price}" placeholder with the full price, or removes it
                            // when there is no price yet.
                            val formattedDescription = description
                                .replace(
                                    "{price}",
                                    it.subscription.price?.fullPrice
                                        ?: ""
                                )
                            val span = CustomBulletSpan(
                                bullet, leadingMargin,
                                textColorPrimary, binding.description.lineSpacingExtra
                            )
                            builder.append(formattedDescription)
                            // The span covers only the text just appended; e.g. with "Ad\n"
                            // (length 3) and "Fee 5" appended, length becomes 8 and the span runs
                            // from 3 to 8.
                            builder.setSpan(
                                span,
                                builder.length - formattedDescription.length,
                                builder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding.description.text = builder
                        // Hides the description view when no features were added.
                        binding.description.isGone = builder.isEmpty()

                        // set up the included sample item
                        val includedExample =
                            getString(R.string.interstitial_included_example)
                        val building = SpannableStringBuilder()
                        val checkBullet = "\u2713"
                        val span = CustomBulletSpan(
                            checkBullet, leadingMargin,
                            ownedColor, binding.includedExample.lineSpacingExtra
                        )
                        // The builder starts empty, so the check-mark span covers the whole sample
                        // string.
                        building.append(includedExample)
                        building.setSpan(
                            span,
                            building.length - includedExample.length,
                            building.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding.includedExample.text = building

                        val lineSpacing = binding.includedResourceList.lineSpacingExtra

                        val itemColor = ContextUtility.obtainStyledColorAttribute(
                            context, R.attr.interactiveSecondary
                        )
                        // second, about the items that will be included
                        val includedItemBuilder = SpannableStringBuilder()
                        // Each item becomes one line: the title in the primary color, a space, and
                        // the authors in the secondary colour, with a bullet span over the whole
                        // line.
                        for (product in interstitial.includedItems) {
                            if (includedItemBuilder.isNotEmpty()) {
                                includedItemBuilder.append("\n")
                            }
                            val authors = product.authors ?: emptyList()
                            // Only two authors are listed by name. With five authors this gives 3,
                            // so the text is "A; B" plus a space and the "additional" string
                            // formatted with 3. With two or fewer the count is zero or negative
                            // and no suffix is added.
                            val remainingItemCount = authors.size - 2
                            val remainingItemText = if (remainingItemCount > 0) {
                                " " + getString(
                                    R.string.product_detail_additional,
                                    remainingItemCount
                                )
                            } else {
                                ""
                            }
                            val authorText =
                                authors.take(2).joinToString("; ") + remainingItemText
                            // Owned items get the check mark in the owned colour, and other items
                            // get a plain bullet in the primary colour.
                            val bulletColor = if (product.owned) {
                                ownedColor
                            } else {
                                textColorPrimary
                            }
                            val symbol = if (product.owned) {
                                checkBullet
                            } else {
                                bullet
                            }
                            val span = CustomBulletSpan(
                                symbol, leadingMargin,
                                bulletColor, lineSpacing
                            )
                            // Taken after the separator newline, so the title and bullet spans
                            // start at the title itself.
                            val lineStart = includedItemBuilder.length
                            includedItemBuilder.append(product.title)
                            includedItemBuilder.setSpan(
                                ForegroundColorSpan(textColorPrimary),
                                lineStart,
                                includedItemBuilder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            includedItemBuilder.append(" ")
                            includedItemBuilder.append(authorText)
                            includedItemBuilder.setSpan(
                                ForegroundColorSpan(itemColor),
                                includedItemBuilder.length - authorText.length,
                                includedItemBuilder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // Set after the authors are appended, so the bullet span covers both
                            // the title and the author text.
                            includedItemBuilder.setSpan(
                                span,
                                lineStart,
                                includedItemBuilder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        binding.includedResourceList.text = includedItemBuilder

                        // While the subscription is loading, the button stays in the layout but is
                        // invisible, and a spinner shows in its place.
                        binding.actionButton.isInvisible =
                            it.subscription.isLoading
                        binding.actionButtonLoading.isVisible =
                            it.subscription.isLoading

                        binding.actionButton.text = getString(
                            R.string.interstitial_subscription_price,
                            it.subscription.price?.fullPrice
                        )
                        // Set again on every emission, so a click buys with the model from the
                        // latest emission.
                        binding.actionButton.setOnClickListener { _ ->
                            purchaseSubscription(it)
                        }

                        // The image view is nullable in the binding, so the image loads only in
                        // layouts that include it; a theme colour shows until the image arrives.
                        binding.callOutImage?.let { imageView ->
                            val placeholderColor =
                                ContextUtility.obtainStyledColorAttribute(
                                    imageView.context,
                                    R.attr.interactiveTertiary
                                )
                            Glide.with(imageView)
                                .load(interstitial.callOutImageURL)
                                .placeholder(ColorDrawable(placeholderColor))
                                .into(imageView)
                        }
                    }
                }
        }

        // internet connection message
        val textColor = ContextUtility.obtainStyledColorAttribute(
            context, R.attr.appTintColor
        )
        val refreshText =
            getString(R.string.internet_connection_required_refresh)
        // The refresh phrase is put into the message and then that same substring is made
        // clickable, so both texts must come from the same string.
        offlineDisplay.connectionMessage.text =
            getString(R.string.internet_connection_required, refreshText)
        offlineDisplay.connectionMessage.setTextSubstringClickable(
            refreshText, textColor
        ) { interstitialViewModel.getSubscriptionInfo(interstitialId) }
        val error = interstitialViewModel.error
        val errorLifecycleOwner = viewLifecycleOwner
        // The error value is ignored; each emission just swaps the content for the offline
        // display.
        errorLifecycleOwner.lifecycleScope.launch {
            error.flowWithLifecycle(errorLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    // hide other views and show the connection error
                    binding.loadingIndicator.isVisible = false
                    binding.includedGroup.isVisible = false
                    binding.messagingGroup.isVisible = false
                    binding.actionButtonBackground.isVisible = false
                    offlineDisplay.root.isVisible = true
                }
        }
        val dismissModalSignal = interstitialViewModel.dismissModalSignal
        val dismissLifecycleOwner = viewLifecycleOwner
        dismissLifecycleOwner.lifecycleScope.launch {
            dismissModalSignal.flowWithLifecycle(dismissLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    // Goes through the overridden dismiss(), so a dismiss signal also logs the
                    // close event.
                    dismiss()
                }
        }
    }

    /**
     * Runs each time the fragment creates its dialog, so the flag and the show event are recorded
     * again if the dialog is recreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        keyValueStore.interstitialOpened = true
        ampli.storefrontShowInterstitial()

        return dialog
    }

    override fun dismiss() {
        // Logged before the dialog closes. This only covers paths that call dismiss(), such as the
        // close button and the dismiss signal.
        ampli.storefrontCloseInterstitial()
        super.dismiss()
    }

    private fun purchaseSubscription(interstitialModel: InterstitialModel) {
        // If the fragment is no longer attached there is no activity, and the purchase is silently
        // skipped.
        val mainActivity = activity ?: return
        // The interstitial id is sent as the telemetry context, which ties the purchase to this
        // particular interstitial.
        val productPurchaseTelemetry = ProductPurchaseTelemetry(
            productId = interstitialModel.productId,
            priceUSD = interstitialModel.priceUSD,
            source = StorefrontPurchased.Source.INTERSTITIAL,
            context = interstitialModel.id
        )
        productPurchaseViewModel.buyProduct(
            interstitialModel.subscription,
            mainActivity,
            productPurchaseTelemetry
        )
    }

    companion object {
        private const val TAG_INTERSTITIAL_FRAGMENT_DIALOG =
            "INTERSTITIAL_FRAGMENT_DIALOG"
        private const val ARG_INTERSTITIAL_ID = "interstitial_id"

        /**
         * When a fragment with the tag already exists, the elvis short-circuits and nothing is
         * shown, even if the id is different. showNow commits the transaction right away, so a
         * second call made immediately afterwards finds the tag and adds no second dialog.
         */
        fun show(
            fragmentManager: FragmentManager,
            id: String
        ) {
            fragmentManager.findFragmentByTag(
                TAG_INTERSTITIAL_FRAGMENT_DIALOG
            )
                ?: InterstitialFragment()
                    .apply {
                        arguments = bundleOf(ARG_INTERSTITIAL_ID to id)
                    }.showNow(
                        fragmentManager,
                        TAG_INTERSTITIAL_FRAGMENT_DIALOG
                    )
        }
    }
}
