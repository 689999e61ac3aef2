/*
 * Shows an InsightsAlert as the text of a RecyclerView row. The alert supplies its own text, and
 * only InsightsError alerts get a click handler, which is wrapped in the throttler before it
 * reaches the listener. The companion inflate builds the row layout without attaching it to the
 * parent.
 */
package com.solvolio.insights.alert

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.databinding.LayoutInsightsAlertBinding
import com.solvolio.core.utility.Throttler
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.insights.models.InsightsAlert

class InsightsAlertViewHolder(
    private val binding: LayoutInsightsAlertBinding,
    private val listener: InsightsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * There is one throttler per holder, so it persists across every rebind of this recycled row.
     */
    private val throttler = Throttler()

    fun bind(alert: InsightsAlert) {
        with(binding) {
            if (alert is InsightsAlert.InsightsError) {
                alertText.setOnClickListener {
                    throttler.throttle {
                        listener.onAlertClicked()
                    }
                }
            } else {
                // Holders are reused, so a row that last showed an error would otherwise keep its
                // click handler after being bound to a non-error alert.
                alertText.setOnClickListener(null)
            }
            alertText.text = alert.getText(alertText.context)
        }
    }

    companion object {
        fun inflate(
            parent: ViewGroup,
            listener: InsightsAdapterListener
        ): InsightsAlertViewHolder {
            return InsightsAlertViewHolder(
                LayoutInsightsAlertBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
        }
    }
}
