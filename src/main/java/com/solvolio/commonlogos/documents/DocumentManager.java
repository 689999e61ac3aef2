/*
 * Keeps document metadata in a private SQLite database and offers lookup, creation, update,
 * activation and deletion of documents, accepting only the kinds held in the constructor's map,
 * which here is the reading-plan kind alone. Lookups join DocumentInfo rows to DocumentKind by
 * KindId and rebuild DocumentInfo objects, skipping rows whose kind name is not in the map. New
 * DocumentInfo and DocumentKind rows take their Id from the single shared counter in KeyTable,
 * which is read and then incremented. Creation, saving and deletion report changes by building a
 * change log and sending it as an in-app local broadcast.
 */
package com.solvolio.commonlogos.documents;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;
import com.solvolio.utility.DateUtility;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.android.DatabaseUtility;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A document manager that uses an sqlite database to store its state and documents.
 */
public final class DocumentManager extends DocumentManagerBase
{
    /**
     * The private database for keeping track of documents.
     */
    private final DocumentManagerOpenHelper m_openHelper;

    /**
     * A dictionary containing supported document kind objects mapped to their name.
     */
    private final ImmutableMap<String, DocumentKind> m_documentKinds;

    /**
     * Uses the application context rather than a caller's context, so the helper does not hold on
     * to an activity. Since the kinds map has a single entry, every guard of the form
     * m_documentKinds.get(name) == null below rejects any kind other than the reading plan.
     */
    public DocumentManager()
    {
        Log.i("Java DocumentManager", "Creating DocumentManager singleton");
        // SQLiteOpenHelper opens the file lazily: nothing touches the disk until the first
        // getWritableDatabase call, and onCreate runs at that point only if the database file does
        // not exist yet.
        m_openHelper = new DocumentManagerOpenHelper(ApplicationUtility.getApplicationContext());
        m_documentKinds = ImmutableMap.of(
            ReadingPlanDocument.getDocumentKind().getName(), ReadingPlanDocument.getDocumentKind());
    }

    /**
     * Closes the helper's database when the manager is garbage collected; super.finalize sits in
     * the finally block so it still runs if close throws.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Log.i("Java DocumentManager", "Finalizing DocumentManager singleton");
            m_openHelper.close();
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * Delegates to the private overload with the kind's default title, so an unsupported kind
     * yields null rather than an exception.
     */
    @Override
    public Document makeNewDocument(DocumentKind documentKind)
    {
        return makeNewDocument(documentKind, documentKind.getTitleForNewDocument());
    }

    /**
     * Loading is left entirely to the document; the manager does no database work here.
     */
    public void loadDocument(DocumentBase document)
    {
        document.internalLoad();
    }

    @Override
    public void raiseDocumentsChanged(IDocumentSyncChangeLog changeLog)
    {
        // Receivers must register for this exact action string; LocalBroadcastManager delivers
        // only within this app's process.
        Intent intent = new Intent("DocumentManager.ACTION_DOCUMENTS_CHANGED");
        intent.putExtra("DocumentManager.EXTRA_DOCUMENT_SYNC_CHANGE_LOG", changeLog);
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public DocumentInfo getDocumentInfo(String documentId)
    {
        // The writable database is used even for reads so that every method shares the same
        // connection from the helper.
        return getDocumentInfo(m_openHelper.getWritableDatabase(), documentId);
    }

    @Override
    public List<IDocumentInfo> getAllDocumentInfos()
    {
        // Builds lightweight infos for all supported, non-deleted documents of every kind, most
        // recently accessed first.
        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        List<IDocumentInfo> documentInfos = Lists.newArrayList();

        // The column order in this select fixes the cursor indexes 0 to 6 read in the loop;
        // reordering one requires changing the other.
        String sql = "select DocumentInfo.Title, DocumentInfo.ImportId, DocumentInfo.LastAccessed, " +
                     "DocumentInfo.IsDeleted, DocumentKind.Name, DocumentInfo.OwnerId, " +
                     "DocumentInfo.Name from DocumentInfo inner join DocumentKind on DocumentKind.Id == " +
                     "DocumentInfo.KindId where IsDeleted = 0 order by LastAccessed desc;";
        Cursor cursor = database.rawQuery(sql, null);

        try
        {
            while(cursor.moveToNext())
            {
                String title = cursor.getString(0);
                String importId = cursor.getString(1);
                String lastAccessedString = cursor.getString(2);
                // IsDeleted is stored as an integer; any nonzero value reads as true, though the
                // query's filter means only 0 rows arrive here.
                boolean isDeleted = cursor.getInt(3) != 0;
                String documentKindName = cursor.getString(4);
                String ownerId = cursor.getString(5);
                String documentId = cursor.getString(6);

                // A row whose kind name is not in the map is logged and skipped, so stale kinds in
                // the database never surface to callers.
                DocumentKind documentKind = m_documentKinds.get(documentKindName);
                if(documentKind == null)
                {
                    Log.w("Java DocumentManager",
                            "Found existing document " + title + " of kind " + documentKindName + " that shouldn't be supported");
                    continue;
                }
                // LastAccessed is kept as the ISO 8601 text written by DateUtility.toIso8601, so
                // it is parsed back with the matching utility.
                Date lastAccessed = DateUtility.parseIso8601(lastAccessedString);
                // References are passed as null, so infos from this listing carry no data-type
                // references.
                documentInfos.add(new DocumentInfo(documentKind, documentId, title, importId, null,
                        lastAccessed, isDeleted, ownerId, null));
            }
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }

        return documentInfos;
    }

    @Override
    public List<IDocumentInfo> getDocumentInfos(DocumentKind documentKind)
    {
        // Returns null, not an empty list, for an unsupported kind; callers must tell the two
        // apart.
        if(m_documentKinds.get(documentKind.getName()) == null)
            return null;
        return getDocumentInfos(m_openHelper.getWritableDatabase(), documentKind);
    }

    @Override
    public DocumentInfo getActiveDocumentInfo(DocumentKind documentKind)
    {
        // There is no stored active flag: the active document of a kind is simply its non-deleted
        // row with the latest LastAccessed.
        return getMostRecentDocumentInfo(m_openHelper.getWritableDatabase(), documentKind);
    }

    @Override
    public void setActiveDocumentInfo(DocumentKind documentKind, String documentId)
    {
        // The kind argument is unused; activation only stamps LastAccessed with the current time,
        // which makes this document the one getActiveDocumentInfo returns.
        updateDocumentInfoLastAccessed(documentId);
    }

    @Override
    public DocumentInfo findOrCreateDocumentInfo(String title, String alternativeTitle,
                                                 DocumentKind documentKind)
    {
        // Only the info is returned; whether a new document was created is discarded.
        Pair<DocumentInfo, Boolean> findOrCreate = findOrCreateDocument(title, alternativeTitle,
                documentKind);
        return findOrCreate.first;
    }

    @Override
    public DocumentInfo findDocumentInfo(String title, String alternativeTitle,
                                         DocumentKind documentKind)
    {
        // Titles are compared with equals, so matching is exact and case-sensitive; the
        // alternative title is tried only when the main one finds nothing.
        DocumentInfo documentInfo = findDocument(title, documentKind);
        if (documentInfo == null && alternativeTitle != null)
            documentInfo = findDocument(alternativeTitle, documentKind);
        return documentInfo;
    }

    @Override
    public void addOrActivateDocument(String name, DocumentKind documentKind)
    {
        // Unsupported kinds are ignored silently rather than reported.
        if(m_documentKinds.get(documentKind.getName()) == null)
            return;
        Pair<DocumentInfo, Boolean> foundOrAdded = findOrCreateDocument(name, null,
                documentKind);
        final DocumentInfo documentInfo = foundOrAdded.first;
        // The Boolean is true only when a document was created; a new document already has a fresh
        // LastAccessed from createDocument, so only an existing one needs activating.
        if(!foundOrAdded.second)
        {
            Log.i("Java DocumentManager", "Activating existing " + documentKind.getName()
                    + " document:" + name);
            setActiveDocumentInfo(documentKind, documentInfo.getDocumentId());
        }
        else
            Log.i("Java DocumentManager", "New " + documentKind.getName() + " document:" + name);
    }

    @Override
    public void deleteDocument(final IDocumentInfo documentInfo)
    {
        Context context = ApplicationUtility.getApplicationContext();
        // History items are removed first, matching on the unique part of the document id as a
        // substring of their data.
        LogosServices.getHistoryManager(context).deleteAllHistoryItemsWithDataSubstring(
                DocumentInfo.getUniquePortionOfDocumentId(documentInfo.getDocumentId()));
        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        // This removes the row outright instead of setting IsDeleted, so the id is no longer found
        // by any query here.
        database.delete("DocumentInfo", "Name = ?", new String[]{documentInfo.getDocumentId()});
        raiseDocumentChanged(documentInfo, DocumentChangedOperation.DELETED);
    }

    /**
     * Returns null when the id is null or empty or the kind is null. Otherwise collects the titles
     * of all other non-deleted documents, of any kind, and lets UserTitleUtility pick a title that
     * avoids them. Excluding the document's own row means keeping its current title never counts
     * as a clash: with rows titled A, B and C, asking on behalf of B's id compares against {A, C}.
     */
    @Override
    public String generateUniqueDocumentTitle(String title, String documentId, DocumentKind documentKind)
    {
        if(StringUtility.isNullOrEmpty(documentId))
            return null;
        if(documentKind == null)
            return null;

        Set<String> siblingTitles = Sets.newHashSet();
        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select Title from DocumentInfo where IsDeleted = 0 " +
                "and Name != ?", new String[] {documentId});
        try
        {
            while(cursor.moveToNext())
            {
                siblingTitles.add(cursor.getString(0));
            }
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }

        String titleBase = title;
        // A null or empty title falls back to the kind's default title for new documents before
        // normalizing.
        if(StringUtility.isNullOrEmpty(titleBase))
            titleBase = documentKind.getTitleForNewDocument();

        String normalizedTitle = UserTitleUtility.normalizeTitle(titleBase);
        return UserTitleUtility.resolveDuplicateTitle(normalizedTitle, siblingTitles);
    }

    /**
     * Inserts one reading-plan row per map entry, using the key as the document id (Name) and the
     * value as its title; titles are stored as given, without the de-duplication createDocument
     * applies. All rows go in one transaction, so a failure on any entry leaves none of them.
     */
    public void addPreexistingReadingPlans(Map<String, String> fileNamesToTitles)
    {
        // Resolved before the outer transaction starts, since getDocumentKindId may insert the
        // kind row inside a transaction of its own.
        int documentKindId = getDocumentKindId(ReadingPlanDocument.getDocumentKind());

        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            // One timestamp is shared by every migrated row and used for both CreatedDate and
            // LastAccessed.
            String createdLastAccessedDate = DateUtility.toIso8601(new Date(), false);

            for(String fileName : fileNamesToTitles.keySet())
            {
                int nextId = 0;
                // The counter is re-read on each pass because the previous pass incremented it.
                Cursor cursor = database.rawQuery("select NextId from KeyTable", null);
                try
                {
                    if(cursor.moveToFirst())
                    {
                        nextId = cursor.getInt(0);
                    }
                    else
                        throw new IllegalStateException("Failed to get NextId while adding preexisting reading plans!");
                }
                finally
                {
                    DatabaseUtility.closeQuietly(cursor);
                }

                ContentValues values = new ContentValues();
                values.put("Id", nextId);
                values.put("Name", fileName);
                values.put("CreatedDate", createdLastAccessedDate);
                values.put("LastAccessed", createdLastAccessedDate);
                values.put("KindId", documentKindId);
                values.put("Title", fileNamesToTitles.get(fileName));
                values.put("SyncState", SyncState.NONE.getValue());
                // ContentValues binds a boolean false as 0, so these rows match the IsDeleted = 0
                // filters used by every query here.
                values.put("IsDeleted", false);
                database.insert("DocumentInfo", null, values);

                // Advancing the counter after each insert gives each migrated row a distinct Id.
                database.execSQL("update KeyTable set NextId = NextId + 1");
            }
            // Reached only when every entry was inserted; only then does endTransaction commit.
            database.setTransactionSuccessful();
            Log.v("Java DocumentManager", "Successfully migrated preexisting reading plans to DocumentInfo database");
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * The cast requires the document to be a DocumentBase. The metadata row is updated with a
     * requested sync state before the document saves its own content, and a MODIFIED change is
     * then broadcast; if the title changed, updateDocumentInfo has already broadcast one MODIFIED,
     * so listeners receive two.
     */
    @Override
    public void saveDocument(Document doc)
    {
        DocumentBase docBase = (DocumentBase) doc;
        updateDocumentInfo(docBase, SyncState.REQUESTED);
        docBase.internalSave();
        raiseDocumentChanged(doc.getDocumentInfo(), DocumentChangedOperation.MODIFIED);
    }

    @Override
    public void createOrUpdateDocument(DocumentKind documentKind, String documentId,
                                       String title, String ownerId)
    {
        // Unsupported kinds are ignored without a broadcast.
        if(m_documentKinds.get(documentKind.getName()) == null)
        {
            return;
        }
        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        // This lookup does not filter on IsDeleted, so a row flagged as deleted still counts as
        // existing and goes down the update branch.
        DocumentInfo existingDocument = getDocumentInfo(database, documentId);

        Log.d("Java DocumentManager", "Creating document with title: " + title);
        if(existingDocument == null)
        {
            // Rows created here are marked SYNCHRONIZED, unlike locally created documents, which
            // start as REQUESTED.
            DocumentInfo documentInfo = createDocument(documentId, title, null,
                    documentKind, null, SyncState.SYNCHRONIZED, null);
            raiseDocumentChanged(documentInfo, DocumentChangedOperation.CREATED);
        }
        else
        {
            // The row becomes SYNCHRONIZED only if it already was; any other stored state is
            // replaced with REQUESTED by updateDocumentInfo's rule.
            DocumentInfo documentInfo = updateDocumentInfo(
                    existingDocument, title, null, null,
                    SyncState.SYNCHRONIZED, ownerId);
            // updateDocumentInfo returns null when no non-deleted row has this id, for example one
            // flagged IsDeleted, and this check then throws NullPointerException.
            Preconditions.checkNotNull(documentInfo);
            raiseDocumentChanged(documentInfo, DocumentChangedOperation.MODIFIED);
        }
    }

    @Override
    public void addPreexistingDocuments(DocumentKind kind, Map<String, String> documentNamesToTitles)
    {
        // Compares by reference with the reading-plan kind object, so a different instance with
        // the same name falls through to the exception.
        if(kind == ReadingPlanDocument.getDocumentKind())
            addPreexistingReadingPlans(documentNamesToTitles);
        else
        {
            throw new UnsupportedOperationException(String.format(Locale.US,
                    "Could not add pre-existing documents for unsupported document kind: %s",
                    kind.getName()));
        }
    }

    /**
     * Returns null for an unsupported kind. The id is "Document:" plus the kind name, a colon, and
     * a random UUID with its dashes removed, which leaves 32 hex characters; a null or empty title
     * falls back to the kind's default.
     */
    private DocumentBase makeNewDocument(DocumentKind documentKind, String title)
    {
        if(m_documentKinds.get(documentKind.getName()) == null)
            return null;

        // Dropping the dashes turns the 36-character UUID text into 32 characters.
        String documentIdUnique = UUID.randomUUID().toString().replace("-", "");

        DocumentInfo documentInfo = createDocument(
                getDocumentId(documentKind.getName(), documentIdUnique),
                StringUtility.isNullOrEmpty(title) ? documentKind.getTitleForNewDocument() : title,
                null, documentKind, null, SyncState.REQUESTED, null);
        raiseDocumentChanged(documentInfo, DocumentChangedOperation.CREATED);
        return documentInfo.getDocument();
    }

    /**
     * A linear scan over the kind's infos, which are ordered by title and each fetched with its
     * own query; the first exact match wins.
     */
    private DocumentInfo findDocument(String title, DocumentKind documentKind)
    {
        List<IDocumentInfo> documentInfos = getDocumentInfos(documentKind);
        for(IDocumentInfo iDocumentInfo : documentInfos)
        {
            DocumentInfo documentInfo = (DocumentInfo)iDocumentInfo;
            if(documentInfo.getTitle().equals(title))
                return documentInfo;
        }
        return null;
    }

    /**
     * Returns the found or created info paired with true only when it was created. Returns null
     * for an unsupported kind or when creation fails.
     */
    private Pair<DocumentInfo, Boolean> findOrCreateDocument(String displayName,
            String alternativeTitle, DocumentKind documentKind)
    {
        if(m_documentKinds.get(documentKind.getName()) == null)
            return null;

        DocumentInfo existingDocument = findDocument(displayName, documentKind);
        if (existingDocument == null && alternativeTitle != null)
            existingDocument = findDocument(alternativeTitle, documentKind);

        boolean added = false;
        if(existingDocument == null)
        {
            DocumentBase createdDocument = makeNewDocument(documentKind, displayName);
            if(createdDocument == null)
                return null;
            // The new document is saved before its info is read back, so the returned info
            // reflects the post-save state.
            createdDocument.saveDocument();
            existingDocument = (DocumentInfo)createdDocument.getDocumentInfo();
            added = true;
        }
        return new Pair<>(existingDocument, added);
    }

    /**
     * Returns null when no row has this name, when more than one row does, or when the row's kind
     * is not supported. Rows flagged as deleted are not excluded.
     */
    private DocumentInfo getDocumentInfo(SQLiteDatabase database, String documentId)
    {
        String sql = "select DocumentInfo.Title, DocumentInfo.ImportId, " +
                "DocumentInfo.LastAccessed, DocumentInfo.IsDeleted, DocumentKind.Name, " +
                "DocumentInfo.OwnerId from DocumentInfo inner join DocumentKind on DocumentInfo." +
                "KindId = DocumentKind.Id and DocumentInfo.Name = ?;";
        String[] selectionArgs = new String[]{documentId};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        try
        {
            if(!cursor.moveToFirst())
                return null;

            String title = cursor.getString(0);
            String importId = cursor.getString(1);
            Date lastAccessed = DateUtility.parseIso8601(cursor.getString(2));
            boolean isDeleted = cursor.getInt(3) != 0;
            DocumentKind documentKind = m_documentKinds.get(cursor.getString(4));
            String ownerId = cursor.getString(5);

            // DocumentInfo.Name carries no unique constraint in the schema, so a second matching
            // row is treated as ambiguous and nothing is returned.
            if(cursor.moveToNext() || documentKind == null)
                return null;
            return new DocumentInfo(documentKind, documentId, title, importId, null, lastAccessed,
                    isDeleted, ownerId, null);
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }
    }

    /**
     * Works in two passes: it collects the ids in title order and closes the cursor, then loads
     * each id through getDocumentInfo, dropping any id that returns null.
     */
    private List<IDocumentInfo> getDocumentInfos(SQLiteDatabase database, DocumentKind documentKind)
    {
        List<String> locatedDocuments = Lists.newArrayList();
        String sql = "select DocumentInfo.Name from DocumentInfo inner join DocumentKind on " +
                "DocumentKind.Id == DocumentInfo.KindId where DocumentKind.Name = ? and " +
                "IsDeleted = 0 order by Title;";
        String[] selectionArgs = new String[]{documentKind.getName()};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        try
        {
            while(cursor.moveToNext())
            {
                locatedDocuments.add(cursor.getString(0));
            }
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }
        List<IDocumentInfo> documentInfos = Lists.newArrayList();
        for(String documentId : locatedDocuments)
        {
            DocumentInfo documentInfo = getDocumentInfo(database, documentId);
            if(documentInfo == null)
                continue;
            documentInfos.add(documentInfo);
        }
        return documentInfos;
    }

    /**
     * LastAccessed is compared as text, which follows time order only while every stored value
     * uses the same ISO 8601 layout written by toIso8601.
     */
    private DocumentInfo getMostRecentDocumentInfo(SQLiteDatabase database, DocumentKind documentKind)
    {
        String documentId = null;
        String sql = "select DocumentInfo.Name from DocumentInfo inner join DocumentKind on " +
                "DocumentKind.Id == DocumentInfo.KindId where DocumentKind.Name = ? and " +
                "IsDeleted = 0 order by LastAccessed desc limit 1;";
        String[] selectionArgs = new String[]{documentKind.getName()};
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        try
        {
            if(cursor.moveToFirst())
                documentId = cursor.getString(0);
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }

        // A null or empty id means no non-deleted document of this kind exists, and null is
        // returned.
        if(!StringUtility.isNullOrEmpty(documentId))
            return getDocumentInfo(database, documentId);

        return null;
    }

    private String getDocumentIdPrefix(String kindString)
    {
        return "Document:" + kindString + ":";
    }

    /**
     * For kind name K and unique part u the id is "Document:K:u".
     */
    private String getDocumentId(String kindString, String idUnique)
    {
        String prefix = getDocumentIdPrefix(kindString);
        return prefix + idUnique;
    }

    /**
     * Returns the kind's row Id, inserting the row first if it is missing. The new Id comes from
     * the shared KeyTable counter. Returns -1 only if the row still cannot be read back.
     */
    private int getDocumentKindId(DocumentKind documentKind)
    {
        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        boolean rowFound = false;
        int documentKindId = -1;

        Cursor cursor = database.rawQuery("select Id from DocumentKind where Name = ?",
                new String[]{documentKind.getName()});
        try
        {
            // The assignment inside the condition records whether the lookup found a row, so the
            // check below also covers the insert path.
            if(!(rowFound = cursor.moveToFirst()))
            {
                // The empty lookup cursor is closed here because the variable is reassigned below;
                // the finally block closes only whichever cursor the variable holds last.
                DatabaseUtility.closeQuietly(cursor);

                // Insert and counter increment run as one transaction so an Id is consumed only if
                // the row exists.
                String[] sql = new String[]
                        {
                            "insert into DocumentKind (Id, Name) values ((select NextId from KeyTable), ?);",
                            "update KeyTable set NextId = NextId + 1;",
                            "select Id from DocumentKind where ROWID = last_insert_rowid();"
                        };
                database.beginTransaction();
                database.execSQL(sql[0], new Object[]{documentKind.getName()});
                database.execSQL(sql[1]);
                database.setTransactionSuccessful();
                database.endTransaction();
                // Id is declared integer primary key and so is SQLite's rowid alias;
                // last_insert_rowid is per connection, so this reads back the row just inserted.
                cursor = database.rawQuery(sql[2], null);
                rowFound = cursor.moveToFirst();
            }
            if(rowFound)
                documentKindId = cursor.getInt(0);

            return documentKindId;
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }
    }

    /**
     * Kind managers are not available in this implementation; every call throws.
     */
    @Override
    public DocumentKindManager getDocumentKindManager(DocumentKind documentKind)
    {
        throw new UnsupportedOperationException("Not supported by Java app");
    }

    /**
     * Only the reading-plan kind's exact name is recognised; any other string throws
     * IllegalArgumentException.
     */
    @Override
    public DocumentKind getDocumentKind(String documentKindString)
    {
        if(documentKindString.equals(ReadingPlanDocument.getDocumentKind().getName()))
            return ReadingPlanDocument.getDocumentKind();
        else
            throw new IllegalArgumentException("Unknown document kind");
    }

    /**
     * Inserts a new DocumentInfo row and broadcasts CREATED. The title is first made unique
     * against other non-deleted documents, and the same Date serves as both created and
     * last-accessed time.
     */
    private DocumentInfo createDocument(String documentId, String title, String importId,
                                        DocumentKind documentKind,
                                        List<IDataTypeReference> dataTypeReferences,
                                        SyncState syncState, String ownerId)
    {
        String validTitle = generateUniqueDocumentTitle(title, documentId, documentKind);
        final Date createdLastAccessed = new Date();
        DocumentInfo createdDocumentInfo = new DocumentInfo(documentKind, documentId, validTitle,
                importId, dataTypeReferences, createdLastAccessed, false, ownerId, null);

        // Runs before the insert transaction because it may open a transaction of its own to add
        // the kind row. On a fresh database the counter starts at 2, so the first kind receives Id
        // 2 and the first document Id 3.
        int kindId = getDocumentKindId(documentKind);
        String[] sql = new String[]
                {
                    "insert into DocumentInfo (Id, Name, CreatedDate, LastAccessed, KindId, Title, SyncState, IsDeleted, ImportId, OwnerId) values ((select NextId from KeyTable), ?, ?, ?, ?, ?, ?, 0, ?, ?);",
                    "update KeyTable set NextId = NextId + 1;",
                };

        SQLiteDatabase database = m_openHelper.getWritableDatabase();
        database.beginTransaction();
        try
        {
            database.execSQL(sql[0], new Object[]
                    {
                            createdDocumentInfo.getDocumentId(),
                            DateUtility.toIso8601(createdLastAccessed, false),
                            DateUtility.toIso8601(createdDocumentInfo.getLastAccessed(), false),
                            kindId, validTitle, syncState.getValue(), importId, ownerId
                    });
            // Incrementing inside the same transaction means a failed insert rolls back and does
            // not use up an Id.
            database.execSQL(sql[1]);

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }

        raiseDocumentChanged(createdDocumentInfo, DocumentChangedOperation.CREATED);

        return createdDocumentInfo;
    }

    /**
     * Updates the document info in the DocumentInfo table of our private database and
     * clears its stored references.
     *
     * @param documentInfo DocumentInfo object for database updates.
     *                     Needs to be a known document OR return null.
     * @param references References for the returned document info.
     * @param syncState SyncState to transform into db value.
     * @param ownerId Owner ID for sync.
     *
     * @return Updated document info.
     */
    private DocumentInfo updateDocumentInfo(IDocumentInfo documentInfo, String validTitle,
                                            String importId, List<IDataTypeReference> references,
                                            SyncState syncState, String ownerId)
    {
        // The title is de-duplicated against other non-deleted documents, excluding this one.
        String normalizedTitle = generateUniqueDocumentTitle(validTitle, documentInfo.getDocumentId(),
                documentInfo.getDocumentKind());

        int documentInfoId = 0;
        SyncState previousSyncState;
        String lastAccessedDate;
        boolean isDeleted;
        final SQLiteDatabase database = m_openHelper.getWritableDatabase();
        // Only non-deleted rows are considered; without one the method returns null and writes
        // nothing.
        Cursor cursor = database.rawQuery("select Id, SyncState, LastAccessed, IsDeleted " +
                "from DocumentInfo where Name = ? and IsDeleted = 0;",
                new String[] {documentInfo.getDocumentId()});
        try
        {
            if(!cursor.moveToFirst())
                return null;

            documentInfoId = cursor.getInt(0);
            previousSyncState = SyncState.forValue(cursor.getInt(1));
            lastAccessedDate = cursor.getString(2);
            isDeleted = cursor.getInt(3) != 0;
        }
        finally
        {
            DatabaseUtility.closeQuietly(cursor);
        }

        try
        {
            database.beginTransaction();
            // The stored sync state follows one rule: the requested state is written only if the
            // row was already SYNCHRONIZED, otherwise REQUESTED. For example a row in state NONE
            // saved with SYNCHRONIZED ends up REQUESTED. LastAccessed and IsDeleted are left
            // unchanged.
            database.execSQL("update DocumentInfo set Title = ?, ImportId = ?, " +
                    "SyncState = ?, OwnerId = ? where Id = ?;",
                    new Object[] {
                                  normalizedTitle,
                                  importId,
                                  previousSyncState == SyncState.SYNCHRONIZED ?
                                          syncState.getValue() : SyncState.REQUESTED.getValue(),
                                  ownerId,
                                  documentInfoId
                                 });

            // All stored reference rows for the document are deleted and none are re-inserted; the
            // references passed in survive only on the returned in-memory info.
            database.execSQL("delete from DocumentReference where DocumentInfoId = ?;",
                    new Object[]{documentInfoId});

            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }

        // The returned info keeps the LastAccessed and IsDeleted values read before the update,
        // with the new title, import id, references and owner.
        DocumentInfo info = new DocumentInfo(documentInfo.getDocumentKind(),
                                             documentInfo.getDocumentId(),
                                             normalizedTitle, importId, references,
                                             DateUtility.parseIso8601(lastAccessedDate),
                                             isDeleted, ownerId, null);
        return info;
    }


    /**
     * Updates the last accessed date of a document info in the manager.
     *
     * @param documentId DocumentInfo lastaccessed for update.
     */
    private void updateDocumentInfoLastAccessed(String documentId)
    {
        // Updates only the timestamp and broadcasts nothing; an id with no row matches nothing and
        // changes nothing.
        Log.v("Java DocumentManager", "Setting lastAccessed document: "+documentId);
        final SQLiteDatabase database = m_openHelper.getWritableDatabase();
        String currentDateString = DateUtility.toIso8601(new Date(), false);
        String sql = "update DocumentInfo set LastAccessed = ? where Name = ?;";
        Object[] bindArgs = new Object[]{currentDateString, documentId};
        database.execSQL(sql, bindArgs);
    }

    /**
     * Updates the document info associated with a specific document. Also updates its own state
     * representation as well as the database's version.
     *
     * @param document Document inner info for updates.
     * @param syncState SyncState to set in database.
     * @return Whether it was successfully updated.
     */
    private boolean updateDocumentInfo(DocumentBase document, SyncState syncState)
    {
        // Compares the title stored on the document's info with the document's current title
        // before normalization, so a MODIFIED broadcast is raised only when the user-facing title
        // changed.
        boolean changed = !document.getDocumentInfo().getTitle().equals(document.getTitle());
        DocumentInfo info = updateDocumentInfo(document.getDocumentInfo(), document.getTitle(),
                null, document.getReferences(), syncState, document.getDocumentInfo().getOwnerId());
        // A false result means no non-deleted row exists for the document; saveDocument does not
        // check it.
        if(info == null)
            return false;
        // Replaces the document's info so it carries the normalized, de-duplicated title.
        document.internalSetDocumentInfo(info);
        if(changed)
            raiseDocumentChanged(info, DocumentChangedOperation.MODIFIED);

        return true;
    }

    /**
     * Builds a change log for the document's kind holding its id in the list matching the
     * operation, then broadcasts it.
     */
    private void raiseDocumentChanged(IDocumentInfo documentInfo, DocumentChangedOperation operation)
    {
        DocumentSyncChangeLog changeLog = new DocumentSyncChangeLog(documentInfo.getDocumentKind());
        switch(operation)
        {
            case CREATED:
                changeLog.getAddedItemIds().add(documentInfo.getDocumentId());
                break;
            case MODIFIED:
                changeLog.getModifiedItemIds().add(documentInfo.getDocumentId());
                break;
            case DELETED:
                changeLog.getDeletedItemIds().add(documentInfo.getDocumentId());
                break;
        }
        raiseDocumentsChanged(changeLog);
    }

    /**
     * This is a simple private helper that is used to manage the creation and upgrade of our
     * SQLite database that tracks document info records.
     */
    private static final class DocumentManagerOpenHelper extends SQLiteOpenHelper
    {
        /**
         * SQLite file created in the app's database directory.
         */
        private static final String DATABASE_NAME = "DocumentInfo.db";
        /**
         * onUpgrade has no steps, so raising this number would not migrate existing databases.
         */
        private static final int SCHEMA_VERSION = 1;
        /**
         * KeyTable holds one row whose NextId supplies Ids for both DocumentInfo and DocumentKind;
         * DocumentReference rows point at DocumentInfo.Id through DocumentInfoId.
         */
        private static final String[] SQL_CREATE_SCHEMA = new String[]
                {
                        "create table KeyTable (NextId integer not null);",
                        "create table DocumentInfo (Id integer not null primary key," +
                            "Name text not null," +
                            "CreatedDate text not null," +
                            "LastAccessed text not null," +
                            "KindId integer not null," +
                            "Title text not null," +
                            "ImportId text," +
                            "SyncState int not null," +
                            "IsDeleted bool not null," +
                            "SyncDate text," +
                            "OwnerId string" +
                            ");",
                        "create index DocumentInfo_KindId on DocumentInfo(KindId);",
                        "create index DocumentInfo_ImportId on DocumentInfo(ImportId);",
                        "create table DatabaseInfo (Id integer not null primary key," +
                            "DatabaseName text not null," +
                            "SchemaVersion int not null," +
                            "IndexingComplete text);",
                        "create table DocumentKind (Id integer not null primary key,Name text not null);",
                        "create table DocumentReference (Id integer not null primary key," +
                                "DataType text not null," +
                                "Reference blob not null," +
                                "StartSortKey blob not null," +
                                "PastEndSortKey blob not null," +
                                "DocumentInfoId integer not null);",
                        "create index DocumentReference_StartSortKey_PastEndSortKey on " +
                                "DocumentReference(StartSortKey, PastEndSortKey);",
                        "create index DocumentReference_DocumentInfoId on " +
                            "DocumentReference(DocumentInfoId);",
                };
        public DocumentManagerOpenHelper(Context context)
        {
            super(context, DATABASE_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Runs once, when the database file is first created; statements run in order so
            // tables exist before their indexes.
            for(String sql : SQL_CREATE_SCHEMA)
                db.execSQL(sql);

            // The single counter row starts at 1.
            ContentValues values = new ContentValues();
            values.put("NextId", 1);
            db.insert("KeyTable", null, values);

            values = new ContentValues();
            values.put("Id", 1);
            // A random UUID gives each newly created database its own name.
            values.put("DatabaseName", UUID.randomUUID().toString());
            values.put("SchemaVersion", 1);
            db.insert("DatabaseInfo", null, values);

            // The DatabaseInfo row took Id 1, so bumping the counter to 2 keeps later kinds and
            // documents from reusing it.
            db.execSQL("update KeyTable set NextId = NextId + 1");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

        }
    }

}
