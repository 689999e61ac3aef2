package com.solvolio.insights.relatedpassages

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.insights.models.RelatedPassageViewModel
import com.solvolio.insights.relatedpassages.parallelpassage.ParallelPassageViewHolder
import com.solvolio.insights.relatedpassages.referencerelations.ReferenceRelationsViewHolder
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** The related-passage cards of the insights list, bound as the list binds them, a holder also reused for another card. */
@RunWith(LogosHostRunner::class)
class RelatedPassageCardsTest {
    /** What the cards report to the insights view, by method name. */
    private val reported = mutableListOf<String>()
    private val listener = Proxy.newProxyInstance(InsightsAdapterListener::class.java.classLoader, arrayOf(InsightsAdapterListener::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "listener"
            else -> { reported += method.name; null }
        }
    } as InsightsAdapterListener

    @Test
    fun aCardShowsAndReportsOnlyWhatItHoldsNow() {
        val parent = FrameLayout(launchToMainScreen())
        // An empty parallel passage card shows no cover or title.
        val parallel = ParallelPassageViewHolder.inflate(parent, listener)
        parallel.bind(RelatedPassageViewModel.ParallelPassageViewModel.Empty())

        assertFalse(parallel.itemView.findViewById<View>(R.id.cover_image).isVisible)
        assertFalse(parallel.itemView.findViewById<View>(R.id.title).isVisible)

        // A reference relations card reused for a loading card no longer reports the old upsell.
        val holder = ReferenceRelationsViewHolder.inflate(parent, listener)
        val upsell = InsightsUpsellMessage("Unlock", emptyList(), StorefrontShowSubscription.Source.INSIGHTS_RELATIONS_FOR_REFERENCE, null)
        holder.bind(RelatedPassageViewModel.ReferenceRelationsViewModel.Data("", "", upsellMessage = upsell))
        holder.bind(RelatedPassageViewModel.ReferenceRelationsViewModel.Placeholder())
        holder.itemView.performClick()

        assertEquals(emptyList<String>(), reported)
    }
}
