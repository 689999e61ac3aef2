/*
 * Background task run once that resumes unfinished downloads: user-requested downloads start
 * again, Wi-Fi-only downloads restart under the same reason, and automatic downloads are marked
 * not downloaded. When it finishes it runs the supplied callback.
 */
package com.solvolio.commonlogos;

import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.List;

/**
 * An async task to restart downloading of resources that have not yet finished downloading.
 */
class RestartDownloadingResourceTasks extends OurAsyncTask<Void, Void, Void> {
    private final ResourceDownloadManager m_resourceDownloadManager;
    private final Runnable m_onPostExecute;

    public RestartDownloadingResourceTasks(Runnable onPostExecuteRunnable) {
        m_onPostExecute = onPostExecuteRunnable;
        // The singleton download manager is looked up on the thread that creates the task.
        m_resourceDownloadManager = ResourceDownloadManager.getInstance();
    }

    @Override
    protected Void doInBackground(Void... params) {
        LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();

        // Restart downloads of any resources that were being downloaded by the user;
        // automatic downloads are marked as not downloaded instead.
        List<String> resources = libraryCatalog.getAnyDownloadingResources(DownloadReason.USER);
        for (String resourceId : resources) {
            // The extra true flag is passed only for plain user downloads; the Wi-Fi-only restart
            // below omits it.
            m_resourceDownloadManager.startDownloadingResource(resourceId, DownloadReason.USER, true);
        }
        resources = libraryCatalog.getAnyDownloadingResources(DownloadReason.USER_WIFI_ONLY);
        for (String resourceId : resources) {
            m_resourceDownloadManager.startDownloadingResource(resourceId, DownloadReason.USER_WIFI_ONLY);
        }
        resources = libraryCatalog.getAnyDownloadingResources(DownloadReason.AUTO);
        for (String resourceId : resources) {
            // Automatic downloads are not resumed; clearing their downloaded state leaves them to
            // be handled again later.
            libraryCatalog.trySetDownloadedResource(resourceId, DownloadReason.AUTO, false);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The completion callback runs whether or not any download was restarted.
        m_onPostExecute.run();
    }
}
