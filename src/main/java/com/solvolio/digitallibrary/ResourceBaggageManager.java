/*
 * Keeps a local SQLite record of the media files that resources reference, and uses the system
 * DownloadManager to fetch them or delete them on request. Lookups read joined Resources,
 * ResourceBaggageRecords and Baggage rows and fill the tables from the opened resource when no
 * rows exist yet or the BaggageName column is empty. Downloads go to a cache directory and are
 * moved into the baggage directory when the completion broadcast arrives, and the row is then
 * marked LOCAL. Database work runs on one background HandlerThread, and many methods check that
 * they are not on the main thread. Listeners are told of each download-state change along with the
 * ids of the resources linked to that baggage.
 */
package com.solvolio.digitallibrary;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.android.DeprecatedBroadcastManager;
import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.MediaUtility;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;

/**
 * Keeps a database of the media files (baggage) referenced by resources and manages downloading
 * and removing them.
 */
public final class ResourceBaggageManager {
    /**
     * Returns the single instance, which is built when the class is first loaded.
     */
    public static ResourceBaggageManager getInstance()
	{
        return s_instance;
	}

	public void addBaggageDownloadStateListener(ResourceBaggageDownloadStateListener listener)
	{
	    // The set is a CopyOnWriteArraySet, so adding the same listener twice keeps one entry, and
	    // adding while a notification loop runs does not break that loop.
	    m_downloadStateListeners.add(listener);
	}

	public void removeBaggageDownloadStateListener(ResourceBaggageDownloadStateListener listener)
    {
        m_downloadStateListeners.remove(listener);
    }

    /**
	 * 	Get a list of all the baggage associated with the ResourceInfo. If the resource baggage is
	 * 	unknown and it could have external baggage, it looks in the resource to see if it knows.
     */
	public List<ResourceBaggageInfo> getResourceBaggageInfos(IResourceInfo resourceInfo, boolean updateResourcesIfNecessary)
	{
		// The query and any repair below touch the database, so the caller must be on a background
		// thread.
		ThreadUtility.verifyThreadIsInBackground();

		List<ResourceBaggageInfo> baggages = Lists.newArrayList();
		boolean hasMissingBaggageNameEntries = false;
		// A writable handle is taken because fixLocalFileInfo may update rows while this method
		// reads.
		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		String[] selectionArgs = new String[] { resourceInfo.getResourceId(), resourceInfo.getVersion() };
		// Although the joins are outer joins, the where clause filters on Resources columns, so
		// only baggage linked to a Resources row with this id and version is returned.
		Cursor cursor = database.rawQuery("select Name,BaggageName,Title,FilePath,FileByteCount,DownloadState from Baggage b "
			+ "left outer join ResourceBaggageRecords br on br.BaggageRecordId=b.BaggageRecordId "
			+ "left outer join Resources r on r.ResourceRecordId=br.ResourceRecordId "
			+ "where r.ResourceId = ? and r.ResourceVersion = ?", selectionArgs);
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				String baggageName = cursor.getString(1);
				String title = cursor.getString(2);
				String filePath = cursor.getString(3);
				long fileByteCount = cursor.getLong(4);
				// Throws IllegalArgumentException if the stored number is not 0, 1 or 2.
				FileDownloadState downloadState = FileDownloadState.valueOf(cursor.getInt(5));
				// A LOCAL row with no size or no path is repaired from the file in the baggage
				// directory, and the repaired values are used when the file exists.
				if (downloadState == FileDownloadState.LOCAL && (fileByteCount == 0 || filePath == null)) {
					FixLocalFileInfoResult fixFileInfoResult = fixLocalFileInfo(name);
					if (fixFileInfoResult != null) {
						fileByteCount = fixFileInfoResult.byteCount;
						filePath = fixFileInfoResult.filePath;
					}
				}

				ResourceBaggageInfo baggage = new ResourceBaggageInfo(name, baggageName, title, filePath,
					fileByteCount, downloadState);
				// One row with a null or empty BaggageName is enough to trigger the refill below.
				hasMissingBaggageNameEntries |= Strings.isNullOrEmpty(baggage.baggageName);
				baggages.add(baggage);
			}
		} finally {
			DatabaseUtility.closeQuietly(cursor);
		}

		// The repeat call passes false, so it reads only and cannot recurse again.
		if (updateResourcesIfNecessary && hasMissingBaggageNameEntries) {
			updateResourceBaggageInfos(resourceInfo);
			baggages = getResourceBaggageInfos(resourceInfo, false);
		}

		// An empty result also covers a resource never seen before; findResourceBaggageInfos
		// inserts rows only when the resource is unknown and could have external baggage.
		if (updateResourcesIfNecessary && baggages.isEmpty()) {
			// update the Baggage table, but fetch the results from what we have just inserted
			findResourceBaggageInfos(resourceInfo);
			return getResourceBaggageInfos(resourceInfo, false);
		}

		return baggages;
	}

	/**
	 * Retrieves the file path for the provided parameters, if it has been recorded in the baggage
	 * database as having been downloaded.
	 */
	public String getLocalFilePath(MediaMetadata mediaMetadata)
	{
		ThreadUtility.verifyThreadIsInBackground();

		// An empty candidate list returns null before any SQL is built, which avoids an empty "in
		// ()" clause.
		List<String> names = MediaUtility.getCandidateBaggageNames(mediaMetadata);
		if (names.isEmpty()) { return null; }

		// Builds one placeholder per candidate; for three names the clause is "where Name in
		// (?,?,?)" and the three names become the bound arguments.
		String candidateNamesClause = "where Name in (" + StringUtility.join(Collections.nCopies(names.size(), "?"), ",") + ")";
		String[] candidateNames = names.toArray(new String[0]);

		String name = null;
		String filePath = null;
		Integer downloadState = null;

		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		// Only the first row SQLite returns is read, even when several candidate names match.
		Cursor cursor = database.rawQuery("select FilePath, Name, DownloadState from Baggage " + candidateNamesClause + " limit 1", candidateNames);

		try {
			if (cursor.moveToFirst()) {
				filePath = cursor.getString(0);
				name = cursor.getString(1);
				downloadState = cursor.getInt(2);
			}
		} finally {
			DatabaseUtility.closeQuietly(cursor);
		}

		// A repair is tried only when the row exists, is LOCAL and has no path; a REMOTE or
		// DOWNLOADING row returns its stored path, which setDownloadState leaves null.
		if (filePath == null && downloadState != null && downloadState == FileDownloadState.LOCAL.value()) {
			FixLocalFileInfoResult fixFileInfoResult = fixLocalFileInfo(name);
			if (fixFileInfoResult != null) {
				filePath = fixFileInfoResult.filePath;
			}
		}

		return filePath;
	}

	/**
     * Returns the local file path recorded for the baggage with the supplied name, or null if
     * there is none.
     */
    public String getLocalFilePath(String baggageName)
    {
        ThreadUtility.verifyThreadIsInBackground();

        String filePath = null;
        String name = null;
        Integer downloadState = null;

        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        // Same lookup and LOCAL repair as the MediaMetadata overload, with the name matched
        // exactly.
        Cursor cursor = database.rawQuery("select FilePath, Name, DownloadState from Baggage where Name = ? limit 1", new String[]{baggageName});

        try {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(0);
                name = cursor.getString(1);
                downloadState = cursor.getInt(2);
            }
        } finally {
            DatabaseUtility.closeQuietly(cursor);
        }

        if (filePath == null && downloadState != null && downloadState == FileDownloadState.LOCAL.value()) {
            FixLocalFileInfoResult fixFileInfoResult = fixLocalFileInfo(name);
            if (fixFileInfoResult != null) {
                filePath = fixFileInfoResult.filePath;
            }
        }

        return filePath;
    }

	/**
	 * 	Fills in the BaggageName of the known baggage from the resource's display articles and
	 * 	registers the baggage for the resource.
     */
	private void updateResourceBaggageInfos(IResourceInfo resourceInfo)
	{
		// This call checks couldHaveExternalBaggage and opens the resource; it returns an empty
		// list when the resource cannot be opened or its articles fail to enumerate.
		List<ResourceBaggageInfo> baggageInfos = findExternalResourceBaggageFromMediaResource(resourceInfo);
		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			for (ResourceBaggageInfo baggageInfo : baggageInfos) {
				ContentValues baggageValues = new ContentValues();
				baggageValues.put("BaggageName", baggageInfo.baggageName);
				// Rows are matched by Name, so a name not yet present in Baggage is not added
				// here.
				database.update("Baggage", baggageValues, "Name=?", new String[] { baggageInfo.name });
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		// After the BaggageName update commits, addBaggageInfos writes a new Resources row and
		// inserts or replaces the Baggage rows for these names.
		addBaggageInfos(baggageInfos, resourceInfo.getResourceId(), resourceInfo.getVersion());
	}

	private void findResourceBaggageInfos(IResourceInfo resourceInfo)
	{
		boolean resourceAlreadyKnown;
		String resourceId = resourceInfo.getResourceId(), resourceVersion = resourceInfo.getVersion();
		SQLiteDatabase readableDatabase = m_openHelper.getWritableDatabase();
		// A Resources row for this id and version means earlier lookups already recorded what the
		// resource holds, even if it held no baggage.
		Cursor cursor = readableDatabase.rawQuery("select 1 from Resources where ResourceId = ? and ResourceVersion = ? limit 1", new String[]{resourceId, resourceVersion});
		try {
			resourceAlreadyKnown = cursor.moveToFirst();
		} finally {
			DatabaseUtility.closeQuietly(cursor);
		}

		// The check runs here because findExternalResourceBaggageFromMediaResource throws
		// IllegalArgumentException when it fails.
		if (!resourceAlreadyKnown && IResourceInfoUtility.couldHaveExternalBaggage(resourceInfo)) {
			List<ResourceBaggageInfo> baggage = findExternalResourceBaggageFromMediaResource(resourceInfo);
			addBaggageInfos(baggage, resourceId, resourceVersion);
		}
	}

	private List<ResourceBaggageInfo> findExternalResourceBaggageFromMediaResource(IResourceInfo resourceInfo)
	{
		Preconditions.checkArgument(IResourceInfoUtility.couldHaveExternalBaggage(resourceInfo));

        Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceInfo.getResourceId());

		MediaUtility.VideoBitrate desiredBitrate;
		// Extra-large displays ask for the MEDIUM bitrate, and all others ask for LOW; the choice
		// is passed to each ResourceBaggageInfo built below.
		if (ApplicationUtility.isXLargeDisplay()) {
			desiredBitrate = MediaUtility.VideoBitrate.MEDIUM;
		} else {
			desiredBitrate = MediaUtility.VideoBitrate.LOW;
		}

		List<ResourceBaggageInfo> baggage = Lists.newArrayList();
		if (resource != null) {
			final MediaUtility.VideoBitrate finalBitrate = desiredBitrate;
			boolean success = resource.enumerateDisplayArticleMediaMetadata((mediaMetadata, logosWorkerFacilities) -> {
				// Only media whose name starts with "http" is kept, matching the rule in
				// downloadBaggage that only http names can be downloaded.
				if (mediaMetadata.getName().startsWith("http")) {
					ResourceBaggageInfo bi = ResourceBaggageInfo.createFromMediaMetadata(mediaMetadata, finalBitrate);
					baggage.add(bi);
				}
			});
			// The resource is closed before the result is checked, whether or not enumeration
			// succeeded.
			resource.close();

			// On failure, partial results are dropped so that nothing incomplete gets stored.
			if (!success) {
				Log.w(TAG, "Error while enumerating display articles; forcing failure in loading baggage");
				baggage.clear();
			}
		}

		return baggage;
	}

	private void addBaggageInfos(List<ResourceBaggageInfo> baggage, String resourceId, String resourceVersion)
	{
		// Nothing is written for an empty list, so no Resources row records a resource as having
		// no baggage.
		if (baggage.isEmpty()) { return; }
		if (StringUtility.isNullOrEmpty(resourceId) || StringUtility.isNullOrEmpty(resourceVersion)) { return; }

		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			ContentValues resourceValues = new ContentValues();
			resourceValues.put("ResourceId", resourceId);
			resourceValues.put("ResourceVersion", resourceVersion);
			// A Resources row is inserted on each call; nothing here checks for an existing row
			// with the same id and version.
			long resourceRecordId = database.insert("Resources", null, resourceValues);
			boolean success = resourceRecordId != -1;
			// Returning inside the try still runs endTransaction, and since
			// setTransactionSuccessful was not called, the transaction is rolled back.
			if (!success) { return; }

			List<Integer> baggageRecordIds = Lists.newArrayListWithCapacity(baggage.size());
			for (ResourceBaggageInfo bi : baggage) {
				ContentValues baggageValues = new ContentValues();
				baggageValues.put("Name", bi.name);
				baggageValues.put("BaggageName", bi.baggageName);
				baggageValues.put("Title", bi.title);
				baggageValues.put("FileByteCount", bi.fileByteCount);

				// CONFLICT_REPLACE deletes and reinserts a conflicting row, and FilePath and
				// DownloadState are left unset in the new row.
				long baggageRecordId = database.insertWithOnConflict("Baggage", null, baggageValues, SQLiteDatabase.CONFLICT_REPLACE);
				success = baggageRecordId != -1;
				if (!success) {
					Log.e(TAG, "Unable to insert resource baggage info: " + bi.name + ", " + bi.title);
					break;
				}

				// last_insert_rowid gives the BaggageRecordId of the row just inserted on this
				// connection, and that id is collected for the link rows.
				Cursor cursor = database.rawQuery("select last_insert_rowid()", null);
				if (cursor.moveToFirst()) {
					baggageRecordIds.add(cursor.getInt(0));
				}
				DatabaseUtility.closeQuietly(cursor);
			}

			// Each collected baggage id is linked to the new Resources row; the loop stops at the
			// first failed insert.
			for (int baggageRecordId : baggageRecordIds) {
				ContentValues resourceBaggageValues = new ContentValues();
				resourceBaggageValues.put("ResourceRecordId", resourceRecordId);
				resourceBaggageValues.put("BaggageRecordId", baggageRecordId);
				long result = database.insert("ResourceBaggageRecords", null, resourceBaggageValues);
				success = result != -1;
				if (!success) { break; }
			}

			// The transaction commits only if success is still true after the linking loop.
			if (success) {
				database.setTransactionSuccessful();
			}
		} finally {
			database.endTransaction();
		}
	}

	@SuppressLint("InlinedApi")
	public void downloadBaggage(String baggageName, String title) {
        // The name is parsed as the download URI, so anything that is not http is refused before a
        // request is built.
        if (!baggageName.startsWith("http")) {
            Log.e(TAG, "Don't know how to download baggage without an http name");
            return;
        }

		// The destination is in the cache directory, and the completion handler later moves the
		// file into the baggage directory.
		DownloadPaths paths = getDownloadPaths(baggageName, true);
		m_backgroundHandler.post(() -> {
			// DownloadManager is queried by URI so that one URI cannot be queued twice.
			long existingDownload = getRequestedDownload(paths.uri);
			if (existingDownload != -1) {
				Log.w(TAG, "Asked to download " + paths.uri.toString() + " but it is already downloading");
				return;
			}

			// setDownloadState returns false when no Baggage row has this name, so only recorded
			// baggage is downloaded.
			if (!setDownloadState(FileDownloadState.DOWNLOADING, baggageName)) { return; }

			// The download is hidden from the system Downloads list but shows a notification while
			// it runs.
			Request request = new Request(paths.uri)
					.setDestinationUri(Uri.fromFile(paths.outFile))
					.setVisibleInDownloadsUi(false)
					.setTitle(title)
					.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
			// The returned id is not kept; the completion handler finds the baggage again through
			// the download's URI.
			m_downloadManager.enqueue(request);
		});
	}

	public void undownloadBaggage(String baggageName) {
        if (!baggageName.startsWith("http")) {
            Log.e(TAG, "Don't know how to undownload baggage without an http name");
            return;
        }

		// Uses the baggage directory, where finished downloads are moved; the URI is the same for
		// both directories.
		DownloadPaths paths = getDownloadPaths(baggageName, false);
		// Runs on the calling thread and removes any pending, running or paused download of this
		// URI.
		boolean hadMessedWithDownload = cancelDownload(paths);
		m_backgroundHandler.post(() -> {
			setDownloadState(FileDownloadState.REMOTE, baggageName);

			// The file is deleted only when no download was active; when a download was removed,
			// no finished file has been moved into the baggage directory yet.
			if (!hadMessedWithDownload) {
				boolean success = paths.outFile.delete();
				if (!success) {
					Log.e(TAG, "Error removing " + paths.outFile.toString());
				}
			}
		});
	}

	private void undownloadBaggageForResourceId(String resourceId) {
		if (StringUtility.isNullOrEmpty(resourceId)) { return; }
		// Posted so that the queries and file deletions in removeAllBaggage run on the background
		// thread.
		m_backgroundHandler.post(() -> removeAllBaggage(resourceId));
    }

	private void removeAllBaggage(String resourceId)
	{
	    if (StringUtility.isNullOrEmpty(resourceId)) { return; }

		ThreadUtility.verifyThreadIsInBackground();

		List<Integer> baggageRecordIds = Lists.newArrayList();
		List<String> filePaths = Lists.newArrayList();
		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		// Selects only rows whose state is not REMOTE (value 0) and which have a path, so rows
		// with nothing on disk are skipped.
		Cursor cursor = database.rawQuery("select b.BaggageRecordId,FilePath from Baggage b "
			+ "left outer join ResourceBaggageRecords br on br.BaggageRecordId=b.BaggageRecordId "
			+ "left outer join Resources r on r.ResourceRecordId=br.ResourceRecordId "
			+ "where r.ResourceId = ? and b.DownloadState != 0 and b.FilePath is not null", new String[] { resourceId });
		try {
			while (cursor.moveToNext()) {
				baggageRecordIds.add(cursor.getInt(0));
				filePaths.add(cursor.getString(1));
			}
		} finally {
			DatabaseUtility.closeQuietly(cursor);
		}

		if (!baggageRecordIds.isEmpty()) {
		    // The ids are integers read from the database, so they are joined straight into the
		    // clause; ids 4 and 9 give "BaggageRecordId in (4,9)".
		    String baggageIds = StringUtility.join(baggageRecordIds, ",");
			String whereClause = "BaggageRecordId in (" + baggageIds + ")";
			Log.i(TAG, "removing " + baggageRecordIds.size() + " baggage files for resourceId: " + resourceId);
			database.beginTransaction();
			try {
				ContentValues baggageValues = new ContentValues();
				baggageValues.put("FilePath", (String)null);
				baggageValues.put("DownloadState", FileDownloadState.REMOTE.value());

				// Every selected row is reset to REMOTE with no path, and the change commits only
				// if at least one row was updated.
				int rowsAffected = database.update("Baggage", baggageValues, whereClause, null);
				if (rowsAffected != 0) {
					database.setTransactionSuccessful();
				} else {
					Log.w(TAG, "Unable to update with query for resourceId " + resourceId + " with baggageIds " + baggageIds);
				}
			} finally {
				database.endTransaction();
			}
		}

		// Files are deleted whether or not the database update committed, and a missing file only
		// logs a warning.
		for (String filePath : filePaths) {
			File file = new File(filePath);
			if (file.exists()) {
				boolean success = file.delete();
				if (!success) {
                    Log.w(TAG, "unable to remove baggage file at " + filePath);
				}
			} else {
				Log.w(TAG, "Baggage file didn't exist at " + filePath);
			}
		}
	}

	private List<String> getResourceIdsReferencingBaggageName(String baggageName) {
		// Returns an empty list for a null or empty name without querying.
		if (StringUtility.isNullOrEmpty(baggageName)) { return Collections.emptyList(); }

		List<String> resourceIds = Lists.newArrayList();
		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		// Gives one entry per link row, so a resource id recorded for several versions appears
		// once for each.
		Cursor cursor = database.rawQuery("select r.ResourceId from Resources r "
				+ "left outer join ResourceBaggageRecords br on br.ResourceRecordId=r.ResourceRecordId "
				+ "left outer join Baggage b on b.BaggageRecordId=br.BaggageRecordId "
				+ "where b.Name = ?", new String[] { baggageName });
		try {
			while (cursor.moveToNext()) {
				resourceIds.add(cursor.getString(0));
			}
		} finally {
			DatabaseUtility.closeQuietly(cursor);
		}

		return resourceIds;
	}

	/**
	 * Records the file information and download state of the given baggage and notifies the
	 * download state listeners.
	 */
	public void incorporateBaggageInfo(ResourceBaggageInfo baggageInfo) {
		// A null info or an empty name does nothing, and no listeners are notified.
		if (baggageInfo == null || StringUtility.isNullOrEmpty(baggageInfo.name)) { return; }

        ThreadUtility.verifyThreadIsInBackground();

		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			ContentValues baggageValues = new ContentValues();
			baggageValues.put("FileByteCount", baggageInfo.fileByteCount);
			baggageValues.put("FilePath", baggageInfo.filePath);
			baggageValues.put("DownloadState", baggageInfo.downloadState.value());

			// Only existing rows are updated; an unknown name changes nothing and only logs.
			int rowsAffected = database.update("Baggage", baggageValues, "Name = ?", new String[]{baggageInfo.name});
			if (rowsAffected != 0) {
				database.setTransactionSuccessful();
			} else {
				Log.w(TAG, "Didn't incorporate BaggageInfo " + baggageInfo);
			}
		} finally {
			database.endTransaction();
		}

		// Listeners are notified even when no row was updated.
		raiseBaggageDownloadStateChanged(baggageInfo.name, baggageInfo.downloadState);
	}

	public void cancelDownload(String baggageName) {
        if (!baggageName.startsWith("http")) {
            Log.e(TAG, "Don't know how to cancel baggage without an http name");
            return;
        }

		// Only the URI of these paths is used, so the directory chosen has no effect.
		DownloadPaths paths = getDownloadPaths(baggageName, true);
		// The state is reset to REMOTE only if an active download was found and removed.
		boolean hadMessedWithDownload = cancelDownload(paths);
		if (hadMessedWithDownload) {
			m_backgroundHandler.post(() -> setDownloadState(FileDownloadState.REMOTE, baggageName));
		}
	}

	private boolean cancelDownload(DownloadPaths paths) {
		// Returns true only when a matching download existed and was removed from DownloadManager.
		long existingDownload = getRequestedDownload(paths.uri);
		boolean cancelled = false;
		if (existingDownload != -1) {
			m_downloadManager.remove(existingDownload);
			cancelled = true;
		}

		return cancelled;
	}

	/**
	 *	Returns the DownloadManager id of a pending, running or paused download of the given URI,
	 *	or -1 if there is none.
	 */
	private long getRequestedDownload(Uri downloadUri)
	{
		final String uriString = downloadUri.toString();

		// The status flags are OR-ed together so that one query returns downloads in any of the
		// three states.
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
		Cursor cursor = m_downloadManager.query(query);
		try {
			while (cursor.moveToNext()) {
				// URIs are compared as exact strings, and the first match wins.
				if (uriString.equals(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))) {
					return cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
				}
			}
		} finally {
			DatabaseUtility.closeQuietly(cursor);
		}

		return -1;
	}

	private boolean setDownloadState(FileDownloadState downloadState, String baggageName) {
		// LOCAL is refused because this method always clears FilePath; LOCAL rows are written by
		// incorporateBaggageInfo with a path.
		Preconditions.checkArgument(downloadState != FileDownloadState.LOCAL);
		ThreadUtility.verifyThreadIsInBackground();

		// An empty name returns false before the database is touched, and listeners are not
		// notified.
		if (StringUtility.isNullOrEmpty(baggageName)) { return false; }

		boolean success;
		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			ContentValues baggageValues = new ContentValues();
			// Clearing the path makes a row in REMOTE or DOWNLOADING state report no local file.
			baggageValues.put("FilePath", (String)null);
			baggageValues.put("DownloadState", downloadState.value());
			int rowsAffected = database.update("Baggage", baggageValues, "Name = ?", new String[]{baggageName});

			success = rowsAffected != 0;
			if (success) {
				database.setTransactionSuccessful();
			} else {
				Log.w(TAG, "Didn't update DownloadState for " + baggageName);
			}
		} finally {
			database.endTransaction();
		}

		// Listeners are notified after the transaction ends, even when no row matched; the return
		// value reports whether one did.
		raiseBaggageDownloadStateChanged(baggageName, downloadState);

		return success;
	}

	/**
	 * Returns the target file and the parsed URI; useCacheDirectory chooses between the cache
	 * directory, where downloads are written, and the baggage directory, where finished files
	 * stay.
	 */
	private DownloadPaths getDownloadPaths(String baggageName, boolean useCacheDirectory) {
	    File downloadDirectory;
	    if (useCacheDirectory) {
		    downloadDirectory = DirectoryUtility.getResourceBaggageCacheDirectory();
        }  else {
            downloadDirectory = DirectoryUtility.getResourceBaggageDirectory();
        }
		Uri allSegments = Uri.parse(baggageName);
		// The URI path segments are joined with dashes, so a path /video/intro/clip.mp4 gives the
		// file name video-intro-clip.mp4; the host and query are not part of the name.
		String encodedName = Joiner.on('-').join(allSegments.getPathSegments());
		File outFile = new File(downloadDirectory, encodedName);
		DownloadPaths paths = new DownloadPaths();
		paths.outFile = outFile;
		paths.uri = allSegments;
		return paths;
	}

	/**
	 * Resets baggage left in the downloading state back to the remote state.
	 */
	private void resetDownloadStates()
	{
	    ThreadUtility.verifyThreadIsInBackground();
		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			ContentValues baggageValues = new ContentValues();
			baggageValues.put("DownloadState", FileDownloadState.REMOTE.value());
			// Rows stored with DOWNLOADING by an earlier run have no request being tracked now, so
			// at startup they become REMOTE and can be downloaded again.
			database.update("Baggage", baggageValues, "DownloadState = ?", new String[]{String.valueOf(FileDownloadState.DOWNLOADING.value())});
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	private void resourceDownloadStateChanged(String resourceId, DownloadState downloadState) {
        // Only a change to REMOTE triggers removal of that resource's downloaded baggage; other
        // states are ignored.
        m_backgroundHandler.post(() -> {
            if (downloadState == DownloadState.REMOTE) {
                undownloadBaggageForResourceId(resourceId);
            }
        });
	}

	private void raiseBaggageDownloadStateChanged(String baggageName, FileDownloadState downloadState) {
	    // Runs on the caller's thread, and each listener causes its own query for the resource
	    // ids.
	    for (ResourceBaggageDownloadStateListener listener : m_downloadStateListeners) {
	        listener.onBaggageDownloadStateChanged(baggageName, downloadState, getResourceIdsReferencingBaggageName(baggageName));
        }
	}

	/**
	 * Repairs a LOCAL row from the file in the baggage directory and returns null when that file
	 * does not exist.
	 */
	private FixLocalFileInfoResult fixLocalFileInfo(String baggageName) {
		DownloadPaths paths = getDownloadPaths(baggageName, false);
		boolean outFileExists = paths.outFile.exists();
		if (outFileExists) {
			SQLiteDatabase database = m_openHelper.getWritableDatabase();
			database.beginTransaction();
			try {
				FixLocalFileInfoResult result = new FixLocalFileInfoResult();
				result.byteCount = paths.outFile.length();
				result.filePath = paths.outFile.getPath();

				ContentValues baggageValues = new ContentValues();
				baggageValues.put("FileByteCount", result.byteCount);
				baggageValues.put("FilePath", result.filePath);

				// The measured size and path are returned even if the update matched no row; only
				// a warning is reported then.
				int rowsAffected = database.update("Baggage", baggageValues, "Name = ?", new String[]{baggageName});
				if (rowsAffected != 0) {
					database.setTransactionSuccessful();
				} else {
					CrashUtility.reportWarning(TAG, "attempt to fix missing file info failed for entry: " + result.filePath);
				}

				return result;
			} finally {
				database.endTransaction();
			}
		} else {
			// Returning null leaves the stored row unchanged, and callers keep their values.
			CrashUtility.reportWarning(TAG, "attempt to fix missing file info failed because local file could not be found at path: " + paths.outFile.getPath());
			return null;
		}
	}

	// handler for the background-priority worker thread
	private final Handler m_backgroundHandler;

	// Broadcast receiver for download manager changes
    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the broadcast carries no download id.
            long completedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				// The DownloadManager query and the database updates run on the background thread,
				// not in onReceive.
				m_backgroundHandler.post(() -> {
					DownloadManager.Query query = new DownloadManager.Query().setFilterById(completedDownloadId);
					Cursor cursor = m_downloadManager.query(query);
					try {
						// A download that is no longer in DownloadManager, such as one removed by
						// cancelDownload, yields no row and is ignored.
						if (!cursor.moveToFirst()) { return; }

						int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
						switch (status) {
							case DownloadManager.STATUS_FAILED: {
								Log.w(TAG, "Downloading " + completedDownloadId + " failed: " + cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)));
								// The download URI is used as the baggage name because requests
								// are built from Uri.parse of that name.
								setDownloadState(FileDownloadState.REMOTE, cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
								break;
							}
							case DownloadManager.STATUS_SUCCESSFUL: {
							    String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
					            // Paths are taken for the baggage directory, the final place for
					            // the file that DownloadManager wrote into the cache directory.
					            DownloadPaths paths = getDownloadPaths(uri, false);
								String localPath = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
								// COLUMN_LOCAL_URI holds a URI string, so it is turned into a
								// java.net.URI before it becomes a File.
								boolean success = FileUtility.move(new File(URI.create(localPath)), paths.outFile);
								if (!success) {
									Log.e(TAG, "unable to rename " + localPath + " to " + paths.outFile.toString());
									setDownloadState(FileDownloadState.REMOTE, uri);
									break;
								}

								// BaggageName is passed as null, and incorporateBaggageInfo writes
								// only size, path and state, so the stored BaggageName is left as
								// it is.
								ResourceBaggageInfo baggageInfo = new ResourceBaggageInfo(uri, null,
                                        cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)),
                                        paths.outFile.getPath(),
                                        cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                                        FileDownloadState.LOCAL);
								incorporateBaggageInfo(baggageInfo);

								break;
							}
						}
					} finally {
						DatabaseUtility.closeQuietly(cursor);
					}
				});
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                // nothing is done when a download notification is clicked
            }
        }
    };

    /**
     * Listeners are notified in the order they were added.
     */
    private final Set<ResourceBaggageDownloadStateListener> m_downloadStateListeners;

	// Handy reference to download manager
    private final DownloadManager m_downloadManager;

	// sqlite open helper
	private final ResourceBaggageManagerOpenHelper m_openHelper;


	private ResourceBaggageManager()
    {
        m_openHelper = new ResourceBaggageManagerOpenHelper(ApplicationUtility.getApplicationContext());

		// reset downloads left in the downloading state, on the background thread
		HandlerThread thread = new HandlerThread(ResourceBaggageManager.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
		// The thread is started before its Looper is taken; the Handler needs that Looper.
		thread.start();
		m_backgroundHandler = new Handler(thread.getLooper());
		m_downloadStateListeners = new CopyOnWriteArraySet<>();
		// Posted after the listener set exists, so any notification path from the reset finds an
		// initialised set.
		m_backgroundHandler.post(this::resetDownloadStates);

        // use the system download manager for baggage downloads
        m_downloadManager = (DownloadManager)ApplicationUtility.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // The receiver is exported so that the system's download broadcasts can reach it; the same
        // receiver is also registered with DeprecatedBroadcastManager.
        ContextCompat.registerReceiver(ApplicationUtility.getApplicationContext(), m_receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        DeprecatedBroadcastManager.registerReceiver(m_receiver, filter);

        // Resource download-state changes from the library catalog are collected for the lifetime
        // of the process; returning Unit.INSTANCE satisfies the Kotlin lambda type.
        FlowUtilitiesKt.collectLatestInLifecycle(LogosServices.getLibraryCatalog().getResourceDownloadStateChanged(), ProcessLifecycleOwner.get(), it -> {
            resourceDownloadStateChanged(it.getResourceId(), it.getDownloadState());
            return Unit.INSTANCE;
        });
	}


    /**
     * Creates the three tables: Resources holds id and version pairs, Baggage holds one row per
     * media name, and ResourceBaggageRecords links their record ids.
     */
    private static final class ResourceBaggageManagerOpenHelper extends SQLiteOpenHelper {
		private static final String[] SQL_CREATE_SCHEMA = new String[] {
				"create table Resources (ResourceRecordId integer primary key autoincrement,ResourceId text not null,ResourceVersion text not null);",
				"create index Resources_ResourceId on Resources(ResourceId);",
				"create table ResourceBaggageRecords (ResourceRecordId integer,BaggageRecordId integer);",
				"create index ResourceBaggageRecords_ResourceRecordId on ResourceBaggageRecords(ResourceRecordId);",
				"create index ResourceBaggageRecords_BaggageRecordId on ResourceBaggageRecords(BaggageRecordId);",
				"create table Baggage (BaggageRecordId integer primary key autoincrement,Name string not null,BaggageName string not null,Title string,FileByteCount integer,FilePath string,DownloadState integer);",
				"create index Baggage_FilePath on Baggage(FilePath);"
			};

		public ResourceBaggageManagerOpenHelper(Context context) {
			// Version 2 of the schema includes the BaggageName column.
			super(context, "resourcebaggage.db", null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			for (String sql : SQL_CREATE_SCHEMA) {
				database.execSQL(sql);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Only an upgrade from version 1 is handled, and it adds the BaggageName column that
			// version 2 introduced.
			if (oldVersion == 1) {
				database.execSQL("alter table Baggage add BaggageName string");

			}
		}
	}

	/**
	 * Receives the baggage name, its new state and the ids of the resources that reference it.
	 */
	public interface ResourceBaggageDownloadStateListener {
	    void onBaggageDownloadStateChanged(String baggageName, FileDownloadState downloadState, List<String> resourceIds);
    }

    /**
     * Pairs the file a download is written to with the URI it is fetched from.
     */
    private static final class DownloadPaths {
	    public File outFile;
	    public Uri uri;
    }

    /**
     * Size and path measured from the local file by fixLocalFileInfo.
     */
    private static final class FixLocalFileInfoResult {
        long byteCount;
        String filePath;
    }

	/**
	 * The int values are what the DownloadState column stores; removeAllBaggage compares against
	 * REMOTE's value 0 directly in SQL.
	 */
	public enum FileDownloadState {
		REMOTE(0), LOCAL(1), DOWNLOADING(2);

		private final int m_value;

		FileDownloadState(int value) {
			m_value = value;
		}

		public int value() {
			return m_value;
		}

		/**
		 * Searches the constants by stored value, so 2 gives DOWNLOADING, and any unlisted value
		 * such as 3 throws.
		 */
		public static FileDownloadState valueOf(int value) {
			for (FileDownloadState downloadState : values()) {
				if (downloadState.value() == value) {
					return downloadState;
				}
			}

			throw new IllegalArgumentException("Unknown FileDownloadState value");
		}
	}

	/**
	 * The instance is built during class initialisation, which starts the background thread and
	 * registers the receivers.
	 */
	private static final ResourceBaggageManager s_instance = new ResourceBaggageManager();
	private static final String TAG = "ResourceBaggageManager";
}
