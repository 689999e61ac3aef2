package com.solvolio.sync.client;

import android.util.Log;

import com.google.common.base.Objects;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.data.accounts.AccountServices;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.sync.SyncItem;
import com.solvolio.sync.SyncLatestItemsResult;
import com.solvolio.sync.SyncLatestItemsSettings;
import com.solvolio.sync.SyncMilestone;
import com.solvolio.sync.SyncMilestones;
import com.solvolio.sync.SyncPermission;
import com.solvolio.sync.SyncSubmitItemsSettings;
import com.solvolio.sync.SyncSubmitResult;
import com.solvolio.sync.SyncUtility;
import com.solvolio.utility.BatchTracker;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.utility.OurPredicate;
import com.solvolio.utility.asyncwork.WorkState;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

/**
 * Runs one sync at a time between a client repository and a sync service: upload modified items in
 * batches, then page down the latest permissions and items.
 */
public final class SyncClient {
	/**
	 * Default maximum number of items to send in a single submit.
	 */
	static final int MAX_ITEMS_PER_SUBMIT = 100;
	/**
	 * Maximum number of bytes to send in a single submit.
	 */
	static final int MAX_BYTES_PER_SUBMIT = 250 * 1000;
	/**
	 * Maximum number of upload passes in a single sync.
	 */
	static final int MAX_UPLOAD_LOOP_COUNT = 10;

	/** If enabled, emit logging that is useful for debugging the sync client.*/
	private static final boolean LOG_DEBUG = false;
	private static final String TAG = "SyncClient (Java)";

	/**
	 * Patching support is read once here. With null settings, the upload delay and the per-submit
	 * item limit stay 0, and no user event check is made.
	 */
	public SyncClient(ISyncClientRepository repository, ISyncService service, SyncClientSettings settings) {
		m_repository = repository;
		m_service = service;
		m_canPatch = m_repository.supportsPatching();
		m_accountsRepository = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
				AccountServices.class).accountsRepository();

		if (settings != null) {
			m_syncUploadDelay = settings.syncUploadDelay;
			m_maxItemsPerSubmit = settings.maxItemsPerSubmit;
			m_userEventManager = settings.userEventManager;
			m_userEventName = settings.userEventName;
		}
	}

	public String getUserReadableName() {
		return m_repository.getUserReadableName();
	}

	/**
	 * @return The human-readable name of the client's database.
	 */
	public String getDatabaseName() {
		return m_repository.getDatabaseName();
	}

	/**
	 * At most one listener may be registered. A second non-null listener throws; passing null
	 * detaches the repository callback and clears the listener.
	 */
	public void setSyncRequest(OnSyncUploadListener syncUploadListener) {
		if (syncUploadListener != null) {
			if (m_syncRequested != null) {
				throw new IllegalStateException("SyncRequest callback already registered.");
			}

			m_repository.setOnItemModified(m_repoItemModifiedListener);
		} else {
			m_repository.setOnItemModified(null);
		}

		m_syncRequested = syncUploadListener;
	}

	/**
	 * Runs only while a listener is registered, because clearing the listener also detaches this
	 * callback from the repository.
	 */
	private final ISyncClientRepository.ItemModifiedCallback m_repoItemModifiedListener=new ISyncClientRepository.ItemModifiedCallback() {
		@Override
		public void onItemModified() {
			Log.i(TAG, "Item modified, raising syncUploadRequest.");
			m_syncRequested.syncUploadRequested(SyncClient.this, m_syncUploadDelay);
		}
	};

	/**
	 * Uploads modified items and clears their state to "synced", and downloads any items requested
	 * for download.
	 */
	public SyncClientSyncResult sync(EnumSet<SyncOptions> options, WorkState workState) throws SyncClientException {
		// Rejects overlapping calls on this instance. The finally block below clears the flag.
		synchronized (this) {
			if (m_isSyncing) {
				throw new UnsupportedOperationException("SyncClient is already syncing.");
			}
			m_isSyncing = true;
		}

		SyncClientSyncResult syncResult = new SyncClientSyncResult();
		// Whether the user event revision should be stored after syncing.
		boolean value = false;

		boolean begun = false;
		try {
			// Make sure that we are connected.
			m_service.connect(workState);

			// Store the server id (link this client to a server).
			m_repository.setServerId(m_service.getServerId());

			// Connect and setServerId run before this, so if either throws, endSync and disconnect are
			// never reached.
			m_repository.beginSync();
			begun = true;
		} finally {
			if (!begun) {
				m_isSyncing = false;
			}
		}

		try {
			if ((options.contains(SyncOptions.SkipPastErrors))) {
				m_repository.countErrors(syncResult);
			}

			// Patching needs a stored item milestone with a nonzero revision to patch from.
			boolean usePatching = m_canPatch;

			// If they have no history of ever synced, we can't patch--there will be nothing to patch to
			if (usePatching) {
				SyncMilestones milestones = m_repository.getLastKnownMilestones();

				SyncMilestone itemMilestone = (milestones == null) ? null : milestones.getItemMilestone();
				if (itemMilestone == null || itemMilestone.getRevisionNumber() == 0) {
					usePatching = false;
				}
			}

			// Copied so that adding SkipPastErrors for retries leaves the caller's set unchanged;
			// download queries still use the caller's set.
			EnumSet<SyncOptions> gatherOptions = options.clone();
			int uploadLoopCount = 0;
			boolean submittedItems = false;
			String eventRevision = null;
			uploadLoop:
			while (true) {
				// Count 1 means the first retry pass.
				if (uploadLoopCount == 1) {
					// From the first retry on, skip items that failed in earlier syncs.
					gatherOptions.add(SyncOptions.SkipPastErrors);
				}

				// Impersonated users don't upload anything.
				Collection<SyncItem> gatheredItems;
				// Impersonators submit nothing, but the download phase below still runs.
				if (!m_accountsRepository.isImpersonator()) {
					gatheredItems = m_repository.gatherModifiedItems(gatherOptions, workState);
				} else {
					gatheredItems = Lists.newArrayList();
				}

				// Stop when canceled.
				if (workState.isCancelled()) {
					break;
				}

				boolean hasConflict = false;

				// Batches are capped by item count and by serialized size, by default 100 items or
				// 250,000 bytes.
				if (gatheredItems.size() != 0) {
					// Split the gathered items into pieces (or batches).
					BatchTracker<SyncItem> batchTracker = new BatchTracker<SyncItem>(m_maxItemsPerSubmit, MAX_BYTES_PER_SUBMIT,
							new BatchTracker.BatchTrackerImpl<SyncItem>() {
								@Override
								public Collection<SyncItem> createBatch() {
									return Lists.newArrayList();
								}

								@Override
								public Collection<Collection<SyncItem>> createBatches() {
									return Lists.newArrayList();
								}

								@Override
								public int getSize(SyncItem item) {
									String serializedItem = JsonUtility.toJson(item);
									// The size is the byte length of the item's JSON in the
									// platform default charset, which is UTF-8 on Android.
									return serializedItem.getBytes().length;
								}
							});

					final SyncSubmitItemsSettings settings = new SyncSubmitItemsSettings(m_canPatch);

					// Send each batch to the sync service for processing.
					for (Collection<SyncItem> batch : batchTracker.batch(gatheredItems)) {
						SyncSubmitResult<? extends SyncItem> submitResult = m_service.submitItems(batch, settings, workState);

						// Integrate the results.
						m_repository.integrateSubmitResult(submitResult, syncResult, workState);

						// Successful ids are kept as milestones at the new revision. They force
						// the download phase and are sent as item ids to getLatestItems.
						if (!Iterables.isEmpty(submitResult.getSuccessfulItemIds())) {
							Iterable<SyncMilestone> transform = Iterables.transform(submitResult.getSuccessfulItemIds(),
								SyncUtility.transformItemIdsToMilestones(submitResult.getNewRevisionNumber()));
							Iterables.addAll(m_uploadedItemMilestones, transform);
						}

						int successCount	= Iterables.size(submitResult.getSuccessfulItemIds());
						int conflictCount	= Iterables.size(submitResult.getSyncConflicts());
						int errorCount		= Iterables.size(submitResult.getSyncErrors());

						Log.i(TAG, "Integrated " + successCount + " successes, " + conflictCount + " conflicts, and " + errorCount + " errors.");

						// Stop when canceled.
						if (workState.isCancelled()) {
							break uploadLoop;
						}

						// Check that the server processed all the items.
						int processedItems = successCount + conflictCount + errorCount;
						// A short count from the server marks this pass for another upload.
						if (processedItems != batch.size()) {
							Log.w(TAG, "Server processed " + processedItems + " of " + batch.size() + " items; uploading again.");
							hasConflict = true;
						} else {
							// If there were conflicts, upload once more so the client's current
							// state reaches the server.
							if (conflictCount > 0 && !hasConflict) {
								Log.i(TAG, "Server processed one or more conflicts; uploading again.");
								hasConflict = true;
							}
						}
					}

					submittedItems = true;
				}

				// The counter rises only on a pass that needs another upload. Passes 1 to 9 then
				// loop again; the 10th pass goes on to download anyway, so there are at most 10
				// upload passes.
				if (!hasConflict || ++uploadLoopCount == MAX_UPLOAD_LOOP_COUNT) {
					if (uploadLoopCount == MAX_UPLOAD_LOOP_COUNT) {
						Log.w(TAG, "Uploaded items " + uploadLoopCount + " times.");
					}

					// Skip the download only if nothing was uploaded and the caller doesn't require it.
					boolean skipDownload = m_uploadedItemMilestones.isEmpty() && (options.contains(SyncOptions.DownloadNotRequired));
					if (!skipDownload) {
						// A copy of the pending downloads. It is replaced by the remaining
						// downloads after each page.
						Collection<String> needsDownload = new ArrayList<String>(m_repository.getItemsNeedingDownload(options));

						if (!workState.isCancelled()) {
							if (m_userEventManager != null && m_userEventName != null && m_userEventName.length() != 0) {
								String previousRevision = m_repository.getServerRevision();
								eventRevision = m_userEventManager.eventRevision(m_userEventName);

								// Both revisions equal, or both null, means the user event is
								// unchanged.
								if ( previousRevision!=null && previousRevision.equals(eventRevision) ||
										 previousRevision==null && eventRevision==null ) {

									// The user event hasn't changed; skip the download if nothing else needs it.
									if (!submittedItems && m_uploadedItemMilestones.isEmpty() && needsDownload.isEmpty()) {
										Log.v(TAG, "User event has not changed for " + m_userEventName + " since last check, download skipped");
										// This leaves the upload loop, not a paging loop, so no
										// download happens and the stored revision stays as it
										// was.
										break;
									}
								}

								// Only a non-empty revision is stored, and only after the loop
								// ends normally.
								if (eventRevision != null && eventRevision.length() != 0) {
									Log.v(TAG, "Handling new user event for " + m_userEventName + " (revision: " + eventRevision + ")");
									value = true;
								}
							}


							// Lives across pages so that ids already received are not counted as
							// still pending.
							final Collection<String> itemsReceived = new HashSet<String>();
							SyncMilestones lastKnownMilestones = m_repository.getLastKnownMilestones();

							if (!(workState.isCancelled())) {
								// Each round requests changes since the milestones from the
								// previous round and stops once a round makes no progress.
								do {
									Iterable<String> itemIds = Iterables.transform(m_uploadedItemMilestones, SyncUtility.transformMilestoneToId());
									// An empty pending list is sent as null.
									final SyncLatestItemsSettings latestItemsSettings = new SyncLatestItemsSettings(
											needsDownload.size() == 0 ? null : needsDownload,
											itemIds,
											usePatching);

									final SyncLatestItemsResult<? extends SyncItem> latestItemsResult = m_service.getLatestItems(
										lastKnownMilestones,
										latestItemsSettings,
										workState);

									// Get the permissions and the items, and make sure we aren't cancelled.
									Iterable<SyncPermission> syncPermissions = latestItemsResult.getPermissions();
									Iterable<? extends SyncItem> items = latestItemsResult.getItems();
									if ((workState.isCancelled())) {
										break;
									}

									// Note both the new permissions and the new milestones.
									m_repository.integrateLatestPermissions(syncPermissions, latestItemsResult.getPermissionMilestone(), syncResult, workState);
									if ((workState.isCancelled())) {
										break;
									}

									m_repository.integrateLatestItems(items, latestItemsResult.getItemMilestone(), syncResult, workState);
									if ((workState.isCancelled())) {
										break;
									}

									if (needsDownload.size() != 0)
									{
										// Remember the items we got.
										for (SyncItem item : items) {
											if (needsDownload.contains(item.getId())) {
												itemsReceived.add(item.getId());
											}
										}
									}

									if ((workState.isCancelled())) {
										break;
									}

									// Items still needing download, excluding those already received.
									Collection<String> remainingDownloads = Collections2.filter(m_repository.getItemsNeedingDownload(options),
										new OurPredicate<String>() {
											@Override
											public boolean apply(String id) {
												return !itemsReceived.contains(id);
											}
										});

									SyncMilestones newLastKnownMilestones = m_repository.getLastKnownMilestones();

									// Use empty milestones if none are stored.
									if (newLastKnownMilestones == null) {
										newLastKnownMilestones = new SyncMilestones();
									}

									Log.i(TAG, "New last known milestones: " + newLastKnownMilestones);

									// Keeps only the uploaded milestones that the latest item
									// milestone compares less than. The others are dropped and
									// no longer sent as item ids.
									if (m_uploadedItemMilestones.size() != 0) {
										Iterable<SyncMilestone> errorItemMilestones = m_uploadedItemMilestones;
										final SyncMilestone latestItemMilestone = newLastKnownMilestones.getItemMilestone();
										m_uploadedItemMilestones = Lists.newArrayList(Iterables.filter(errorItemMilestones,
											new OurPredicate<SyncMilestone>() {
												@Override
												public boolean apply(SyncMilestone milestone) {
													return latestItemMilestone == null || latestItemMilestone.compareTo(milestone) < 0;
												}
											}));
									}

									SyncMilestones previousMilestones = (lastKnownMilestones == null) ? new SyncMilestones() : lastKnownMilestones;

									// Stop when nothing new arrived, when nothing changed, or when canceled.
									if ((Iterables.isEmpty(syncPermissions)
											&& Iterables.isEmpty(items))
											|| (Objects.equal(newLastKnownMilestones.getItemMilestone(), previousMilestones.getItemMilestone())
												&& Objects.equal(newLastKnownMilestones.getPermissionMilestone(), previousMilestones.getPermissionMilestone())
													&& (Iterables.elementsEqual(remainingDownloads, needsDownload))
														|| (workState.isCancelled()))) {
										break;
									}

									needsDownload = remainingDownloads;
									lastKnownMilestones = newLastKnownMilestones;
								} while (true);
							}

							if (workState.isCancelled()) {
								break;
							}
						}
					}
				} else {
					continue;
				}

				if (workState.isCancelled()) {
					break;
				}

				// Everything worked! Finish cleanly.
				break;
			}

			// Skipped if an exception ends the sync, because this runs outside the finally block,
			// and skipped when canceled.
			if (value && !workState.isCancelled()) {
				m_repository.setServerRevision(eventRevision);
			}
		} finally {
			// Always runs once beginSync has run, so the repository and service are released even
			// on failure.
			m_repository.endSync();
			m_service.disconnect(workState);
			m_isSyncing = false;
		}

		return syncResult;
	}

	/**
	* Pulls all items from the server and then reports every synced item in the database,
	* optionally repairing each one first.
	*
	* Note: This is for diagnostics, and may take a while.
	*
	* @param workState        Holds the work state for the operation.
	* @param mismatchBehavior Whether to do just reporting of the items or
	*                         to additionally perform the repair operations on them.
	* @param syncMismatchReporter Receives each reported item.
	* @return Whether any item was reported.
	 * @throws SyncClientException
	 */
	public boolean detectMismatches(IWorkState workState, SyncMismatchBehavior mismatchBehavior, ISyncMismatchReporter syncMismatchReporter) throws SyncClientException {
		// Reports every synced item id in the repository, so the result is true whenever any such
		// id exists. The pulled server items are not integrated.
		boolean foundMismatch = false;
		boolean isRepairBehavior = (mismatchBehavior == SyncMismatchBehavior.Repair);

		// Take a copy of the synced item ids.
		Collection<String> workingList = new HashSet<String>(m_repository.getSyncedItemIds());

		SyncItem syncItem;
		// Pull all items, starting without an item milestone.
		SyncMilestones syncMilestones = new SyncMilestones();
		syncMilestones.setItemMilestone(null);
		while (!(workState.isCancelled())) {
			SyncLatestItemsResult<? extends SyncItem> latestItemsResult = m_service.getLatestItems(syncMilestones, null, workState);
			Collection<? extends SyncItem> serverItems = Lists.newArrayList(latestItemsResult.getItems());

			// Stop when the server returns nothing or when canceled.
			if (serverItems.isEmpty() || workState.isCancelled()) { break; }

			syncMilestones.setItemMilestone(latestItemsResult.getItemMilestone());
		}

		// Now walk over every known item in the database.
		for (String itemId : workingList) {
			// Repair item if required.
			if (isRepairBehavior) { m_repository.repairSyncItem(itemId); }

			syncItem = m_repository.getSyncItem(itemId);

			// Report the item and note that at least one was reported.
			syncMismatchReporter.onMismatch(syncItem.toString(), null);

			foundMismatch = true;
		}

		return foundMismatch;
	}

	public String toString()
	{
		return "Repository = (" + m_repository + "), Service = (" + m_service + ")";
	}

	public long getSyncUploadDelay()
	{
		return m_syncUploadDelay;
	}

	private ISyncClientRepository		m_repository;
	private ISyncService				m_service;
	private boolean						m_canPatch;
	private AccountsRepository 			m_accountsRepository;
	private OnSyncUploadListener		m_syncRequested;
	private long						m_syncUploadDelay;
	private int							m_maxItemsPerSubmit;

	private UserEventManager			m_userEventManager;
	private String						m_userEventName;

	/**
	 * Kept across sync calls. Entries are removed only by the milestone filter in the download
	 * loop.
	 */
	private List<SyncMilestone>			m_uploadedItemMilestones = new ArrayList<SyncMilestone>();

	/**
	 * Volatile so a sync running on another thread is visible to this check.
	 */
	private volatile boolean			m_isSyncing;

}
