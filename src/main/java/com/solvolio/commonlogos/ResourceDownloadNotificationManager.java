/*
 * Tracks per-resource download entries in one ordered list and mirrors them into up to three
 * Android status-bar notifications: downloading, succeeded and failed.
 * createDownloadingNotification puts a new in-progress entry at the front of the list. onCompleted
 * either marks that entry finished and re-sorts it, or drops it when the download was canceled.
 * removeNotification and removeAllCompletedNotifications trim the list and then cancel or rebuild
 * the posted notifications. Counts from computeNumberOfDownloads decide between a single-item
 * layout and an inbox-style layout, subclasses supply the notification ids and tap intents, and
 * listeners are told of list changes through fireNotificationsChanged.
 */
package com.solvolio.commonlogos;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.BitmapUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ResourceDownloadNotificationManager
{
	private Context m_context;
	private NotificationManager m_notificationManager;
	private Resources m_resources;
	/**
	 * In-progress entries are inserted at index 0, failures just before the first success, and
	 * successes at the end; createDetailsList reverses this order so the latest entries are listed
	 * first.
	 */
	private List<NotificationInfo> m_notificationInfos;
	private List<NotificationListener> m_notificationListeners;
	/**
	 * Null until createDownloadingNotification runs; updateDownloadingBuilder dereferences it
	 * whenever the in-progress count is nonzero.
	 */
	private NotificationCompat.Builder m_downloadingBuilder;
	/**
	 * The success and failed builders are rebuilt on each reported completion and reused
	 * afterwards by removeNotification and the cover-load callback.
	 */
	private NotificationCompat.Builder m_successBuilder;
	private NotificationCompat.Builder m_failedBuilder;

	public ResourceDownloadNotificationManager(Context context)
	{
		m_notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		m_context = context;
		m_resources = context.getResources();
		m_notificationListeners = Lists.newArrayList();
		m_notificationInfos = Lists.newArrayList();
	}

	public synchronized void addNotificationListener(NotificationListener notificationListener)
	{
		m_notificationListeners.add(notificationListener);
	}

	public synchronized void removeNotificationListener(NotificationListener notificationListener)
	{
		m_notificationListeners.remove(notificationListener);
	}

	public synchronized void fireNotificationsChanged()
	{
		// Iterates a copy so a listener can add or remove listeners from inside its callback
		// without disturbing the loop; callbacks run while this instance's lock is held.
		for (NotificationListener listener : ImmutableList.copyOf(m_notificationListeners))
			listener.onNotificationsChanged();
	}

	/**
	 * Records a finished download and refreshes the notifications. When canceled or addedAsUpdate
	 * is true, the list and the downloading notification are still updated, but no success or
	 * failure notification is posted.
	 */
	public synchronized void onCompleted(IResourceInfo resourceInfo, final Uri resourceUri, boolean addedAsUpdate,
			final boolean success, boolean canceled)
	{
		String resourceId = resourceInfo.getResourceId();

		// Re-queries the catalog with TRAITS added; if the catalog returns null, the original info
		// is used as is.
		if (!resourceInfo.fields().hasField(ResourceField.TRAITS))
		{
			IResourceInfo infoWithTraits =
					LogosServices.getLibraryCatalog().getResourceInfo(resourceId, resourceInfo.fields().union(ResourceField.TRAITS));
			if (infoWithTraits != null)
			{
				resourceInfo = infoWithTraits;
			}
		}

		// A canceled download that did not succeed leaves no completed entry: every entry for the
		// id is dropped, and only the downloading notification is refreshed, which is cancelled
		// once the in-progress count reaches 0.
		if (canceled && !success)
		{
			Iterator<NotificationInfo> iter = m_notificationInfos.iterator();
			while (iter.hasNext())
			{
				NotificationInfo notificationInfo = iter.next();
				if (notificationInfo.resourceId.equals(resourceId))
				{
					iter.remove();
				}
			}
			DownloadStatusCounts counts = computeNumberOfDownloads();
			updateDownloadingBuilder(counts.inProgress);
		}
		else
		{
			String title = IResourceInfoUtility.getBestTitle(resourceInfo);
			// The message falls back to the raw resource id when no usable title exists.
			String description =
					m_resources.getString(success ? R.string.download_succeeded_with_resource : R.string.download_failed_with_resource,
							Strings.isNullOrEmpty(title) ? (resourceId) : title);

			// Normally finds the in-progress entry from createDownloadingNotification and converts
			// it in place; a new completed entry is made only when none exists for the id.
			NotificationInfo notificationInfo = getNotificationInfo(resourceId);
			if (notificationInfo == null)
			{
				notificationInfo = new NotificationInfo(resourceInfo, resourceUri, title, description, success, true);
			}
			else
			{
				IResourceInfo fullResourceInfo =
						LogosServices.getLibraryCatalog().getResourceInfo(resourceId, new ResourceFieldSet(ResourceField.VERSION));
				notificationInfo.description = description;
				if (fullResourceInfo != null)
				{
					notificationInfo.version = fullResourceInfo.getVersion();
				}
				else
				{
					// A marker string is stored when the catalog has no version info for the
					// resource.
					notificationInfo.version = "NO_RESOURCE_INFO_FOUND";
				}
				notificationInfo.resourceUri = resourceUri;
				notificationInfo.success = success;
				notificationInfo.isCompleted = true;
			}
			// Moves the entry to its sorted position among completed entries, as successes and
			// failures are placed differently.
			addToSortedList(notificationInfo, success);

			DownloadStatusCounts counts = computeNumberOfDownloads();
			// The downloading builder exists only if a downloading notification was created
			// earlier.
			if (m_downloadingBuilder != null)
			{
				updateDownloadingBuilder(counts.inProgress);
			}

			if (!canceled && !addedAsUpdate)
			{
				Intent intent;
				// For example, with one earlier success still listed, a new success makes
				// counts.success 2, so the multiple-completed intent is used instead of one that
				// opens this resource.
				if ((success && counts.success == 1) || (!success && counts.failed == 1))
					intent = createIntentForSingleCompleted(resourceId, resourceUri, success);
				else
					intent = createIntentForMultipleCompleted();
				if (success)
				{
					// Each completion gets a fresh builder, so the timestamp and tap intent match
					// the latest result.
					m_successBuilder = initializeBuilder(m_context, NOTIFICATION_DOWNLOAD_SUCCESS, intent);
					updateSuccessOrFailureBuilder(counts.success, m_resources, title, m_successBuilder, true, true);
					m_notificationManager.notify(downloadCompleteNotificationId(), m_successBuilder.build());
				}
				else
				{
					m_failedBuilder = initializeBuilder(m_context, NOTIFICATION_DOWNLOAD_FAILED, intent);
					updateSuccessOrFailureBuilder(counts.failed, m_resources, title, m_failedBuilder, false, true);
					m_notificationManager.notify(downloadFailedNotificationId(), m_failedBuilder.build());
				}

				if (success)
				{
					final String linkResourceId = resourceId;
					// Loads the cover asynchronously. The callback looks the entry up again by id
					// because it may have been removed meanwhile, and it falls back to the app's
					// default icon when no cover was produced.
					CoverImageLoader.getInstance().enqueue(
							new CoverImageLoadOperation(linkResourceId, resourceInfo.getVersion(), true)
							{
								@Override
								public void run()
								{
									if (getWorkState().isCancelled())
										return;

									NotificationInfo notificationInfo = getNotificationInfo(linkResourceId);
									if (notificationInfo == null)
										return;
									if (!linkResourceId.equals("NO_RESOURCE_INFO_FOUND"))
									{
										notificationInfo.cover = getResult();
									}
									if (notificationInfo.cover == null)
										notificationInfo.cover =
												BitmapUtility.createFromResource(
														ApplicationUtility.getApplicationContext().getResources(),
														R.drawable.ic_app_notification_default);
									if (m_successBuilder == null)
									{
										m_successBuilder = new NotificationCompat.Builder(m_context, NOTIFICATION_CHANNEL_ID);
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
											createNotificationChannel();
									}
									int numSuccess = computeNumberOfDownloads().success;
									// The cover is shown as the large icon only while exactly one
									// success is listed; with more, the inbox layout is used.
									if (numSuccess == 1)
									{
										m_successBuilder.setLargeIcon(notificationInfo.cover);
										m_notificationManager.notify(downloadCompleteNotificationId(), m_successBuilder.build());
									}
								}
							});
				}
			}
		}

		fireNotificationsChanged();
	}

	/**
	 * Replaces any earlier entry for the same resource, for example a previous failure, then posts
	 * and returns the ongoing downloading notification; the in-progress count is at least 1 here,
	 * so the result is not null.
	 */
	public synchronized Notification createDownloadingNotification(final IResourceInfo resourceInfo)
	{
		removeNotification(resourceInfo.getResourceId());

		NotificationInfo notifInfo = new NotificationInfo(resourceInfo,
				m_resources.getString(R.string.downloading_resource, IResourceInfoUtility.getBestTitle(resourceInfo)));
		m_notificationInfos.add(0, notifInfo);

		Intent intent = createIntentForInProgress();
		m_downloadingBuilder = initializeBuilder(m_context, NOTIFICATION_DOWNLOAD_DOWNLOADING, intent);
		DownloadStatusCounts counts = computeNumberOfDownloads();
		Notification notif = updateDownloadingBuilder(counts.inProgress);
		fireNotificationsChanged();
		return notif;
	}

	public synchronized List<NotificationInfo> getFailedInfos()
	{
		// Collects completed failures in list order into a new list; the entries themselves are
		// shared, not copied.
		List<NotificationInfo> retVal = Lists.newArrayList();

		for (NotificationInfo notificationInfo : m_notificationInfos)
		{
			if (!notificationInfo.success && notificationInfo.isCompleted)
			{
				retVal.add(notificationInfo);
			}
		}
		return retVal;
	}

	public synchronized List<NotificationInfo> getNotificationInfos()
	{
		// Returns a snapshot so callers can iterate without holding the lock, though the
		// NotificationInfo objects are shared.
		return Lists.newArrayList(m_notificationInfos);
	}

	public synchronized int getNumberOfNotifications()
	{
		return m_notificationInfos.size();
	}

	/**
	 * Returns the first active status-bar notification carrying any of the three download ids; it
	 * returns null below API 23 or when none is showing.
	 */
	public StatusBarNotification getFirstNotification()
	{
		StatusBarNotification statusBarNotification = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Only supported in API 23 and up.
			Set<Integer> notificationIds =
					ImmutableSet.of(downloadCompleteNotificationId(), downloadDownloadingNotificationId(), downloadFailedNotificationId());

			for (StatusBarNotification sbNotification : m_notificationManager.getActiveNotifications())
			{
				if (notificationIds.contains(sbNotification.getId()))
				{
					statusBarNotification = sbNotification;
					break;
				}
			}
		}

		return statusBarNotification;
	}

	public synchronized DownloadStatusCounts computeNumberOfDownloads()
	{
		int numSuccess = 0;
		int numFailed = 0;
		int numInProgress = 0;

		for (NotificationInfo notificationInfo : m_notificationInfos)
		{
			// An unfinished entry counts as in progress whatever its success flag holds.
			if (!notificationInfo.isCompleted)
				numInProgress += 1;
			else if (notificationInfo.success)
				numSuccess += 1;
			else
				numFailed += 1;
		}

		return new DownloadStatusCounts(numSuccess, numFailed, numInProgress);
	}

	/**
	 * Only successful completions are dropped; failures and in-progress entries stay listed.
	 */
	public synchronized void removeAllCompletedNotifications()
	{
		Iterator<NotificationInfo> iter = m_notificationInfos.iterator();
		while (iter.hasNext())
		{
			NotificationInfo notificationInfo = iter.next();
			if (notificationInfo.isCompleted && notificationInfo.success)
			{
				iter.remove();
			}
		}
		fireNotificationsChanged();
		m_notificationManager.cancel(downloadCompleteNotificationId());
	}

	/**
	 * Removes every entry with the id. If the last one removed was completed, its notification is
	 * cancelled when no completion of that kind remains. Otherwise it is rebuilt without a ticker;
	 * for example, removing one of two successes leaves count 1, so the remaining entry's title,
	 * cover and single-resource intent are shown.
	 */
	public synchronized void removeNotification(String resourceId)
	{
		NotificationInfo removed = null;
		Iterator<NotificationInfo> iter = m_notificationInfos.iterator();
		while (iter.hasNext())
		{
			NotificationInfo notificationInfo = iter.next();
			if (notificationInfo.resourceId.equals(resourceId))
			{
				iter.remove();
				removed = notificationInfo;
			}
		}

		if (removed != null && removed.isCompleted)
		{
			DownloadStatusCounts counts = computeNumberOfDownloads();
			if (removed.success && counts.success == 0)
				m_notificationManager.cancel(downloadCompleteNotificationId());
			else if (!removed.success && counts.failed == 0)
				m_notificationManager.cancel(downloadFailedNotificationId());
			else
			{
				// The remaining completed downloads could have moved from multiple to single
				Intent intent;
				NotificationInfo remainingSingleInfo = null;
				if ((removed.success && counts.success == 1) || (!removed.success && counts.failed == 1))
				{
					if (removed.success)
						remainingSingleInfo = getFirstSuccessful();
					else
						remainingSingleInfo = getFirstFailed();
					intent =
							createIntentForSingleCompleted(remainingSingleInfo.resourceId, remainingSingleInfo.resourceUri,
									remainingSingleInfo.success);
				}
				else
					intent = createIntentForMultipleCompleted();

				Resources res = ApplicationUtility.getApplicationContext().getResources();

				if (!removed.success)
				{
					if (m_failedBuilder == null)
					{
						m_failedBuilder = initializeBuilder(m_context, NOTIFICATION_DOWNLOAD_FAILED, intent);
					}
					else
					{
						m_failedBuilder.setContentIntent(PendingIntent.getActivity(m_context, 0, intent, 0));
					}
					updateSuccessOrFailureBuilder(counts.failed, res, remainingSingleInfo != null ? remainingSingleInfo.title : null,
							m_failedBuilder, false, false);
					m_notificationManager.notify(downloadFailedNotificationId(), m_failedBuilder.build());
				}
				else
				{
					if (m_successBuilder == null)
					{
						m_successBuilder = initializeBuilder(m_context, NOTIFICATION_DOWNLOAD_SUCCESS, intent);
					}
					else
					{
						m_successBuilder.setContentIntent(PendingIntent.getActivity(m_context, 0, intent, 0));
					}
					updateSuccessOrFailureBuilder(counts.success, res, remainingSingleInfo != null ? remainingSingleInfo.title : null,
							m_successBuilder, true, false);
					if (remainingSingleInfo != null && remainingSingleInfo.cover != null)
						m_successBuilder.setLargeIcon(remainingSingleInfo.cover);
					m_notificationManager.notify(downloadCompleteNotificationId(), m_successBuilder.build());
				}
			}
		}

		if (removed != null)
			fireNotificationsChanged();
	}

	protected Context getContext()
	{
		return m_context;
	}

	/**
	 * contains and remove rely on equality, which this class does not override, so the same
	 * instance is matched. For example, [in-progress A, failed B, succeeded C] plus failed D gives
	 * [A, B, D, C].
	 */
	private synchronized void addToSortedList(NotificationInfo newNotifInfo, boolean success)
	{
		if (m_notificationInfos.contains(newNotifInfo))
			m_notificationInfos.remove(newNotifInfo);

		if (success)
		{
			m_notificationInfos.add(m_notificationInfos.size(), newNotifInfo);
		}
		else
		{
			int numNotif = m_notificationInfos.size();
			boolean addBeforeLastSuccessKeepOrderCorrect = false;
			// The flag stops the loop right after the insert, so the size change from the insert
			// does not shift later checks.
			for (int i = 0; i < numNotif && !addBeforeLastSuccessKeepOrderCorrect; i++)
			{
				if (m_notificationInfos.get(i).success)
				{
					m_notificationInfos.add(i, newNotifInfo);
					addBeforeLastSuccessKeepOrderCorrect = true;
				}
			}

			if (!addBeforeLastSuccessKeepOrderCorrect)
			{
				m_notificationInfos.add(newNotifInfo);
			}
		}
	}

	/**
	 * Caps on listed titles; one extra "..." line marks truncation.
	 */
	private static final int MAX_COMPLETE_LINES = 6;
	private static final int MAX_FAILED_LINES = 100;
	private static final int MAX_IN_PROGRESS_LINES = 6;

	/**
	 * Builds the detail lines for one notification type, newest first. It adds each line to
	 * inboxStyle when that is given and returns the lines comma-joined for the collapsed content
	 * text.
	 */
	private synchronized String createDetailsList(int notificationType, NotificationCompat.InboxStyle inboxStyle)
	{
		ArrayList<String> lines = Lists.newArrayList();
		List<NotificationInfo> notifInfos = new ArrayList<NotificationInfo>(m_notificationInfos);
		Collections.reverse(notifInfos);

		switch (notificationType)
		{
		case NOTIFICATION_DOWNLOAD_SUCCESS:
			for (NotificationInfo notifInfo : notifInfos)
			{
				if (notifInfo.isCompleted && notifInfo.success)
				{
					addDownloadNotificationInfo(inboxStyle, lines, MAX_COMPLETE_LINES, notifInfo.title);
				}
			}
			break;
		case NOTIFICATION_DOWNLOAD_FAILED:
			for (NotificationInfo notifInfo : notifInfos)
			{
				if (notifInfo.isCompleted && !notifInfo.success)
				{
					addDownloadNotificationInfo(inboxStyle, lines, MAX_FAILED_LINES, notifInfo.title);
				}
			}
			break;
		case NOTIFICATION_DOWNLOAD_DOWNLOADING:
			for (NotificationInfo notifInfo : notifInfos)
			{
				if (!notifInfo.isCompleted)
				{
					addDownloadNotificationInfo(inboxStyle, lines, MAX_IN_PROGRESS_LINES, notifInfo.title);
				}
			}
			break;
		}
		return StringUtility.join(lines, ", ");
	}

	private void addDownloadNotificationInfo(NotificationCompat.InboxStyle inboxStyle, List<String> lines, int max, String lineForNotification)
	{
		int numLines = lines.size();
		if (numLines >= max)
		{
			if (numLines == max)
				lineForNotification = ("...");
			else
				lineForNotification = null;
		}
		if (lineForNotification != null)
		{
			lines.add(lineForNotification);
			if (inboxStyle != null)
			{
				inboxStyle.addLine(lineForNotification);
			}
		}
	}

	/**
	 * The three first-match helpers scan in list order and return null when nothing matches.
	 */
	private synchronized NotificationInfo getFirstInProgress()
	{
		for (NotificationInfo notificationInfo : m_notificationInfos)
		{
			if (!notificationInfo.isCompleted)
				return notificationInfo;
		}

		return null;
	}

	private synchronized NotificationInfo getFirstSuccessful()
	{
		for (NotificationInfo notificationInfo : m_notificationInfos)
		{
			if (notificationInfo.isCompleted && notificationInfo.success)
				return notificationInfo;
		}

		return null;
	}

	private synchronized NotificationInfo getFirstFailed()
	{
		for (NotificationInfo notificationInfo : m_notificationInfos)
		{
			if (notificationInfo.isCompleted && !notificationInfo.success)
				return notificationInfo;
		}

		return null;
	}

	@Nullable
	private synchronized NotificationInfo getNotificationInfo(String resourceId)
	{
		for (NotificationInfo notificationInfo : m_notificationInfos)
		{
			if (notificationInfo.resourceId.equals(resourceId))
				return notificationInfo;
		}

		return null;
	}

	/**
	 * Internal type codes choosing icons and detail filters; they are separate from the status-bar
	 * ids that subclasses return.
	 */
	private static final int NOTIFICATION_DOWNLOAD_SUCCESS = 1;
	private static final int NOTIFICATION_DOWNLOAD_FAILED = 2;
	private static final int NOTIFICATION_DOWNLOAD_DOWNLOADING = 3;
	private static final String NOTIFICATION_CHANNEL_ID = "LogosResourceDownloadChannel";

	/**
	 * The builder is made from m_context, while the PendingIntent uses the context argument. With
	 * request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent has its extras
	 * replaced by this intent's.
	 */
	private NotificationCompat.Builder initializeBuilder(Context context, int notificationType, Intent pendingIntent)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(m_context, NOTIFICATION_CHANNEL_ID);
		// Creating a channel that already exists with the same values does nothing, so calling
		// this on every build is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			createNotificationChannel();
		}
		setDownloadSmallIcon(builder, notificationType);
		builder.setAutoCancel(true);
		builder.setWhen(System.currentTimeMillis());
		builder.setColor(m_resources.getColor(R.color.highlight_color_primary));
		builder.setContentIntent(PendingIntent.getActivity(context, 0, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		return builder;
	}

	/**
	 * An unrecognized type leaves the small icon unchanged.
	 */
	private void setDownloadSmallIcon(NotificationCompat.Builder builder, int notificationType)
	{
		switch (notificationType)
		{
		case NOTIFICATION_DOWNLOAD_SUCCESS:
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
			break;
		case NOTIFICATION_DOWNLOAD_FAILED:
			builder.setSmallIcon(android.R.drawable.stat_sys_warning);
			break;
		case NOTIFICATION_DOWNLOAD_DOWNLOADING:
			builder.setSmallIcon(android.R.drawable.stat_sys_download);
			break;
		}
	}

	/**
	 * One item gives a plain layout: the resource title above a succeeded or failed line. More
	 * items give an inbox layout with a pluralized count title and the detail list. The ticker is
	 * set only when justCompleted is true.
	 */
	private void updateSuccessOrFailureBuilder(int numNotifications, Resources res, String singleTitle, NotificationCompat.Builder builder,
			boolean success, boolean justCompleted)
	{
		String ticker =
				res.getString(success ? R.string.download_succeeded_with_resource : R.string.download_failed_with_resource, singleTitle);
		if (numNotifications == 1)
		{
			builder.setStyle(null);
			builder.setContentTitle(singleTitle);
			builder.setContentText(res.getString(success ? R.string.download_succeeded : R.string.download_failed));
			if (justCompleted)
				builder.setTicker(ticker);
			else
				builder.setTicker(null);
			setDownloadSmallIcon(builder, success ? NOTIFICATION_DOWNLOAD_SUCCESS : NOTIFICATION_DOWNLOAD_FAILED);
		}
		else
		{
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);
			builder.setStyle(inboxStyle);
			builder.setContentTitle(res.getQuantityString(success ? R.plurals.completed_downloads : R.plurals.failed_downloads,
					numNotifications, numNotifications));
			builder.setContentText(createDetailsList(success ? NOTIFICATION_DOWNLOAD_SUCCESS : NOTIFICATION_DOWNLOAD_FAILED, inboxStyle));
			if (justCompleted)
				builder.setTicker(ticker);
			else
				builder.setTicker(null);
			// Several successes show the app's own icon rather than the system download-done icon.
			if (success)
				builder.setSmallIcon(R.drawable.ic_app_notification_default);
			else
				setDownloadSmallIcon(builder, NOTIFICATION_DOWNLOAD_FAILED);
		}
	}

	// Returns notification if it was created, else null
	private Notification updateDownloadingBuilder(int numberOfDownloads)
	{
		// With nothing in progress, the ongoing notification is withdrawn instead of rebuilt.
		if (numberOfDownloads == 0)
		{
			m_notificationManager.cancel(downloadDownloadingNotificationId());
			return null;
		}
		else if (numberOfDownloads == 1)
		{
			NotificationInfo notifInfo = getFirstInProgress();
			// The empty-title fallback covers a count that no longer matches the list.
			String title = notifInfo != null ? notifInfo.title : "";
			m_downloadingBuilder.setContentTitle(title);
			m_downloadingBuilder.setTicker(m_resources.getString(R.string.downloading_resource, title));
			m_downloadingBuilder.setContentText(m_resources.getString(R.string.download_in_progress));
			m_downloadingBuilder.setStyle(null);
		}
		else
		{
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(m_downloadingBuilder);
			String inProgress = m_resources.getString(R.string.downloads_in_progress, numberOfDownloads);
			m_downloadingBuilder.setContentTitle(inProgress);
			m_downloadingBuilder.setTicker(inProgress);
			m_downloadingBuilder.setContentText(createDetailsList(NOTIFICATION_DOWNLOAD_DOWNLOADING, inboxStyle));
			m_downloadingBuilder.setStyle(inboxStyle);
		}
		Notification notif = m_downloadingBuilder.build();
		// Assignment replaces all flags the builder set, including auto-cancel, leaving only the
		// ongoing flag, so tapping does not dismiss the notification.
		notif.flags = Notification.FLAG_ONGOING_EVENT;
		m_notificationManager.notify(downloadDownloadingNotificationId(), notif);
		return notif;
	}

	/**
	 * Registers the shared channel at default importance; the null check covers a missing
	 * notification service.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private synchronized void createNotificationChannel()
	{
		CharSequence name = "Logos resource download channel";
		int importance = NotificationManager.IMPORTANCE_DEFAULT;
		NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
		if (m_notificationManager != null)
		{
			m_notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Every notify and cancel call here is keyed by these three ids, so at most one notification
	 * of each kind is posted at a time.
	 */
	protected abstract int downloadFailedNotificationId();

	protected abstract int downloadCompleteNotificationId();

	protected abstract int downloadDownloadingNotificationId();

	protected abstract Intent createIntentForMultipleCompleted();

	protected abstract Intent createIntentForSingleCompleted(String resourceId, Uri resourceUri, boolean success);

	protected abstract Intent createIntentForInProgress();

	/**
	 * Called synchronously under the manager's lock, after list changes.
	 */
	public interface NotificationListener
	{
		void onNotificationsChanged();
	}

	/**
	 * A non-static inner class; each entry is keyed by resourceId. An entry is in progress while
	 * isCompleted is false, and success is meaningful only after completion.
	 */
	public final class NotificationInfo
	{
		public final String resourceId;
		public final String title;
		public IResourceInfo resourceInfo;
		public String description;
		float progress;
		public Bitmap cover;
		String version;
		boolean isCompleted;
		boolean success;
		Uri resourceUri;

		/**
		 * Builds an in-progress entry: isCompleted and success keep their default false, and the
		 * title comes from the resource info.
		 */
		protected NotificationInfo(IResourceInfo resourceInfo, String description)
		{
			this.resourceId = resourceInfo.getResourceId();
			this.title = IResourceInfoUtility.getBestTitle(resourceInfo);
			this.description = description;
			this.version = resourceInfo.getVersion();
			this.resourceInfo = resourceInfo;
			this.progress = 0;
		}

		public NotificationInfo(IResourceInfo resourceInfo, Uri resourceUri,
								String title, String description, boolean success, boolean isCompleted)
		{
			// Throws IllegalArgumentException unless isCompleted is true, so this constructor is
			// only for finished downloads; version stays null here.
			Preconditions.checkArgument(isCompleted);

			this.resourceId = resourceInfo.getResourceId();
			this.description = description;
			this.success = success;
			this.resourceInfo = resourceInfo;
			this.resourceUri = resourceUri;
			this.isCompleted = isCompleted;
			this.title = title;
		}
	}

	/**
	 * An immutable snapshot of the three counts taken at one moment under the manager's lock.
	 */
	public final class DownloadStatusCounts
	{
		public final int success;
		public final int failed;
		public final int inProgress;

		protected DownloadStatusCounts(int success, int failed, int inProgress)
		{
			this.success = success;
			this.failed = failed;
			this.inProgress = inProgress;
		}

		@Override
		public String toString()
		{
			return "DownloadStatusCounts{" +
					"success=" + success +
					", failed=" + failed +
					", inProgress=" + inProgress +
					'}';
		}
	}
}
