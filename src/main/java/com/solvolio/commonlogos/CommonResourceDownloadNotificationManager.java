/*
 * Tells the base download-notification manager what a tap does and which IDs to use. A finished
 * openable resource opens MainActivity on its URI. Non-openable, multiple and in-progress
 * downloads all open MainActivity on the library feature. IDs 2, 3 and 4 keep the complete,
 * downloading and failed notifications apart.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadNotificationManager;

public final class CommonResourceDownloadNotificationManager extends ResourceDownloadNotificationManager {
    public CommonResourceDownloadNotificationManager(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntentForSingleCompleted(String resourceId, Uri uri, boolean isOpenable) {
        if (isOpenable) {
            // The resource id goes along as an extra so the opened activity can clear that
            // resource's notification.
            Intent intent = MainActivity.newIntent(getContext())
                    .setData(uri)
                    .putExtra("RemoveNotificationForResourceId", resourceId);
            return intent;
        } else {
            return createLibraryNotificationsFragmentIntent();
        }
    }

    @Override
    protected Intent createIntentForMultipleCompleted() {
        return createLibraryNotificationsFragmentIntent();
    }

    @Override
    protected Intent createIntentForInProgress() {
        return createLibraryNotificationsFragmentIntent();
    }

    private Intent createLibraryNotificationsFragmentIntent() {
        // The extra carries the enum constant's name string, so renaming LIBRARY changes the value
        // the receiver sees.
        return MainActivity.newIntent(getContext())
                .putExtra("NavigateToFeature", AppFeature.LIBRARY.name());
    }

    /**
     * Posting again with the same ID replaces the earlier notification, so each download state
     * keeps a single slot.
     */
    @Override
    protected int downloadCompleteNotificationId() {
        return 2;
    }

    @Override
    protected int downloadDownloadingNotificationId() {
        return 3;
    }

    @Override
    protected int downloadFailedNotificationId() {
        return 4;
    }
}
