/*
 * Keeps reading progress in a SQLite table with one row per resource version, keyed by
 * "resourceId/version", and exposes that table to the sync framework. Loads and segment updates
 * are posted to a single background HandlerThread, and results asked for through
 * requestReadingProgress are handed back on the main looper. Both local writes mark rows Modified,
 * emit a change event through ReadingProgressManagerFlow and call the sync-requested callback.
 * That callback is set only when initializeSyncClientComponents builds OurSyncClientRepository, so
 * before that call local edits raise no sync notice. Incoming sync data comes back through the
 * repository's create, read, update and delete overrides.
 */
package com.solvolio.commonlogos.readingprogress;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.IndexedRangeSet;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.digitallibrary.ConnectorProvider;
import com.solvolio.digitallibrary.resourceviewtracking.TrackedResourceInfo;
import com.solvolio.digitallibrary.resourceviewtracking.TrackedSegmentInfo;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("PMD.LinguisticNaming")
public final class ReadingProgressManager implements ISyncClientComponentsProvider
{
  private static final String TAG = "ReadingProgressManager";
  /**
   * Moshi type for the JSON list of range DTOs stored in the Ranges column.
   */
  private static final Type RANGE_LIST_TYPE = Types.newParameterizedType(List.class, ReadingProgressNormalizedRangeDto.class);
  private static final String SYNC_URI = LogosBaseUri.getBaseUri().readingProgressSyncService
      + "progress/"
      + "sync";

  /**
   * Created eagerly when the class loads, so the database helper and background thread from the
   * constructor exist from first use and need the application context to be available by then.
   */
  private static final ReadingProgressManager s_instance = new ReadingProgressManager();

  private final ConnectorProvider m_databaseProvider;
  private final Handler m_backgroundHandler;
  private final Handler m_uiHandler;

  /**
   * Null until an OurSyncClientRepository is constructed; each new repository replaces the
   * previous one here.
   */
  private SyncRequestedCallback m_syncRequestedCallback;

  public static ReadingProgressManager getInstance()
  {
    return s_instance;
  }

  /**
   * At schema version 3; onUpgrade carries rows from versions 1 and 2 forward instead of
   * recreating the table.
   */
  private class ReadingProgressOpenHelper extends OurSQLiteOpenHelper
  {
    private static final int DATABASE_VERSION = 3;

    public ReadingProgressOpenHelper(Context context)
    {
      super(context, "ReadingProgress.db", DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db)
    {
      db.beginTransaction();

      db.execSQL("create table Info( Version int not null );");
      db.execSQL("insert into Info (Version) values (" + DATABASE_VERSION + ");");

      // Id holds "resourceId/version" from ReadingProgressSyncItem.joinSyncId, Ranges the JSON DTO
      // list, ModifiedDate an ISO 8601 string, and IsDeleted marks tombstones kept so deletions
      // can sync.
      db.execSQL(
        "create table ReadingProgress (" +
          "Id text not null," +
          "ResourceId text," +
          "ResourceVersion text," +
          "Ranges text," +
          "SyncState int not null," +
          "ModifiedDate text," +
          "IsDeleted int not null," +
          "SyncRevision integer," +
          "constraint pk_Id primary key (Id));");

      // The shared sync info table is created inside the same transaction as the item tables.
      SqliteSyncClientRepositoryUtility.createSyncInfoTable(db);

      db.setTransactionSuccessful();
      db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      // The steps fall through: a version 1 or 2 database is cleaned and then handled as version
      // 3.
      int version = oldVersion;

      if (version == 1 || version == 2)
      {
        // Remove invalid ranges from items that are not yet synced and mark those items as modified.
        Cursor c = db.rawQuery("select Id, Ranges from ReadingProgress where SyncState <> " +
            SyncClientItemState.Synced.getValue(), null);
        while (c.moveToNext())
        {
          String id = c.getString(0);
          List<ReadingProgressNormalizedRangeDto> ranges = parseRangeDtos(c.getString(1));
          // Empty or unparsable JSON yields null and is handled as no ranges, so such rows are
          // left untouched.
          if (ranges == null)
            ranges = Collections.emptyList();

          boolean rangeWasRemoved = false;
          for (Iterator<ReadingProgressNormalizedRangeDto> iterator = ranges.iterator(); iterator.hasNext();)
          {
            ReadingProgressNormalizedRangeDto readingProgressRangeDto = iterator.next();
            if (!readingProgressRangeDto.isValid())
            {
              // Removal happens on the parsed list only; the row is rewritten below just when
              // something was dropped.
              iterator.remove();
              rangeWasRemoved = true;
            }
          }

          if (rangeWasRemoved)
          {
            Log.i(TAG, "Updating ReadingProgress ranges for " + id + " to " + Iterables.toString(ranges));
            // Setting SyncState to Modified makes the cleaned ranges a pending local change like
            // any other local write.
            db.execSQL("update ReadingProgress set Ranges=?, SyncState=? where Id=?", new Object[]{
              JsonUtility.getMoshi().adapter(RANGE_LIST_TYPE).toJson(ranges),
              SyncClientItemState.Modified.getValue(),
              id});
          }
        }

        c.close();

        version = 3;
      }

      if (version == 3)
      {
        Log.i(TAG, "Successfully upgraded database to " + newVersion + " without destroying old data");
      }
    }
  }

  private ReadingProgressManager()
  {
    m_databaseProvider = new ConnectorProvider(new ReadingProgressOpenHelper(ApplicationUtility.getApplicationContext()));

    // Tasks posted to this thread run one at a time in order, so loads and read-modify-write
    // updates posted through m_backgroundHandler never overlap each other.
    HandlerThread handlerThread = new HandlerThread(ReadingProgressManager.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    m_backgroundHandler = new Handler(handlerThread.getLooper());

    // Main-looper handler used to deliver request callbacks on the UI thread.
    m_uiHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Runs on the caller's thread. True when any non-deleted row exists for the resource in any
   * version, so reset tombstones are excluded.
   */
  public boolean isReadingProgress(final String resourceId)
  {
    String query = "select exists(select 1 from ReadingProgress where ResourceId = ? and IsDeleted = 0)";
    IConnector connector = m_databaseProvider.createConnector();
    try
    {
      return connector.executeScalar(query, CursorUtility.toIntegerScalar(), resourceId) == 1;
    }
    finally
    {
      connector.close();
    }
  }

  public void requestReadingProgress(@NonNull final ReadingProgressRequest request)
  {
    // Cancellation is checked before the query and again on the UI thread just before the
    // callback, so a request cancelled while loading is never answered. The callback can receive
    // null when the request has no resource id.
    m_backgroundHandler.post(() -> {
      if (request.getWorkstate().isCancelled())
        return;

      // This query could take time, so make sure to do it on a non-UI thread.
      final ReadingProgress readingProgress = loadReadingProgress(request);

      m_uiHandler.post(() -> {
        if (!request.getWorkstate().isCancelled())
          request.getCallback().accept(readingProgress);
      });
    });
  }

  /**
   * The range is computed on the background thread too, then handed to the private overload that
   * merges and stores it.
   */
  public void markSegmentCompleted(final TrackedResourceInfo resourceInfo, final TrackedSegmentInfo segmentInfo)
  {
    m_backgroundHandler.post(() -> {
      Range<Integer> newReadingProgressRange = resourceInfo.createReadingProgressRange(segmentInfo);
      markSegmentCompleted(newReadingProgressRange, resourceInfo);
    });
  }

  public void resetReadingProgress(final String resourceId)
  {
    // Do not just delete the reading progress record from the DB. We need to create a tombstone
    // instead so that a deletion will be part of the next sync. So we just set the 'IsDeleted' flag
    // to true and clear out the reading progress range data.
    IConnector connector = m_databaseProvider.createConnector();
    try
    {
      // Runs on the caller's thread and tombstones the rows of every version of the resource at
      // once. Ranges becomes SQL null, which loadReadingProgress skips, so later loads return
      // empty progress.
      connector.executeNonQuery("update ReadingProgress set Ranges = ?, SyncState = ?, ModifiedDate = ?, IsDeleted = 1 where ResourceId = ?",
        null,
        SyncClientItemState.Modified.getValue(),
        DateUtility.toIso8601(new Date(), false),
        resourceId);
    }
    finally
    {
      connector.close();
    }
    // Both events fire even when no row matched the resource id.
    raiseReadingProgressChanged(resourceId);
    raiseSyncRequested();
  }

  @Override
  public List<SyncClientComponents> initializeSyncClientComponents()
  {
    // Constructing the repository also registers it as m_syncRequestedCallback, so later local
    // writes notify it.
    SqliteSyncClientRepository<ReadingProgressSyncItem> clientRepository = new OurSyncClientRepository();
    Uri syncUri = Uri.parse(SYNC_URI);
    JsonSyncService.TypeFactory<ReadingProgressSyncItem> typeFactory = new JsonSyncService.TypeFactory<ReadingProgressSyncItem>()
    {
      @Override
      public Type getSubmitItemsType()
      {
        return Types.newParameterizedType(SyncSubmitResult.class, ReadingProgressSyncItem.class);
      }

      @Override
      public Type getLatestItemsType()
      {
        return Types.newParameterizedType(SyncLatestItemsResult.class, ReadingProgressSyncItem.class);
      }
    };
    JsonSyncService<ReadingProgressSyncItem> syncService = new JsonSyncService<>(
      syncUri,
      clientRepository.getClientId(),
      typeFactory);
    // A single component pairs the SQLite repository with a JSON sync service posting to SYNC_URI
    // under the repository's client id.
    return Lists.newArrayList(new SyncClientComponents(clientRepository, syncService));
  }

  private ReadingProgress loadReadingProgress(@Nullable final ReadingProgressRequest request)
  {
    // A null or empty id gives null, which requestReadingProgress passes on to its callback.
    if (request == null || StringUtility.isNullOrEmpty(request.getResourceId()))
      return null;

    ReadingProgress readingProgress = new ReadingProgress(request.getResourceId());
    IConnector connector = m_databaseProvider.createConnector();
    try
    {
      IndexedRangeSet readingProgressRangeSet = new IndexedRangeSet();
      // If we get the unversioned range, then we need to get the full range from the database.
      // We do this by getting all the records for a resource and not just based off the resource version.
      String whereField = StringUtility.isNullOrEmpty(request.getResourceVersion()) ? "ResourceId" : "Id";
      String[] whereParameters = StringUtility.isNullOrEmpty(request.getResourceVersion()) ? new String[] { request.getResourceId() } :
        new String[] { ReadingProgressSyncItem.joinSyncId(request.getResourceId(), request.getResourceVersion()) };

      Cursor cursor = connector.executeReader("select Ranges from ReadingProgress where " + whereField + " = ?", whereParameters);
      try
      {
        while (cursor.moveToNext())
        {
          String rangesString = cursor.getString(0);
          if (StringUtility.isNullOrEmpty(rangesString))
            continue;

          List<ReadingProgressNormalizedRangeDto> parsedRanges = parseRangeDtos(rangesString);
          if (parsedRanges != null)
          {
            for (ReadingProgressNormalizedRangeDto readingProgressRangeDto : parsedRanges)
            {
              // Invalid DTOs are dropped, so bad stored ranges never reach the range set.
              if (readingProgressRangeDto.isValid())
                readingProgressRangeSet.add(readingProgressRangeDto.toRange());
            }
          }
        }
      }
      finally
      {
        DatabaseUtility.closeQuietly(cursor);
      }

      // This also builds the fractional ranges from the merged set.
      readingProgress.setCompletedRanges(readingProgressRangeSet);

      // Unlike the ranges query, this date lookup always spans every version of the resource,
      // tombstoned rows included, so a reset's ModifiedDate also counts as a read date.
      cursor = connector.executeReader("select ModifiedDate from ReadingProgress where ResourceId = ?", readingProgress.getResourceId());
      try
      {
        // NOTE: Sorting all this could be expensive, the reading progress set should be small. It may
        // be faster if we just check if each date is greater than the next.
        List<Date> readingDates = Lists.newArrayList();
        while (cursor.moveToNext())
        {
          Date date = DateUtility.parseIso8601(cursor.getString(0));

          // If the date is invalid or empty we don't care anyway
          if (date != null)
            readingDates.add(date);
        }

        // After the ascending sort the last element is the latest date.
        Collections.sort(readingDates);

        if (!readingDates.isEmpty())
          readingProgress.setLastReadDate(readingDates.get(readingDates.size() - 1));
      }
      finally
      {
        DatabaseUtility.closeQuietly(cursor);
      }
    }
    finally
    {
      connector.close();
    }

    // Update the last-read date with the last-use date if the last-use date is later.
    Date lastUseDate = CommonLogosServices.getResourceUsesManager().getLastUseDate(readingProgress.getResourceId());
    if (lastUseDate != null && (readingProgress.getLastReadDate() == null ||
        lastUseDate.after(readingProgress.getLastReadDate())))
      readingProgress.setLastReadDate(lastUseDate);

    return readingProgress;
  }

  private void markSegmentCompleted(final Range<Integer> newReadingProgressRange, final TrackedResourceInfo resourceInfo)
  {
    // Ranges outside the scale or of zero width are ignored without touching the database.
    if (!ReadingProgressPercentRange.isValidRange(newReadingProgressRange))
      return;

    // No callback is needed because the progress is loaded directly on this thread; only this
    // exact version's row is read, so other versions never get merged into the stored JSON.
    final ReadingProgressRequest readingProgressRequest = new ReadingProgressRequest(resourceInfo.id, resourceInfo.version, null);
    final ReadingProgress readingProgress = loadReadingProgress(readingProgressRequest);

    // Only update the database if this range changes our existing ranges
    boolean rangeWasAdded = readingProgress.addProgressRange(newReadingProgressRange);
    if (rangeWasAdded)
    {
      String rangeJsonString = readingProgress.getRangeJsonString();
      IConnector connector = m_databaseProvider.createConnector();
      try
      {
        // insert or replace rewrites the whole row. The subquery keeps the existing SyncRevision
        // (null for a new row), IsDeleted goes back to 0 so a tombstoned version returns, and
        // SyncState becomes Modified.
        connector.executeNonQuery(
          "insert or replace into ReadingProgress (Id, ResourceId, ResourceVersion, Ranges, SyncState, ModifiedDate, IsDeleted, SyncRevision) values (?, ?, ?, ?, ?, ?, 0, (select SyncRevision from ReadingProgress where Id = ?))",
          ReadingProgressSyncItem.joinSyncId(resourceInfo.id, resourceInfo.version),
          resourceInfo.id,
          resourceInfo.version,
          rangeJsonString,
          SyncClientItemState.Modified.getValue(),
          DateUtility.toIso8601(new Date(), false),
          ReadingProgressSyncItem.joinSyncId(resourceInfo.id, resourceInfo.version));
      }
      finally
      {
        connector.close();
      }
      raiseReadingProgressChanged(resourceInfo.id);
      raiseSyncRequested();
    }
  }

  private void raiseReadingProgressChanged(final String resourceId)
  {
    ReadingProgressManagerFlow.INSTANCE.emitReadingProgressChanged(resourceId);
  }

  private void raiseSyncRequested()
  {
    // The field is read once into a local so the null check and the call use the same reference.
    SyncRequestedCallback callback = m_syncRequestedCallback;
    if (callback != null)
      callback.onSyncRequested(this);
  }

  /**
   * Implemented by OurSyncClientRepository, which forwards the notice to its base repository.
   */
  interface SyncRequestedCallback
  {
    void onSyncRequested(Object source);
  }

  private class OurSyncClientRepository extends SqliteSyncClientRepository<ReadingProgressSyncItem> implements SyncRequestedCallback
  {
    /**
     * Tells the base repository which table and columns hold the id, sync state, revision and
     * deletion flag.
     */
    private final SqliteSyncClientRepositoryItemSchema m_itemSchema;

    public OurSyncClientRepository()
    {
      // Registers this instance with the outer manager as soon as it is created.
      m_syncRequestedCallback = this;
      m_itemSchema = new SqliteSyncClientRepositoryItemSchema("ReadingProgress", "Id", "SyncState", "SyncRevision", "IsDeleted");
    }

    @Override
    public String getUserReadableName()
    {
      return ApplicationUtility.getApplicationContext().getString(R.string.reading_progress);
    }

    @Override
    public String getDatabaseName()
    {
      return m_databaseProvider.getDatabaseName();
    }

    @Override
    public String getSyncItemName()
    {
      return "ReadingProgress";
    }

    @Override
    protected IConnector createConnector()
    {
      return m_databaseProvider.createConnector();
    }

    @Override
    protected SqliteSyncClientRepositoryItemSchema getItemSchema()
    {
      return m_itemSchema;
    }

    @Override
    protected void createItem(String id, SyncClientItemState syncState)
    {
      IConnector connector = m_databaseProvider.createConnector();
      try
      {
        // Creates a placeholder tombstone holding only the id and sync state; the other columns
        // stay null until updateItem fills them. Anything other than exactly one inserted row
        // throws.
        connector.executeNonQuery(
          "insert into ReadingProgress (Id, SyncState, IsDeleted) values(?, ?, 1)",
          id,
          syncState.getValue());
        if (connector.changes() != 1)
          throw new IllegalStateException("Failed to create reading progress sync item");
      }
      finally
      {
        connector.close();
      }
    }

    @Nullable
    @Override
    protected ReadingProgressSyncItem readItem(final String id)
    {
      IConnector connector = m_databaseProvider.createConnector();
      try
      {
        ReadingProgressSyncItem item;

        Cursor cursor = connector.executeReader("select ResourceId, ResourceVersion, Ranges, IsDeleted, ModifiedDate, SyncRevision from ReadingProgress where Id = ?", id);
        try
        {
          // A missing row yields null rather than an item.
          if (!cursor.moveToFirst())
            return null;

          item = new ReadingProgressSyncItem();
          item.setId(id);
          item.setResource(cursor.getString(0));
          item.setVersion(cursor.getString(1));

          List<ReadingProgressNormalizedRangeDto> parsedRanges;

          // Null, empty or unparsable Ranges all become an empty list, so the item never carries
          // null ranges.
          String rangeString = cursor.getString(2);
          if (StringUtility.isNullOrEmpty(rangeString))
          {
            parsedRanges = Lists.newArrayList();
          }
          else
          {
            parsedRanges = parseRangeDtos(cursor.getString(2));
            if (parsedRanges == null)
              parsedRanges = Lists.newArrayList();
          }

          item.setRanges(parsedRanges);
          item.setIsDeleted(cursor.getInt(3) != 0);
          item.setModifiedDate(cursor.getString(4));
          item.setRevisionNumber(cursor.getLong(5));
        }
        finally
        {
          cursor.close();
        }
        return item;
      }
      finally
      {
        connector.close();
      }
    }

    @Override
    protected void updateItem(ReadingProgressSyncItem item, SyncClientItemState syncState)
    {
      if (StringUtility.isNullOrEmpty(item.getModifiedDate()))
      {
        // An item without a modified date carries no content, so there is nothing to store.
        return;
      }

      String ranges;

      if (item.getRanges() != null)
      {
        // Invalid DTOs are dropped and the rest rebuilt through ReadingProgress, so synced JSON is
        // written in the same form as local writes.
        IndexedRangeSet rangeSet = new IndexedRangeSet();
        for (ReadingProgressNormalizedRangeDto range : item.getRanges())
        {
          if (range.isValid())
            rangeSet.add(range.toRange());
        }
        ReadingProgress readingProgress = new ReadingProgress(item.getResource());
        readingProgress.setCompletedRanges(rangeSet);
        ranges = readingProgress.getRangeJsonString();
      }
      else
      {
        // Null ranges are stored as an empty string, which every reader here treats as no ranges.
        ranges = "";
      }

      IConnector connector = m_databaseProvider.createConnector();
      try
      {
        // The commit is reached only after the update is checked to have changed exactly one row;
        // a missing row throws before commitTransaction.
        try (Scope scope = connector.beginTransaction())
        {
          connector.executeNonQuery("update ReadingProgress set ResourceId=?, ResourceVersion=?, Ranges=?, IsDeleted=?, ModifiedDate=?, SyncRevision=?, SyncState=? where Id=?",
            item.getResource(), item.getVersion(), ranges, item.isDeleted() ? 1 : 0, item.getModifiedDate(),
            item.getRevisionNumber(), syncState.getValue(), item.getId());

          if (connector.changes() != 1)
            throw new IllegalStateException("Failed to update reading progress sync item");

          connector.commitTransaction();
        }
      }
      finally
      {
        connector.close();
      }
    }

    @Override
    protected void deleteItem(String id)
    {
      IConnector connector = m_databaseProvider.createConnector();
      try
      {
        // Hard delete, unlike the tombstone kept by resetReadingProgress; anything other than one
        // deleted row throws.
        connector.executeNonQuery("delete from ReadingProgress where Id=?", id);
        if (connector.changes() != 1)
          throw new IllegalStateException("Failed to delete reading progress sync item");
      }
      finally
      {
        connector.close();
      }
    }

    @Override
    protected void reportChangedItems(Iterable<String> changedSyncIds, String partId)
    {
      for (String syncId : changedSyncIds)
        raiseReadingProgressChanged(syncId.substring(0, syncId.indexOf('/')));
    }

    @Override
    public void onSyncRequested(Object source)
    {
      // Forwards local write notices to the base repository's modified notification.
      raiseItemModified();
    }
  }

  /**
   * Returns null for null or empty input and for JSON that fails with an IOException; callers
   * treat null as having no ranges.
   */
  private static List<ReadingProgressNormalizedRangeDto> parseRangeDtos(String rangesString)
  {
    if (StringUtility.isNullOrEmpty(rangesString))
      return null;

    try
    {
      return JsonUtility.getMoshi().<List<ReadingProgressNormalizedRangeDto>>adapter(RANGE_LIST_TYPE).fromJson(rangesString);
    }
    catch (IOException e)
    {
      return null;
    }
  }
}
