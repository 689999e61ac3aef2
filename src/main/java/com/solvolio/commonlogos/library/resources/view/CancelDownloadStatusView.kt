/*
 * Binds a downloads status row found inside a parent view. A presenter pushes DownloadsStatus
 * values into updateCancelDownloadStatus. That method shows or hides the whole group and fills in
 * the count and progress. setPresenter sends cancel clicks back to the presenter. All child views
 * are looked up once at construction, so the parent must already contain these IDs.
 */
package com.solvolio.commonlogos.library.resources.view

import android.content.res.Resources
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.library.resources.presenter.DownloadsStatus
import com.solvolio.commonlogos.library.resources.presenter.ICancelDownloadStatusView
import com.solvolio.commonlogos.library.resources.presenter.ResourceDownloadPresenter
import com.solvolio.core.utility.ApplicationUtility

class CancelDownloadStatusView(parent: View) : ICancelDownloadStatusView {
    /**
     * Strings come from the application context's resources, not the parent view's context.
     */
    private val resources: Resources = ApplicationUtility.getApplicationContext().resources

    private val downloadingResourceCount = parent.findViewById<TextView>(R.id.downloading_resource_count)

    private val cancel = parent.findViewById<TextView>(R.id.downloading_cancel)

    private val progress = parent.findViewById<ProgressBar>(R.id.downloading_progress_bar)

    private val groupOfAll = parent.findViewById<Group>(R.id.downloading_group)

    // ICancelDownloadStatusView implementation

    override fun updateCancelDownloadStatus(status: DownloadsStatus) {
        groupOfAll.visibility = if (status.show) View.VISIBLE else View.GONE
        // When the status is hidden, the count and progress keep their last values.
        if (status.show) {
            downloadingResourceCount.text = resources.getString(R.string.library_downloading_count, status.totalDownloads)
            progress.max = 100
            // fractionDone is scaled to whole percent and truncated, for example 0.457 gives 45.7,
            // which becomes 45.
            progress.progress = (status.fractionDone * 100).toInt()
        }
    }

    /**
     * Cancel does nothing until this is called. Calling it again replaces the click listener with
     * one for the new presenter.
     */
    override fun setPresenter(resourceDownloadPresenter: ResourceDownloadPresenter) {
        cancel.setOnClickListener {
            resourceDownloadPresenter.cancelDownloads()
        }
    }
}
