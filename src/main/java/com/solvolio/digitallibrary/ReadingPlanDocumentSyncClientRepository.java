/*
 * Keeps reading plan documents in the SQLite table ReadingPlanDocuments in step with the sync
 * service, by overriding the hooks of SqliteSyncClientRepository. Processed session data per
 * document, schedule and resource is stored in ReadingPlanSchedules. preIntegrateLatestItems finds
 * live items whose schedule and resource have no stored rows, then downloads them through the
 * manager into m_scheduleData. updateItem consumes and removes each item's entry from that map,
 * and postIntegrateLatestItems clears it. The private updateItem writes the document row, prunes
 * or refreshes schedule rows, reports the change and refreshes the summary cache. beginSyncCore
 * first runs a paged upgrade from the upgrade service while the Info table flags one.
 */
package com.solvolio.digitallibrary;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.IWorkState;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.utility.JsonUtility;
import com.solvolio.data.network.JsonWebServiceRequest;
import com.solvolio.data.network.WebServiceConnection;
import com.solvolio.data.network.WebServiceException;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.SyncClientSyncResult;
import com.solvolio.data.sync.client.database.SyncItemChange;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;
import com.solvolio.documents.contracts.readingplan.ReadingPlanScheduleFromSync;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSessionFromSync;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSettings;
import com.solvolio.documents.contracts.readingplan.ReadingPlanSyncItem;
import com.solvolio.documents.contracts.readingplan.ReadingPlansV2V3UpgradeData;
import com.solvolio.documents.contracts.readingplan.SessionInfo;
import com.solvolio.documents.contracts.readingplan.SessionInfoRequest;
import com.solvolio.documents.contracts.readingplan.SessionInfoResponse;
import com.solvolio.utility.asyncwork.WorkState;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ReadingPlanDocumentSyncClientRepository
	extends SqliteSyncClientRepository<ReadingPlanSyncItem>
{
	/**
	 * Supplies database connectors, change-log submission, schedule downloads, the summary cache
	 * refresh and the end-of-sync callback.
	 */
	private final ReadingPlanManager m_manager;
	
	private final String m_databaseName;
	
	/**
	 * updateItem looks entries up by schedule id, and it writes each inner key as a ResourceId
	 * value. It is null whenever no download was requested.
	 */
	private Map<String, Map<String, SessionInfoResponse>> m_scheduleData; // data for downloading newly modified sessions
	
	/**
	 * Names the document table and the id, sync state, revision and deleted columns that the base
	 * repository works with.
	 */
	private SqliteSyncClientRepositoryItemSchema m_itemSchema;
	
	public ReadingPlanDocumentSyncClientRepository(ReadingPlanManager manager, String databaseName)
	{
		m_manager = manager;
		m_databaseName = databaseName;
		
		m_itemSchema = new SqliteSyncClientRepositoryItemSchema("ReadingPlanDocuments", "DocumentId", "SyncState", "SyncRevision", "IsDeleted");
	}
	
	@Override
	public String getUserReadableName() 
	{
		return ApplicationUtility.getApplicationContext().getString(R.string.reading_plan_documents);
	}

	@Override
	public String getDatabaseName()
	{
		return m_databaseName;
	}

	@Override
	public String getSyncItemName()
	{
		return "ReadingPlans";
	}
	
    @Override
    protected void beginSyncCore() 
    {
    	super.beginSyncCore();
    	
        // getConnector only works inside this scope. NeedsUpgrade is cleared only when upgradeToV3
        // succeeds, so a failed upgrade is tried again on the next sync.
        Scope connectionScope = openConnection();
        if (getConnector().executeScalar("select NeedsUpgrade from Info", CursorUtility.toIntegerScalar()) == 1)
        {
        	if (upgradeToV3())
        		getConnector().executeNonQuery("update Info set NeedsUpgrade = 0");
        }
        connectionScope.close();
    }
        
    @Override
	protected String getDefaultSyncInfoTableName()
    {
    	return "DocumentSyncInfo";
    }
    
	@Override
	protected void raiseItemModified()
	{
		super.raiseItemModified();
	}

	@Override
	protected IConnector createConnector()
	{
		return m_manager.getDatabaseProvider().createConnector();
	}
	
	@Override
	protected SqliteSyncClientRepositoryItemSchema getItemSchema()
	{
		return m_itemSchema;
	}

	@Override
	protected void createItem(String itemSyncId, SyncClientItemState state)
	{
		// Inserts a dummy record.
		getConnector().executeNonQuery("insert into ReadingPlanDocuments (DocumentId, Title, HasUserEditedTitle, SyncState, IsDeleted) values (?, '', 0, ?, 1)", itemSyncId, state.getValue());
		// Reported as a new plan, whereas updateItem reports existing plans as modified.
		m_manager.submitNewReadingPlanToChangeLog(itemSyncId);
	}

	@Override
	protected ReadingPlanSyncItem readItem(String syncId)
	{
		return readItem(syncId, getConnector());
	}	

	@Override
	protected void updateItem(ReadingPlanSyncItem item, SyncClientItemState state)
	{
		// If we downloaded new plan data for this reading plan, then we need to transfer this data into the repository.
		Map<String, SessionInfoResponse> newScheduleData = null;
		// With no download pending, newScheduleData stays null and updateItem only copies session
		// dates.
		if (m_scheduleData != null)
		{
			// item.getSchedule() must be non-null here. preIntegrateLatestItems gives each
			// incoming item without a schedule an empty one.
			newScheduleData = m_scheduleData.get(item.getSchedule().id);
		}
		
		updateItem(getConnector(), item, state, newScheduleData);
		
		// newScheduleData is a live entry from m_scheduleData.get(...).
		// It needed to be valid during the above update call. We want to set it to null after we've used it, so we don't
		// accidentally use it later in weird circumstances. Better to just not use it in those cases.
		if ((m_scheduleData != null) && (item.getSchedule().id != null))
		{
			m_scheduleData.remove(item.getSchedule().id);
		}
	}
	
	/**
	 * Builds a sync item from one document row, read through the given connector. The Sessions
	 * column is left out of the query and read separately.
	 */
	protected ReadingPlanSyncItem readItem(final String syncId, final IConnector connector)
	{
		return connector.executeScalar(
			"select IsDeleted, SyncRevision, ModifiedDate, Title, HasUserEditedTitle, Settings, ScheduleId, GroupId from ReadingPlanDocuments where DocumentId = ?", 
			new Function<Cursor,ReadingPlanSyncItem>() 
			{
				@Override
				public ReadingPlanSyncItem apply(Cursor input) 
				{
					ReadingPlanScheduleFromSync syncSessions = null;
					// Column 6 is ScheduleId. Without one, the item's schedule stays null.
					String id = input.getString(6);
					if (!StringUtility.isNullOrEmpty(id))
					{
					   StringBuilder sessions = new StringBuilder();
					   // Sessions goes through a dedicated large-string reader instead of the
					   // cursor. If that read fails, null is handed to the JSON parser.
					   if (!CursorUtility.readLargeStringScalerHack(connector, sessions, "Sessions", "ReadingPlanDocuments", "DocumentId = ?", syncId))
					   {
						   sessions = null;
					   }

					   List<ReadingPlanSessionFromSync> plans = JsonUtility.fromJson((sessions != null ? sessions.toString() : null), ReadingPlanSessionFromSync.ReadingPlanSessionsTypeReference);
					   // The manager fixes sessions with empty readings before they are wrapped in
					   // the schedule.
					   ReadingPlanManager.PostProcessFixSessionsEmptyReadings(plans);
					   syncSessions = new ReadingPlanScheduleFromSync(id, plans);
					}
					
					// Constructor arguments map to columns 0 (deleted), 1 (revision, may be null),
					// 2 (modified date), 3 (title), 4 (edited-title flag), 7 (group id), then 5
					// (settings JSON) and the schedule.
					return new ReadingPlanSyncItem(
							syncId, 
							input.getInt(0) != 0, 
							CursorUtility.getLongOrNull(input, 1), 
							input.getString(2), 
							input.getString(3), 
							input.getInt(4) != 0, 
							input.getString(7), 
							JsonUtility.fromJson(input.getString(5), ReadingPlanSettings.class), 
							syncSessions);
				}	
			}, syncId);
	}
	
	/***
	 * Saves a sync item and any download session data into the database.
	 * @param connector the database connector
	 * @param syncItem The sync item
	 * @param downloadData The data associated with the item, keyed by the item's resource id.
	 * @return always true
	 */
	boolean saveSyncItem(IConnector connector, ReadingPlanSyncItem syncItem, SessionInfoResponse downloadData)
	{ 
		// The key is the settings' resource id, or null without settings. updateItem stores a null
		// key as an empty ResourceId.
		Map<String, SessionInfoResponse> newScheduleData = null;
		
		if (downloadData != null)
		{
			newScheduleData = Maps.newHashMap();
			newScheduleData.put(syncItem.getSettings() == null ? null : syncItem.getSettings().resourceId, downloadData);
		}
		
		updateItem(connector, syncItem, SyncClientItemState.Modified, newScheduleData);
		
		return true;
	}	
	
	@Override
	protected void preIntegrateLatestItems(Collection<ReadingPlanSyncItem> items, IWorkState workState)
	{
		// Cleared first, so a map from an earlier run is never reused when nothing is downloaded
		// this time.
		m_scheduleData = null;
		
		// Look for any newly modified items that we should download fresh schedule and plan data for.
		List<SessionInfoRequest> downloadRequests = Lists.newArrayList();

		Scope connectionScope = openConnection();
		try
		{
			Scope transactionScope = beginTransaction();
			
			try
			{
				for (ReadingPlanSyncItem item : items)
				{
					// Later code reads getSchedule().id without null checks, so every item gets at
					// least an empty schedule.
					if (item.getSchedule() == null)
					{
						item.setSchedule(new ReadingPlanScheduleFromSync());
					}
					
					// Deleted items and items with no schedule id never trigger downloads.
					if (!item.isDeleted() && item.getSchedule().id != null)
					{	
						// Request the schedule if none is stored for the item's resource.
						String resourceId = item.getSettings() == null ? "" : item.getSettings().resourceId;

						if (getConnector().executeScalar("select count(*) from ReadingPlanSchedules where DocumentId = ? and ScheduleId = ? and ResourceId = ?", 
								CursorUtility.toIntegerScalar(), item.getId(), item.getSchedule().id, resourceId) == 0)
						{
							// Each request carries the resource, the schedule, the document id and
							// the item's revision.
							downloadRequests.add(new SessionInfoRequest(resourceId, item.getSchedule().id, item.getId(), item.getRevisionNumber()));
						}
						
						// Also request it if none is stored for the resource recorded in the reading plan status.
						String expectedResourceId = getConnector().executeScalar("select ResourceId from ReadingPlanStatus where SyncId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), item.getSchedule().id);
						if (expectedResourceId != null && getConnector().executeScalar("select count(*) from ReadingPlanSchedules where DocumentId = ? and ScheduleId = ? and ResourceId = ?", 
								CursorUtility.toIntegerScalar(), item.getId(), item.getSchedule().id, expectedResourceId) == 0)
						{
							downloadRequests.add(new SessionInfoRequest(expectedResourceId, item.getSchedule().id, item.getId(), item.getRevisionNumber()));
						}						
					}
				}
				
				commitTransaction();
			}
			finally
			{
				transactionScope.close();
			}
		}
		finally
		{
			connectionScope.close();
		}
		
		// The download runs only after the transaction and the connection are closed.
		if (!downloadRequests.isEmpty())
		{
			// updateItem reads the result per item during integration.
			m_scheduleData = m_manager.downloadDataForSchedules(downloadRequests);
		}	
	}
	
	@Override
	protected void postIntegrateLatestItems(IWorkState workState)
	{
		// Prevents downloaded data from leaking into a later integration.
		m_scheduleData = null;
	}

	@Override
	protected void deleteItem(String syncId)
	{
		// Uses a separate connector from the manager rather than getConnector, and closes it in
		// the finally block.
		IConnector connector = m_manager.getDatabaseProvider().createConnector();
		try
		{
			// The schedule id must be read before the document row is deleted. Only schedule rows
			// for the current schedule id are removed.
			String schedule = connector.executeScalar("select ScheduleId from ReadingPlanDocuments where DocumentId = ?", CursorUtility.toStringScalar(), syncId);
			if (!StringUtility.isNullOrEmpty(schedule))
			{
				connector.executeNonQuery("delete from ReadingPlanSchedules where DocumentId = ? and ScheduleId = ?", syncId, schedule);
			}
			
			connector.executeNonQuery("delete from ReadingPlanDocuments where DocumentId = ?", syncId);
			connector.executeNonQuery("delete from ReadingPlanSummaryCache where Id = ?", syncId);
		}
		finally
		{
			connector.close();
		}
	}

	@Override
	protected void reportChangedItems(Iterable<SyncItemChange> changedItems)
	{
		// Collects the ids of the whole batch so the manager gets one call.
		List<String> changedSyncIds = Lists.newArrayList();
		for (SyncItemChange change : changedItems)
		{
			changedSyncIds.add(change.getId());
		}
		m_manager.processDocumentSyncUpdates(changedSyncIds);
	}

	@Override
	protected boolean isItemDeleted(String itemSyncId)
	{
		// Any nonzero IsDeleted value counts as deleted.
		return getConnector().executeScalar("select IsDeleted from ReadingPlanDocuments where DocumentId = ?", CursorUtility.toIntegerScalar(), itemSyncId) != 0;
	}
	
	@Override
	protected void endSyncCore()
	{
		// Lets the manager react once each sync pass has finished.
		m_manager.onSyncFinished();
	}
	
	/**
	 * Inserts a placeholder row, marked deleted with an empty title, and returns the new row id
	 * from the insert. Unlike createItem, it reports the plan as modified.
	 */
	private long createDocumentRecord(String id, SyncClientItemState state)
	{
    	ContentValues row = new ContentValues();
    	row.put("DocumentId", id);
    	row.put("Title", "");
    	row.put("HasUserEditedTitle", false);
    	row.put("SyncState", state.getValue());
    	row.put("IsDeleted", true);

    	long documentId = getConnector().getConnection().insert("ReadingPlanDocuments", null, row);
    	m_manager.submitModifiedReadingPlanToChangeLog(id);
    	return documentId;
	}
	
	private void updateItem(IConnector connector, ReadingPlanSyncItem item, SyncClientItemState state, Map<String, SessionInfoResponse> newScheduleData)
	{
		// ModifiedDate is written unconditionally below, so a null date is rejected before any row
		// changes.
		if (item.getModifiedDate() == null)
		{
			throw new IllegalArgumentException("Sync item modified date must not be null");
		}
		
		long readingPlanId;
		boolean recordCreated = false;
		
		String oldSchedule = null;
		String oldResourceId = null;
		
		// If no row exists, a Synced placeholder is created and then overwritten by the full
		// update further down.
		Cursor rows = connector.executeReader("select Id, ScheduleId, Settings from ReadingPlanDocuments where DocumentId = ?", getItemDatabaseId(item.getId()));
		try
		{
			if (!rows.moveToFirst())
			{
				// recordCreated skips the later modified-plan submission, because
				// createDocumentRecord has already made it.
				readingPlanId = createDocumentRecord(item.getId(), SyncClientItemState.Synced);
				recordCreated = true;
			}
			else
			{
				readingPlanId = rows.getLong(0);
				oldSchedule = rows.getString(1);
				String settingsJson = rows.getString(2);
				// oldResourceId stays null when no settings were stored, which turns off the
				// resource-change checks below.
				if (!StringUtility.isNullOrEmpty(settingsJson))
				{
					oldResourceId = JsonUtility.fromJson(settingsJson, ReadingPlanSettings.class).resourceId;
				}
			}
		}
		finally
		{
			DatabaseUtility.closeQuietly(rows);
		}
		
		boolean changedSessionsAndSuccessfullyUpdated = false;
		// An empty string stands for "no settings", the same value used for ResourceId in
		// ReadingPlanSchedules.
		String newResourceId = item.getSettings() == null ? "" : item.getSettings().resourceId;
		
		// If schedule or resource changes, then we need to remove the entries in
		// ReadingPlanSchedules that are no longer being used. For simplicity,
		// we are going to remove ALL prior entries.
		if (oldSchedule != null && oldResourceId != null && 
				(!oldSchedule.equals(item.getSchedule().id) || !oldResourceId.equals(newResourceId)))
		{
			// However, do keep the entry for the resource recorded in the reading plan status.
			String status = connector.executeScalar("select ResourceId from ReadingPlanStatus where SyncId = ? and IsDeleted = 0", CursorUtility.toStringScalar(), item.getSchedule().id);
			// Example: the old pair is schedule A with resource R1, the new pair is A with R2, and
			// the status resource is S. Every row of this document is deleted except those with
			// schedule A and a resource of R2 or S.
			if (status != null)
			{
				connector.executeNonQuery(
					"delete from ReadingPlanSchedules where DocumentId = ? and (ScheduleId != ? or ResourceId not in (?, ?))", 
					item.getId(), item.getSchedule().id, newResourceId, status);					
			}
			else
			{
				// With no status resource, only rows for the new schedule and resource survive.
				connector.executeNonQuery(
					"delete from ReadingPlanSchedules where DocumentId = ? and (ScheduleId != ? or ResourceId != ?)", 
					item.getId(), item.getSchedule().id, newResourceId);
			}
		}
		else if (item.getSchedule() != null && item.getSchedule().id != null)
		{
			// Copy changed session dates from sync into the stored schedules.
			Cursor sessionRows = connector.executeReader("select Id, ProcessedSessions from ReadingPlanSchedules where DocumentId = ? and ScheduleId = ?", item.getId(), item.getSchedule().id);
			try
			{
				while (sessionRows.moveToNext())
				{
					long Id = sessionRows.getLong(0);
					SessionInfoResponse data = JsonUtility.fromJson(sessionRows.getString(1), new TypeReference<SessionInfoResponse>() {});
					
					List<SessionInfo> sessions = data.sessions;
					List<ReadingPlanSessionFromSync> sessionsFromSync = item.getSchedule().sessions;
					
					// Sessions are matched by position, so the counts must be equal. Example: 30
					// stored sessions against 31 from sync is logged and the row is left
					// unchanged.
					if (sessions.size() == sessionsFromSync.size())
					{
						boolean changed = false;
						for (int i = 0; i < sessionsFromSync.size(); i++)
						{
							ReadingPlanSessionFromSync o = sessionsFromSync.get(i);
							SessionInfo n = sessions.get(i);
							if (!n.date.equals(o.date))
							{
								n.date = o.date;
								changed = true;
								// Triggers the summary cache refresh at the end of the method.
								changedSessionsAndSuccessfullyUpdated = true;
							}
						}	
						
						if (changed)
						{
							// The ResourceIds column is rebuilt from the same data, so it stays
							// consistent with the rewritten JSON.
							String resources = Joiner.on(",").join(data.getUniqueResourceIds());
							connector.executeNonQuery(
									"update ReadingPlanSchedules set ProcessedSessions = ?, ResourceIds = ? where Id = ?", 
									JsonUtility.toJson(data), 
									resources, 
									Id);
						}
					}
					else
					{
						Log.e(ReadingPlanDocumentSyncClientRepository.class.getSimpleName(), "ReadingPlanSchedule sessions changed for session: " + item.getSchedule().id);
					}
				}
			}
			finally
			{
				DatabaseUtility.closeQuietly(sessionRows);
			}
		}	
			
		
		// Save the downloaded data if it was provided.
		if (newScheduleData != null)
		{
			// Delete-then-insert replaces any earlier row for the same document, schedule and
			// resource. A null key is written as an empty ResourceId.
			for (String resourceId : newScheduleData.keySet())
			{
				SessionInfoResponse data = newScheduleData.get(resourceId);
				
				String resources = Joiner.on(",").join(data.getUniqueResourceIds());
				
				// first remove old version of schedule for that resource, if present
				connector.executeNonQuery(
					"delete from ReadingPlanSchedules where DocumentId = ? and ScheduleId = ? and ResourceID = ?", 
					item.getId(), item.getSchedule().id, resourceId == null ? "" : resourceId);

				connector.executeNonQuery(
					"insert into ReadingPlanSchedules (DocumentId, ScheduleId, ResourceId, ResourceIds, ProcessedSessions) values (?, ?, ?, ?, ?)", 
					item.getId(), item.getSchedule().id, resourceId == null ? "" : resourceId, resources, JsonUtility.toJson(data));
			}
		}
		
		// Every document column is rewritten from the item, including its sync state and deleted
		// flag.
		ContentValues values = new ContentValues();
		values.put("Title", StringUtility.emptyIfNull(item.getTitle()));
		values.put("HasUserEditedTitle", item.isHasUserEditedTitle());
		values.put("ScheduleId", item.getSchedule() != null ? item.getSchedule().id : null);
		values.put("Settings", item.getSettings() != null ? JsonUtility.toJson(item.getSettings()) : null);
		values.put("Sessions", item.getSchedule() == null ? null : JsonUtility.toJson(item.getSchedule().sessions));
		values.put("GroupId", item.getGroupId());
		values.put("SyncState", state.getValue());
		values.put("IsDeleted", item.isDeleted());
		values.put("ModifiedDate", item.getModifiedDate());

        // Updates by the internal row id found or created above. A failed update is only logged.
        if (connector.getConnection().update("ReadingPlanDocuments", values, "Id = ?", new String[] { String.valueOf(readingPlanId) }) != 1)
		{
			Log.e("ReadingPlanDocumentSyncClientRepository", "Unable to update sync item");
		}
		
		// The revision is written only when it is present and not -1. Here a failed update throws.
		if (item.getRevisionNumber() != null && item.getRevisionNumber() != -1)
		{
			connector.executeNonQuery("update ReadingPlanDocuments set SyncRevision = ? where Id = ?", item.getRevisionNumber(), readingPlanId);
			if (connector.changes() != 1)
			{
				throw new UnsupportedOperationException("Unable to update sync item");
			}
		}

		if (recordCreated == false)
		{
			m_manager.submitModifiedReadingPlanToChangeLog(item.getId());
		}
		// update the document entry with the current title
		CommonLogosServices.getDocumentManager().createOrUpdateDocument(ReadingPlanDocument.getDocumentKind(), item.getId(), item.getTitle(), null);
		
		// refresh the cached session data when the reading plan information changes
		if (changedSessionsAndSuccessfullyUpdated || 
				// 1. No readingPlan was previously specified
				(oldSchedule == null && item.getSchedule() != null && item.getSchedule().id != null) ||
				// 2. The schedule changed
				(oldSchedule != null && !oldSchedule.equals(item.getSchedule().id)) ||
				// 3. The resource id changed
				(oldResourceId != null && !oldResourceId.equals(newResourceId)) ||
				// 4. There are sessions but nothing is cached yet
				(item.getSchedule() != null && item.getSchedule().sessions != null && !item.getSchedule().sessions.isEmpty() && 
					connector.executeScalar("select Id from ReadingPlanSummaryCache where Id = ?", CursorUtility.toStringScalar(), item.getId()) == null))
		{
			// The refresh uses the same connector, so it sees the rows written above.
			m_manager.cacheCurrentSessionData(item.getId(), connector);
		}
	}
	
	/**
	 * Pages through the upgrade service until at least limit plans are collected or an empty page
	 * arrives. Example: with limit 100 and pages of 40, the pages bring 40, 80, then 120 plans,
	 * and 120 are returned. A web service error returns null.
	 */
	private List<ReadingPlanSyncItem> getUpgradedReadingPlans(int offset, int limit)
	{
		List<ReadingPlanSyncItem> readingPlans = Lists.newArrayList();
		boolean lastSet;
		do
		{
			lastSet = true;
			// The limit is sent unchanged on every request, while the offset advances by the size
			// of each page received.
			URI requestUri = URI.create(ReadingPlanManager.UPGRADE_URI + "?offset=" + offset + "&limit=" + limit);
			WebServiceConnection webServiceConnection = null;

			try 
			{
				webServiceConnection = WebServiceConnection.open(requestUri);
				ReadingPlansV2V3UpgradeData response =
					JsonWebServiceRequest.create(webServiceConnection, ReadingPlansV2V3UpgradeData.class)
						.getJsonResponse()
						.getJsonContent();
				
				readingPlans.addAll(response.plans);
				
				offset += response.plans.size();
				lastSet = readingPlans.size() >= limit || response.plans.isEmpty();
			}
			catch (WebServiceException exception)
			{
				Log.e("ReadingPlanDocumentSyncClientRepository", "Error retrieving upgraded plans", exception);
				return null;
			}
			finally
			{
				if (webServiceConnection != null)
				{
					webServiceConnection.close();
				}
			}
		} while (!lastSet);	
		
		return readingPlans;
	}
	
	/**
	 * Fetches plans in batches from the upgrade service and integrates each batch through
	 * integrateLatestItems. It returns false on a web service error or when integration reports
	 * download or upload errors. Example: if the service serves 250 plans in pages of up to 100,
	 * the batches hold 100, 100 and 50 plans, then an empty batch ends the upgrade with true.
	 */
	private boolean upgradeToV3()
	{
		int offset = 0;
		int limit = 100;
		boolean success = true;
		while (success)
		{
			List<ReadingPlanSyncItem> plans = getUpgradedReadingPlans(offset, limit);
			if (plans == null)
			{
				return false;
			}
		
			SyncClientSyncResult result = new SyncClientSyncResult();
			// Each batch is integrated against the last known milestone, with WorkState.NONE as
			// its work state.
			integrateLatestItems(plans, getLastKnownItemMilestone(), result, WorkState.NONE);
			
			success = result.getDownloadErrorCount() == 0 &&
				      result.getUploadErrorCount() == 0;
			if (success)
			{
				// The offset advances only after a batch integrates cleanly.
				offset += plans.size();
			}
			else
			{
				Log.w("ReadingPlanDocumentSyncClientRepository", "Unable to upgrade to reading plans v3");
			}
			
			// An empty batch means the service has no more plans. A failed batch also ends here or
			// at the loop condition, returning false.
			if (plans.isEmpty())
			{
				return success;
			}
		}
		return success;
	}
}
