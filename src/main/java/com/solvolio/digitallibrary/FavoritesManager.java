/*
 * Keeps the user's favorites in a local SQLite database and exposes reads, creation, renaming,
 * moving and deletion of them, along with the pieces needed to sync them with the favorites web
 * service. Every element has one row in Favorites holding the shared fields. A row in Folders or
 * Items with the same id decides its kind, so each read joins Favorites to one of those two
 * tables. Each write stamps SyncState as Modified with an ISO 8601 Modified time. The public
 * mutators then emit a favorites-changed event and request a sync. The sync request only reaches
 * the sync layer after initializeSyncClientComponents has built the repository, because that
 * repository registers itself as the manager's callback.
 */
package com.solvolio.digitallibrary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.core.utility.database.CursorUtility;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.database.IConnector;
import com.solvolio.core.utility.database.OurSQLiteOpenHelper;
import com.solvolio.core.utility.database.Scope;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;
import com.solvolio.data.sync.SyncLatestItemsResult;
import com.solvolio.data.sync.SyncSubmitResult;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.sync.client.SyncClientComponents;
import com.solvolio.data.sync.client.SyncClientItemState;
import com.solvolio.data.sync.client.SyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepository;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryItemSchema;
import com.solvolio.data.sync.client.sqlite.SqliteSyncClientRepositoryUtility;
import com.solvolio.data.sync.webservice.JsonSyncService;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.datatypes.IPageReference;
import com.solvolio.datatypes.IYearMonthDayReference;
import com.solvolio.documents.contracts.favorites.FavoritesSyncItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class FavoritesManager implements ISyncClientComponentsProvider {
    /**
     * Built eagerly when the class loads, so the database helper and the localized default-folder
     * title are set up on first use of FavoritesManager.
     */
    private static final FavoritesManager s_instance = new FavoritesManager();

    public static FavoritesManager getInstance() {
        return s_instance;
    }

    /**
     * Source of every connector used here and by the sync repository, so the manager and the sync
     * layer work against the same favorites.db file.
     */
    private final ConnectorProvider m_database;
    /**
     * Localized title that identifies the default folder; getDefaultFolder finds that folder by
     * matching this exact string against Favorites.Title.
     */
    private final String m_mobileFavoritesTitle;
    /**
     * Null until OurSyncClientRepository is constructed, which assigns itself here; until then
     * raiseSyncRequested does nothing.
     */
    private SyncRequestedCallback m_syncRequestedCallback;

    /// Creates a new Favorites Manager instance.
    private FavoritesManager() {
        Log.i("FavoritesManager", "Creating FavoritesManager singleton");

        // The helper's onCreate and onUpgrade define the tables that every query in this class
        // depends on.
        m_database = new ConnectorProvider(new FavoritesManagerOpenHelper(
                ApplicationUtility.getApplicationContext(), "favorites.db"));

        // Read once at construction, so the default folder keeps the title of the locale that was
        // active when the singleton was created.
        m_mobileFavoritesTitle =
                ApplicationUtility.getApplicationContext().getString(R.string.mobile_favorites);
    }

    /// Destructor
    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i("FavoritesManager", "Finalizing FavoritesManager singleton");
            // Releases the underlying database held by the connector provider.
            m_database.close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Callers that pass a connector into the overloads taking IConnector get it here and must
     * close it themselves.
     */
    public IConnector createConnector() {
        return m_database.createConnector();
    }

    /// <summary>
    /// Gets a collection of all the Favorite Folders.
    /// </summary>
    public Iterable<FavoriteFolder> getFolders() {
        // Returns only folders whose Favorites row is not soft-deleted, across all levels of the
        // tree; an empty list if there are none.
        IConnector connector = createConnector();
        try (Scope connection = connector.openConnection()) {
            try (Cursor reader =
                    connector.executeReader("select Favorites.Id, Title, ParentId, Rank from " +
                            "Favorites join Folders on Favorites.Id = Folders.FavoriteId where " +
                            "IsDeleted <> 1")) {
                List<FavoriteFolder> collection = Lists.newArrayList();
                if (reader != null) {
                    FavoriteFolder folder;
                    // getFolder advances the cursor one row on each call and returns null once the
                    // rows run out, so this loop drains the result.
                    while ((folder = getFolder(reader)) != null)
                        collection.add(folder);
                }
                return collection;
            }
        } finally {
            connector.close();
        }
    }

    /**
     * Returns every non-deleted item, whatever its parent, as a fully built list; the connector
     * and connection close before the list is returned.
     */
    public Iterable<FavoriteItem> getFavorites() {
        try (IConnector connector = m_database.createConnector();
             Scope connection = connector.openConnection()) {
            try (Cursor reader =
                    connector.executeReader("select Favorites.Id, Title, ParentId, " +
                            "Rank, AppCommand, ResourceId from Favorites join Items on " +
                            "Favorites.Id == Items.FavoriteId where IsDeleted <> 1")) {
                List<FavoriteItem> collection = Lists.newArrayList();
                if (reader != null) {
                    FavoriteItem FavoriteItem = null;
                    while ((FavoriteItem = getFavorite(reader)) != null)
                        collection.add(FavoriteItem);
                }
                return collection;
            }
        }
    }

    /**
     * Matches items whose AppCommand fits any of the command patterns or whose Title fits any of
     * the title patterns, using SQL LIKE syntax.
     */
    public Iterable<FavoriteItem> getFavoritesLike(
        List<String> appCommandPatterns, List<String> titlePatterns) {
        // With no command pattern, the query's opening "AppCommand like ?" would have no argument
        // to bind, so an empty result is returned at once.
        if (appCommandPatterns.size() < 1) {
            return Collections.emptyList();
        }

        IConnector connector = m_database.createConnector();
        try (Scope connection = connector.openConnection()) {
            if (appCommandPatterns.isEmpty()) {
                throw new IllegalArgumentException("The getFavoritesLike sql assumes " +
                        "at least one appCommand like pattern");
            }

            // The opening clause uses the first command pattern. Each loop below adds one
            // placeholder, so the placeholder count equals the argument count. For example, two
            // command patterns and one title pattern give "(AppCommand like ? or AppCommand like ?
            // or Title like ?)" bound to three values.
            String sql = "select Favorites.Id, Title, ParentId, Rank, AppCommand, ResourceId " +
                    "from Favorites join Items on Favorites.Id == Items.FavoriteId " +
                    "where IsDeleted <> 1 and (AppCommand like ?";
            for (int i = 1; i < appCommandPatterns.size(); ++i) {
                sql += " or AppCommand like ?";
            }
            for (int i = 0; i < titlePatterns.size(); ++i) {
                sql += " or Title like ?";
            }
            sql += ")";

            // Arguments must keep the same order as the placeholders: all command patterns first,
            // then all title patterns.
            List<String> arguments = new ArrayList<>();
            arguments.addAll(appCommandPatterns);
            arguments.addAll(titlePatterns);

            try (Cursor reader = connector.executeReader(sql, arguments.toArray())) {
                List<FavoriteItem> collection = Lists.newArrayList();
                FavoriteItem FavoriteItem = null;
                while ((FavoriteItem = getFavorite(reader)) != null)
                    collection.add(FavoriteItem);
                return collection;
            }
        } finally {
            connector.close();
        }
    }

    /// Gets a collection of FavoriteItems that are direct children of the parent Folder.
    /// @param folderId - Parent Folder, null for the top level.
    public Iterable<FavoriteItem> getFavoriteChildren(UUID folderId) {
        // Top level is queried with "is null" because "ParentId == ?" bound to null would match no
        // row in SQL.
        IConnector connector = m_database.createConnector();
        try (Scope connection = connector.openConnection()) {
            try (Cursor reader = folderId == null
                ? connector.executeReader("select Favorites.Id, Title, ParentId, Rank, AppCommand, " +
                    "ResourceId from Favorites join Items on Favorites.Id == Items.FavoriteId  " +
                    "where ParentId is null and IsDeleted <> 1")
                : connector.executeReader("select Favorites.Id, Title, ParentId, Rank, AppCommand, " +
                    "ResourceId from Favorites join Items on Favorites.Id == Items.FavoriteId  " +
                    "where ParentId == ? and IsDeleted <> 1", folderId)) {
                List<FavoriteItem> collection = Lists.newArrayList();
                FavoriteItem FavoriteItem;
                while ((FavoriteItem = getFavorite(reader)) != null)
                    collection.add(FavoriteItem);

                return collection;
            }
        } finally {
            connector.close();
        }
    }

    /// <summary>
    /// Gets a collection of FavoriteElements that are direct children of the parent Folder.
    /// </summary>
    /// <param name="folderId">Pass null if you want to get top-level FavoriteElements.</param>
    /// <returns>The list of children.</returns>
    public Iterable<FavoriteElement> getChildren(UUID folderId) {
        // The result lists folders first, then items; both are read eagerly, so two separate
        // connections are opened and closed before the concatenation is returned.
        return Iterables.concat(getFolderChildren(folderId), getFavoriteChildren(folderId));
    }

    /// Gets a collection of FavoriteFolders that are direct children of the parent Folder.
    /// @param folderId - Parent Folder, null for the top level.
    public Iterable<FavoriteFolder> getFolderChildren(UUID folderId) {
        // Unlike getFolders, this query has no IsDeleted condition. A deleted folder has already
        // lost its Folders row through delete, however, so the join leaves it out.
        IConnector connector = m_database.createConnector();
        try (Scope connection = connector.openConnection()) {
            try (Cursor reader = folderId == null
                    ? connector.executeReader("select Favorites.Id, Title, ParentId, Rank from " +
                        "Favorites join Folders on Favorites.Id = Folders.FavoriteId where " +
                        "Favorites.ParentId is null")
                    : connector.executeReader("select Favorites.Id, Title, ParentId, Rank from " +
                        "Favorites join Folders on Favorites.Id = Folders.FavoriteId where " +
                        "Favorites.ParentId = ?", folderId)) {
                List<FavoriteFolder> collection = Lists.newArrayList();
                FavoriteFolder folder;
                while ((folder = getFolder(reader)) != null)
                    collection.add(folder);

                return collection;
            }
        } finally {
            connector.close();
        }
    }

    /// <summary>
    /// Get a specific Folder by title.
    /// </summary>
    /// <param name="connector">The connector for the operation.</param>
    /// <param name="title">Title of the folder being retrieved.</param>
    /// <returns>A Folder object for the folder, or null if the Folder is not found.</returns>
    public FavoriteFolder getFolderTitle(IConnector connector, String title) {
        // Uses the caller's connector as is, without opening or closing it, and reads only the
        // first matching row. When several folders share a title, whichever one SQLite returns
        // first wins.
        try (Cursor reader =
                connector.executeReader("select Favorites.Id, Title, ParentId, Rank from " +
                "Favorites join Folders on Favorites.Id = Folders.FavoriteId where " +
                "Favorites.Title = ?", title)) {
            return getFolder(reader);
        }
    }

    /// <summary>
    /// Attempts to find an element given an Id.
    /// </summary>
    /// <param name="id">The Id you are looking for.</param>
    /// <returns>The FavoriteElement if found, or null if not.</returns>
    public FavoriteElement getElementFromId(UUID id) {
        // Looks the id up as an item first and, only if that finds nothing, as a folder. It
        // returns null when neither table has a matching row.
        IConnector connector = m_database.createConnector();
        try (Scope connection = connector.openConnection()) {
            FavoriteElement element;
            Cursor reader = null;
            try {
                // The same reader variable is reused for the second query, so each try block
                // closes its own cursor before the next is opened.
                reader = id == null
                    ? connector.executeReader("select Favorites.Id, Title, ParentId, Rank, AppCommand, " +
                        "ResourceId from Favorites join Items on Favorites.Id == Items.FavoriteId " +
                        "where Favorites.Id is null")
                    : connector.executeReader("select Favorites.Id, Title, ParentId, Rank, AppCommand, " +
                    "ResourceId from Favorites join Items on Favorites.Id == Items.FavoriteId " +
                        "where Favorites.Id == ?", id);
                element = getFavorite(reader);
            } finally {
                DatabaseUtility.closeQuietly(reader);
            }

            // A null element means the Items join had no row for this id, which is the case for
            // folders.
            if (element == null) {
                //just checking for a Folder instead
                try {
                    reader = id == null
                        ? connector.executeReader("select Favorites.Id, Title, ParentId, Rank from " +
                        "Favorites join Folders on Favorites.Id = Folders.FavoriteId where " +
                        "Favorites.Id is null")
                        : connector.executeReader("select Favorites.Id, Title, ParentId, Rank from " +
                        "Favorites join Folders on Favorites.Id = Folders.FavoriteId where " +
                        "Favorites.Id = ?", id);
                    element = getFolder(reader);
                } finally {
                    DatabaseUtility.closeQuietly(reader);
                }
            }

            return element;
        } finally {
            connector.close();
        }
    }

    /// <summary>
    /// Creates a new folder in its own transaction.
    /// </summary>
    /// <param name="connector">The connector for the operation.</param>
    /// <param name="rank">The rank to assign to the new folder.</param>
    /// <param name="title">The name of the new folder.</param>
    /// <param name="parentId">The parent folder's ID.</param>
    /// <returns>The FavoriteFolder for the newly created folder.</returns>
    public FavoriteFolder createFolder(
        IConnector connector, long rank, @NonNull String title, @Nullable UUID parentId) {
        // Both rows are written in one transaction, so a failure partway through never leaves a
        // Favorites row without its Folders row.
        if (StringUtility.isNullOrEmpty(title)) {
            throw new IllegalArgumentException("strUniqueTitle must not be null or empty.");
        }
        // Ids are random UUIDs generated on the device, so no database round trip is needed to
        // learn the new id.
        UUID newFolderId = UUID.randomUUID();
        try (Scope transaction = connector.beginTransaction()) {
            connector.executeNonQuery("insert into Favorites (Id, ParentId, Title, Rank, " +
                "Modified, SyncState, IsDeleted) values (?, ?, ?, ?, ?, ?, 0)",
                newFolderId, parentId, title, rank, DateUtility.toIso8601(new Date(), false),
                SyncClientItemState.Modified.getValue());

            connector.executeNonQuery("insert into Folders (FavoriteId) values (?)", newFolderId);
            connector.commitTransaction();
        }

        // The returned object is built from the arguments rather than read back from the database.
        return new FavoriteFolder(newFolderId, parentId, -1, title, rank);
    }

    /**
     * Same two-row pattern as createFolder, with the kind row in Items that stores the serialized
     * app command and the resource id.
     */
    private FavoriteItem createFavorite(IConnector connector, @NonNull ParametersDictionary cmd,
                @NonNull String strResourceId, long rank, @NonNull String title,
                @Nullable UUID parentId) {
        if (StringUtility.isNullOrEmpty(title)) {
            throw new IllegalArgumentException("strUniqueTitle must not be null or empty.");
        }

        UUID newFavoriteId = UUID.randomUUID();
        // Stored as text in Items.AppCommand; getFavorite rebuilds the dictionary from that text
        // when reading.
        String appCmd = cmd.toString();

        try (Scope transaction = connector.beginTransaction()) {
            connector.executeNonQuery("insert into Favorites (Id, ParentId, Title, Rank, " +
                "Modified, SyncState, IsDeleted) values (?, ?, ?, ?, ?, ?, 0)",
                newFavoriteId, parentId, title, rank,
                DateUtility.toIso8601(new Date(), false), SyncClientItemState.Modified.getValue());

            // IsImported starts at 0; rename also resets it to 0.
            connector.executeNonQuery(
                "insert into Items (FavoriteId, AppCommand, ResourceId, IsImported) values (?, ?, ?, 0)",
                newFavoriteId, appCmd, strResourceId);
            connector.commitTransaction();
        }

        return new FavoriteItem(newFavoriteId, parentId, -1, title, cmd, strResourceId, rank);
    }

    /**
     * Places the new item in the default folder, creating that folder if needed, at the rank
     * getNextRank computes for that folder. The folder lookup, the rank query and both inserts
     * share one connector inside an outer transaction.
     */
    public FavoriteItem createFavorite(@NonNull ParametersDictionary cmd, @NonNull String strResourceId,
                                       @NonNull String strTitle) {
        FavoriteItem retVal;

        IConnector connector = createConnector();
        try (Scope transaction = connector.beginTransaction()) {
            //check that the parent folder exists
            FavoriteFolder defaultFolder = getDefaultFolder(connector, true);

            // The rank is taken inside the outer transaction, so it is computed against the same
            // state in which the item is inserted.
            retVal = createFavorite(connector, cmd, strResourceId, getNextRank(connector,
                defaultFolder.getId()), strTitle, defaultFolder.getId());

            connector.commitTransaction();
        }
        finally {
            connector.close();
        }

        // Notifications are raised only after the connector is closed, so listeners that re-read
        // the favorites see the committed rows.
        if (retVal != null) {
            raiseFavoritesChanged();

            //notify sync of the new item
            raiseSyncRequested();
        }

        return retVal;
    }

    /**
     * Adds a new favorite item to the default favorites folder.
     * @param rdr Data type reference. Can be null to favorite the entire resource.
     * @param resource Resource.
     * @param position Position from the resource panel, if available. The reference passed via
     *               the first argument takes precedence over it.
     * @param callback Callback to be executed when the item is created.
     */
    public void createFavorite(IDataTypeReference rdr, Resource resource, ResourcePosition position,
                              Consumer<FavoriteItem> callback) {
        // The resource id is captured now and used both in the app command and as a fallback
        // title.
        String strResourceId = resource.getResourceId();

        // When no reference is given, the resource-panel position, if any, is saved into the
        // command; otherwise the reference alone is saved and the position is not.
        ParametersDictionary cmd = (rdr == null) ? ResourcePanelUtility.createLogos4AppCommand(strResourceId,
                (position != null) ? position.saveToString() : null, null) :
                ResourcePanelUtility.createLogos4AppCommand(strResourceId, null, rdr.saveToString());

        // Only the title fields are requested, since those are all the title logic below reads.
        ResourceFieldSet fields = new ResourceFieldSet(ResourceField.TITLE,
                ResourceField.ABBREVIATED_TITLE, ResourceField.CUSTOM_TITLE,
                ResourceField.CUSTOM_ABBREVIATED_TITLE);

        // The item is created in the completion stage of the asynchronous catalog lookup, so the
        // database write and the callback run whenever that lookup finishes, not before this
        // method returns.
        LogosServices.getLibraryCatalog().getResourceAsync(strResourceId, fields)
        .thenAccept(rsrc ->  {
            // If the catalog returns null and neither branch below sets a title, it stays empty.
            // The inner createFavorite then throws, and the callback is never reached.
            String title = "";

            if (rsrc != null) {
                // Bibles use the abbreviated title, so a reference suffix stays short: for
                // example, an abbreviated Bible title followed by ": " and the rendered verse
                // reference.
                title = resource.isBible()
                        ? IResourceInfoUtility.getBestAbbreviatedTitle(rsrc)
                        : IResourceInfoUtility.getBestTitle(rsrc);
            }

            // Bible, page and year-month-day references append their locale-rendered text to the
            // title chosen above; other reference types fall through to the position branch.
            if (rdr instanceof IBibleReference || rdr instanceof IPageReference || rdr instanceof IYearMonthDayReference) {
                title += ": " + rdr.renderCurrentLocalePlainText();
            }
            else if (position != null) {
                // This branch replaces the earlier title with the full best title, even for
                // Bibles, or with the resource id when the catalog lookup failed. For example, a
                // resource id and article "Intro" give the resource id followed by ": Intro".
                String prefix = (rsrc != null) ? IResourceInfoUtility.getBestTitle(rsrc) : strResourceId;

                String articleName = position.getArticleName();
                if (articleName != null)
                    prefix += ": " + articleName;

                title = prefix;
            }

            // This goes through the public overload, so the favorites-changed event and the sync
            // request fire before the callback receives the item.
            FavoriteItem fi = createFavorite(cmd, strResourceId, title);
            callback.accept(fi);
        });
    }

    /// <summary>
    /// Gets the default folder where new favorites are saved.
    /// </summary>
    /// <param name="connector">The connector to use for database access.</param>
    /// <param name="bCreate">If true, in the event the default folder was not found, it will be recreated.</param>
    /// <returns>The default folder for new objects, or null.</returns>
    public FavoriteFolder getDefaultFolder(IConnector connector, boolean bCreate) {
        // Matching is by exact title, so a user folder renamed to this localized title would be
        // treated as the default folder.
        FavoriteFolder defaultFolder = getFolderTitle(connector, m_mobileFavoritesTitle);
        // If the folder doesn't exist, create a new folder.
        if (bCreate && defaultFolder == null) {
            // A new default folder goes to the top level, with a rank computed from the other
            // top-level elements.
            defaultFolder = createFolder(connector, getNextRank(connector, null), m_mobileFavoritesTitle, null);
        }

        return defaultFolder;
    }


    /// <summary>
    /// Renames an element.
    /// </summary>
    /// <param name="id">The ID of the element to rename.</param>
    /// <param name="title">The new name of the element.</param>
    public void rename(UUID id, @NonNull String title) {
        // Delegates to the connector overload and closes the connector before raising
        // notifications, so listeners see the committed title.
        IConnector connector = m_database.createConnector();
        try {
            rename(connector, id, title);
        } finally {
            connector.close();
        }

        raiseFavoritesChanged();

        //notify sync of the renamed item
        raiseSyncRequested();
    }

    /**
     * Renames an element in its own transaction.
     * @param id GUID for the object to rename.
     * @param title New title for the object.
     */
    public void rename(IConnector connector, UUID id, @NonNull String title) {
        // The same row is updated whether the id is an item or a folder; for a folder the Items
        // update matches no row.
        if (StringUtility.isNullOrEmpty(title)) {
            throw new IllegalArgumentException("strNormalizedTitle must not be null or empty.");
        }

        try (Scope transaction = connector.beginTransaction()) {
            connector.executeNonQuery(
                    "update Favorites set Title = ?, SyncState = ?, Modified = ? where Id = ?",
                    title,
                    SyncClientItemState.Modified.getValue(),
                    DateUtility.toIso8601(new Date(), false),
                    id);
            // Renaming an item also clears IsImported on its Items row.
            connector.executeNonQuery(
                    "update Items set IsImported = 0 where FavoriteId = ?", id);
            connector.commitTransaction();
        }
    }

    /**
     * Runs without its own transaction and raises no notifications; callers that move elements
     * must commit and notify on their own.
     */
    public void updateParent(IConnector connector, UUID id, UUID parentId) {
        connector.executeNonQuery(
                "update Favorites set ParentId = ?, Modified = ?, SyncState = ? where Id = ?",
                parentId,
                DateUtility.toIso8601(new Date(), false),
                SyncClientItemState.Modified.getValue(),
                id);
    }

    /// <summary>
    /// Deletes an item from our database.
    /// </summary>
    /// <param name="id">The ID of the item.</param>
    public void deleteItem(UUID id) {
        IConnector connector = m_database.createConnector();
        try {
            delete(connector, id);
        } finally {
            connector.close();
        }

        raiseFavoritesChanged();

        //notify sync of the deleted item
        raiseSyncRequested();
    }

    /**
     * Deletion is soft at the Favorites level: the row is kept with IsDeleted = 1 and SyncState
     * Modified so the sync layer can send the deletion. The kind rows are removed.
     */
    public void delete(IConnector connector, UUID id) {
        try (Scope transaction = connector.beginTransaction()) {
            // Once the Items or Folders row is gone, no join query in this class returns the
            // element, even where the query does not check IsDeleted.
            connector.executeNonQuery("delete from Items where FavoriteId = ?", id);
            connector.executeNonQuery("delete from Folders where FavoriteId = ?", id);
            connector.executeNonQuery(
                "update Favorites set IsDeleted = 1, SyncState = ?, Modified = ? where Id = ?",
                SyncClientItemState.Modified.getValue(),
                DateUtility.toIso8601(new Date(), false),
                id);
            connector.commitTransaction();
        }
    }

    /// <summary>
    /// Implements sync interface.
    /// </summary>
    /// <returns>Sync client components.</returns>
    @Override
    public List<SyncClientComponents> initializeSyncClientComponents() {
        // Each call builds a new repository, and its constructor replaces the manager's sync
        // callback, so sync requests go to the most recently created repository.
        SyncClientRepository repository = new OurSyncClientRepository(this, m_database.getDatabaseName());
        // Pairs the local repository with a JSON web service at the favorites sync path under the
        // configured base URI, identified by the repository's client id.
        SyncClientComponents components = new SyncClientComponents(
                repository,
                new JsonSyncService<>(
                        Uri.parse(LogosBaseUri.getBaseUri().favoritesSyncBase + "favorites/sync"),
                        repository.getClientId(),
                        new JsonSyncService.TypeFactory<FavoritesSyncItem>() {
                            @NonNull
                            @Override
                            public java.lang.reflect.Type getLatestItemsType() {
                                // The anonymous TypeReference subclass keeps the generic type
                                // argument, so the service can deserialize responses into
                                // SyncLatestItemsResult of FavoritesSyncItem rather than a raw
                                // type.
                                return new TypeReference<SyncLatestItemsResult<FavoritesSyncItem>>() {
                                }.getType();
                            }

                            @NonNull
                            @Override
                            public java.lang.reflect.Type getSubmitItemsType() {
                                return new TypeReference<SyncSubmitResult<FavoritesSyncItem>>() {
                                }.getType();
                            }
                        }));

        return Lists.newArrayList(components);
    }

    private void raiseSyncRequested() {
        // Reading the field into a local once means the null check and the call use the same
        // reference.
        SyncRequestedCallback callback = m_syncRequestedCallback;
        if (callback != null) {
            callback.onSyncRequested();
        }
    }

    private void raiseFavoritesChanged() {
        // Favorites-changed notifications go through the shared flow object, separately from the
        // sync callback.
        FavoritesManagerFlow.INSTANCE.emitFavoritesChanged();
    }

    /// <summary>
    /// Gets a Folder from the current SQLite cursor.
    /// </summary>
    /// <param name="reader">The SQLite reader.</param>
    /// <returns>The folder, or null when the cursor has no more rows.</returns>
    private static FavoriteFolder getFolder(@NonNull Cursor reader) {
        if (reader == null) {
            throw new IllegalArgumentException("reader");
        }

        // Expects the column order Id, Title, ParentId, Rank. Each call consumes one row, which
        // lets callers loop until null.
        if (reader.moveToNext()) {
            UUID id = UUID.fromString(reader.getString(0));
            String title = reader.getString(1);
            // A NULL ParentId means the folder sits at the top level.
            UUID parentId = reader.isNull(2) ? null : UUID.fromString(reader.getString(2));
            long rank = reader.getLong(3);

            return new FavoriteFolder(id, parentId, -1, title, rank);
        }

        return null;
    }

    /// <summary>
    /// Gets a Favorite Item from the current SQLite cursor.
    /// </summary>
    /// <param name="reader">The SQLite reader.</param>
    /// <returns>The favorite item, or null when the cursor has no more rows.</returns>
    private static FavoriteItem getFavorite(@NonNull Cursor reader) {
        if (reader == null) {
            throw new IllegalArgumentException("reader");
        }

        if (reader.moveToNext()) {
            UUID id = UUID.fromString(reader.getString(0));

            String title = reader.getString(1);

            //note that parent ID can be null, which means that it has no parent
            //and is at the top level
            String strParentId = reader.getString(2);
            // Reads the parent as a nullable string rather than checking isNull, with the same
            // result: a null parent marks a top-level item.
            UUID parentId = strParentId != null ? UUID.fromString(strParentId) : null;

            long rank = reader.getLong(3);
            String strAppCmd = reader.getString(4);
            String strResourceId = reader.getString(5);

            return new FavoriteItem(id, parentId, -1, title, new ParametersDictionary(strAppCmd),
                    strResourceId, rank);
        }

        return null;
    }

    /**
     * Get the next sequential rank for the Favorite Element, starting from the specified parent element.
     * @param connector Connector to use for database operations.
     * @param parentId Parent element, null for rank among elements at the top level.
     * @return The next rank, starting at 1 billion.
     */
    private long getNextRank(IConnector connector, UUID parentId) {
        // Two query texts are needed because "ParentId = ?" cannot match NULL; the top level needs
        // "is null". Soft-deleted rows are ignored.
        String query = (parentId != null) ?
                "select max(Rank) from Favorites where IsDeleted <> 1 and ParentId = ?":
                "select max(Rank) from Favorites where IsDeleted <> 1 and ParentId is null";

        Long currentMaxRank = (parentId != null) ?
                connector.executeScalar(query, CursorUtility.toLongScalar(), parentId):
                connector.executeScalar(query, CursorUtility.toLongScalar());

        // max() over no rows yields NULL, so an empty folder starts from the floor value.
        if (currentMaxRank == null)
            currentMaxRank = (long)1000000000;

        // The result is the largest existing sibling rank, never below 1,000,000,000. For example,
        // sibling ranks 5 and 1000000007 give 1000000007, sibling ranks 5 and 7 give 1000000000,
        // and no siblings gives 1000000000.
        return Math.max(currentMaxRank, 1000000000);
    }

    /// Internal callback to request sync to update favorites records.
    private interface SyncRequestedCallback {
        /**
         * Lets the manager signal its sync repository without depending on the repository's type.
         */
        void onSyncRequested();
    }

    /// <summary>
    /// Sync client subsystem used for syncing the data.
    /// </summary>
    private static final class OurSyncClientRepository
            extends SqliteSyncClientRepository<FavoritesSyncItem>
            implements SyncRequestedCallback {
        /**
         * Gives the repository the manager's connector provider and a way to raise
         * favorites-changed events.
         */
        private final FavoritesManager m_manager;
        private final String m_databaseName;
        private final SqliteSyncClientRepositoryItemSchema m_itemSchema;

        public OurSyncClientRepository(FavoritesManager manager, String strDatabaseName) {
            m_manager = manager;
            m_databaseName = strDatabaseName;
            // Tells the base sync repository which table and which columns hold the id, sync
            // state, revision and deletion flag.
            m_itemSchema = new SqliteSyncClientRepositoryItemSchema(
                "Favorites", "Id", "SyncState", "SyncRevision", "IsDeleted");

            // Registers this repository as the target of raiseSyncRequested, replacing any
            // repository registered earlier.
            m_manager.m_syncRequestedCallback = this;
        }

        /// <summary>
        /// Gets user readable name of the data managed by this repository.
        /// </summary>
        @NonNull
        @Override
        public String getUserReadableName() {
            return ApplicationUtility.getApplicationContext().getString(R.string.favorites_feature_title);
        }

        @Override
        protected SqliteSyncClientRepositoryItemSchema getItemSchema() {
            return m_itemSchema;
        }


        /// Gets the database name.
        @NonNull
        @Override
        public String getDatabaseName() { return m_databaseName; }

        /// Gets name for the sync items maintained by this instance.
        @NonNull
        @Override
        public String getSyncItemName() {
            return "Favorites";
        }

        @Override
        protected IConnector createConnector() {
            return m_manager.m_database.createConnector();
        }

        @Override
        protected void createItem(String id, SyncClientItemState state) {
            // Inserts a placeholder row with an empty title, rank 1 and IsDeleted 1, and with no
            // Items or Folders row. updateItem later fills in the real content and kind.
            getConnector().executeNonQuery(
                "insert into Favorites(Id, Title, Rank, IsDeleted, SyncState, Modified) values (?, '', 1, 1, ?, ?)",
                getItemDatabaseId(id),
                state.getValue(),
                DateUtility.toIso8601(new Date(), false));
            // Exactly one row must be inserted; anything else is reported as a failure to create
            // the item.
            if (getConnector().changes() != 1) {
                throw new UnsupportedOperationException("Unable to create item.");
            }
        }

        @Override
        protected void updateItem(FavoritesSyncItem item, SyncClientItemState state) {
            // The server id is converted to the form stored locally, and every statement below
            // uses that converted value.
            Object objItemId = getItemDatabaseId(item.getId());
            getConnector().executeNonQuery("update Favorites " +
                " set Title = ?, Rank = ?, ParentId = ?, SyncState = ?, IsDeleted = ?, " +
                "Modified = ?, SyncRevision = ? where Id = ?",
                item.getTitle(),
                item.getRank(),
                item.getParentId(),
                state.getValue(),
                item.isDeleted() ? 1 : 0,
                item.getModifiedDate(),
                item.getRevisionNumber(),
                objItemId);
            if (getConnector().changes() != 1) {
                throw new UnsupportedOperationException("Unable to set item content");
            }

            // A deleted item from the server keeps its Favorites row, now flagged, and loses its
            // kind rows. This branch also commits the connector's current transaction.
            if (item.isDeleted()) {
                getConnector().executeNonQuery("delete from Items where FavoriteId = ?", objItemId);
                getConnector().executeNonQuery("delete from Folders where FavoriteId = ?", objItemId);
                getConnector().commitTransaction();
            }
            else if (item.getCommand() != null) {
                // A non-null command marks the element as an item. "insert or replace" overwrites
                // any existing Items row for this id, and IsImported takes the column default of
                // 0.
                getConnector().executeNonQuery(
                    "insert or replace into Items (FavoriteId, AppCommand, ResourceId) " +
                        "values (?, ?, ?)",
                    objItemId,
                    item.getCommand(),
                    item.getResourceId());
                if (getConnector().changes() != 1) {
                    throw new UnsupportedOperationException("Unable to set item content");
                }
            } else {
                // No command marks the element as a folder. "insert or ignore" leaves an existing
                // Folders row in place instead of failing on the primary key.
                getConnector().executeNonQuery(
                        "insert or ignore into Folders (FavoriteId) values (?)", objItemId);
            }
        }

        @Override
        protected FavoritesSyncItem readItem(String strItemId) {
            if (strItemId == null) {
                throw new IllegalArgumentException("itemId cannot be null");
            }

            // The left outer join returns folders too, with AppCommand and ResourceId as NULL,
            // which is how the sync item tells folders from items.
            try (Cursor reader = getConnector().executeReader(
                "select Title, Rank, ParentId, IsDeleted, Modified, SyncRevision, AppCommand, ResourceId " +
                "from Favorites " +
                "left outer join Items On (Favorites.Id = Items.FavoriteId) " +
                "where Id = ?", strItemId)) {
                // An unknown id yields null rather than an exception.
                if (!reader.moveToNext()) {
                    return null;
                }

                // Arguments follow the constructor's order, not the column order of the select, so
                // each index is labeled with the column it reads.
                return new FavoritesSyncItem(
                    strItemId,
                    reader.getInt(3) != 0, // IsDeleted
                    CursorUtility.getLongOrNull(reader, 5), // Revision
                    reader.getString(4), // Modified
                    reader.getString(2), // ParentId
                    reader.getLong(1), // Rank
                    reader.getString(0), // Title
                    reader.getString(6), // Command
                    reader.getString(7)); // ResourceId
            }
        }

        @Override
        protected void deleteItem(String itemId) {
            // Unlike the manager's delete, this removes the Favorites row itself along with both
            // kind rows.
            getConnector().executeNonQuery("delete from Items where FavoriteId = ?",
                getItemDatabaseId(itemId));
            getConnector().executeNonQuery("delete from Folders where FavoriteId = ?",
                    getItemDatabaseId(itemId));
            getConnector().executeNonQuery("delete from Favorites where Id = ?",
                getItemDatabaseId(itemId));

            // The check follows the Favorites delete, so an id that had no Items or Folders row
            // still succeeds as long as its Favorites row existed.
            if (getConnector().changes() != 1) {
                throw new UnsupportedOperationException("Unable to remove item");
            }
        }

        @Override
        protected void reportChangedItems(Iterable<String> itemIds, String reason) {
            // Every change the sync layer reports, whatever the ids or reason, becomes a single
            // favorites-changed event.
            m_manager.raiseFavoritesChanged();
        }

        @Override
        protected boolean isItemDeleted(String id) {
            // Any non-zero IsDeleted value counts as deleted.
            if (getConnector()
                    .executeScalar("select IsDeleted from Favorites where Id = ?",
                            CursorUtility.toIntegerScalar(), getItemDatabaseId(id)) != 0) {
                return true;
            }

            return false;
        }

        // #region User notification

        /// <summary>
        /// Raises the item modified notification.
        /// </summary>
        @Override
        public void onSyncRequested() {
            // Hands local edits to the base repository's modified-item notification, which is how
            // manager writes reach the sync layer.
            raiseItemModified();
        }

        // #endregion
    }

    /**
     * Schema version 1; raising the version passed to the superclass runs onUpgrade, which
     * rebuilds the tables.
     */
    private class FavoritesManagerOpenHelper extends OurSQLiteOpenHelper {
        public FavoritesManagerOpenHelper(Context context, String strName) {
            super(context, strName, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Info holds a single Version column; nothing in this class reads or writes it.
            db.execSQL("create table Info (Version integer not null);");

            // A Folders row holds nothing but the id; its presence alone marks the element as a
            // folder.
            db.execSQL("create table Folders (FavoriteId guid primary key);");

            // AppCommand is required for items, while ResourceId may be NULL.
            db.execSQL(
                "create table Items (FavoriteId guid primary key, AppCommand text not null, " +
                "ResourceId text, IsImported bool not null default 0);");

            //note that favorites can have a null parent Id, which means they are at the top level
            db.execSQL("create table Favorites (" +
                "Id guid primary key," +
                "Title text not null," +
                "Rank integer not null," +
                "ParentId guid," +
                "IsDeleted int not null," +
                "SyncState int not null," +
                "Modified text," +
                "SyncRevision integer" +
            ");");

            // Adds the bookkeeping table the SQLite sync repository needs alongside the favorites
            // tables.
            SqliteSyncClientRepositoryUtility.createSyncInfoTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int nPrevVersion, int nCurrentVersion) {
            // Drop and re-create all tables.
            db.execSQL(dropTableSql("Info"));
            db.execSQL(dropTableSql("Folders"));
            db.execSQL(dropTableSql("Items"));
            db.execSQL(dropTableSql("Favorites"));
            // Every favorite in the four dropped tables is lost on upgrade; the remaining
            // favorites come back only through a later sync.
            onCreate(db);
        }

        /**
         * The name is concatenated into the SQL unescaped, so callers pass only fixed table names.
         */
        private @NonNull String dropTableSql(String tableName) {
            return "drop table if exists " + tableName + ";";
        }
    }
}
