package com.solvolio.commonlogos;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IBibleReferenceRange;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.AsyncWorkUnit;
import com.solvolio.utility.android.QueuedAsyncTaskRunner;

/**
 * Owns the history database and sends a local broadcast after each change, so screens can refresh.
 * Reading-panel items are written on a background runner; the other writes run on the caller's
 * thread.
 */
public final class HistoryManager
{
	private final QueuedAsyncTaskRunner<AsyncWorkUnit<?>> m_historyRunner;
	private final HistoryManagerDatabaseHelper m_dbHelper;
	private final ReadingPanelBackHistoryManager m_backHistoryManager;

	public HistoryManager()
	{
		Log.i("HistoryManager", "Creating HistoryManager singleton");
		m_dbHelper = new HistoryManagerDatabaseHelper(ApplicationUtility.getApplicationContext());
		m_backHistoryManager = new ReadingPanelBackHistoryManager(m_dbHelper);
		m_historyRunner = new QueuedAsyncTaskRunner<AsyncWorkUnit<?>>("HistoryManagerRunner", 11);
	}

	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			Log.i("HistoryManager", "Finalizing HistoryManager singleton");
			m_dbHelper.close();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Starts loading the saved back history the first time it is asked for. Later calls return the
	 * same manager without loading again.
	 */
	public ReadingPanelBackHistoryManager getPanelBackHistoryManager()
	{
		if (m_backHistoryManager != null)
		{
			if (!m_backHistoryManager.hasLoadedBackHistory())
			{
				m_backHistoryManager.startLoadBackHistory();
			}
		}
		return m_backHistoryManager;
	}

	public Cursor getResourceHistory(String resourceId)
	{
		return m_dbHelper.getResourceHistory(resourceId);
	}

	public HistoryItem getHistoryItem(Cursor cursor)
	{
		return m_dbHelper.getHistoryItem(cursor);
	}

	public void submitHistoryItemAsync(final ReadingPanelHistoryItem historyItem)
	{
		m_historyRunner.submit(new AsyncWorkUnit<Void>()
		{
			@Override
			protected Void doInBackground()
			{
				// The lookup ignores the NavigationId and WorksheetSectionId values. Revisiting
				// the same content from another navigation therefore refreshes the existing row's
				// LastVisited instead of adding a near-duplicate.
				long id = m_dbHelper.getItemWithSimilarData(historyItem);
				if (id > -1L)
				{
					Log.d("HistoryManager", "Identical history item found so just touching");
					m_dbHelper.touchItem(id);
					fireHistoryUpdated();
				}
				else
				{
					HistoryManager.this.submitHistoryItem(historyItem);
				}
				return null;
			}
		});
	}

	public void deleteHistoryItem(HistoryItem item)
	{
		m_dbHelper.deleteHistoryItem(item.getId());
		fireHistoryUpdated();
	}

	public void deleteAllHistoryItemsForResource(String resourceId)
	{
		m_dbHelper.deleteAllHistoryItemsForResource(resourceId);
		fireHistoryUpdated();
	}

	public void deleteAllHistoryItemsWithDataSubstring(String substring)
	{
		m_dbHelper.deleteAllHistoryItemsWithDataSubstring(substring);
		fireHistoryUpdated();
	}

	public HistoryReferenceItem getReferenceItem(Cursor cursor)
	{
		return HistoryManagerDatabaseHelper.getHistoryReferenceItem(cursor);
	}

	/**
	 * Only the start of a range is stored. A range and its first verse therefore count as the same
	 * reference in the comparison below.
	 */
	public void addReferenceItem(String resId, IBibleReference reference, boolean isPageTurn)
	{
		String strippedRef;
		if (reference instanceof IBibleReferenceRange)
		{
			IBibleReferenceRange range = (IBibleReferenceRange)reference;
			strippedRef = range.getStartReference().saveToString();
		}
		else
		{
			strippedRef = reference.saveToString();
		}
		Log.i("HistoryManager", "addReferenceItem for resId=" + resId + ", reference=" + strippedRef
		        + ",, isPageTurn=" + isPageTurn);
		// Only the most recent row for this resource is compared. Older rows with the same
		// reference are left as they are, so a reference can appear more than once.
		Cursor cursor = m_dbHelper.getResourceLastReferenceItem(resId);
		try
		{
			Long lastId = null;
			String lastRef = null;
			boolean wasPrevPageTurn = false;
			if (cursor.moveToFirst())
			{
				// These column names must match the select in getResourceLastReferenceItem.
				lastId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				lastRef = cursor.getString(cursor.getColumnIndexOrThrow("Reference"));
				wasPrevPageTurn = cursor.getInt(cursor.getColumnIndexOrThrow("IsPageTurn")) == 1;
			}

			// If current reference is the same as the last one, just
			// adjust LastVisited; it only stays a page turn if both
			// the previous and the current visit are page turns.
			if (lastId != null && strippedRef.equals(lastRef))
			{
				boolean isTurningPage = wasPrevPageTurn && isPageTurn;
				m_dbHelper.updateReferenceItem(lastId, isTurningPage);
				fireHistoryReferencesUpdated(resId);
			}
			else
			{
				// Check if we should delete the previous reference
				// item because it was a part of a page turn and the
				// current item is also part of a page turn. This way
				// we only keep the last page of a page turn in the
				// history.
				if (lastId != null && wasPrevPageTurn && isPageTurn)
				{
					// deleteReferenceItem also broadcasts, so listeners get two reference updates
					// for this call.
					deleteReferenceItem(lastId, resId);
					// Otherwise, just leave the previous item
					// untouched and add the new item.
				}
				m_dbHelper.submitReferenceItem(resId, strippedRef, isPageTurn);
				fireHistoryReferencesUpdated(resId);
			}
		}
		finally
		{
			cursor.close();
		}
	}

	public void deleteReferenceItem(long id, String resourceId)
	{
		m_dbHelper.deleteReferenceItem(id);
		fireHistoryReferencesUpdated(resourceId);
	}

	public Cursor getTopLevelHistoryItems()
	{
		return m_dbHelper.getTopLevelHistoryItems();
	}

	public Cursor getReferenceResourcesHistory(int limit)
	{
		return m_dbHelper.getReferenceResourcesHistory(limit);
	}

	public Cursor getSpecifiedResourcesReferenceHistory(Iterable<String> m_resourceIds, int limit)
	{
		return m_dbHelper.getMultipleResourcesHistory(m_resourceIds, limit);
	}

	/**
	 * True when any Items row has this section id. The item is still loaded from its string, then
	 * discarded.
	 */
	public boolean isHistoryForSection(String worksheetSectionId)
	{
		Pair<Long, ReadingPanelHistoryItem> item = m_dbHelper
		        .getLastHistoryItemForSection(worksheetSectionId);
		if (item != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Runs on the history runner. For resource items, the newest row of the same worksheet section
	 * is either refreshed (same position) or removed (both page turns). In every case a new row is
	 * inserted afterwards.
	 */
	private void submitHistoryItem(ReadingPanelHistoryItem historyItem)
	{
		Log.d("HistoryManager",
		        "HistoryManager.submitHistoryItem " + historyItem.saveToString());

		if (historyItem instanceof ResourcePanelHistoryItem)
		{
			String worksheetSectionId = historyItem.getWorksheetSectionId();
			Pair<Long, ReadingPanelHistoryItem> pair = m_dbHelper
			        .getLastHistoryItemForSection(worksheetSectionId);
			if (pair != null)
			{
				ReadingPanelHistoryItem prevItem = pair.second;
				if (prevItem instanceof ResourcePanelHistoryItem)
				{
					ResourcePanelHistoryItem thisItem =
					        (ResourcePanelHistoryItem) historyItem;
					ResourcePanelHistoryItem prevRItem = (ResourcePanelHistoryItem) prevItem;
					// Objects.equal treats two null positions as equal.
					if (prevRItem != null
					        && Objects.equal(prevRItem.getResourcePosition(),
					                thisItem.getResourcePosition()))
					{
						// The previous item is at the same position: refresh it,
						// and keep it marked as a page turn only if both items
						// are page turns.

						// update IsPageTurn flag
						prevRItem.replaceIsPageTurn(prevRItem.isPageTurn()
						        && thisItem.isPageTurn());

						long prevHistoryItemId = pair.first;
						m_dbHelper.updateHistoryItem(prevHistoryItemId, prevRItem);

					}
					else if (prevRItem != null && prevRItem.isPageTurn()
					        && thisItem.isPageTurn())
					{
						// Just remove the previous reference item because it was a
						// part of a page turn and the current item is also part of
						// a page turn. This way we only keep the last page of a
						// page turn in the history.
						long historyItemId = pair.first;
						m_dbHelper.deleteHistoryItem(historyItemId);
					}
				}
			}
		}
		m_dbHelper.submitHistoryItem(historyItem);
		fireHistoryUpdated();
	}

	private void fireHistoryUpdated()
	{
		Context ctx = ApplicationUtility.getApplicationContext();
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ctx);
		manager.sendBroadcast(new Intent("HistoryManager.ACTION_HISTORY_UPDATED"));
	}

	private void fireHistoryReferencesUpdated(String resourceId)
	{
		Context ctx = ApplicationUtility.getApplicationContext();
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ctx);
		Intent intent = new Intent("HistoryManager.ACTION_HISTORY_REFERENCES_UPDATED");
		// Lets receivers refresh only the resource whose reference list changed.
		intent.putExtra("HistoryManager.EXTRA_RESOURCE_ID", resourceId);
		manager.sendBroadcast(intent);
	}
}
