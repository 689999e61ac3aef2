/*
 * Keeps an ordered in-memory list of per-resource download records and mirrors it into three
 * system notifications: an ongoing "downloading" one, a completed-success summary and a failure
 * summary. createDownloadingNotification puts in-progress records at the front. onCompleted, after
 * first loading TRAITS and VERSION asynchronously if they are missing, marks a record completed,
 * re-sorts it and reposts the matching summary. The summary uses a single-item layout for one
 * record and an inbox list for more. removeNotification drops a record and then cancels or
 * rebuilds the summary, and listeners are told after each change. Subclasses supply the posted
 * notification ids and the intents each notification opens.
 */
package com.solvolio.commonlogos.resourcedownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.BitmapUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.CoverImageUtility;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ResourceDownloadNotificationManager
{
    /**
     * Callbacks run by fireNotificationsChanged after records are added, completed or removed.
     */
    private final List<NotificationListener> m_notificationListeners;
    /**
     * Order kept by the code: in-progress records at the front (newest first), then completed
     * failures in completion order, then completed successes in completion order; all access goes
     * through the instance lock.
     */
    private final List<NotificationInfo> m_notificationInfos;
    private final NotificationManager m_notificationManager;
    private final Context m_context;
    private final Resources m_resources;
    /**
     * Rebuilt on every posted success in completeDownload; removeNotification reuses it and swaps
     * only its content intent.
     */
    private NotificationCompat.Builder m_successBuilder;
    private NotificationCompat.Builder m_failedBuilder;
    /**
     * Set by createDownloadingNotification or createPlaceholderDownloadingNotification;
     * updateDownloadingBuilder dereferences it whenever at least one record is still in progress.
     */
    private NotificationCompat.Builder m_downloadingBuilder;

    protected Context getContext() {
        return m_context;
    }

    public interface NotificationListener {
        void onNotificationsChanged();
    }

    public ResourceDownloadNotificationManager(Context context) {
        m_notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        m_context = context;
        m_resources = context.getResources();
        m_notificationListeners = Lists.newArrayList();
        m_notificationInfos = Lists.newArrayList();
    }

    public synchronized void fireNotificationsChanged() {
        // Iterates a snapshot, so a listener that adds or removes listeners during its callback
        // does not disturb this loop.
        for (NotificationListener listener : ImmutableList.copyOf(m_notificationListeners)) {
            listener.onNotificationsChanged();
        }
    }

    /**
     * Moves a completed record into place: successes go to the tail, failures go just before the
     * first success. Example: [A in progress, S1 success] plus failure F gives [A, F, S1];
     * in-progress records have success false, so they never count as the boundary.
     */
    private synchronized void addToSortedList(NotificationInfo info, boolean success) {
        // NotificationInfo defines no equals, so contains and remove match this exact object;
        // removing first makes the call a move rather than a duplicate.
        if (m_notificationInfos.contains(info)) {
            // Remove and re-add to the list.
            m_notificationInfos.remove(info);
        }
        if (success) {
            // Add on success to the end.
            m_notificationInfos.add(m_notificationInfos.size(), info);
        }
        else {
            // Add before any success downloads.
            boolean inserted = false;
            // size is read once before the add, but the inserted flag ends the loop right after
            // the insertion, so the stale size is never used.
            for (int i = 0, size = m_notificationInfos.size(); i < size && !inserted; i++) {
                if (m_notificationInfos.get(i).success) {
                    m_notificationInfos.add(i, info);
                    inserted = true;
                }
            }
            if (!inserted) {
                m_notificationInfos.add(info);
            }
        }
    }

    /**
     * The outer lock covers only the check and the catalog call; the async callback later takes
     * the lock again through the synchronized completeDownload. If the catalog yields null, the
     * completion is dropped and nothing is posted or fired.
     */
    public void onCompleted(final IResourceInfo resourceInfo, final Uri resourceUri, final boolean silent, final boolean success, final boolean cancelled) {
        synchronized (this) {
            if (!resourceInfo.fields().hasField(ResourceField.TRAITS) || !resourceInfo.fields().hasField(ResourceField.VERSION)) {
                // TRAITS or VERSION is missing, so load the resource info with those fields first.
                LogosServices.getLibraryCatalog().getResourceAsync(resourceInfo.getResourceId(), resourceInfo.fields().union(ResourceField.TRAITS, ResourceField.VERSION))
                        .thenAccept((IResourceInfo fullResourceInfo) -> {
                            if (fullResourceInfo == null) {
                                return;
                            }
                            completeDownload(fullResourceInfo, resourceUri, silent, success, cancelled);
                        });
            }
            else {
                completeDownload(resourceInfo, resourceUri, silent, success, cancelled);
            }
        }
    }

    /**
     * Records the outcome for one resource and reposts notifications. A cancelled, unsuccessful
     * download just disappears from the list; anything else becomes a completed record that may
     * post a success or failure summary.
     */
    private synchronized void completeDownload(IResourceInfo resourceInfo, Uri resourceUri, boolean silent, boolean success, boolean cancelled) {
        String resourceId = resourceInfo.getResourceId();
        // cancelled together with success falls to the else branch: the record is kept as a
        // success but no notification is posted there.
        if (cancelled && !success) {
            Iterator<NotificationInfo> iterator = m_notificationInfos.iterator();
            while (iterator.hasNext()) {
                NotificationInfo notificationInfo = iterator.next();
                if (notificationInfo.resourceId.equals(resourceId)) {
                    iterator.remove();
                }
            }
            // Refreshes the ongoing notification; when no record remains in progress this cancels
            // it.
            updateDownloadingBuilder(computeNumberOfDownloads().inProgress);
        }
        else {
            String title = IResourceInfoUtility.getBestTitle(resourceInfo);
            int resourceString = success ? R.string.download_succeeded_with_resource : R.string.download_failed_with_resource;
            // Uses the resource id in the message when the best title is null or empty.
            String description = m_resources.getString(resourceString, Strings.isNullOrEmpty(title) ? resourceId : title);
            // Reusing the in-progress record keeps its cover and its final title; only a resource
            // with no record gets a fresh completed one.
            NotificationInfo existing = getNotificationInfo(resourceId);
            if (existing == null) {
                existing = new NotificationInfo(resourceInfo, resourceUri, title, description, success, true);
            } else {
                existing.description = description;
                existing.version = resourceInfo.getVersion();
                existing.resourceUri = resourceUri;
                existing.success = success;
                existing.isCompleted = true;
            }

            addToSortedList(existing, success);

            // Counts already include this record, which the single/multiple decision below depends
            // on.
            DownloadStatusCounts numberOfDownloads = computeNumberOfDownloads();
            if (m_downloadingBuilder != null) {
                updateDownloadingBuilder(numberOfDownloads.inProgress);
            }

            if (cancelled || silent) {
                // We're done, don't show a notification
            }
            else {
                Intent notificationIntent;
                // Example: the first success gives success == 1 and an intent for that resource; a
                // second success gives 2 and the generic multiple-completed intent.
                if (success && numberOfDownloads.success == 1 || !success && numberOfDownloads.failed == 1) {
                    notificationIntent = createIntentForSingleCompleted(resourceId, resourceUri, success);
                } else {
                    notificationIntent = createIntentForMultipleCompleted();
                }

                if (success) {
                    // A new builder each time, so a large icon from an earlier single-success post
                    // is not carried over.
                    m_successBuilder = initializeBuilder(m_context, DOWNLOAD_SUCCESS_ID, notificationIntent);
                    updateSuccessOrFailureBuilder(numberOfDownloads.success, m_resources, title, m_successBuilder, true, true);
                    m_notificationManager.notify(downloadCompleteNotificationId(), m_successBuilder.build());
                } else {
                    m_failedBuilder = initializeBuilder(m_context, DOWNLOAD_FAILURE_ID, notificationIntent);
                    updateSuccessOrFailureBuilder(numberOfDownloads.failed, m_resources, title, m_failedBuilder, false, true);
                    m_notificationManager.notify(downloadFailedNotificationId(), m_failedBuilder.build());
                }

                if (success) {
                    // The cover is loaded off the main path and applied afterwards, so the success
                    // notification is first posted without it.
                    new OurAsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... params) {
                            if (getWorkState().isCancelled()) {
                                return null;
                            }

                            return CoverImageUtility.loadBitmap(resourceId, resourceInfo.getVersion(), true, getWorkState());
                        }

                        @Override
                        protected void onPostExecute(Bitmap image) {
                            if (getWorkState().isCancelled()) {
                                return;
                            }

                            // Update successBuilder and proceed with notify
                            NotificationInfo existing = getNotificationInfo(resourceId);
                            if (existing == null) {
                                return;
                            }

                            // For this literal id the loaded image is not stored, which leaves the
                            // default icon path below to fill in the cover.
                            if (!resourceId.equals("NO_RESOURCE_INFO_FOUND")) {
                                existing.cover = image;
                            }

                            // Falls back to the app's default notification drawable when no cover
                            // could be loaded, so a completed success always ends up with a cover
                            // here.
                            if (existing.cover == null) {
                                Resources res = ApplicationUtility.getApplicationContext().getResources();
                                Bitmap defaultImage = BitmapUtility.createFromResource(res, R.drawable.ic_app_notification_default);
                                existing.cover = defaultImage;
                            }

                            if (m_successBuilder == null) {
                                m_successBuilder = new NotificationCompat.Builder(m_context, NOTIFICATION_CHANNEL_ID);
                                createNotificationChannel();
                            }

                            // Counts are taken again because other downloads may have finished
                            // meanwhile; the cover is shown only while exactly one success is
                            // listed, and the inbox layout is left as posted otherwise.
                            int numberOfDownloads = computeNumberOfDownloads().success;
                            if (numberOfDownloads == 1) {
                                m_successBuilder.setLargeIcon(existing.cover);
                                m_notificationManager.notify(downloadCompleteNotificationId(), m_successBuilder.build());
                            }
                        }
                    }.execute();
                }
            }
        }

        // Fires in both branches, including the cancel-and-remove path.
        fireNotificationsChanged();
    }

    /**
     * Requires a non-empty list, else IllegalArgumentException. Each resource first loses any
     * older record (which can cancel or repost a completed summary) and then gets a fresh
     * in-progress record at index 0. Example: [A, B] yields [B, A, ...]. The returned notification
     * is never null, because at least one record is in progress after the loop.
     */
    public synchronized Notification createDownloadingNotification(final List<IResourceInfo> resourceInfos) {
        Preconditions.checkArgument(!resourceInfos.isEmpty());

        for (IResourceInfo resourceInfo : resourceInfos) {
            removeNotification(resourceInfo.getResourceId());
            String description = m_resources.getString(R.string.downloading_resource, IResourceInfoUtility.getBestTitle(resourceInfo));
            NotificationInfo info = new NotificationInfo(resourceInfo, description);
            m_notificationInfos.add(0, info);
        }

        Intent notificationIntent = createIntentForInProgress();
        m_downloadingBuilder = initializeBuilder(m_context, DOWNLOADING_ID, notificationIntent);
        Notification notification = updateDownloadingBuilder(computeNumberOfDownloads().inProgress);
        fireNotificationsChanged();
        return notification;
    }

    public synchronized Notification createPlaceholderDownloadingNotification() {
        // Installs a downloading builder with generic text without adding records; the
        // notification is only built and returned, not posted here.
        m_downloadingBuilder = initializeBuilder(m_context, DOWNLOADING_ID, createIntentForInProgress());
        m_downloadingBuilder.setContentTitle(m_resources.getString(R.string.download_in_progress));
        m_downloadingBuilder.setContentText(m_resources.getString(R.string.download_in_progress));
        m_downloadingBuilder.setOngoing(true);
        return m_downloadingBuilder.build();
    }

    /**
     * Failed means completed and not successful; in-progress records also have success false, so
     * the isCompleted test is what excludes them. The list is new, but the records in it are
     * shared live objects.
     */
    public synchronized List<NotificationInfo> getFailedInfos() {
        List<NotificationInfo> failedInfos = Lists.newArrayList();
        for (NotificationInfo info : m_notificationInfos) {
            if (!info.success && info.isCompleted) {
                failedInfos.add(info);
            }
        }

        return failedInfos;
    }

    public synchronized List<NotificationInfo> getNotificationInfos() {
        // Copies the list only; the NotificationInfo objects remain shared and mutable.
        return Lists.newArrayList(m_notificationInfos);
    }

    public synchronized int getNumberOfNotifications() {
        return m_notificationInfos.size();
    }

    /**
     * Returns the first active notification posted by this manager, or null if there is none.
     */
    public StatusBarNotification getFirstNotification() {
        // Matches on the three ids supplied by the subclass and returns whichever the system lists
        // first. It reads only system state, not the record list, so it takes no lock.
        Set<Integer> notificationIds = ImmutableSet.of(downloadCompleteNotificationId(), downloadDownloadingNotificationId(), downloadFailedNotificationId());
        StatusBarNotification[] notifications = m_notificationManager.getActiveNotifications();

        for (StatusBarNotification notification : notifications) {
            if (notificationIds.contains(notification.getId())) {
                return notification;
            }
        }
        return null;
    }

    /**
     * Each record lands in exactly one bucket: not completed means in progress, otherwise success
     * or failed.
     */
    public synchronized DownloadStatusCounts computeNumberOfDownloads() {
        int completedSuccessCount = 0, failedCount = 0, inProgressCount = 0;
        for (NotificationInfo info : m_notificationInfos) {
            if (info.isCompleted) {
                if (info.success) {
                    completedSuccessCount++;
                }
                else {
                    failedCount++;
                }
            }
            else {
                inProgressCount++;
            }
        }
        return new DownloadStatusCounts(completedSuccessCount, failedCount, inProgressCount);
    }

    /**
     * Ids under which the success, failure and downloading notifications are posted and cancelled.
     */
    protected abstract int downloadCompleteNotificationId();
    protected abstract int downloadFailedNotificationId();
    protected abstract int downloadDownloadingNotificationId();
    /**
     * Intent for a notification that covers exactly one completed resource; the other two cover
     * several completed resources or the in-progress downloads.
     */
    protected abstract Intent createIntentForSingleCompleted(String resourceId, Uri resourceUri, boolean success);
    protected abstract Intent createIntentForMultipleCompleted();
    protected abstract Intent createIntentForInProgress();

    /**
     * Because in-progress records are inserted at the front, this returns the most recently added
     * one still running.
     */
    private NotificationInfo getFirstInProgress() {
        synchronized (this) {
            for (NotificationInfo notificationInfo : m_notificationInfos) {
                if (!notificationInfo.isCompleted) {
                    return notificationInfo;
                }
            }
        }
        return null;
    }

    /**
     * Successes are appended at the tail in completion order, so this is the oldest listed
     * success.
     */
    private NotificationInfo getFirstSuccessful() {
        synchronized (this) {
            for (NotificationInfo notificationInfo : m_notificationInfos) {
                if (notificationInfo.isCompleted && notificationInfo.success) {
                    return notificationInfo;
                }
            }
        }
        return null;
    }

    /**
     * Each new failure goes just before the first success, after earlier failures, so this is the
     * oldest listed failure.
     */
    private NotificationInfo getFirstFailed() {
        synchronized (this) {
            for (NotificationInfo notificationInfo : m_notificationInfos) {
                if (notificationInfo.isCompleted && !notificationInfo.success) {
                    return notificationInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first record with this id, or null; records are removed by id everywhere else,
     * so normally at most one exists.
     */
    private NotificationInfo getNotificationInfo(String resourceId) {
        synchronized (this) {
            for (NotificationInfo notificationInfo : m_notificationInfos) {
                if (notificationInfo.resourceId.equals(resourceId)) {
                    return notificationInfo;
                }
            }
        }
        return null;
    }

    /**
     * Removes every record for the id. If a completed one is removed, the matching summary is
     * cancelled when none of its kind remain, or reposted with updated content without a ticker.
     * Listeners are told only if something was removed.
     */
    public void removeNotification(String resourceId) {
        synchronized (this) {
            NotificationInfo oldInfo = null;
            Iterator<NotificationInfo> iterator = m_notificationInfos.iterator();
            while (iterator.hasNext()) {
                NotificationInfo info = iterator.next();
                if (info.resourceId.equals(resourceId)) {
                    // When several records match, the last one removed decides which summary is
                    // updated.
                    oldInfo = info;
                    iterator.remove();
                }
            }

            if (oldInfo != null && oldInfo.isCompleted) {
                // Remove the notification may mean needing to replace the completed success or
                // failure notification (depending on what was removed and how many successes
                // and failures we now have).
                DownloadStatusCounts numberOfDownloads = computeNumberOfDownloads();
                if (oldInfo.success && numberOfDownloads.success == 0) {
                    m_notificationManager.cancel(downloadCompleteNotificationId());
                }
                else if (!oldInfo.success && numberOfDownloads.failed == 0) {
                    m_notificationManager.cancel(downloadFailedNotificationId());
                }
                else {
                    Intent notificationIntent = null;
                    NotificationInfo notificationInfo = null;
                    // With exactly one left, the getFirst call below cannot return null because
                    // the count just computed includes that record.
                    if (oldInfo.success && numberOfDownloads.success == 1 || !oldInfo.success && numberOfDownloads.failed == 1) {
                        if (oldInfo.success) {
                            notificationInfo = getFirstSuccessful();
                        }
                        else {
                            notificationInfo = getFirstFailed();
                        }
                        notificationIntent = createIntentForSingleCompleted(notificationInfo.resourceId, notificationInfo.resourceUri, notificationInfo.success);
                    } else {
                        notificationIntent = createIntentForMultipleCompleted();
                    }

                    Resources res = ApplicationUtility.getApplicationContext().getResources();

                    if (!oldInfo.success) {
                        if (m_failedBuilder == null) {
                            m_failedBuilder = initializeBuilder(m_context, DOWNLOAD_FAILURE_ID, notificationIntent);
                        } else {
                            // Reusing the builder keeps its icon, timestamp and colour; only the
                            // tap target is replaced.
                            m_failedBuilder.setContentIntent(PendingIntent.getActivity(m_context, 0,
                                    notificationIntent, PendingIntent.FLAG_IMMUTABLE));
                        }

                        // The title is null in the multiple case, where the ticker built from it
                        // is cleared anyway because showTicker is false.
                        updateSuccessOrFailureBuilder(numberOfDownloads.failed, res, notificationInfo != null ? notificationInfo.title : null, m_failedBuilder, false, false);
                        m_notificationManager.notify(downloadFailedNotificationId(), m_failedBuilder.build());
                    } else {
                        if (m_successBuilder == null) {
                            m_successBuilder = initializeBuilder(m_context, DOWNLOAD_SUCCESS_ID, notificationIntent);
                        } else {
                            m_successBuilder.setContentIntent(PendingIntent.getActivity(m_context, 0,
                                    notificationIntent, PendingIntent.FLAG_IMMUTABLE));
                        }

                        updateSuccessOrFailureBuilder(numberOfDownloads.success, res, notificationInfo != null ? notificationInfo.title : null, m_successBuilder, true, false);

                        // The remaining record's cover is applied only in the single-item case,
                        // where notificationInfo is set.
                        if (notificationInfo != null) {
                            if (notificationInfo.cover != null) {
                                m_successBuilder.setLargeIcon(notificationInfo.cover);
                            }
                        }
                        m_notificationManager.notify(downloadCompleteNotificationId(), m_successBuilder.build());
                    }
                }
            }

            if (oldInfo != null) {
                fireNotificationsChanged();
            }
        }
    }


    /**
     * The context argument is used only for the PendingIntent, while the builder uses m_context.
     * The channel is created on every call; Android treats re-creating an existing channel id as
     * an update, not a duplicate.
     */
    private NotificationCompat.Builder initializeBuilder(Context context, int notificationType, Intent notificationIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(m_context, NOTIFICATION_CHANNEL_ID);

        createNotificationChannel();
        setDownloadSmallIcon(builder, notificationType);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setColor(m_resources.getColor(R.color.highlight_color_primary));

        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 0 with FLAG_UPDATE_CURRENT means a later intent that Android considers
        // equal replaces the extras of an earlier pending intent.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, flags));

        return builder;
    }

    /**
     * Gets the status bar icon for this notification type.
     */
    private void setDownloadSmallIcon(NotificationCompat.Builder builder, int notificationType) {
        // Any other type leaves the builder's small icon unchanged.
        switch (notificationType) {
            case DOWNLOADING_ID:
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                break;
            case DOWNLOAD_SUCCESS_ID:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                break;
            case DOWNLOAD_FAILURE_ID:
                builder.setSmallIcon(android.R.drawable.stat_sys_warning);
                break;
        }
    }

    /**
     * notificationId receives the count of success or failed records. A count of 1 gives a
     * single-item layout titled with the resource; any other count gives an inbox list with a
     * plural title. Example: 3 failures give the failed_downloads plural for 3 and the failed
     * titles as lines.
     */
    private void updateSuccessOrFailureBuilder(int notificationId, Resources res, String title, NotificationCompat.Builder builder, boolean success, boolean showTicker) {
        // Formatted for both layouts; in the multiple case the title passed by removeNotification
        // can be null, but showTicker is false there.
        String ticker = res.getString(success ? R.string.download_succeeded_with_resource : R.string.download_failed_with_resource, title);
        if (notificationId == 1) {
            builder.setStyle(null);
            builder.setContentTitle(title);
            builder.setContentText(res.getString(success ? R.string.download_succeeded : R.string.download_failed));

            if (showTicker) {
                builder.setTicker(ticker);
            }
            else {
                builder.setTicker(null);
            }

            setDownloadSmallIcon(builder, success ? DOWNLOAD_SUCCESS_ID : DOWNLOAD_FAILURE_ID);
        }
        else {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);
            builder.setStyle(inboxStyle);
            builder.setContentTitle(res.getQuantityString(success ? R.plurals.completed_downloads : R.plurals.failed_downloads, notificationId, notificationId));
            builder.setContentText(createDetailsList(success ? DOWNLOAD_SUCCESS_ID : DOWNLOAD_FAILURE_ID, inboxStyle));

            if (showTicker) {
                builder.setTicker(ticker);
            }
            else {
                builder.setTicker(null);
            }

            if (success) {
                // A multi-success summary uses the app drawable instead of the system
                // download-done icon.
                builder.setSmallIcon(R.drawable.ic_app_notification_default);
            }
            else {
                setDownloadSmallIcon(builder, DOWNLOAD_FAILURE_ID);
            }
        }
    }

    /**
     * Builds the titles of one record kind, newest first: reversing turns the tail-appended
     * successes and failures into latest-first order. Success and downloading lists are capped at
     * 6 titles, failures at 100. Returns them comma-joined and also adds each as an inbox line.
     */
    private synchronized String createDetailsList(int notificationType, NotificationCompat.InboxStyle inboxStyle) {
        List<String> notificationTitles = Lists.newArrayList();
        List<NotificationInfo> notificationInfos = new ArrayList<NotificationInfo>(m_notificationInfos);
        Collections.reverse(notificationInfos); // Show in reverse list order
        switch (notificationType) {
            case DOWNLOAD_SUCCESS_ID:
                for (NotificationInfo info : notificationInfos) {
                    if (info.isCompleted && info.success) {
                        addDownloadNotificationInfo(inboxStyle, notificationTitles, 6, info.title);
                    }
                }
                break;
            case DOWNLOAD_FAILURE_ID:
                for (NotificationInfo info : notificationInfos) {
                    if (info.isCompleted && !info.success) {
                        addDownloadNotificationInfo(inboxStyle, notificationTitles, 100, info.title);
                    }
                }
                break;
            case DOWNLOADING_ID:
                for (NotificationInfo info : notificationInfos) {
                    if (!info.isCompleted) {
                        addDownloadNotificationInfo(inboxStyle, notificationTitles, 6, info.title);
                    }
                }
                break;
        }
        return StringUtility.join(notificationTitles, ", ");
    }

    private void addDownloadNotificationInfo(NotificationCompat.InboxStyle inboxStyle, List<String> list, int limit, String title) {
        // Example with limit 6 and 8 titles: the first 6 are added, the 7th call adds "...", and
        // the 8th gets null and is skipped.
        title = list.size() < limit ? title : (list.size() == limit ? "..." : null);
        if (title != null) {
            list.add(title);
            // A null inboxStyle collects the titles only into the list.
            if (inboxStyle != null) {
                inboxStyle.addLine(title);
            }
        }
    }

    /**
     * Zero in progress cancels the ongoing notification and returns null; one shows that
     * resource's title; more show a counted title with an inbox list of titles.
     */
    private Notification updateDownloadingBuilder(int numInProgress) {
        if (numInProgress == 0) {
            m_notificationManager.cancel(downloadDownloadingNotificationId());
            return null;
        }
        else if (numInProgress == 1) {
            NotificationInfo info = getFirstInProgress();
            // An empty title is used if no in-progress record is found.
            String title = info != null ? info.title : "";
            m_downloadingBuilder.setContentTitle(title);
            m_downloadingBuilder.setTicker(m_resources.getString(R.string.downloading_resource, title));
            m_downloadingBuilder.setContentText(m_resources.getString(R.string.download_in_progress));
            m_downloadingBuilder.setStyle(null);
        }
        else {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(m_downloadingBuilder);
            String downloadsInProgressText = m_resources.getString(R.string.downloads_in_progress, numInProgress);
            m_downloadingBuilder.setContentTitle(downloadsInProgressText);
            m_downloadingBuilder.setTicker(downloadsInProgressText);
            m_downloadingBuilder.setContentText(createDetailsList(DOWNLOADING_ID, inboxStyle));

            m_downloadingBuilder.setStyle(inboxStyle);
        }

        Notification notification = m_downloadingBuilder.build();
        // Assigning replaces every flag the builder set, including the auto-cancel flag from
        // initializeBuilder, leaving only the ongoing flag.
        notification.flags = NotificationCompat.FLAG_ONGOING_EVENT;
        m_notificationManager.notify(downloadDownloadingNotificationId(), notification);
        return notification;
    }

    /**
     * Called before each builder is used; the channel id is fixed and its name is a literal, not a
     * resource string.
     */
    private synchronized void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Logos resource download channel", NotificationManager.IMPORTANCE_DEFAULT);

        NotificationManager manager = m_notificationManager;
        // The check covers a context that returned no notification service.
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Immutable snapshot of the three counts. It is an inner class, so each instance also holds a
     * reference to the manager.
     */
    public final class DownloadStatusCounts {
        public final int success;
        public final int failed;
        public final int inProgress;

        protected DownloadStatusCounts(int success, int failed, int inProgress) {
            this.success = success;
            this.failed = failed;
            this.inProgress = inProgress;
        }

        @Override
        public String toString() {
            return "DownloadStatusCounts{" +
                    "success=" + success +
                    ", failed=" + failed +
                    ", inProgress=" + inProgress +
                    '}';
        }
    }

    /**
     * One record per resource shown in the notifications. The first constructor makes a completed
     * record; the second makes an in-progress one, with success and isCompleted left false.
     */
    public final class NotificationInfo {
        public final String resourceId;
        /**
         * Loaded by completeDownload's background task and used as the large icon in the
         * single-success layout.
         */
        public Bitmap cover;
        public IResourceInfo resourceInfo;
        public String description;

        /**
         * Meaningful only once isCompleted is true; in-progress records keep the default false.
         */
        boolean success;
        Uri resourceUri;
        boolean isCompleted;
        float progress;
        public final String title;
        /**
         * Set by the in-progress constructor and refreshed on completion; a record made by the
         * completed constructor starts with it unset.
         */
        String version;

        public NotificationInfo(IResourceInfo resourceInfo, Uri resourceUri, String title, String description, boolean success, boolean isCompleted) {
            super();
            // Throws IllegalArgumentException unless isCompleted is true, so this constructor can
            // only make completed records.
            Preconditions.checkArgument(isCompleted);
            this.resourceId = resourceInfo.getResourceId();
            this.description = description;
            this.success = success;
            this.resourceInfo = resourceInfo;
            this.resourceUri = resourceUri;
            this.isCompleted = isCompleted;
            this.title = title;
        }

        /**
         * Reads the title from the resource itself, so it may be null or empty if the resource has
         * no best title.
         */
        protected NotificationInfo(IResourceInfo resourceInfo, String description) {
            super();
            this.resourceId = resourceInfo.getResourceId();
            this.title = IResourceInfoUtility.getBestTitle(resourceInfo);
            this.description = description;
            this.version = resourceInfo.getVersion();
            this.resourceInfo = resourceInfo;
            this.progress = 0;
        }
    }

    /**
     * The channel every builder is created on.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "LogosResourceDownloadChannel";
    /**
     * Type keys for icons and detail lists only; the ids under which notifications are posted come
     * from the abstract methods.
     */
    private static final int DOWNLOADING_ID = 3;
    private static final int DOWNLOAD_SUCCESS_ID = 1;
    private static final int DOWNLOAD_FAILURE_ID = 2;
}
