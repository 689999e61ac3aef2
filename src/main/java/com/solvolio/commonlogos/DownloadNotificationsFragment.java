/*
 * Shows the current resource downloads in a dialog, with live progress, per-row cancel, retry and
 * open actions, and header buttons to stop all, clear completed or retry failed. onAttach fetches
 * the shared ResourceDownloadNotificationManager, and onCreateView seeds the list adapter from it
 * and wires the buttons. onResume registers a progress broadcast receiver and a manager listener,
 * and onPause removes both. A progress broadcast updates one row in place. A manager change
 * re-sorts and rebuilds the whole list on the UI thread, and dismisses the dialog once no
 * notifications remain.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceSyncManager;
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DownloadNotificationsFragment extends DialogFragment {
    private LayoutInflater m_inflater;
    private ListView m_notificationListView;
    private DownloadNotificationAdapter m_listAdapter;
    private TextView m_resourceCountView;
    private Button m_stopDownloadButton;
    private Button m_clearAllButton;
    private Button m_retryFailedButton;
    private ResourceDownloadNotificationManager m_notificationManager;

    private final BroadcastReceiver m_broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra keys "ResourceId" and "progress" match the ones
            // DownloadResourceTask.onProgressUpdate puts, and progress is already scaled to the
            // overall fraction 0 to 1. A broadcast without a resource id is ignored.
            if (ResourceDownloadService.getProgressAction().equals(intent.getAction())) {
                String resourceId = intent.getExtras().getString("ResourceId");
                if (resourceId != null) {
                    m_listAdapter.updateProgress(resourceId, intent.getExtras().getFloat("progress"));
                }
            }
        }
    };

    private final ResourceDownloadNotificationManager.NotificationListener m_notificationListener
            = new ResourceDownloadNotificationManager.NotificationListener() {
        @Override
        public void onNotificationsChanged() {
            // Null until onCreateView has run, so changes that arrive before the view exists are
            // dropped.
            if (m_notificationListView != null) {
                // Dismiss the view if after removing the last notification there are no more
                if (m_notificationManager.getNumberOfNotifications() == 0) {
                    // The refresh below is still posted after dismiss, and its own adapter and
                    // isDetached checks decide whether it runs.
                    dismiss();
                }

                // Posting runs the button and list update on the list view's UI thread, whatever
                // thread delivered the change.
                m_notificationListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (m_listAdapter != null && !isDetached()) {
                            updateHeaderButtonVisibility();

                            m_listAdapter.refreshList();
                        }
                    }
                });
            }
        }
    };

    /**
     * Formats a fraction as a locale-dependent percentage; in an English locale 0.5f becomes
     * "50%".
     */
    private final NumberFormat m_progressPercentageFormat = NumberFormat.getPercentInstance();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fetched here because onCreateView, onResume and onPause all use the manager and run
        // after attach.
        m_notificationManager = LogosServices.getResourceDownloadNotificationManager(activity.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_list, container, false);

        m_inflater = inflater;
        m_notificationListView = (ListView)view.findViewById(R.id.notification_list);
        // The initial rows keep the manager's order; sorting only happens when refreshList
        // rebuilds the list after a change.
        m_listAdapter = new DownloadNotificationAdapter(getActivity().getApplicationContext(), m_notificationManager.getNotificationInfos());
        m_notificationListView.setAdapter(m_listAdapter);

        m_resourceCountView = (TextView)view.findViewById(R.id.resource_count_view);

        m_stopDownloadButton = (Button)view.findViewById(R.id.stop_download_button);
        m_stopDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the download state field is requested from the catalog, since it is the
                // only field the checks read.
                ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

                ResourceFieldSet fieldSet = new ResourceFieldSet(ResourceField.DOWNLOAD_STATE);

                // The ids come from every notification the manager holds, including completed
                // ones; those fail both state checks and are left alone.
                for (String resourceId : getVisibleResourceIds()) {
                    IResourceInfo resourceInfo = libraryCatalog.getResourceInfo(resourceId, fieldSet);
                    if (resourceInfo != null) {
                        // Only a first download (DOWNLOADING) is also removed from the sync
                        // manager's manual downloads; an update download is only cancelled.
                        if (resourceInfo.getDownloadState() == DownloadState.DOWNLOADING) {
                            ResourceSyncManager.getInstance().deleteForManuallyDownloadedResource(resourceId);
                        }

                        if (resourceInfo.getDownloadState() == DownloadState.DOWNLOADING ||
                                resourceInfo.getDownloadState() == DownloadState.DOWNLOADING_UPDATE) {
                            ResourceDownloadManager.getInstance().startCancelDownloadingResource(resourceId);
                        }
                    }
                }

                // Dismisses even when nothing was cancelled, and even when every id was missing
                // from the catalog.
                dismiss();
            }
        });

        m_clearAllButton = (Button)view.findViewById(R.id.clear_completed_button);
        m_clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only when the manager reports a nonzero success count, as
                // set in updateHeaderButtonVisibility.
                m_notificationManager.removeAllCompletedNotifications();
            }
        });

        m_retryFailedButton = (Button)view.findViewById(R.id.retry_failed_button);
        m_retryFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts each failed resource as a user download; this handler does not remove
                // the failed notifications itself.
                for (ResourceDownloadNotificationManager.NotificationInfo info : m_notificationManager.getFailedInfos()) {
                    SyncedResourceDownloadUtility.startUserDownload(info.resourceId);
                }
            }
        });

        // Sets the initial button state; later changes arrive through the notification listener.
        updateHeaderButtonVisibility();

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment puts the view returned by onCreateView into this dialog, which supplies
        // only the window and title.
        AppCompatDialog dialog = new AppCompatDialog(getActivity());
        dialog.setTitle(R.string.downloads);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume and unregistered in onPause so that the registrations stay paired
        // and the receiver is never registered twice.
        getActivity().registerReceiver(m_broadcastReceiver, new IntentFilter(ResourceDownloadService.getProgressAction()));

        m_notificationManager.addNotificationListener(m_notificationListener);

        // Goes through the adapter's override, so the resource count label is refreshed as well.
        m_listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        m_notificationManager.removeNotificationListener(m_notificationListener);

        getActivity().unregisterReceiver(m_broadcastReceiver);
    }

    /**
     * Returns the ids in the manager's order, or an empty list when there are no notifications.
     */
    private List<String> getVisibleResourceIds() {
        List<String> resourceIds = Lists.newArrayList();

        for (ResourceDownloadNotificationManager.NotificationInfo info : m_notificationManager.getNotificationInfos()) {
            resourceIds.add(info.resourceId);
        }

        return resourceIds;
    }

    /**
     * Each button is visible only while its status count is nonzero. The null checks cover calls
     * made before onCreateView has assigned the buttons.
     */
    private void updateHeaderButtonVisibility() {
        ResourceDownloadNotificationManager.DownloadStatusCounts statusCounts = m_notificationManager.computeNumberOfDownloads();

        if (m_stopDownloadButton != null) {
            m_stopDownloadButton.setVisibility(statusCounts.inProgress != 0 ? View.VISIBLE : View.GONE);
        }

        if (m_clearAllButton != null) {
            m_clearAllButton.setVisibility(statusCounts.success != 0 ? View.VISIBLE : View.GONE);
        }

        if (m_retryFailedButton != null) {
            m_retryFailedButton.setVisibility(statusCounts.failed != 0 ? View.VISIBLE : View.GONE);
        }
    }

    private class DownloadNotificationAdapter extends ArrayAdapter<ResourceDownloadNotificationManager.NotificationInfo> {
        private final int m_foreground;
        private final int m_foregroundInverse;

        public DownloadNotificationAdapter(Context context, List<ResourceDownloadNotificationManager.NotificationInfo> infos) {
            super(context, R.layout.notification_item, infos);

            // Reads the theme's foreground and inverse foreground colors for the focus highlight;
            // the literal colors apply only when the theme lacks an attribute. The TypedArray must
            // be recycled after use.
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{
                    android.R.attr.colorForeground,
                    android.R.attr.colorForegroundInverse
            });

            m_foreground = typedArray.getColor(0, 0xFFFF0000);
            m_foregroundInverse = typedArray.getColor(1, 0xFF00FF00);

            typedArray.recycle();
        }

        @Override
        public void notifyDataSetChanged() {
            // Also keeps the plural resource count label in step with the row count, skipped once
            // the fragment has no activity.
            super.notifyDataSetChanged();

            if (getActivity() != null) {
                m_resourceCountView.setText(getResources()
                        .getQuantityString(R.plurals.resources, getCount(), getCount()));
            }
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            // Only a newly inflated row gets a ViewHolder; recycled rows reuse the one stored as
            // their tag.
            if (row == null) {
                row = m_inflater.inflate(R.layout.notification_item, parent, false);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.coverImage = (CoverImageView)row.findViewById(R.id.notif_advertised_cover);
                viewHolder.titleText = (TextView)row.findViewById(R.id.notif_info_title);
                viewHolder.rowView = row.findViewById(R.id.completed_notification_row);

                viewHolder.progressBar = (ProgressBar)row.findViewById(R.id.notif_progress_bar);
                // A max of 10000 gives hundredths of a percent: a progress of 0.4237f is drawn as
                // 4237.
                viewHolder.progressBar.setMax(10000);
                viewHolder.percentageText = (TextView)row.findViewById(R.id.notif_percentage_text);
                viewHolder.removeOrRetryButton = (Button)row.findViewById(R.id.pause_or_remove_button);

                row.setTag(viewHolder);
            }

            final ResourceDownloadNotificationManager.NotificationInfo info = getItem(position);
            final ViewHolder viewHolder = (ViewHolder)row.getTag();

            viewHolder.rowView.setOnFocusChangeListener(m_onFocusChangeListener);
            viewHolder.titleText.setText(info.description);
            // A recycled row may still hold the open-resource listener from a successful item.
            // Clearing it and then resetting clickable, which setOnClickListener had switched on,
            // keeps other rows inert.
            row.setOnClickListener(null);
            row.setClickable(false);

            // Unfinished downloads show progress, a percentage and a cancel button. Failed ones
            // show a retry button, and successful ones hide the button and make the whole row open
            // the resource.
            if (!info.isCompleted) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.percentageText.setVisibility(View.VISIBLE);

                viewHolder.removeOrRetryButton.setOnClickListener(createCancelClickListener(info.resourceId));
                viewHolder.removeOrRetryButton.setText(getString(R.string.note_cancel));
                viewHolder.removeOrRetryButton.setVisibility(View.VISIBLE);

                // Uses the same scale as updateProgress; a progress of 0.25f gives 2500 of 10000.
                viewHolder.progressBar.setProgress((int)(info.progress * 10000));
                viewHolder.percentageText.setText(getResources().getString(R.string.completed_percentage, m_progressPercentageFormat.format(info.progress)));
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentageText.setVisibility(View.GONE);

                if (!info.success) {
                    viewHolder.removeOrRetryButton.setText(getString(R.string.retry_failed));
                    viewHolder.removeOrRetryButton.setVisibility(View.VISIBLE);
                    viewHolder.removeOrRetryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SyncedResourceDownloadUtility.startUserDownload(info.resourceId);
                        }
                    });
                } else {
                    // clicking a successful download opens the resource
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notification is removed before the reader opens. The cast
                            // requires the host activity to be MainActivity.
                            m_notificationManager.removeNotification(info.resourceId);

                            MainActivity activity = (MainActivity)getActivity();
                            activity.showRead(new ReadingFeatureArguments(info.resourceUri));

                            dismiss();
                        }
                    });
                    viewHolder.removeOrRetryButton.setVisibility(View.GONE);
                }
            }

            // The cover is requested again on every bind, so a recycled row shows the cover for
            // its current item.
            viewHolder.coverImage.setResourceAsync(info.resourceInfo);

            return row;
        }

        /**
         * Finds the first row with a matching id by a linear scan and stores the new progress on
         * its info, so a later getView draws it too. The child index is relative to the first
         * visible row, so item 7 with first visible position 5 is child 2. Off-screen rows return
         * null and only the stored value changes.
         */
        public void updateProgress(String resourceId, float progress) {
            for (int i = 0; i < getCount(); i++)  {
                ResourceDownloadNotificationManager.NotificationInfo info = getItem(i);

                if (!info.resourceId.equals(resourceId)) {
                    continue;
                }

                info.progress = progress;

                View view = m_notificationListView.getChildAt(i - m_notificationListView.getFirstVisiblePosition());

                if (view != null) {
                    ViewHolder viewHolder = (ViewHolder) view.getTag();

                    viewHolder.progressBar.setProgress((int)(info.progress * 10000));
                    viewHolder.percentageText.setText(getResources().getString(R.string.completed_percentage, m_progressPercentageFormat.format(info.progress)));
                }
                break;
            }
        }

        /**
         * Shows the title in the inverse color while focused and in the normal color otherwise;
         * views without a ViewHolder tag are left unchanged.
         */
        private final View.OnFocusChangeListener m_onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ViewHolder viewHolder = (ViewHolder)view.getTag();

                if (viewHolder == null) {
                    return;
                }

                if (hasFocus) {
                    viewHolder.titleText.setTextColor(m_foregroundInverse);
                } else {
                    viewHolder.titleText.setTextColor(m_foreground);
                }
            }
        };

        /**
         * Sorts the manager's list in place into four groups: started unfinished downloads
         * (progress above 0), unstarted unfinished ones, failures, then successes. Titles decide
         * order within a group, so A succeeded, B failed, C at 0.3 and D at 0 sort as C, D, B, A.
         */
        private List<ResourceDownloadNotificationManager.NotificationInfo> createSortedList() {
            List<ResourceDownloadNotificationManager.NotificationInfo> infos =
                    m_notificationManager.getNotificationInfos();

            Collections.sort(infos, new Comparator<ResourceDownloadNotificationManager.NotificationInfo>() {
                @Override
                public int compare(ResourceDownloadNotificationManager.NotificationInfo lhs,
                                   ResourceDownloadNotificationManager.NotificationInfo rhs) {

                    // In progress and has started at least...
                    if (!lhs.isCompleted && lhs.progress > 0.0f) {
                        // An unfinished download with progress 0 counts as not started, so it
                        // ranks below one that has progress.
                        if (rhs.isCompleted || rhs.progress <= 0.0f) {
                            // rhs not in progress and hasn't started - put it below
                            return -1;
                        }

                        // alphabetical order if both in progress
                        return lhs.title.compareTo(rhs.title);
                    }

                    // not complete and hasn't started...
                    if (!lhs.isCompleted) {
                        // if rhs is in progress...
                        if (!rhs.isCompleted && rhs.progress > 0.0f) {
                            // ..it's higher priority than us
                            return 1;
                        }

                        // if rhs didn't complete...
                        if (!rhs.isCompleted) {
                            // alphabetical order if both are not complete
                            return lhs.title.compareTo(rhs.title);
                        }

                        // rhs is completed so it goes after us
                        return -1;
                    } // lhs IS completed at this point...

                    // if completed as a failure - put the successes later in the list
                    if (lhs.isCompleted && !lhs.success) {
                        // rhs is not completed so it goes first
                        if (!rhs.isCompleted) {
                            // Any unfinished download, started or not, ranks above a failure.
                            return 1;
                        }

                        // alphabetical order if both are complete with failure
                        if (rhs.isCompleted && !rhs.success) {
                            return lhs.title.compareTo(rhs.title);
                        }

                        // put the lhs failure above the rhs success
                        return -1;
                    }

                    // at this point lhs is [completed successfully]
                    // put it at the end unless it's alphabetical order with another success
                    if (rhs.isCompleted && rhs.success) {
                        return lhs.title.compareTo(rhs.title);
                    }

                    // A success ranks below anything that is not a success.
                    return 1;
                }
            });

            return infos;
        }

        /**
         * Applies the stop button's cancel rules to a single resource, but leaves the dialog open.
         */
        private View.OnClickListener createCancelClickListener(final String resourceId) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

                    ResourceFieldSet fieldSet = new ResourceFieldSet(ResourceField.DOWNLOAD_STATE);

                    IResourceInfo resourceInfo = libraryCatalog.getResourceInfo(resourceId, fieldSet);
                    if (resourceInfo != null) {
                        if (resourceInfo.getDownloadState() == DownloadState.DOWNLOADING) {
                            ResourceSyncManager.getInstance().deleteForManuallyDownloadedResource(resourceId);
                        }

                        if (resourceInfo.getDownloadState() == DownloadState.DOWNLOADING ||
                                resourceInfo.getDownloadState() == DownloadState.DOWNLOADING_UPDATE) {
                            ResourceDownloadManager.getInstance().startCancelDownloadingResource(resourceId);
                        }
                    }
                }
            };
        }

        public void refreshList() {
            // Turning off automatic notification stops clear and each add from redrawing the list;
            // the single notifyDataSetChanged at the end redraws it and updates the count.
            setNotifyOnChange(false);
            clear();

            for (ResourceDownloadNotificationManager.NotificationInfo item : createSortedList()) {
                add(item);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's subviews; it is stored as the row's tag so that getView and updateProgress
     * skip repeated lookups.
     */
    private class ViewHolder {
        CoverImageView coverImage;
        TextView titleText;
        ProgressBar progressBar;
        Button removeOrRetryButton;
        TextView percentageText;
        View rowView;
    }
}
